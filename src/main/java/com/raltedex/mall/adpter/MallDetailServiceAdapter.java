/*
 * Binds each service description of a goods detail into the item_mall_detail_service row, writing
 * its name into the title view and its description into the content view through SDViewBinder.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.mall.model.MallDetailDataModel;

import java.util.List;

public class MallDetailServiceAdapter extends SDSimpleAdapter<MallDetailDataModel.MallDetailModel.ServiceDesc> {

    public MallDetailServiceAdapter(List<MallDetailDataModel.MallDetailModel.ServiceDesc> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Every position uses this one row layout.
        return R.layout.item_mall_detail_service;
    }

    @Override
    public void bindData(final int position, View convertView, ViewGroup parent, MallDetailDataModel.MallDetailModel.ServiceDesc serviceDesc) {

        // Both views are fetched from the given row on each bind and both texts are overwritten,
        // so a reused row carries no text from its previous item.
        TextView tv_title = (TextView) ViewHolder.get(R.id.tv_title, convertView);

        TextView tv_content = (TextView) ViewHolder.get(R.id.tv_content, convertView);

        SDViewBinder.setTextView(tv_title, serviceDesc.getName());
        SDViewBinder.setTextView(tv_content, serviceDesc.getDesc());
    }
}
