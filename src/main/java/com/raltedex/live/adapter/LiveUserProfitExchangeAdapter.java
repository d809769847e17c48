/*
 * Binds exchange rules to rows of one layout through the SDSimpleAdapter base, which asks
 * getLayoutId and then calls bindData for each row. Each row shows the ticket and diamond amounts
 * followed by the currency names from AppRuntimeWorker. A row click passes its position and rule
 * to notifyItemClickCallback.
 */
package com.raltedex.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.model.ExchangeModel;

import java.util.List;

/**
 * Ticket-to-diamond exchange rules, one row each: the tickets it costs and the diamonds it gives.
 * A tap reports the rule through the item click callback.
 */
public class LiveUserProfitExchangeAdapter extends SDSimpleAdapter<ExchangeModel>
{
    public LiveUserProfitExchangeAdapter(List<ExchangeModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        // Every position uses the same row layout.
        return R.layout.item_live_user_profit_exchange;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final ExchangeModel model)
    {
        TextView tv_exchange_ticket = get(R.id.tv_exchange_ticket, convertView);
        TextView tv_exchange_diamonds = get(R.id.tv_exchange_diamonds, convertView);

        // The amount and the currency name are joined with no space between them.
        SDViewBinder.setTextView(tv_exchange_ticket, model.getTicket() + AppRuntimeWorker.getTicketName());
        SDViewBinder.setTextView(tv_exchange_diamonds, model.getDiamonds() + AppRuntimeWorker.getDiamondName());

        // A fresh listener is set on each bind, replacing the one from the row's earlier use, so a
        // recycled row reports its current position and model.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyItemClickCallback(position, model, convertView);
            }
        });
    }
}
