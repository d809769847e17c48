/*
 * Binds one integral-goods cell from an IntegralGoodModel. The constructor sizes a shared image
 * layout once from the screen width, and onBindData fills the image, coin badge, split price,
 * title and click handling on every bind. Price text is split at its first dot into a large
 * integer part and a small fractional part. When the shop price is empty or not positive, the
 * consumption integral takes its place in the same two views.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.IntegralGoodModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.yours.Utils.Util;

import java.util.List;

/**
 * Grid cell for integral goods. Shop price and consumption integral must be numeric or empty,
 * because Double.valueOf throws on non-numeric text.
 */
public class MallIntegralGoodsAdapter extends SDSimpleRecyclerAdapter<IntegralGoodModel> {
    /**
     * Built once in the constructor; this single LayoutParams instance is assigned to the image of
     * every bound cell.
     */
    private RelativeLayout.LayoutParams mParams;

    public MallIntegralGoodsAdapter(List<IntegralGoodModel> listModel, Activity activity) {
        super(listModel, activity);
        int width = DensityUtils.getScreenWidth(activity);
        // Image height is half of the screen width minus 36dp, and its width fills the parent. For
        // example, a 1080px screen at density 3 gives (1080 - 108) / 2 = 486px.
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (width - Util.dp2px(activity, 36)) / 2);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_mall_new_product;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<IntegralGoodModel> holder, final int position, final IntegralGoodModel model) {
        LinearLayout ly_item = (LinearLayout) holder.get(R.id.ly_item);
        ImageView tv_product_logo = (ImageView) holder.get(R.id.tv_product_logo);
        LinearLayout ly_new_coin = (LinearLayout) holder.get(R.id.ly_new_coin);
        TextView tv_new_coin = (TextView) holder.get(R.id.tv_new_coin);
        TextView tv_product_title = (TextView) holder.get(R.id.tv_product_title);
        TextView tv_product_money = (TextView) holder.get(R.id.tv_product_money);
        TextView tv_product_money_small = (TextView) holder.get(R.id.tv_product_money_small);

        TextView tv_bc_value = (TextView) holder.get(R.id.tv_bc_value);

        TextView iv_global_title_new = (TextView) holder.get(R.id.iv_global_title_new);


        tv_product_logo.setLayoutParams(mParams);
        GlideUtil.load(model.getOriginal_img()).into(tv_product_logo);

        // The raw integral text set here stays visible only when the shop price is positive and
        // the integral does not parse above zero. In every other case the later branches replace
        // it with formatted text or hide it.
        if (!TextUtils.isEmpty(model.getConsumption_integral())) {
            ly_new_coin.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_new_coin, model.getCoin_name());
            tv_bc_value.setVisibility(View.VISIBLE);
            tv_bc_value.setText(model.getConsumption_integral() + model.getCoin_name());
        } else {
            ly_new_coin.setVisibility(View.GONE);
            tv_bc_value.setVisibility(View.GONE);
        }


        // Cleared first because a recycled holder keeps the previous item's text, and nothing
        // below writes these views when neither the price nor the integral is positive.
        tv_product_money.setText("");
        tv_product_money_small.setText("");
        if (!TextUtils.isEmpty(model.getShop_price()) && Double.valueOf(model.getShop_price()) > 0) {

            String bigMoney = "";
            String smallMoney = "";


            if (!TextUtils.isEmpty(model.getShop_price()) && model.getShop_price().contains(".")) {

                // Splits at the first dot and keeps the dot in the small part, so "12.5" becomes
                // "12" and ".5". A price without a dot gets ".00", so "12" becomes "12" and ".00".
                int index = model.getShop_price().indexOf(".");
                bigMoney = model.getShop_price().substring(0, index);
                smallMoney = model.getShop_price().substring(index, model.getShop_price().length());
            } else if (!TextUtils.isEmpty(model.getShop_price())) {
                bigMoney = model.getShop_price();

                smallMoney = ".00";
            }

            SDViewBinder.setTextView(tv_product_money, bigMoney);
            // The currency name follows the fractional part, so "12.5" reads "12" and ".5" plus
            // the currency name.
            SDViewBinder.setTextView(tv_product_money_small, TextUtils.isEmpty(smallMoney) ? "" : smallMoney + model.getCurrency_name());
            // A positive integral replaces the raw text set earlier with the ChangeTwo result plus
            // the coin name.
            if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral()) > 0) {

                tv_bc_value.setText(PublicChangeTwoUtil.ChangeTwo(model.getConsumption_integral()) + model.getCoin_name());
                tv_bc_value.setVisibility(View.VISIBLE);
            }

        } else if (!TextUtils.isEmpty(model.getConsumption_integral())) {
            tv_bc_value.setVisibility(View.GONE);
            if (Double.valueOf(model.getConsumption_integral()) > 0) {
                String bigMoney = "";
                String smallMoney = "";
                if (!TextUtils.isEmpty(model.getConsumption_integral()) && model.getConsumption_integral().contains(".")) {

                    int index = model.getConsumption_integral().indexOf(".");
                    bigMoney = model.getConsumption_integral().substring(0, index);
                    smallMoney = model.getConsumption_integral().substring(index, model.getConsumption_integral().length());
                } else if (!TextUtils.isEmpty(model.getConsumption_integral())) {
                    bigMoney = model.getConsumption_integral();
                    smallMoney = ".00";
                }
                bigMoney = bigMoney + "";
                SDViewBinder.setTextView(tv_product_money, bigMoney);
                SDViewBinder.setTextView(tv_product_money_small, TextUtils.isEmpty(smallMoney) ? "" : PublicChangeTwoUtil.ChangeTwo(smallMoney) + model.getCoin_name());

            }
        }

        // A non-zero global purchase storage id shows the label and prefixes the name with three
        // full-width spaces. The else branch undoes both on recycled holders.
        if (model.getGlobal_purchase_storage_id() != 0) {
            iv_global_title_new.setVisibility(View.VISIBLE);
            tv_product_title.setText("　　　" + model.getGoods_name());
        } else {
            iv_global_title_new.setVisibility(View.GONE);
            tv_product_title.setText(model.getGoods_name());
        }

        // The listener is replaced on each bind and captures this bind's position and model, which
        // the callback receives.
        ly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, model, v);
            }
        });

    }

}
