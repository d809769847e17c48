/*
 * Binds point detail rows into the item_particulars_list layout. A single type string, set at
 * construction or later through setType, decides the icon, the title, which value is shown as the
 * price and how that value is coloured for every row. Types "1", "2" and "4" show the ticket and a
 * fixed localized title, and they also write the type into the model. Any other type shows the
 * amount and the model's own type text. Row taps go to the base adapter's item-click callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.yours.model.PointModel;

import java.util.List;

public class ParticularsListAdapter extends SDSimpleAdapter<PointModel> {

    /**
     * Read on every bind, so after setType only rows bound later use the new type.
     */
    private String type;

    public void setType(String type){
        this.type = type;
    }
    public ParticularsListAdapter(List<PointModel> listModel, Activity activity, String type) {
        super(listModel, activity);
        this.type = type;
    }
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_particulars_list;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final PointModel pointModel) {
        ImageView iv_image = (ImageView) ViewHolder.get(R.id.iv_image, convertView);
        TextView tv_title = (TextView) ViewHolder.get(R.id.tv_title, convertView);
        TextView tv_date = (TextView) ViewHolder.get(R.id.tv_date, convertView);
        TextView tv_price = (TextView) ViewHolder.get(R.id.tv_price,convertView);
        TextView tv_status = (TextView) ViewHolder.get(R.id.tv_status,convertView);

        // The icon is chosen from a separate set of names; for example "1", "2" and "4" all fall
        // through to the profit icon.
        if(type.equals("EZP")){
            SDViewBinder.setImageViewVisibleOrGone(iv_image,R.drawable.icon_ezypoint);
        }else if(type.equals("PP")){
            SDViewBinder.setImageViewVisibleOrGone(iv_image,R.drawable.icon_pluspoint);
        }else if(type.equals("Diamond")){
            SDViewBinder.setImageViewVisibleOrGone(iv_image,R.drawable.icon_diamond);
        }else{
            SDViewBinder.setImageViewVisibleOrGone(iv_image,R.drawable.icon_profit);
        }


        // The ticket colour is applied first for every type; any "-" in it picks color_11D47C,
        // otherwise color_FFA71F.
        String ticket = pointModel.getTicket();
        if (!TextUtils.isEmpty(ticket)){
            if (ticket.contains("-"))
                tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_11D47C));
            else tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_FFA71F));
        }
        if ("1".equals(type)){
            SDViewBinder.setTextView(tv_title,getActivity().getString(R.string.pa_exchange_diamond));
            // Overwrites the model's type with the adapter's type each time this row is bound.
            pointModel.setType("1");
            SDViewBinder.setTextView(tv_price, pointModel.getTicket());
        }else if ("2".equals(type)){
            pointModel.setType("2");
            // The status line is made visible only in this branch and shows the model's status
            // text.
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(pointModel.getStatus());
            SDViewBinder.setTextView(tv_title,getActivity().getString(R.string.pa_exchange_cash));
            SDViewBinder.setTextView(tv_price, pointModel.getTicket());
        }else if ("4".equals(type)){
            SDViewBinder.setTextView(tv_title,getActivity().getString(R.string.tp_game_commission));
            pointModel.setType("4");
            SDViewBinder.setTextView(tv_price, pointModel.getTicket());
        }else {
            // In this branch a non-empty amount recolours the price, overriding the ticket colour
            // chosen above; for example, a ticket of "5" with an amount of "-5" ends as
            // color_11D47C.
            String amount = pointModel.getAmount();
            if (!TextUtils.isEmpty(amount)){
                if (amount.contains("-"))
                    tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_11D47C));
                else tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_FFA71F));
            }
            SDViewBinder.setTextView(tv_title, pointModel.getType_text());
            SDViewBinder.setTextView(tv_price, pointModel.getAmount());
        }



        // The date is set for every type, outside the branches.
        SDViewBinder.setTextView(tv_date, pointModel.getCreate_time());


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, pointModel, convertView);
            }
        });
    }

}
