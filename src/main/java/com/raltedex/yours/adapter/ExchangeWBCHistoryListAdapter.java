/*
 * Lists WBC exchange records in item_wbc_history rows, each showing the record's email and
 * creation time. Row taps are forwarded with the position and model through the adapter's item
 * click callback.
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
import com.raltedex.yours.model.ExchangeWBCHistoryModel;

import java.util.List;

/**
 * 兑换WBC记录列表
 */
public class ExchangeWBCHistoryListAdapter extends SDSimpleAdapter<ExchangeWBCHistoryModel.HistoryModel> {


    public ExchangeWBCHistoryListAdapter(List<ExchangeWBCHistoryModel.HistoryModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_wbc_history;
    }


    /**
     * convertView is final because the click listener captures it and passes it to the callback as
     * the clicked view.
     */
    @Override
    public void bindData(final int i, final View convertView, ViewGroup parent, final ExchangeWBCHistoryModel.HistoryModel historyModel) {
        TextView tv_name = ViewHolder.get(R.id.tv_name, convertView);
        TextView tv_time = ViewHolder.get(R.id.tv_time, convertView);

        SDViewBinder.setTextView(tv_name, historyModel.getEmail());
        SDViewBinder.setTextView(tv_time, historyModel.getCreate_time());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(i, historyModel, convertView);
            }
        });

    }

}
