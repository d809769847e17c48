/*
 * Binds merchant integral rows into the item_mer_integral layout. Each row shows a circle-cropped
 * merchant image, the merchant name, a total-recharge line and the balance. The total-recharge
 * line is built from a localized label, the total recharge and the integral name, using the
 * activity stored at construction. Row taps go to the base adapter's item-click callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.MerchantIntegralModel;

import java.util.List;

public class MerIntegralAdapter extends SDSimpleAdapter<MerchantIntegralModel> {

    /**
     * Used only to look up the total-recharge label string while binding.
     */
    private Activity activity;

    public MerIntegralAdapter(List<MerchantIntegralModel> listModel, Activity activity) {
        super(listModel, activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_mer_integral;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final MerchantIntegralModel model) {
        ImageView iv_integral = (ImageView) ViewHolder.get(R.id.iv_integral, convertView);
        TextView tv_title = (TextView) ViewHolder.get(R.id.tv_title, convertView);
        TextView tv_total_recharge = (TextView) ViewHolder.get(R.id.tv_total_recharge, convertView);
        TextView tv_balance = (TextView) ViewHolder.get(R.id.tv_balance, convertView);

        // Glide applies circleCrop to the loaded image before it is put into the view.
        GlideUtil.load(model.getMerchant_img()).apply(new RequestOptions().circleCrop()).into(iv_integral);
        SDViewBinder.setTextView(tv_title, model.getMerchant_name());
        // The label, the total recharge and the integral name are joined with no spaces.
        SDViewBinder.setTextView(tv_total_recharge, activity.getString(R.string.merchant_ljcz) + model.getTotal_recharge() + model.getIntegral_name());
        // The balance is shown as the model gives it, with no label or unit.
        SDViewBinder.setTextView(tv_balance, model.getBalance());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and model come from this bind, so a recycled row view reports the
                // item it now shows.
                notifyItemClickCallback(position, model, v);
            }
        });

    }

}
