/*
 * Shows coin balances in item_bc_coin rows, one row per BcCoin model. bindData fills the bc name,
 * coin name and balance text views, and forwards row taps through the adapter's item click
 * callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.live.R;
import com.raltedex.yours.model.App_BcCoinListModel;

import java.util.List;

public class BcCoinAdpater extends SDSimpleAdapter<App_BcCoinListModel.BcCoin> {

    public BcCoinAdpater(List<App_BcCoinListModel.BcCoin> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_bc_coin;
    }

    @Override
    public void bindData(final int i, View convertView, ViewGroup parent, final App_BcCoinListModel.BcCoin bcCoin) {
        // The row container is final because the click listener captures it. The listener then
        // passes it as the clicked view, together with the row position and model.
        final LinearLayout llItemBcCoin = (LinearLayout) get(R.id.ll_item_bc_coin, convertView);
        TextView tvBcName = (TextView) get(R.id.tv_bc_name, convertView);
        TextView tvBcCoinName = (TextView) get(R.id.tv_bc_coin_name, convertView);
        TextView tvBcCoinBalance = (TextView) get(R.id.tv_bc_coin_balance, convertView);

        tvBcName.setText(bcCoin.getBc_name());
        tvBcCoinName.setText(bcCoin.getCoin_name());
        tvBcCoinBalance.setText(bcCoin.getBalance());


        llItemBcCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(i, bcCoin, llItemBcCoin);
            }
        });
    }
}
