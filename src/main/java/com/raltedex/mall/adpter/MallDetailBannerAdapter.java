/*
 * Builds the pages of a goods image banner. Each page inflates a banner layout, sizes its image as
 * a square as wide as the screen, and loads the page's image URL center-cropped through Glide.
 * Page clicks go to the base pager adapter's item click callback along with the page position and
 * model.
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
import com.raltedex.mall.model.MallDetailDataModel;
import com.raltedex.mall.utils.DensityUtils;

import java.util.List;

public class MallDetailBannerAdapter extends SDPagerAdapter<MallDetailDataModel.MallDetailModel.GoodsImageListModel> {

    private LinearLayout.LayoutParams mParams;

    public MallDetailBannerAdapter(List<MallDetailDataModel.MallDetailModel.GoodsImageListModel> listModel, Activity activity) {
        super(listModel, activity);
        int adWith = DensityUtils.getScreenWidth(activity);
        // One square LayoutParams, e.g. 1080 x 1080 on a 1080 px wide screen, is shared by the
        // image view of every page.
        mParams = new LinearLayout.LayoutParams(adWith, adWith);
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        View view = inflate(R.layout.item_live_tab_hot_banner_pager, null);

        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);

        iv.setLayoutParams(mParams);

        final MallDetailDataModel.MallDetailModel.GoodsImageListModel model = getData(position);

        GlideUtil.load(model.getImage_url()).apply(new RequestOptions().centerCrop().placeholder(0)).into(iv);

        // position and model are captured for each page, so each click reports the page it was
        // built for.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, model, v);
            }
        });
        return view;
    }
}
