/*
 * Wraps a DataBean payload in a BaseEmallModel subclass. The payload mixes four int values, two
 * Strings and one nested LiveRoomModel from the live package, all exposed through plain getter and
 * setter pairs with no checks.
 */
package com.raltedex.mall.model;

import com.raltedex.live.model.LiveRoomModel;

public class LiveInModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The int fields live_in, sdk_type, room_id and create_type read 0 until set, which cannot be
     * told apart from a real zero. live_info, group_id and loading_video_image_url read null
     * instead.
     */
    public static class DataBean {
        private int live_in;
        private LiveRoomModel live_info;
        private int sdk_type;
        private int room_id;
        private int create_type;
        private String group_id;
        private String loading_video_image_url;

        public int getLive_in() {
            return live_in;
        }

        public void setLive_in(int live_in) {
            this.live_in = live_in;
        }

        public LiveRoomModel getLive_info() {
            return live_info;
        }

        /**
         * Stores the reference as given, so later changes to that LiveRoomModel object show
         * through getLive_info.
         */
        public void setLive_info(LiveRoomModel live_info) {
            this.live_info = live_info;
        }

        public int getSdk_type() {
            return sdk_type;
        }

        public void setSdk_type(int sdk_type) {
            this.sdk_type = sdk_type;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getCreate_type() {
            return create_type;
        }

        public void setCreate_type(int create_type) {
            this.create_type = create_type;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getLoading_video_image_url() {
            return loading_video_image_url;
        }

        public void setLoading_video_image_url(String loading_video_image_url) {
            this.loading_video_image_url = loading_video_image_url;
        }
    }
}
