/*
 * Binds SGBC-to-diamond options to rows of item_sgbc_exchange through the SDSimpleAdapter base,
 * which asks getLayoutId and then calls bindData for each row. Each amount is passed through
 * PublicChangeTwoUtil.Change0, and a fixed English unit follows. A row click passes the position
 * and option to notifyItemClickCallback.
 */
package com.raltedex.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.model.PopSGBCModel;
import com.raltedex.mall.utils.PublicChangeTwoUtil;

import java.util.List;

/**
 * SGBC-to-diamond exchange options, one cell each: the SGBC paid and the diamonds received. A tap
 * reports the option through the item click callback.
 */
public class SGBCAdpter extends SDSimpleAdapter<PopSGBCModel.DataBean.ListsBean>
{
    public SGBCAdpter(List<PopSGBCModel.DataBean.ListsBean> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        // Every position uses the same row layout.
        return R.layout.item_sgbc_exchange;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final PopSGBCModel.DataBean.ListsBean model)
    {
        TextView tv_sgbc_conversion_amount = get(R.id.tv_sgbc_conversion_amount, convertView);
        TextView tv_sgbc_be_conversion_amount = get(R.id.tv_sgbc_be_conversion_amount, convertView);

        // Unlike the ticket adapter, the units here are fixed text with a leading space, not names
        // taken from resources.
        SDViewBinder.setTextView(tv_sgbc_conversion_amount, PublicChangeTwoUtil.Change0(model.getConversion_amount()) + " SGBC");
        SDViewBinder.setTextView(tv_sgbc_be_conversion_amount, PublicChangeTwoUtil.Change0(model.getBe_conversion_amount()) + " Diamonds");

        // A fresh listener is set on each bind, so a recycled row reports its current position and
        // option rather than those of its earlier use.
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
