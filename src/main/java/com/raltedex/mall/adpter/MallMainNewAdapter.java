/*
 * List adapter that fills the product layout for new-goods items from MallGoodsListModel. The
 * image is sized once in the constructor, and the price is split at its first dot into large and
 * small parts. The consumption integral is shown with a leading "+", alongside a coin badge and a
 * title. The currency suffix comes from setCurrencyName rather than the model, and taps on the
 * whole row go back through notifyItemClickCallback.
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

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.MallGoodsListModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.yours.Utils.Util;

import java.util.List;

public class MallMainNewAdapter extends SDSimpleAdapter<MallGoodsListModel> {
    private RelativeLayout.LayoutParams mParams;
    /**
     * Appended after the fractional price part. Until setCurrencyName is called it is null, and
     * Java string concatenation then writes the text "null".
     */
    private String currencyName;

    public MallMainNewAdapter(List<MallGoodsListModel> datas, Activity act) {
        super(datas, act);
        int width = DensityUtils.getScreenWidth(act);
        // Image height is a third of the screen width minus 40dp, for example (1080 - 120) / 3 =
        // 320px on a 1080px screen at density 3.
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (width - Util.dp2px(act, 40)) / 3);

    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_mall_new_product;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    @Override
    public void bindData(final int position, View convertView, ViewGroup parent, final MallGoodsListModel model) {
        ImageView tv_product_logo = ViewHolder.get(R.id.tv_product_logo, convertView);
        LinearLayout ly_new_coin = ViewHolder.get(R.id.ly_new_coin, convertView);
        TextView tv_new_coin = ViewHolder.get(R.id.tv_new_coin, convertView);
        TextView tv_product_title = ViewHolder.get(R.id.tv_product_title, convertView);
        TextView tv_product_money = ViewHolder.get(R.id.tv_product_money, convertView);
        TextView tv_product_money_small = ViewHolder.get(R.id.tv_product_money_small, convertView);

        TextView iv_global_title_new = ViewHolder.get(R.id.iv_global_title_new, convertView);

        TextView tv_bc_value = ViewHolder.get(R.id.tv_bc_value, convertView);


        tv_product_logo.setLayoutParams(mParams);
        GlideUtil.load(model.getGoods_img()).into(tv_product_logo);

        // Reset before any branch because convertView is reused. The extra integral line stays
        // hidden unless both a positive price and a positive integral are present.
        tv_bc_value.setVisibility(View.GONE);
        tv_product_money.setText("");
        tv_product_money_small.setText("");
        if (!TextUtils.isEmpty(model.getShop_price()) && Double.valueOf(model.getShop_price()) > 0) {
            String bigMoney = "";
            String smallMoney = "";


            if (!TextUtils.isEmpty(model.getShop_price()) && model.getShop_price().contains(".")) {


                int index = model.getShop_price().indexOf(".");
                bigMoney = model.getShop_price().substring(0, index);
                // Keeps the dot in the small part, so "9.9" shows "9" and ".9" followed by the
                // currency name, while "9" shows "9" and ".00".
                smallMoney = model.getShop_price().substring(index, model.getShop_price().length());
            } else if (!TextUtils.isEmpty(model.getShop_price())) {
                bigMoney = model.getShop_price();
                smallMoney = ".00";
            }

            SDViewBinder.setTextView(tv_product_money, bigMoney);
            SDViewBinder.setTextView(tv_product_money_small, TextUtils.isEmpty(smallMoney) ? "" : smallMoney + currencyName);
            if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral()) > 0) {

                // For a price of "9.9" with an integral of "50", this line shows "+", the
                // ChangeTwo result for "50" and the coin name.
                tv_bc_value.setText("+" + PublicChangeTwoUtil.ChangeTwo(model.getConsumption_integral()) + model.getCoin_name());
                tv_bc_value.setVisibility(View.VISIBLE);
            }

        } else if (!TextUtils.isEmpty(model.getConsumption_integral())) {
            tv_bc_value.setVisibility(View.GONE);
            // With no positive price, the integral moves into the money views with a "+" prefix.
            // For example, "20.5" shows "+20", then the ChangeTwo result for ".5" and the coin
            // name.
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
                bigMoney = "+" + bigMoney;
                SDViewBinder.setTextView(tv_product_money, bigMoney);
                SDViewBinder.setTextView(tv_product_money_small, TextUtils.isEmpty(smallMoney) ? "" : PublicChangeTwoUtil.ChangeTwo(smallMoney) + model.getCoin_name());

            }
        }

        // The badge needs the integral to parse above zero, so "0" or an empty integral hides it.
        // The integral is parsed again here with Double.valueOf.
        if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral()) > 0) {
            ly_new_coin.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_new_coin, model.getCoin_name());
        } else {
            ly_new_coin.setVisibility(View.GONE);
        }

        // As in the integral adapter, a non-zero global purchase storage id shows the label and
        // indents the name with three full-width spaces. The else branch undoes both on reused
        // views.
        if (model.getGlobal_purchase_storage_id() != 0) {
            iv_global_title_new.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_product_title, "　　　" + model.getGoods_name());
        } else {
            iv_global_title_new.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_product_title, model.getGoods_name());
        }


        // Set on the whole row view on each bind, capturing this bind's position and model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, model, v);
            }
        });
    }
}
