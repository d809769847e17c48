/*
 * Binds bill entries (PointModel) into item_mer_bill rows, showing the type text, creation time,
 * amount and a labelled after-balance. Row taps are reported with the position and model through
 * the adapter's item click callback. FundBillListAdapter in this package uses the same layout, so
 * changes to that layout affect both adapters.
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
import com.raltedex.yours.model.PointModel;

import java.util.List;

/**
 * bc币账单adapter
 */
public class BcCoinBillAdapter extends SDSimpleAdapter<PointModel> {
    public BcCoinBillAdapter(List<PointModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_mer_bill;
    }

    @Override
    public void bindData(final int i, View convertView, ViewGroup parent, final PointModel pointModel) {
        TextView tv_name = ViewHolder.get(R.id.tv_name, convertView);
        TextView tv_total = ViewHolder.get(R.id.tv_total, convertView);
        TextView tv_time = ViewHolder.get(R.id.tv_time, convertView);
        TextView tv_balance = ViewHolder.get(R.id.tv_balance, convertView);


        SDViewBinder.setTextView(tv_name, pointModel.getType_text());
        SDViewBinder.setTextView(tv_time, pointModel.getCreate_time());
        SDViewBinder.setTextView(tv_total, pointModel.getAmount());

        // The label comes from the bda_balance string resource and is joined to the after-balance
        // with a full-width colon. For example, a label of "Balance" and an after-balance of "30"
        // display as "Balance：30".
        String balance = getActivity().getString(R.string.bda_balance) + "：" + pointModel.getAfter_balance();
        SDViewBinder.setTextView(tv_balance, balance);

        // The whole row is the click target, and v here is convertView itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(i, pointModel, v);

            }
        });

    }

}
