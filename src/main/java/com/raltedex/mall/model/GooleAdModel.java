/*
 * Holds a response carrying ad placement lists in four groups: banner, interstitial, native and
 * rewarded. It extends BaseActModel and overrides the status, error and act accessors so they read
 * and write fields declared here, adding ctl and the four lists on top. Each list element type has
 * the same four String fields, position_name, is_open, position_code and position_type. The four
 * types are separate classes, so an entry from one list cannot be placed in another without
 * copying its fields.
 */
package com.raltedex.mall.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class GooleAdModel extends BaseActModel {

    /**
     * These three back the overridden getters and setters below, so code reading status, error or
     * act through a BaseActModel reference gets the values stored here.
     */
    private String error;
    private int status;
    private String act;
    private String ctl;
    /**
     * Each list is null until its setter runs, which differs from an empty list of size 0; code
     * that iterates must handle both.
     */
    private List<BannerlistBean> bannerlist;
    private List<InterstitiallistBean> interstitiallist;
    private List<NativelistBean> nativelist;
    private List<RewardedlistBean> rewardedlist;


    /**
     * Overrides the base getter; returns 0 until setStatus is called.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String getAct() {
        return act;
    }

    @Override
    public void setAct(String act) {
        this.act = act;
    }

    /**
     * Not an override: ctl is declared only in this class.
     */
    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public List<BannerlistBean> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<BannerlistBean> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public List<InterstitiallistBean> getInterstitiallist() {
        return interstitiallist;
    }

    public void setInterstitiallist(List<InterstitiallistBean> interstitiallist) {
        this.interstitiallist = interstitiallist;
    }

    public List<NativelistBean> getNativelist() {
        return nativelist;
    }

    public void setNativelist(List<NativelistBean> nativelist) {
        this.nativelist = nativelist;
    }

    public List<RewardedlistBean> getRewardedlist() {
        return rewardedlist;
    }

    public void setRewardedlist(List<RewardedlistBean> rewardedlist) {
        this.rewardedlist = rewardedlist;
    }


    /**
     * Entry type for the banner list. is_open is held as a String, so any open check compares text
     * rather than testing a boolean.
     */
    public static class BannerlistBean {

        private String position_name;
        private String is_open;
        private String position_code;
        private String position_type;

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getPosition_code() {
            return position_code;
        }

        public void setPosition_code(String position_code) {
            this.position_code = position_code;
        }

        public String getPosition_type() {
            return position_type;
        }

        public void setPosition_type(String position_type) {
            this.position_type = position_type;
        }

        /**
         * Only this entry type defines toString; the other three fall back to Object.toString,
         * which prints the class name and hash code instead of the fields.
         */
        @Override
        public String toString() {
            // Prints every field in single quotes; a null field shows as the text null, because
            // string concatenation converts null that way.
            return "BannerlistBean{" +
                    "position_name='" + position_name + '\'' +
                    ", is_open='" + is_open + '\'' +
                    ", position_code='" + position_code + '\'' +
                    ", position_type='" + position_type + '\'' +
                    '}';
        }
    }

    /**
     * Interstitial list entry with the same four String fields as BannerlistBean; the entry types
     * share no supertype, so code handling placements in general must treat each class separately.
     */
    public static class InterstitiallistBean {

        private String position_name;
        private String is_open;
        private String position_code;
        private String position_type;

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getPosition_code() {
            return position_code;
        }

        public void setPosition_code(String position_code) {
            this.position_code = position_code;
        }

        public String getPosition_type() {
            return position_type;
        }

        public void setPosition_type(String position_type) {
            this.position_type = position_type;
        }
    }

    /**
     * Native list entry, field for field the same as the other entry types.
     */
    public static class NativelistBean {
        private String position_name;
        private String is_open;
        private String position_code;
        private String position_type;

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getPosition_code() {
            return position_code;
        }

        public void setPosition_code(String position_code) {
            this.position_code = position_code;
        }

        public String getPosition_type() {
            return position_type;
        }

        public void setPosition_type(String position_type) {
            this.position_type = position_type;
        }
    }

    /**
     * Rewarded list entry; as in the others, every field is null until set.
     */
    public static class RewardedlistBean {

        private String position_name;
        private String is_open;
        private String position_code;
        private String position_type;

        public String getPosition_name() {
            return position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getPosition_code() {
            return position_code;
        }

        public void setPosition_code(String position_code) {
            this.position_code = position_code;
        }

        public String getPosition_type() {
            return position_type;
        }

        public void setPosition_type(String position_type) {
            this.position_type = position_type;
        }
    }
}
