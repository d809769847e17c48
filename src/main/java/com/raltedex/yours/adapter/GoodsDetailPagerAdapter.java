/*
 * Supplies the image pages of a goods detail pager, one page per image address string. getView
 * inflates a new item_goods_detail_pager view for each position and has Glide load that position's
 * address into iv_image.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.library.adapter.SDPagerAdapter;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;

import java.util.List;

public class GoodsDetailPagerAdapter extends SDPagerAdapter<String> {
    public GoodsDetailPagerAdapter(List<String> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = inflate(R.layout.item_goods_detail_pager, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        String model = getData(position);
        // Resource id 0 sets no placeholder drawable, so nothing is shown while the image loads.
        GlideUtil.load(model).apply(new RequestOptions().placeholder(0)).into(iv);
        return view;
    }
}
