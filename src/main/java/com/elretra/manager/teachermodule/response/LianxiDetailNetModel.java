/*
 * Nests a question's child entry of uuid and number, which SelectAddTypeActivity builds from its
 * intent and uses as the key of its title map.
 */
package com.elretra.manager.teachermodule.response;

public class LianxiDetailNetModel {

    public static class QuestionEntity {

        public static class ListEntity {

            public static class ChildEntity {
                private String uuid;
                private String number;

                public ChildEntity(String uuid, String number) {
                    this.uuid = uuid;
                    this.number = number;
                }

                public String getUuid() { return uuid; }
                public String getNumber() { return number; }
            }
        }
    }
}
