/*
 * Pager adapter for the mall ad banner. Each page inflates its own view and loads the ad model's
 * ad_code as the image through a rounded-corner Glide transform. Taps are reported through
 * notifyItemClickCallback with the page position and model.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.library.adapter.SDPagerAdapter;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.MallAdListModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.yours.Utils.Util;

import java.util.List;

public class MallMainBannerAdapter extends SDPagerAdapter<MallAdListModel> {
    private LinearLayout.LayoutParams mParams;

    public MallMainBannerAdapter(List<MallAdListModel> listModel, Activity activity) {
        super(listModel, activity);
        // Height is a third of the screen width, for example 360px on a 1080px-wide screen. Width
        // is the Util screen size less 24dp.
        int bannerHeight = DensityUtils.getScreenWidth(activity) / 3;
        mParams = new LinearLayout.LayoutParams(Util.getScreenSize(activity, false) - Util.dp2px(activity, 24), bannerHeight);
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Inflated with no parent, so every call builds a fresh page view.
        View view = inflate(R.layout.item_mall_main_banner_pager, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);

        final MallAdListModel model = getData(position);

        GlideUtil.load(model.getAd_code()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getActivity(), 6))).into(iv);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, model, v);
            }
        });
        return view;
    }
}
