/*
 * Shows a list of goods for purchase, one App_goods_itemModel per row, and groups neighbouring
 * rows with the same merchant name into one visual block. getItemViewType copies the adapter data
 * into listModel as a side effect. bindData reads that copy to compare each row's merchant name
 * with its neighbours, then fills the goods fields. Taps on the cart icon go to the
 * OnAddTrolleyClickListener set through setOnAddTrolleyClickListener. Taps on the row go to the
 * base adapter's item click callback, and only one row layout and one view type are in use.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.App_goods_itemModel;

import java.util.List;

/**
 * 商品购买的适配器
 */
public class GoodPurchaseAdapter extends SDSimpleAdapter<App_goods_itemModel> {

    /**
     * Callback for the cart icon in a row; it receives the goods id of that row's model.
     */
    public interface OnAddTrolleyClickListener {

        void clickAddTrolley(String goodsId);
    }

    /**
     * May stay null: every cart-click handler checks it before calling, so a tap then does
     * nothing.
     */
    private OnAddTrolleyClickListener onAddTrolleyClickListener;

    /**
     * Copy of getData() that is assigned only in getItemViewType. It stays null until that method
     * has run, and bindData then skips the merchant grouping.
     */
    private List<App_goods_itemModel> listModel;

    public GoodPurchaseAdapter(List<App_goods_itemModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Each call replaces listModel with the current data, which is how bindData gets the list
        // whose neighbouring names it compares.
        listModel = getData();
        // Every row is type 0, matching the single type reported by getViewTypeCount.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        int layoutId = R.layout.item_good_purchase;
        // With getItemViewType fixed at 0, case 1 is not reached and item_good_purchase is the
        // layout returned.
        switch (getItemViewType(position)) {
            case 1:
                layoutId = R.layout.item_good_purchase2;
                break;
        }
        return layoutId;
    }

