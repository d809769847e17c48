/*
 * Binds each RegionModel to a recycled row view. A ViewHolder kept in the view's tag means the two
 * child views are looked up only when a row is first inflated.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.MallRegionDataModel;

import java.util.List;

/**
 * Rows of the mall region popup: the region's flag and name. The list is the caller's own, so a
 * tapped position indexes the caller's regionModels. Type "2" (the consolidated-shipping screen)
 * shows the names alone.
 */
public class RegionAdapter extends BaseAdapter {

    private Context context;
    private List<MallRegionDataModel.MallRegionModel.RegionModel> regionModels;
    private String type;

    public RegionAdapter(Context context, List<MallRegionDataModel.MallRegionModel.RegionModel> regionModels) {
        this(context, regionModels, "");
    }

    public RegionAdapter(Context context, List<MallRegionDataModel.MallRegionModel.RegionModel> regionModels, String type) {
        this.context = context;
        this.regionModels = regionModels;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return regionModels == null ? 0 : regionModels.size();
    }

    @Override
    public Object getItem(int position) {
        return regionModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The parent is passed only for layout params; false leaves attaching the row to the
            // list.
            view = LayoutInflater.from(context).inflate(R.layout.item_mall_region_popu, viewGroup, false);
            holder = new ViewHolder();
            holder.ivFlag = (ImageView) view.findViewById(R.id.iv_region_flag);
            holder.tvName = (TextView) view.findViewById(R.id.tv_region_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MallRegionDataModel.MallRegionModel.RegionModel regionModel = regionModels.get(position);
        holder.tvName.setText(regionModel.getName());
        // "2".equals(type) stays false for a null type. The flag is hidden when type is "2" or the
        // flag URL is null or empty. Both branches set visibility because a recycled row keeps the
        // state of its previous region.
        if ("2".equals(type) || TextUtils.isEmpty(regionModel.getRg_flag_img())) {
            holder.ivFlag.setVisibility(View.GONE);
        } else {
            holder.ivFlag.setVisibility(View.VISIBLE);
            GlideUtil.load(regionModel.getRg_flag_img()).into(holder.ivFlag);
        }
        return view;
    }

    /**
     * Static so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        private ImageView ivFlag;
        private TextView tvName;
    }
}
