/*
 * Holds a list of hosts, each with a pluslive_id, nickname, head picture address, a sales total
 * and a list of goods image entries. Each goods entry repeats a pluslive_id beside its own
 * goods_id, image address, price-like text and coin name. The classes only store and return
 * values; lists come back as the stored instances.
 */
package com.raltedex.mall.model;

import java.util.List;

public class EpHostModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PodcastListBean> podcast_list;

        public List<PodcastListBean> getPodcast_list() {
            return podcast_list;
        }

        public void setPodcast_list(List<PodcastListBean> podcast_list) {
            this.podcast_list = podcast_list;
        }

        public static class PodcastListBean {
            private int pluslive_id;
            private String nickname;
            private String head_pic;
            /**
             * A stored int, not summed from goods_img, so it stays as set even when the list is
             * empty or null.
             */
            private int sum_sales;
            private List<GoodsImgBean> goods_img;

            public int getPluslive_id() {
                return pluslive_id;
            }

            public void setPluslive_id(int pluslive_id) {
                this.pluslive_id = pluslive_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public int getSum_sales() {
                return sum_sales;
            }

            public void setSum_sales(int sum_sales) {
                this.sum_sales = sum_sales;
            }

            public List<GoodsImgBean> getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(List<GoodsImgBean> goods_img) {
                this.goods_img = goods_img;
            }

            /**
             * Each entry keeps its own pluslive_id, and nothing here checks that it matches the
             * enclosing PodcastListBean's pluslive_id.
             */
            public static class GoodsImgBean {
                private int goods_id;
                private int pluslive_id;
                private String original_img;
                /**
                 * Kept as text together with coin_name, so the unit travels with the value and no
                 * parsing happens here.
                 */
                private String consumption_integral;
                private String coin_name;

                public int getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public int getPluslive_id() {
                    return pluslive_id;
                }

                public void setPluslive_id(int pluslive_id) {
                    this.pluslive_id = pluslive_id;
                }

                public String getOriginal_img() {
                    return original_img;
                }

                public void setOriginal_img(String original_img) {
                    this.original_img = original_img;
                }

                public String getConsumption_integral() {
                    return consumption_integral;
                }

                public void setConsumption_integral(String consumption_integral) {
                    this.consumption_integral = consumption_integral;
                }

                public String getCoin_name() {
                    return coin_name;
                }

                public void setCoin_name(String coin_name) {
                    this.coin_name = coin_name;
                }
            }
        }
    }
}