    @Override
    public void bindData(final int position, View convertView, ViewGroup parent, final App_goods_itemModel model) {
        View view_marge = ViewHolder.get(R.id.view_marge, convertView);
        LinearLayout ly_bg = ViewHolder.get(R.id.ly_bg, convertView);
        RelativeLayout rl_shop_bar = ViewHolder.get(R.id.rl_shop_bar, convertView);
        TextView tv_shop_title = ViewHolder.get(R.id.tv_shop_title, convertView);
        TextView tv_region = ViewHolder.get(R.id.tv_region, convertView);
        ImageView iv_shop = ViewHolder.get(R.id.iv_shop, convertView);
        TextView iv_global_title_purchase = ViewHolder.get(R.id.iv_global_title_purchase, convertView);//国际标识
        TextView tv_title = ViewHolder.get(R.id.tv_title, convertView);
        TextView tv_feedback = ViewHolder.get(R.id.tv_feedback, convertView);
        TextView tv_price = ViewHolder.get(R.id.tv_price, convertView);
        TextView tv_purchase = ViewHolder.get(R.id.tv_purchase, convertView);
        ImageView iv_add_trolley = ViewHolder.get(R.id.iv_add_trolley, convertView);
        LinearLayout ly_pay_integral = ViewHolder.get(R.id.ly_pay_integral, convertView);//是否可以使用积分支付
        TextView tv_pay_integral = ViewHolder.get(R.id.tv_pay_integral, convertView);

        // Styles the row by its place in a run of equal merchant names. The first row of a run
        // shows the margin and shop bar on shape_shop_top_bg, and inner rows hide both on
        // shape_shop_centre_bg. The last row of a run hides both on shape_shop_bottom_bg. Example
        // with names A, A, A, B: row 0 gets top, row 1 centre, row 2 bottom, and row 3 gets white
        // with its bar shown.
        if (listModel != null && listModel.size() > 0) {
            // A single row is a run of one: it shows the bar on plain white.
            if (listModel.size() == 1) {
                view_marge.setVisibility(View.VISIBLE);
                rl_shop_bar.setVisibility(View.VISIBLE);
                ly_bg.setBackgroundResource(R.drawable.shape_bg_white);
            } else if (listModel.size() > 1) {
                // The first row has no predecessor, so it compares only with row 1 to choose
                // between opening a run and standing alone.
                if (position == 0) {
                    String curName = listModel.get(0).getMerchant_name();
                    String nextName = listModel.get(1).getMerchant_name();
                    if (curName.equals(nextName)) {
                        view_marge.setVisibility(View.VISIBLE);
                        rl_shop_bar.setVisibility(View.VISIBLE);
                        ly_bg.setBackgroundResource(R.drawable.shape_shop_top_bg);
                    } else {
                        view_marge.setVisibility(View.VISIBLE);
                        rl_shop_bar.setVisibility(View.VISIBLE);
                        ly_bg.setBackgroundResource(R.drawable.shape_bg_white);
                    }
                } else {
                    // Later rows compare with the previous row first. An equal name means the row
                    // continues a run and hides its bar; a different name means it opens a new
                    // one.
                    String curName = listModel.get(position).getMerchant_name();
                    String preName = listModel.get(position - 1).getMerchant_name();
                    if (!TextUtils.isEmpty(curName)) {
                        if (curName.equals(preName)) {
                            // The last row of the list has no next item, so a continuing run ends
                            // here with the bottom background.
                            if (position == listModel.size() - 1) {
                                view_marge.setVisibility(View.GONE);
                                rl_shop_bar.setVisibility(View.GONE);
                                ly_bg.setBackgroundResource(R.drawable.shape_shop_bottom_bg);
                            } else {
                                // Not the last row: the next name decides between middle of a run
                                // (same merchant follows) and end of run (a different one
                                // follows).
                                String nextName = listModel.get(position + 1).getMerchant_name();
                                if (curName.equals(nextName)) {
                                    view_marge.setVisibility(View.GONE);
                                    rl_shop_bar.setVisibility(View.GONE);
                                    ly_bg.setBackgroundResource(R.drawable.shape_shop_centre_bg);
                                } else {
                                    view_marge.setVisibility(View.GONE);
                                    rl_shop_bar.setVisibility(View.GONE);
                                    ly_bg.setBackgroundResource(R.drawable.shape_shop_bottom_bg);
                                }
                            }

                        } else {
                            // A new merchant on the last row stands alone and is shown like a
                            // one-item list.
                            if (position == listModel.size() - 1) {
                                view_marge.setVisibility(View.VISIBLE);
                                rl_shop_bar.setVisibility(View.VISIBLE);
                                ly_bg.setBackgroundResource(R.drawable.shape_bg_white);
                            } else {
                                // A new merchant that the next row shares opens a run with the top
                                // background; otherwise the row stands alone on white.
                                String ccName = listModel.get(position).getMerchant_name();
                                String nextName = listModel.get(position + 1).getMerchant_name();
                                if (ccName.equals(nextName)) {
                                    view_marge.setVisibility(View.VISIBLE);
                                    rl_shop_bar.setVisibility(View.VISIBLE);
                                    ly_bg.setBackgroundResource(R.drawable.shape_shop_top_bg);
                                } else {
                                    view_marge.setVisibility(View.VISIBLE);
                                    rl_shop_bar.setVisibility(View.VISIBLE);
                                    ly_bg.setBackgroundResource(R.drawable.shape_bg_white);
                                }
                            }

                        }
                    }
                }
            }
        }



        // The points-payment strip appears only when the consumption points value is above zero,
        // labelled with the coin name; zero or below hides it.
        if (Double.valueOf(model.getConsumption_integral()) > 0) {
            ly_pay_integral.setVisibility(View.VISIBLE);
            tv_pay_integral.setText(model.getCoin_name());
        } else {
            ly_pay_integral.setVisibility(View.GONE);
        }

        SDViewBinder.setTextView(tv_shop_title, model.getMerchant_name());
        GlideUtil.load(model.getOriginal_img()).into(iv_shop);

        // A non-zero storage id shows the badge and starts the title with three full-width
        // ideographic spaces (U+3000). The else branch hides the badge and drops that padding,
        // which has to happen on every bind because list rows are reused.
        if (model.getGlobal_purchase_storage_id() != 0) {//如果是全球购就显示图标  0表示不是全球购
            iv_global_title_purchase.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_title, "\u3000\u3000\u3000" + model.getGoods_name());
        } else {
            iv_global_title_purchase.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_title, model.getGoods_name());
        }


        // An empty feedback value hides the line. Otherwise it reads as the feedback label, a
        // full-width colon, the amount and the coin name.
        if (TextUtils.isEmpty(model.getFeedback_integral())) {
            tv_feedback.setVisibility(View.GONE);
        } else {
            tv_feedback.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_feedback, getActivity().getString(R.string.feedback) + "：" + model.getFeedback_integral() + model.getCoin_name());
        }

        SDViewBinder.setTextView(tv_price, model.getShop_price() + model.getCurrency_name());
        SDViewBinder.setTextView(tv_region, model.getCnName());
        // The sales count sits between two string resources: a sales_sum of 12 yields the
        // Already_existing text, then 12, then the Person_purchase text.
        SDViewBinder.setTextView(tv_purchase, getActivity().getString(R.string.Already_existing) + model.getSales_sum() + convertView.getContext().getString(R.string.Person_purchase));
        // Listeners are set again on every bind, so a reused row reports the model and position it
        // now shows, captured through the final parameters.
        iv_add_trolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddTrolleyClickListener != null) {
                    onAddTrolleyClickListener.clickAddTrolley(model.getGoods_id());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps go through the base adapter's item click callback with this row's
                // position and model.
                notifyItemClickCallback(position, model, v);
            }
        });
    }

    /**
     * Binds a row together with its shop header (merchant name, region, image) and the goods
     * fields. It uses built-in Chinese labels instead of string resources and wires the same cart
     * and row clicks as bindData.
     */
    private void bindSingleData(final int position, View convertView, ViewGroup parent, final App_goods_itemModel model) {
        RelativeLayout layout = ViewHolder.get(R.id.rl_shop_bar, convertView);
        TextView tv_shop_title = ViewHolder.get(R.id.tv_shop_title, convertView);
        TextView tv_region = ViewHolder.get(R.id.tv_region, convertView);
        ImageView iv_shop = ViewHolder.get(R.id.iv_shop, convertView);
        TextView tv_title = ViewHolder.get(R.id.tv_title, convertView);//商品名称
        TextView tv_feedback = ViewHolder.get(R.id.tv_feedback, convertView);//反馈积分
        TextView tv_price = ViewHolder.get(R.id.tv_price, convertView);//价格
        TextView tv_purchase = ViewHolder.get(R.id.tv_purchase, convertView);//已有多少人购买
        ImageView iv_add_trolley = ViewHolder.get(R.id.iv_add_trolley, convertView);

        SDViewBinder.setTextView(tv_shop_title, model.getMerchant_name());
        GlideUtil.load(model.getOriginal_img()).into(iv_shop);
        SDViewBinder.setTextView(tv_title, model.getGoods_name());
        SDViewBinder.setTextView(tv_feedback, "反馈：" + model.getFeedback_integral() + model.getCoin_name());
        SDViewBinder.setTextView(tv_price, model.getShop_price() + model.getCurrency_name());
        SDViewBinder.setTextView(tv_region, model.getCnName());
        SDViewBinder.setTextView(tv_purchase, "已有" + model.getSales_sum() + "人购买");
        iv_add_trolley.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onAddTrolleyClickListener != null) {
                    onAddTrolleyClickListener.clickAddTrolley(model.getGoods_id());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, model, v);

            }
        });

    }

    /**
     * Binds only the goods fields of a row, without shop name or region, with the same literal
     * labels and click wiring as bindSingleData.
     */
    private void bindMulData(final int position, View convertView, ViewGroup parent, final App_goods_itemModel model) {
        ImageView iv_shop = ViewHolder.get(R.id.iv_shop, convertView);
        TextView tv_title = ViewHolder.get(R.id.tv_title, convertView);//商品名称
        TextView tv_feedback = ViewHolder.get(R.id.tv_feedback, convertView);//反馈积分
        TextView tv_price = ViewHolder.get(R.id.tv_price, convertView);//价格
        TextView tv_purchase = ViewHolder.get(R.id.tv_purchase, convertView);//已有多少人购买
        ImageView iv_add_trolley = ViewHolder.get(R.id.iv_add_trolley, convertView);

        GlideUtil.load(model.getOriginal_img()).into(iv_shop);
        SDViewBinder.setTextView(tv_title, model.getGoods_name());
        SDViewBinder.setTextView(tv_feedback, "反馈：" + model.getFeedback_integral() + model.getCoin_name());

        SDViewBinder.setTextView(tv_price, model.getShop_price() + model.getCurrency_name());
        SDViewBinder.setTextView(tv_purchase, "已有" + model.getSales_sum() + "人购买");
        iv_add_trolley.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onAddTrolleyClickListener != null) {
                    onAddTrolleyClickListener.clickAddTrolley(model.getGoods_id());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, model, v);

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes cart taps do nothing.
     */
    public void setOnAddTrolleyClickListener(OnAddTrolleyClickListener onAddTrolleyClickListener) {
        this.onAddTrolleyClickListener = onAddTrolleyClickListener;
    }

}
