/*
 * Binds fund bill entries (FundBillMode) into the item_mer_bill layout that BcCoinBillAdapter also
 * uses. Row taps are forwarded through the item click callback with the position and model.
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
import com.raltedex.yours.model.FundBillMode;

import java.util.List;

/**
 * 资金账单列表
 */
public class FundBillListAdapter extends SDSimpleAdapter<FundBillMode> {
    public FundBillListAdapter(List<FundBillMode> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_mer_bill;
    }

    @Override
    public void bindData(final int i, View convertView, ViewGroup parent, final FundBillMode model) {
        TextView tv_name = ViewHolder.get(R.id.tv_name, convertView);
        TextView tv_total = ViewHolder.get(R.id.tv_total, convertView);
        TextView tv_time = ViewHolder.get(R.id.tv_time, convertView);
        TextView tv_balance = ViewHolder.get(R.id.tv_balance, convertView);



        // Status goes into tv_time and create_time goes into tv_balance. Changing what those
        // layout views mean therefore affects this adapter differently from BcCoinBillAdapter.
        SDViewBinder.setTextView(tv_name,model.getType_text());
        SDViewBinder.setTextView(tv_time,model.getStatus());
        // Balance and currency name are joined with no separator between them.
        SDViewBinder.setTextView(tv_total,model.getBalance() + model.getCurrency_name());
        SDViewBinder.setTextView(tv_balance,model.getCreate_time());



        // v is the row view itself, so the callback receives convertView.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(i,model,v);

            }
        });

    }

}
