package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.yours.model.App_profitModel;

import java.util.List;

/**
 * The months of the profit history, one name per row. Row clicks are left to the list's own
 * item click listener.
 */
public class TimeAdapter extends SDSimpleAdapter<App_profitModel.HistoryTime> {

    public TimeAdapter(Activity activity, List<App_profitModel.HistoryTime> listModel) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_time_month;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, App_profitModel.HistoryTime historyTime) {
        TextView tv_time_name = (TextView) get(R.id.tv_time_name, convertView);
        SDViewBinder.setTextView(tv_time_name, historyTime.getName());
    }

}
