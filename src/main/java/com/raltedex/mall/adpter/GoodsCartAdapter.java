/*
 * Shows a shopping cart in a RecyclerView where every row holds one cart item, and rows that start
 * a group also carry a podcast header, a merchant header, or both. The list passes through
 * GoodsCartLogic.sortGoodsCart on construction and in setNewData. getItemViewType then compares
 * each item with the one before it to choose the row type. convert fills the item fields, wires
 * child click listeners, and sets header margins and a rounded or plain background from where the
 * row sits in its group. cartTab and ignoreEffectiveGoods are read on every type lookup or bind,
 * so changes show only in rows bound afterwards.
 */
package com.raltedex.mall.adpter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.GoodsCartActivity;
import com.raltedex.mall.logic.GoodsCartLogic;
import com.raltedex.mall.model.CartListModel;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.yours.Utils.Util;

import java.util.List;

public class GoodsCartAdapter extends BaseQuickAdapter<CartListModel.CartListData.GoodsCartItemModel, BaseViewHolder> {

    /**
     * Custom view types. onCreateDefViewHolder hands any other type to the base adapter.
     */
    private static final int PODCAST_TITLE_ITEM = 10001;
    private static final int MALL_TITLE_ITEM = 10002;
    private static final int NORMAL_ITEM = 10003;
    /**
     * Selects the grouping mode. With neither PODCAST_GOODS nor MALL_GOODS, getItemViewType
     * returns the base type and convert fills no header sections.
     */
    private GoodsCartActivity.CartTab cartTab;
    /**
     * Passed to isSelectAllMerchantGoods when computing the merchant header checkbox.
     */
    private boolean ignoreEffectiveGoods;

    public GoodsCartAdapter(@Nullable List<CartListModel.CartListData.GoodsCartItemModel> data, GoodsCartActivity.CartTab cartTab) {
        super(data);
        // getItemViewType compares only neighbouring items, so headers come out right only if
        // items sharing a podcast or merchant id sit next to each other after this call.
        GoodsCartLogic.sortGoodsCart(data);
        this.cartTab = cartTab;
    }

    public void setIgnoreEffectiveGoods(boolean ignoreEffectiveGoods) {
        this.ignoreEffectiveGoods = ignoreEffectiveGoods;
    }

