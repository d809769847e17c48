/*
 * Binds monthly detail rows into the item_prize_month_detail_list layout, showing type text, date
 * and total ticket. The total is coloured by its sign, and row taps go to the base adapter's
 * item-click callback.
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
import com.raltedex.yours.model.PrizeMonthDetailModel;

import java.util.List;

public class MonthDetailListAdapter extends SDSimpleAdapter<PrizeMonthDetailModel.MonthDetailModel> {


    public MonthDetailListAdapter(List<PrizeMonthDetailModel.MonthDetailModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_prize_month_detail_list;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final PrizeMonthDetailModel.MonthDetailModel monthDetailModel) {
        TextView tv_name = (TextView) ViewHolder.get(R.id.tv_name, convertView);
        TextView tv_date = (TextView) ViewHolder.get(R.id.tv_date, convertView);
        TextView tv_total = (TextView) ViewHolder.get(R.id.tv_total, convertView);

        SDViewBinder.setTextView(tv_name, monthDetailModel.getType_text());
        SDViewBinder.setTextView(tv_date, monthDetailModel.getCreate_time());
        // The colour is set only when the total is non-empty, so an empty total keeps whatever
        // colour the recycled view last had.
        if (!TextUtils.isEmpty(monthDetailModel.getTotal_ticket())){
            // Any "-" in the string counts as negative: "-20" gets color_11D47C, while "20" or
            // "+20" gets color_FFA71F.
            if (monthDetailModel.getTotal_ticket().contains("-"))
                tv_total.setTextColor(getActivity().getResources().getColor(R.color.color_11D47C));
            else tv_total.setTextColor(getActivity().getResources().getColor(R.color.color_FFA71F));
        }
        // The text is set even when empty, so a recycled row loses its previous total.
        SDViewBinder.setTextView(tv_total, monthDetailModel.getTotal_ticket());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and model are captured per bind, so a recycled view reports its
                // current item.
                notifyItemClickCallback(position, monthDetailModel, convertView);
            }
        });
    }

}
