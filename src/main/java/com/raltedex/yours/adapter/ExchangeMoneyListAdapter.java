/*
 * Lists exchange options (ExchangeMoney) in item_exchange_money rows, with come_from choosing the
 * icons. "PP" and "Ticket" each set a background icon and a left drawable on the amount text, and
 * any other value sets neither. The be_conversion amount fills tv_diamond and the conversion
 * amount fills tv_ezp. Row taps go out through the item click callback with the position and
 * model.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.yours.model.App_ExchangeMoney;

import java.util.List;

/**
 * 兑换选项列表
 */
public class ExchangeMoneyListAdapter extends SDSimpleAdapter<App_ExchangeMoney.ExchangeMoney> {

    /**
     * Compared with equals, so the match is case-sensitive: "pp" or "ticket" reach neither branch.
     */
    private String come_from;

    public ExchangeMoneyListAdapter(List<App_ExchangeMoney.ExchangeMoney> listModel, String come_from, Activity activity) {
        super(listModel, activity);
        this.come_from = come_from;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_exchange_money;
    }

    @Override
    public void bindData(final int i, final View convertView, ViewGroup parent, final App_ExchangeMoney.ExchangeMoney exchangeMoney) {
        ImageView iv_be_icon = ViewHolder.get(R.id.iv_be_icon, convertView);
        TextView tv_diamond = ViewHolder.get(R.id.tv_diamond, convertView);
        TextView tv_ezp = ViewHolder.get(R.id.tv_ezp, convertView);

        // The zeros passed to setCompoundDrawablesWithIntrinsicBounds leave tv_ezp with only a
        // left drawable and clear any top, right or bottom one.
        if ("PP".equals(come_from)){
            iv_be_icon.setBackgroundResource(R.drawable.icon_about_ezypoint);
            tv_ezp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pp,0,0,0);
        }else if ("Ticket".equals(come_from)){
            iv_be_icon.setBackgroundResource(R.drawable.icon_usd);
            tv_ezp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ticket,0,0,0);
        }


        // The mapping is the reverse of DiamondExCashAdapter, which puts conversion_amount into
        // its diamond view.
        SDViewBinder.setTextView(tv_diamond, exchangeMoney.getBe_conversion_amount());
        SDViewBinder.setTextView(tv_ezp, exchangeMoney.getConversion_amount());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(i, exchangeMoney, convertView);
            }
        });


    }
}
