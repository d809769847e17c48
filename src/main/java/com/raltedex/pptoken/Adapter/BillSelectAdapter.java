/*
 * Shows a list of BillTypeModel entries as selectable chips. Each row shows the model's name and
 * is styled by its select flag. The list is swapped wholesale through setData. Each call to
 * getView reads the current list by position, so a change to the selection only shows once the
 * owner updates the models and triggers a refresh.
 */
package com.raltedex.pptoken.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.pptoken.Model.BillTypeModel;

import java.util.ArrayList;
import java.util.List;

public class BillSelectAdapter extends BaseAdapter {


    /**
     * The constructor replaces this empty list, so passing null makes getCount throw a
     * NullPointerException.
     */
    private List<BillTypeModel> billTypeModelList = new ArrayList<>();

    private Context context;


    public BillSelectAdapter(Context context, List<BillTypeModel> billTypeModelList) {
        this.context = context;
        this.billTypeModelList = billTypeModelList;

    }

    /**
     * Keeps the caller's list reference instead of a copy, then notifies the view so it calls
     * getCount and getView again.
     */
    public void setData(List<BillTypeModel> billTypeModelList) {
        this.billTypeModelList = billTypeModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return billTypeModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return billTypeModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * setBackground(Drawable) exists only from API 16, which is why the method carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int postion, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated once and its TextView is cached in a tag holder, so recycled
        // rows skip findViewById.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.pptoken_item_choose_icon, null);
            holder = new ViewHolder();
            holder.choose_tv = v.findViewById(R.id.choose_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.choose_tv.setText(billTypeModelList.get(postion).getName());
        // Both branches set the background and the text colour, because a recycled row still
        // carries the previous item's styling.
        if (billTypeModelList. get(postion).getIsselect()){
            holder.choose_tv.setBackground(context.getResources().getDrawable(R.drawable.select_ff6823_bj));
            holder.choose_tv.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.choose_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
            holder.choose_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
        }
        return v;
    }

    private static class ViewHolder {
        private TextView choose_tv;
    }


}
