/*
 * Lists region entries, each with a name and a code shown after a plus sign, and reports the
 * chosen entry through the base adapter's item-click callback. Both text views are rebound on
 * every bind, so a recycled row never keeps an earlier entry's text.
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
import com.raltedex.yours.model.App_CountryCodeModel;

import java.util.List;

public class RegionAdapter extends SDSimpleAdapter<App_CountryCodeModel.CountryCode> {

    public RegionAdapter(List<App_CountryCodeModel.CountryCode> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_region;
    }

    @Override
    public void bindData(final int position, View itemView, ViewGroup parent, final App_CountryCodeModel.CountryCode countryCode) {
        final TextView tv_name = (TextView) ViewHolder.get(R.id.tv_name, itemView);
        final TextView tv_code = (TextView) ViewHolder.get(R.id.tv_code, itemView);
        SDViewBinder.setTextView(tv_name, countryCode.getName());
        // The plus sign is prepended here, so the model holds the bare code; a code of 60 is shown
        // as "+60".
        SDViewBinder.setTextView(tv_code, "+"+countryCode.getRg_code());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view passed is the row itself, because the listener is attached to itemView.
                notifyItemClickCallback(position, countryCode, v);
            }
        });

    }

}
