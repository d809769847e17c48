/*
 * Builds the rows of a list, one per MyFragementModel. Each row shows a name and a Glide-loaded
 * icon, plus a clickable view and a divider. A single click listener from the owner is shared by
 * all rows. Each row's clickable view is tagged with its model, so the listener can read getTag to
 * learn which item was tapped. The divider is hidden on the last row only.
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
import com.raltedex.pptoken.Model.MyFragementModel;

import java.util.ArrayList;
import java.util.List;

public class MyFragementAdapter extends BaseAdapter {


    private List<MyFragementModel> myGridViewModels = new ArrayList<>();

    private Context context;
    /**
     * Shared by every row; it has no position argument, so it depends on the model tag set during
     * binding.
     */
    private View.OnClickListener onClickListener;


    public MyFragementAdapter(Context context, List<MyFragementModel> myGridViewModels, View.OnClickListener onClickListener) {
        this.context = context;
        this.myGridViewModels = myGridViewModels;
        this.onClickListener = onClickListener;

    }

    /**
     * Swaps in the caller's list and logs its toString output before notifying. A null list
     * therefore throws at the log call, before any refresh happens.
     */
    public void SetData(List<MyFragementModel> myGridViewModels) {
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
        // A row is inflated and its four views are looked up only when no recycled view is
        // offered. Otherwise the cached holder is reused.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_pptoken_myfragemnt, null);
            holder = new ViewHolder();
            holder.plusliveIv = v.findViewById(R.id.pluslive_iv);
            holder.coppyPlusliveTv = v.findViewById(R.id.coppy_pluslive_tv);
            holder.public_pluslive_tv = v.findViewById(R.id.public_pluslive_tv);
            holder.id_pcv = v.findViewById(R.id.id_pcv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.coppyPlusliveTv.setText(myGridViewModels.get(postion).getName());
        GlideUtil.load(myGridViewModels.get(postion).getIcon()).into(holder.plusliveIv);


        // The tag is reassigned on every bind, because a recycled view would otherwise still point
        // at the model of the row it last showed.
        holder.public_pluslive_tv.setTag(myGridViewModels.get(postion));
        holder.public_pluslive_tv.setOnClickListener(onClickListener);
        // hide the divider below the last item
        if (postion == myGridViewModels.size() - 1) {
            holder.id_pcv.setVisibility(View.GONE);
        } else {
            // This branch restores the divider on recycled views. With 4 items, only position 3
            // hides it, and positions 0 to 2 show it.
            holder.id_pcv.setVisibility(View.VISIBLE);

        }
        return v;

    }

    private void initView() {


    }


    /**
     * Caches the row's views after the first inflate, so rebinding skips findViewById.
     */
    private static class ViewHolder {
        private ImageView plusliveIv;
        private TextView coppyPlusliveTv;
        private TextView public_pluslive_tv;
        private View id_pcv;
    }


}
