/*
 * Gson maps JSON keys straight onto these field names, hence the underscores. A page is a list of
 * ListBean plus a pagenation cursor.
 */
package com.elretra.manager.teachermodule.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of home-school notices, and the cursor for the next page.
 */
public class JiaXiaoListModel {
    private List<ListBean> list;
    private PagenationBean pagenation;

    public List<ListBean> getList() { return list; }
    public PagenationBean getPagenation() { return pagenation; }

    public static class PagenationBean {
        /**
         * 0 when the key is absent, as for any unset int field.
         */
        private int last_id;

        public int getLast_id() { return last_id; }
    }

    /**
     * Serializable, which the object streams used by CacheUtils require of what they write.
     */
    public static class ListBean implements Serializable {
        private int noticep, sex, exist_voice, exist_vote, dz_num, pl_num, aid;
        private String name, avatar, content, picture;
        private long create_time;
        private List<String> object;

        public int getNoticep() { return noticep; }
        public String getName() { return name; }
        public int getSex() { return sex; }
        public String getAvatar() { return avatar; }
        public long getCreate_time() { return create_time; }
        public String getContent() { return content; }
        public String getPicture() { return picture; }
        public int getExist_voice() { return exist_voice; }
        public int getExist_vote() { return exist_vote; }
        public List<String> getObject() { return object; }
        public int getDz_num() { return dz_num; }
        /**
         * dz_num and pl_num are the only fields with setters, so the counts can be patched in
         * place without refetching.
         */
        public void setDz_num(int dz_num) { this.dz_num = dz_num; }
        public int getPl_num() { return pl_num; }
        public void setPl_num(int pl_num) { this.pl_num = pl_num; }
        public int getAid() { return aid; }
    }
}
