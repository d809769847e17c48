/*
 * Binds each retail goods row into the item_goods_retail layout, showing image, name, commission,
 * price and buyer count. The retail button is styled and enabled from the model's is_add flag. A
 * tap on the button posts an AddGoodsEvent carrying the goods id and row position through the
 * event bus, so whoever listens for that event does the adding. A tap elsewhere on the row goes to
 * the base adapter's item-click callback. Every bind sets all of these visibility, style and
 * enabled states in both directions, because row views are reused for other items.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.event.AddGoodsEvent;
import com.raltedex.yours.model.GoodsRetailModel;
import com.sunday.eventbus.SDEventManager;

import java.util.List;

public class GoodsRetailAdapter extends SDSimpleAdapter<GoodsRetailModel> {

    /**
     * Kept from the constructor; the binding code reads resources through getActivity() instead.
     */
    private Activity activity;

    public GoodsRetailAdapter(List<GoodsRetailModel> listModel, Activity activity) {
        super(listModel, activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_goods_retail;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final GoodsRetailModel goodsRetailModel) {
        ImageView iv_icon = (ImageView) ViewHolder.get(R.id.iv_icon, convertView);
        TextView iv_global_title_retail = ViewHolder.get(R.id.iv_global_title_retail, convertView);
        TextView tv_title = (TextView) ViewHolder.get(R.id.tv_title, convertView);
        TextView tv_commission = (TextView) ViewHolder.get(R.id.tv_commission, convertView);
        TextView tv_retail = (TextView) ViewHolder.get(R.id.tv_retail, convertView);
        TextView tv_price = (TextView) ViewHolder.get(R.id.tv_price, convertView);
        TextView tv_buyer_number = (TextView) ViewHolder.get(R.id.tv_buyer_number, convertView);
        LinearLayout ly_pay_integral = ViewHolder.get(R.id.ly_pay_integral, convertView);
        TextView tv_pay_integral = ViewHolder.get(R.id.tv_pay_integral, convertView);
        // A consumption integral above zero shows the integral box with the coin name; zero or
        // less hides it.
        if (Double.valueOf(goodsRetailModel.getConsumption_integral()) > 0) {
            ly_pay_integral.setVisibility(View.VISIBLE);
            tv_pay_integral.setText(goodsRetailModel.getCoin_name());
        } else {
            ly_pay_integral.setVisibility(View.GONE);

        }

        GlideUtil.load(goodsRetailModel.getOriginal_img()).into(iv_icon);
        // A nonzero global purchase storage id shows the badge and prefixes the title with three
        // full-width spaces; 0 hides the badge.
        if (goodsRetailModel.getGlobal_purchase_storage_id() != 0) {
            iv_global_title_retail.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_title, "　　　" + goodsRetailModel.getGoods_name());
        } else {
            iv_global_title_retail.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_title, goodsRetailModel.getGoods_name());
        }
        SDViewBinder.setTextView(tv_commission, convertView.getContext().getString(R.string.Commission) + "：" + goodsRetailModel.getAnchor_commission() + goodsRetailModel.getCurrency_name());
        // Price text is the localized label, a full-width colon, the shop price and the currency
        // name.
        SDViewBinder.setTextView(tv_price, convertView.getContext().getString(R.string.Price) + "：" + goodsRetailModel.getShop_price() + goodsRetailModel.getCurrency_name());
        // Buyer count sits between two localized strings, with the sales sum in the middle.
        SDViewBinder.setTextView(tv_buyer_number, convertView.getContext().getString(R.string.Already_existing) + goodsRetailModel.getSales_sum() + convertView.getContext().getString(R.string.Person_purchase));


        // Only the exact string "1" counts as already added; null or any other value leaves the
        // button active.
        String is_add = goodsRetailModel.getIs_add();
        if ("1".equals(is_add)) {
            tv_retail.setBackgroundResource(R.drawable.shape_btn_three);
            tv_retail.setTextColor(getActivity().getResources().getColor(R.color.color_888888));
            // A disabled view does not perform clicks, so an already added item never posts the
            // event below.
            tv_retail.setEnabled(false);
        } else {
            tv_retail.setBackgroundResource(R.drawable.selector_btn_one);
            tv_retail.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv_retail.setEnabled(true);
        }

        // The event holds this bind's goods id and position, so after recycling it refers to the
        // item now shown.
        tv_retail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddGoodsEvent event = new AddGoodsEvent();
                event.goods_id = goodsRetailModel.getGoods_id();
                event.positon = position;
                SDEventManager.post(event);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, goodsRetailModel, convertView);
            }
        });
    }


}
