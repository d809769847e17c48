/*
 * Binds shopping categories to cells that each show a square image above the category's mobile
 * name. setData replaces the list and redraws, and getView reuses recycled cells through a
 * ViewHolder.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.CategroyModel;
import com.raltedex.mall.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCategoryAdapter extends BaseAdapter {
    /**
     * Empty until setData, so getCount returns 0. setData keeps the caller's reference, which must
     * not be null because getCount calls size().
     */
    private List<CategroyModel.DataBean.CategoryListBean> categoryListBeanList=new ArrayList<>();
    private Context context;
    private RelativeLayout.LayoutParams mParams;
    private Activity activity;
    public ShoppingCategoryAdapter(Activity activity, Context context) {
        this.context = context;
        // Splits the screen width, less a fixed dimension, into four squares; e.g. a 1080 px
        // screen less 40 px gives (1080 - 40) / 4 = 260 px per side.
        int width = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().getDimension(R.dimen.home_data1)) / 4);
        mParams = new RelativeLayout.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        return categoryListBeanList.size();
    }

    public void setData(List<CategroyModel.DataBean.CategoryListBean> categoryListBeanList) {
        this.categoryListBeanList = categoryListBeanList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return categoryListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_categroy, null);
            holder = new ViewHolder();
            holder.itemIv = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.itemTv = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The one mParams instance is applied on every bind, so new and recycled cells get the
        // same square size; requestLayout makes the new size take effect.
        holder.itemIv.setLayoutParams(mParams);
        holder.itemIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.itemIv.requestLayout();
        GlideUtil.load(categoryListBeanList.get(position).getImage()).into(holder.itemIv);
        holder.itemTv.setText(categoryListBeanList.get(position).getMobile_name());
        return convertView;
    }


    private static class ViewHolder {
        private ImageView itemIv;
        private TextView itemTv;
    }
}
