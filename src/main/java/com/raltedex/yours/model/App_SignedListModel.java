/*
 * Holds the rows of one page of signed podcasters as SignedPodcastModel entries, each an id, a
 * head image, a nickname and a fan count, with accessors and no logic.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

/**
 * One page of the podcasters signed to a chain; paging comes from BaseActListModel.
 */
public class App_SignedListModel extends BaseActListModel {
    /**
     * Only this page's rows; nothing here merges pages, and it stays null until set.
     */
    private List<SignedPodcastModel> list;

    public List<SignedPodcastModel> getList() {
        return list;
    }

    public void setList(List<SignedPodcastModel> list) {
        this.list = list;
    }

    public static class SignedPodcastModel {
        /**
         * An int, so it reads 0 when unset.
         */
        private int id;
        private String head_image;
        private String nick_name;
        /**
         * An int count that reads 0 when unset, which looks the same as a real count of zero.
         */
        private int fans_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getFans_count() {
            return fans_count;
        }

        public void setFans_count(int fans_count) {
            this.fans_count = fans_count;
        }
    }
}
