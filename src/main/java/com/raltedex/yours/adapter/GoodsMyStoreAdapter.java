/*
 * Binds each store goods row into the item_goods_mystore layout: image, name, commission, price
 * and region text, plus two parts that are shown or hidden per item. The push button appears only
 * while the creator flag is set, and its taps go to a separately set callback. Taps on the rest of
 * the row go through the base adapter's item-click callback instead. Both the flag and the push
 * callback are plain fields read on every bind, so a change applies to rows bound after it.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.App_goods_itemModel;

import java.util.List;

//My Store
public class GoodsMyStoreAdapter extends SDSimpleAdapter<App_goods_itemModel> {

    /**
     * Receives push-button taps with the row position and model; while it is null, taps on the
     * push button do nothing.
     */
    private SDItemClickCallback<App_goods_itemModel> clickPushListener;
    /**
     * When false, every bound row hides the push button; it starts false until the setter is
     * called.
     */
    private boolean mIsCreater;

    public void setmIsCreater(boolean mIsCreater) {
        this.mIsCreater = mIsCreater;
    }

    public void setClickPushListener(SDItemClickCallback<App_goods_itemModel> clickPushListener) {
        this.clickPushListener = clickPushListener;
    }

    public GoodsMyStoreAdapter(List<App_goods_itemModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_goods_mystore;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final App_goods_itemModel model) {
        ImageView iv_shop = ViewHolder.get(R.id.iv_shop, convertView);
        TextView iv_global_title_mystore = ViewHolder.get(R.id.iv_global_title_mystore, convertView);
        TextView tv_shop = ViewHolder.get(R.id.tv_shop, convertView);
        TextView tv_dec = ViewHolder.get(R.id.tv_dec, convertView);
        TextView tv_price = ViewHolder.get(R.id.tv_price, convertView);
        TextView tv_region = ViewHolder.get(R.id.tv_region, convertView);
        TextView tv_shop_push = ViewHolder.get(R.id.tv_shop_push, convertView);
        LinearLayout ly_pay_integral = ViewHolder.get(R.id.ly_pay_integral, convertView);
        TextView tv_pay_integral = ViewHolder.get(R.id.tv_pay_integral, convertView);

        // Both branches set visibility because a recycled row view would otherwise keep the push
        // button state of the item it showed before.
        if (!mIsCreater) {
            SDViewUtil.setGone(tv_shop_push);
        } else {
            SDViewUtil.setVisible(tv_shop_push);
        }
        // A consumption integral above zero shows the integral box labelled with the coin name;
        // zero or less hides it.
        if (Double.valueOf(model.getConsumption_integral()) > 0) {
            ly_pay_integral.setVisibility(View.VISIBLE);
            tv_pay_integral.setText(model.getCoin_name());
        } else {
            ly_pay_integral.setVisibility(View.GONE);

        }


        GlideUtil.load(model.getOriginal_img()).into(iv_shop);
        // A nonzero global purchase storage id shows the global badge and prefixes the name with
        // three full-width spaces; an id of 0 hides the badge and shows the bare name.
        if (model.getGlobal_purchase_storage_id() != 0) {
            iv_global_title_mystore.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_shop, "　　　" + model.getGoods_name());
        } else {
            iv_global_title_mystore.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_shop, model.getGoods_name());
        }
        // Commission text is the localized label, a full-width colon, the commission value and the
        // currency name, joined with no spaces.
        SDViewBinder.setTextView(tv_dec, convertView.getContext().getString(R.string.Commission) + "：" + model.getAnchor_commission() + model.getCurrency_name());
        SDViewBinder.setTextView(tv_price, model.getShop_price() + model.getCurrency_name());
        SDViewBinder.setTextView(tv_region, model.getRg_name());

        // Listeners are replaced on every bind, so a recycled view reports the position and model
        // of the item it now shows.
        tv_shop_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPushListener != null) {
                    clickPushListener.onItemClick(position, model, v);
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

}
