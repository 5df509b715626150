/*
 * A question's title and title_key, fixed at construction; SelectAddTypeActivity fills one from
 * intent extras.
 */
package com.elretra.manager.teachermodule.response;

public class DaoxueDetailDetailsModel {

    public static class ListEntity {
        private String title;
        private String title_key;

        public ListEntity(String title, String title_key) {
            this.title = title;
            this.title_key = title_key;
        }

        public String getTitle() { return title; }
        public String getTitle_key() { return title_key; }
    }
}
