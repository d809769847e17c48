/*
 * Fills a grid with one cell per MyGridViewModel, each showing a name and an image. The list comes
 * from the constructor or from SetData, which logs it and then asks the grid to redraw. getView
 * recycles cells through a tag holder and rebinds both fields on every call, so a reused cell
 * never keeps another item's content.
 */
package com.raltedex.pptoken.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.pptoken.Model.MyGridViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {


    /**
     * The constructor overwrites this empty list, so a null list passed there makes getCount
     * throw.
     */
    private List<MyGridViewModel> myGridViewModels = new ArrayList<>();

    private Context context;

    public MyGridViewAdapter(Context context, List<MyGridViewModel> myGridViewModels) {
        this.context = context;
        this.myGridViewModels = myGridViewModels;


    }

    /**
     * The list is logged with toString before notifying, so passing null throws before the grid
     * refreshes.
     */
    public void SetData(List<MyGridViewModel> myGridViewModels) {
        this.myGridViewModels = myGridViewModels;

        Log.i("shinemao", "数据adapter" + myGridViewModels.toString());

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return myGridViewModels.size();
    }

    @Override
    public Object getItem(int i) {
        return myGridViewModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int postion, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.mygrid_item, null);
            holder = new ViewHolder();
            holder.logoIv = v.findViewById(R.id.userinfo_pic_rl);
            holder.nameTv = v.findViewById(R.id.userinfo_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.nameTv.setText(myGridViewModels.get(postion).getName());
        // getUrl is accepted by setImageResource, so it yields a drawable resource id. That id is
        // shown at once and then handed to GlideUtil.load, which targets the same ImageView.
        holder.logoIv.setImageResource(myGridViewModels.get(postion).getUrl());
        GlideUtil.load(myGridViewModels.get(postion).getUrl()).into(holder.logoIv);
        return v;

    }


    /**
     * Holds the cell's image and label, found once per inflated view.
     */
    private static class ViewHolder {
        private ImageView logoIv;
        private TextView nameTv;
    }


}
