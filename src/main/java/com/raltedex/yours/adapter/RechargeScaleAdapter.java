/*
 * Shows recharge options, each row pairing a money value with a name from the model, and reports
 * taps through the base adapter's item-click callback. Only the layout choice and the binding live
 * here; the list and the callback plumbing come from SDSimpleAdapter.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.yours.model.RechargeScaleModel;

import java.util.List;

public class RechargeScaleAdapter extends SDSimpleAdapter<RechargeScaleModel> {

    public RechargeScaleAdapter(List<RechargeScaleModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_recharge_scale;
    }

    @Override
    public void bindData(final int position, View itemView, ViewGroup parent, final RechargeScaleModel rechargeScale) {
        final TextView tv_recharge_after_name = (TextView) get(R.id.tv_recharge_after_name, itemView);
        final TextView tv_recharge_name = (TextView) get(R.id.tv_recharge_name, itemView);
        // String.valueOf turns the name into text whatever its type, so a numeric name shows as
        // its digits and a null reference shows as "null".
        SDViewBinder.setTextView(tv_recharge_after_name, String.valueOf(rechargeScale.getName()));
        SDViewBinder.setTextView(tv_recharge_name, rechargeScale.getMoney());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view passed here is the row itself, since the listener is set on
                // itemView.
                notifyItemClickCallback(position, rechargeScale, v);
            }
        });

    }

}
