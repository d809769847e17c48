/*
 * Response wrapping one chain record: id, names, logo, status, area, counts, contact details, a
 * merchant flag and network types. Values are only stored and returned.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_BcInfoModel extends BaseActModel {

    /**
     * Despite its name, holds a single BcInfoModel rather than a collection, and is null until
     * set.
     */
    private BcInfoModel list;

    public BcInfoModel getList() {
        return list;
    }

    public void setList(BcInfoModel list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances can be built without an enclosing App_BcInfoModel.
     */
    public static class BcInfoModel {

        //链id
        private int id;
        //链名字
        private String name;
        // 公链symbol 例如ETH
        private String bc_id;
        //公链logo
        private String logo;
        //公链状态
        private int status;
        // 所属区域
        private String area;
        // 链下播客数量
        private String podcast_num;
        // 链下商家数量
        private String merchant_num;
        // 播币id
        private String coin_id;
        // 主站网址
        private String block_browser_url;
        // 联系电话
        private String telnumber;
        // 联系人
        private String contact_name;
        //币种名字
        private String coin_name;

        /**
         * Held as int rather than boolean, so values other than 0 and 1 pass through unchanged.
         */
        private int is_link_merchant;//是否是链下商家

        /**
         * Kept as one raw String; nothing in this class splits it on commas.
         */
        private String sign_type;//链下商家支持区块链网络类型（TRC-20,ERC20,OMNI等），以逗号分割返回一个数组

        /**
         * id is an int, while bc_id, coin_id and the counts are all Strings.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the comma-joined text as is, or null when never set.
         */
        public String getSign_type() {
            return sign_type;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBc_id() {
            return bc_id;
        }

        public void setBc_id(String bc_id) {
            this.bc_id = bc_id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * status is an int with no mapping to meanings in this class.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Counts come back as Strings, so comparing or summing them needs parsing first.
         */
        public String getPodcast_num() {
            return podcast_num;
        }

        public void setPodcast_num(String podcast_num) {
            this.podcast_num = podcast_num;
        }

        public String getMerchant_num() {
            return merchant_num;
        }

        public void setMerchant_num(String merchant_num) {
            this.merchant_num = merchant_num;
        }

        public String getCoin_id() {
            return coin_id;
        }

        public void setCoin_id(String coin_id) {
            this.coin_id = coin_id;
        }

        /**
         * URL and contact fields are returned exactly as stored.
         */
        public String getBlock_browser_url() {
            return block_browser_url;
        }

        public void setBlock_browser_url(String block_browser_url) {
            this.block_browser_url = block_browser_url;
        }

        public String getTelnumber() {
            return telnumber;
        }

        public void setTelnumber(String telnumber) {
            this.telnumber = telnumber;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        /**
         * coin_name sits beside name, so chain name and coin name are separate fields.
         */
        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public int getIs_link_merchant() {
            return is_link_merchant;
        }

        public void setIs_link_merchant(int is_link_merchant) {
            this.is_link_merchant = is_link_merchant;
        }
    }
}