    @Override
    public void setNewData(@Nullable List<CartListModel.CartListData.GoodsCartItemModel> data) {
        // Sorted before the base adapter takes the list, for the same neighbour-comparison reason
        // as in the constructor.
        GoodsCartLogic.sortGoodsCart(data);
        super.setNewData(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        // Each layout must contain every view id that convert touches for its type. The goods-row
        // ids are set for all three types.
        if (viewType == PODCAST_TITLE_ITEM) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_goods_cart, parent, false));
        } else if (viewType == MALL_TITLE_ITEM) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_goods_cart, parent, false));
        } else if (viewType == NORMAL_ITEM) {
            holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_cart, parent, false));
        } else {
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;
    }

    public void setCartTab(GoodsCartActivity.CartTab cartTab) {
        this.cartTab = cartTab;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = PODCAST_TITLE_ITEM;
        if (cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS) {
            if (position == 0) {
                viewType = PODCAST_TITLE_ITEM;
            } else {
                CartListModel.CartListData.GoodsCartItemModel currenctGoodsCartItemModel = getData().get(position);
                CartListModel.CartListData.GoodsCartItemModel lastGoodsCartItemModel = getData().get(position - 1);
                if (currenctGoodsCartItemModel.getPodcast().getPodcast_id() != lastGoodsCartItemModel.getPodcast().getPodcast_id()) {
                    viewType = PODCAST_TITLE_ITEM;
                } else {
                    if (currenctGoodsCartItemModel.getMerchant().getMerchant_id() != lastGoodsCartItemModel.getMerchant().getMerchant_id()) {
                        viewType = MALL_TITLE_ITEM;
                    } else {
                        viewType = NORMAL_ITEM;
                    }
                }
            }
        } else if (cartTab == GoodsCartActivity.CartTab.MALL_GOODS) {
            // In MALL_GOODS only merchant ids decide grouping, so podcast ids are ignored and no
            // podcast header appears.
            if (position == 0) {
                viewType = MALL_TITLE_ITEM;
            } else {
                CartListModel.CartListData.GoodsCartItemModel currenctGoodsCartItemModel = getData().get(position);
                CartListModel.CartListData.GoodsCartItemModel lastGoodsCartItemModel = getData().get(position - 1);
                if (currenctGoodsCartItemModel.getMerchant().getMerchant_id() != lastGoodsCartItemModel.getMerchant().getMerchant_id()) {
                    viewType = MALL_TITLE_ITEM;
                } else {
                    viewType = NORMAL_ITEM;
                }
            }
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListModel.CartListData.GoodsCartItemModel item) {
        // A PODCAST_TITLE row also falls into the merchant block below, so its layout holds
        // podcast, merchant and goods sections together.
        int viewType = helper.getItemViewType();

        if (viewType == PODCAST_TITLE_ITEM) {
            //主播item
            helper.setText(R.id.tv_podcast_name,item.getPodcast().getNickname()).addOnClickListener(R.id.tv_podcast_name);
            GlideUtil.loadHeadImage(item.getPodcast().getHead_pic()).into((ImageView) helper.getView(R.id.iv_podcast_icon));
            helper.setText(R.id.tv_podcast_region, item.getMerchant().getRg_name());
        }
        if (viewType == PODCAST_TITLE_ITEM || viewType == MALL_TITLE_ITEM) {
            //商城item
            helper.setText(R.id.tv_mall_name, item.getMerchant().getName()).addOnClickListener(R.id.tv_mall_name);
            GlideUtil.loadHeadImage(item.getMerchant().getLogo_url()).into((ImageView) helper.getView(R.id.iv_mall_icon));
            ((CheckBox) helper.getView(R.id.cb_mall_goods)).setChecked(GoodsCartLogic.isSelectAllMerchantGoods(getData(), item, ignoreEffectiveGoods));
            helper.addOnClickListener(R.id.cb_mall_goods);
            if (viewType == MALL_TITLE_ITEM) {
                helper.setText(R.id.tv_region, item.getMerchant().getRg_name());
                // The divider above a merchant header is hidden in the mall tab, where that header
                // starts the group, and shown under a podcast grouping.
                helper.getView(R.id.underline_mall_top).setVisibility(cartTab == GoodsCartActivity.CartTab.MALL_GOODS ? View.GONE : View.VISIBLE);
            }
        }
        helper.setChecked(R.id.cb_goods, item.getSelected() == 1);
        GlideUtil.loadHeadImage(item.getGoods().getGoods_img()).into((ImageView) helper.getView(R.id.iv_goods_img));
        //判断是否是进口商品
        if (item.getGlobal_purchase_storage_id() != 0){
            helper.setVisible(R.id.iv_global_title_cart,true);
            // Is_effective 0 reveals the ineffective message. The listed child ids are registered
            // so the hosting screen receives clicks for quantity buttons, the checkbox and the
            // row, plus long clicks on the row.
            helper.setText(R.id.tv_goods_name, "　　　" + item.getGoods_name())
                    .setText(R.id.tv_goods_spec_name, item.getSpec_name())
                    .setText(R.id.tv_goods_price, item.getGoods_price() + item.getMerchant().getCurrency_name())
                    .setText(R.id.tv_goods_num, item.getGoods_num())
                    .setVisible(R.id.tv_effective_text, item.getIs_effective() == 0)
                    .setText(R.id.tv_effective_text, item.getIneffective_msg())
                    .addOnClickListener(R.id.iv_goods_num_reduce)
                    .addOnClickListener(R.id.iv_goods_num_add)
                    .addOnClickListener(R.id.cb_goods)
                    .addOnClickListener(R.id.ll_goods_cart_item)
                    .addOnLongClickListener(R.id.ll_goods_cart_item);
        }else {
            helper.setVisible(R.id.iv_global_title_cart,false);
            helper.setText(R.id.tv_goods_name, item.getGoods_name())
                    .setText(R.id.tv_goods_spec_name, item.getSpec_name())
                    .setText(R.id.tv_goods_price, item.getGoods_price() + item.getMerchant().getCurrency_name())
                    .setText(R.id.tv_goods_num, item.getGoods_num())
                    .setVisible(R.id.tv_effective_text, item.getIs_effective() == 0)
                    .setText(R.id.tv_effective_text, item.getIneffective_msg())
                    .addOnClickListener(R.id.iv_goods_num_reduce)
                    .addOnClickListener(R.id.iv_goods_num_add)
                    .addOnClickListener(R.id.cb_goods)
                    .addOnClickListener(R.id.ll_goods_cart_item)
                    .addOnLongClickListener(R.id.ll_goods_cart_item);
        }

        // Double.valueOf throws NumberFormatException for non-numeric text, so both
        // consumption_integral and goods_price must parse when the integral is non-empty. Example:
        // integral "50", price "12.5" shows the price with the currency plus the integral row.
        // Integral "50", price "0" replaces the price with ChangeTwo("50") and the coin name and
        // hides the integral row.
        if (!TextUtils.isEmpty(item.getConsumption_integral())&&Double.valueOf(item.getConsumption_integral())>0){
            //花费积分必须要大于0
            helper.setVisible(R.id.ly_pay_integral,true);
            // Only the coin name is written into this label. The amount itself is not set here.
            helper.setText(R.id.tv_pay_integral, item.getCoin_name());
            if (!(Double.valueOf(item.getGoods_price())>0)) {
                //花费金额不大于0，说明全积分
                helper.setText(R.id.tv_goods_price, PublicChangeTwoUtil.ChangeTwo(item.getConsumption_integral()) + item.getCoin_name());
                helper.setVisible(R.id.ly_pay_integral,false);
            }
        }else {
            helper.setVisible(R.id.ly_pay_integral,false);
        }


        // Views are recycled, so margins are always written for the header types that use them. A
        // 10dp top margin separates a group's header from the row above, except at position 0. A
        // merchant header inside the podcast tab gets zero margin because it continues its podcast
        // block.
        if(helper.getAdapterPosition() != 0){
            if(viewType== PODCAST_TITLE_ITEM && cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.ll_podcast_goods_item).getLayoutParams();
                params.setMargins(0, Util.dp2px(helper.getView(R.id.ll_podcast_goods_item).getContext(),10), 0, 0);
            }else if (viewType == MALL_TITLE_ITEM){
                if (cartTab == GoodsCartActivity.CartTab.MALL_GOODS){
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.ll_mall_goods_item).getLayoutParams();
                    params.setMargins(0, Util.dp2px(helper.getView(R.id.ll_mall_goods_item).getContext(),10), 0, 0);
                }else{
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.ll_mall_goods_item).getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
            }
        }else{
            // At position 0 the leading header gets no top margin. Other types keep whatever
            // margin their layout params already hold.
            if(viewType== PODCAST_TITLE_ITEM && cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.ll_podcast_goods_item).getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }else if (cartTab == GoodsCartActivity.CartTab.MALL_GOODS && viewType == MALL_TITLE_ITEM){
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.ll_mall_goods_item).getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        }

        // The last row closes its group. A header alone at the end gets the fully rounded shape; a
        // merchant header under a podcast, or a normal row, gets bottom corners.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            if (helper.getItemViewType() == PODCAST_TITLE_ITEM) {
                helper.getView(R.id.ll_podcast_goods_item).setBackgroundResource(R.drawable.goods_cart_radius);
            } else if (helper.getItemViewType() == MALL_TITLE_ITEM) {
                //判断是不是在主播里面
                if (cartTab == GoodsCartActivity.CartTab.MALL_GOODS) {
                    helper.getView(R.id.ll_mall_goods_item).setBackgroundResource(R.drawable.goods_cart_radius);
                } else if (cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS) {
                    helper.getView(R.id.ll_mall_goods_item).setBackgroundResource(R.drawable.goods_cart_bottom_radius);
                }
            } else {
                helper.getView(R.id.ll_goods_cart_item).setBackgroundResource(R.drawable.goods_cart_bottom_radius);
            }
        } else {
            // Looking at the next row's type tells whether this row ends its group. A header
            // followed by a header of the same type is a one-item group, so it gets all four
            // corners rounded in the podcast case.
            if (helper.getItemViewType() == PODCAST_TITLE_ITEM && helper.getItemViewType() == getItemViewType(helper.getAdapterPosition() + 1)) {
                helper.getView(R.id.ll_podcast_goods_item).setBackgroundResource(R.drawable.goods_cart_radius);
            } else if (helper.getItemViewType() == MALL_TITLE_ITEM && helper.getItemViewType() == getItemViewType(helper.getAdapterPosition() + 1)) {
                //判断是不是在主播里面
                if (cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS) {
                    // Under a podcast grouping, a single-item merchant group sits mid-block, so it
                    // stays a white rectangle.
                    helper.getView(R.id.ll_mall_goods_item).setBackgroundColor(helper.getView(R.id.ll_mall_goods_item).getContext().getResources().getColor(R.color.white));
                } else if (cartTab == GoodsCartActivity.CartTab.MALL_GOODS) {
                    helper.getView(R.id.ll_mall_goods_item).setBackgroundResource(R.drawable.goods_cart_radius);
                }
            } else if (helper.getItemViewType() == NORMAL_ITEM && helper.getItemViewType() != getItemViewType(helper.getAdapterPosition() + 1)) {
                helper.getView(R.id.ll_goods_cart_item).setBackgroundResource(R.drawable.goods_cart_bottom_radius);
            } else {
                // Here the row opens a group that continues. Podcast headers and mall-tab merchant
                // headers take top corners. Under a podcast, a merchant header directly before a
                // new podcast header closes the block with bottom corners, and otherwise stays
                // white.
                if (helper.getItemViewType() == PODCAST_TITLE_ITEM) {
                    helper.getView(R.id.ll_podcast_goods_item).setBackgroundResource(R.drawable.goods_cart_top_radius);
                } else if (helper.getItemViewType() == MALL_TITLE_ITEM) {
                    //判断是不是在主播里面
                    if (cartTab == GoodsCartActivity.CartTab.MALL_GOODS) {
                        helper.getView(R.id.ll_mall_goods_item).setBackgroundResource(R.drawable.goods_cart_top_radius);
                    } else if (cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS && getItemViewType(helper.getAdapterPosition() + 1) == PODCAST_TITLE_ITEM) {
                        helper.getView(R.id.ll_mall_goods_item).setBackgroundResource(R.drawable.goods_cart_bottom_radius);
                    } else if (cartTab == GoodsCartActivity.CartTab.PODCAST_GOODS) {
                        helper.getView(R.id.ll_mall_goods_item).setBackgroundColor(helper.getView(R.id.ll_mall_goods_item).getContext().getResources().getColor(R.color.white));
                    }
                } else {
                    // A normal row with a normal row after it is mid-group, so it is plain white
                    // with no rounding.
                    helper.getView(R.id.ll_goods_cart_item).setBackgroundColor(helper.getView(R.id.ll_goods_cart_item).getContext().getResources().getColor(R.color.white));
                }
            }
        }

    }

}
