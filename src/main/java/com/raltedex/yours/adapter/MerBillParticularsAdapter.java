/*
 * Binds merchant bill rows into the item_mer_bill layout, each row showing type, time, amount and
 * balance. The amount is shown as the model gives it. The balance is prefixed with a localized
 * label taken from the activity passed to the constructor. Row taps go to the base adapter's
 * item-click callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.yours.model.MerBillModel;

import java.util.List;

public class MerBillParticularsAdapter extends SDSimpleAdapter<MerBillModel> {

    /**
     * Used only to read the localized balance label while binding.
     */
    private Activity activity;

    public MerBillParticularsAdapter(List<MerBillModel> listModel, Activity activity) {
        super(listModel, activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_mer_bill;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final MerBillModel model) {
        TextView tv_name = (TextView) ViewHolder.get(R.id.tv_name, convertView);
        TextView tv_total = (TextView) ViewHolder.get(R.id.tv_total, convertView);
        TextView tv_time = (TextView) ViewHolder.get(R.id.tv_time, convertView);
        TextView tv_balance = (TextView) ViewHolder.get(R.id.tv_balance, convertView);
        SDViewBinder.setTextView(tv_name, model.getType());
        SDViewBinder.setTextView(tv_time, model.getCreate_time());
        SDViewBinder.setTextView(tv_total, model.getAmount());
        // The label and balance are joined with no separator.
        SDViewBinder.setTextView(tv_balance, activity.getString(R.string.merchant_ye) + model.getBalance());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the position and model captured in this bind, so a recycled
                // row reports its current item.
                notifyItemClickCallback(position, model, v);
            }
        });
    }
}
