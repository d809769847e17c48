/*
 * Renders one row per month entry of a prize record, showing the month label and a ticket amount
 * colored by its sign, and forwards taps to the base adapter's item-click callback. The base
 * adapter holds the list, the activity and the callback; this class only picks the layout and
 * binds each model.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.yours.model.PrizeYearModel;

import java.util.List;

public class PrizeListAdapter extends SDSimpleAdapter<PrizeYearModel.MonthModel> {

    public PrizeListAdapter(List<PrizeYearModel.MonthModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_prize;
    }

    @Override
    public void bindData(final int position, final View itemView, ViewGroup parent, final PrizeYearModel.MonthModel monthModel) {
        final TextView tv_month = (TextView) ViewHolder.get(R.id.tv_month, itemView);
        final TextView tv_count = (TextView) ViewHolder.get(R.id.tv_count, itemView);
        // Color is set only for a non-empty amount: a value containing a minus sign, such as
        // "-20", gets color_11D47C, and any other, such as "20", gets color_FFA71F.
        if(!TextUtils.isEmpty(monthModel.getTicket_amount())){
            if(monthModel.getTicket_amount().contains("-")){
                tv_count.setTextColor(getActivity().getResources().getColor(R.color.color_11D47C));
            }else{
                tv_count.setTextColor(getActivity().getResources().getColor(R.color.color_FFA71F));
            }
        }
        SDViewBinder.setTextView(tv_month, monthModel.getMonth());
        SDViewBinder.setTextView(tv_count, monthModel.getTicket_amount());
        // The listener captures this bind's final position and model, and reports the whole row
        // view to the callback.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, monthModel, itemView);
            }
        });

    }

}
