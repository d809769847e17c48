/*
 * Home-page recycler adapter whose row kind depends only on position: row 0 is the ad banner, 1
 * the type row, 2 the hot item, 3 a nested grid of new goods and every later row a recommended
 * item. The row count comes from the list given to the constructor. The banner ads, hot item and
 * new-goods list come from setDatas and are read when rows 0, 2 and 3 bind. The banner row creates
 * an auto-play player on each bind and stops the one it replaces.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.lib.viewpager.helper.SDViewPagerPlayer;
import com.raltedex.lib.viewpager.indicator.IPagerIndicatorItem;
import com.raltedex.lib.viewpager.indicator.adapter.PagerIndicatorAdapter;
import com.raltedex.lib.viewpager.indicator.impl.ImagePagerIndicatorItem;
import com.raltedex.lib.viewpager.indicator.impl.PagerIndicator;
import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.drawable.SDDrawable;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewSizeLocker;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.MallAdListModel;
import com.raltedex.mall.model.MallGoodsListModel;

import java.util.List;

public class MallMainGoodsAdapter extends SDSimpleRecyclerAdapter<MallGoodsListModel> {

    public static final int ITEM_BANNER = 0;
    public static final int ITEM_TYPE = 1;
    public static final int ITEM_HOT = 2;
    public static final int ITEM_NEW = 3;
    public static final int ITEM_RECOMMEND = 4;

    private List<MallAdListModel> banners;
    private MallGoodsListModel hotData;
    private List<MallGoodsListModel> newDatas;
    /**
     * Player of the most recently bound banner, kept so the next banner bind can stop it before
     * creating another.
     */
    private SDViewPagerPlayer mPlayer;

    public MallMainGoodsAdapter(List<MallGoodsListModel> datas, Activity activity) {
        super(datas, activity);
    }

    /**
     * Only stores the references and triggers no refresh, so rows show these values the next time
     * they bind. hotData must be non-null before row 2 binds, because its getters are called
     * directly.
     */
    public void setDatas(List<MallAdListModel> banners, MallGoodsListModel hotData, List<MallGoodsListModel> newDatas) {
        this.banners = banners;
        this.hotData = hotData;
        this.newDatas = newDatas;
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_TYPE;

        // With six list entries the types are BANNER, TYPE, HOT, NEW, RECOMMEND, RECOMMEND. The
        // first four rows exist only when the list holds at least that many entries.
        if (position == 0) {
            type = ITEM_BANNER;
        } else if (position == 1) {
            type = ITEM_TYPE;
        } else if (position == 2) {
            type = ITEM_HOT;
        } else if (position == 3) {
            type = ITEM_NEW;
        } else {
            type = ITEM_RECOMMEND;
        }

        return type;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // NEW and RECOMMEND share the product-cell layout through this default, and any type
        // outside the five constants yields 0.
        int layout = R.layout.item_mall_new_product;

        if (viewType == ITEM_BANNER) {
            layout = R.layout.view_mall_main_banner;
        } else if (viewType == ITEM_TYPE) {
            layout = R.layout.view_mall_main_type;
        } else if (viewType == ITEM_HOT) {
            layout = R.layout.view_mall_main_hot;
        } else if (viewType != ITEM_NEW && viewType != ITEM_RECOMMEND) {
            layout = 0;
        }
        return layout;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<MallGoodsListModel> holder, int position, MallGoodsListModel model) {
        // Row 1 and rows 4 onward receive no data from this method.
        if (position == 0) {
            bindBanner(holder);
        } else if (position == 2) {
            bindHotData(holder);
        } else if (position == 3) {
            bindNewData(holder);
        }
    }

    private void bindNewData(SDRecyclerViewHolder<MallGoodsListModel> holder) {
        SDRecyclerView lv_new = (SDRecyclerView) holder.findViewById(R.id.lv_new);
        lv_new.setGridVertical(3);
        // Dividers are added only while the nested list has no adapter, that is on its first bind.
        // Rebinding the same holder therefore does not stack further 5dp transparent dividers.
        if (lv_new.getAdapter() == null) {
            lv_new.addDividerHorizontal(new SDDrawable()
                    .size(SDViewUtil.dp2px(5))
                    .color(SDResourcesUtil.getColor(R.color.transparent)));
            lv_new.addDividerVertical(new SDDrawable()
                    .size(SDViewUtil.dp2px(5))
                    .color(SDResourcesUtil.getColor(R.color.transparent)));
        }

        // Every cell of the nested grid is a new-goods cell, whatever its position.
        MallMainGoodsAdapter newAdapter = new MallMainGoodsAdapter(null, getActivity()) {
            @Override
            public int getItemViewType(int position) {
                return ITEM_NEW;
            }

            @Override
            public void onBindData(SDRecyclerViewHolder<MallGoodsListModel> holder, int position, MallGoodsListModel model) {
            }
        };
        // Each bind attaches a new nested adapter, created with a null list and filled by
        // updateData only after it is attached.
        lv_new.setAdapter(newAdapter);
        newAdapter.updateData(newDatas);

        newAdapter.setItemClickCallback(new SDItemClickCallback<MallGoodsListModel>() {
            @Override
            public void onItemClick(int position, MallGoodsListModel item, View view) {
            }
        });
    }

    private void bindHotData(SDRecyclerViewHolder<MallGoodsListModel> holder) {
        ImageView iv_picture = (ImageView) holder.findViewById(R.id.iv_picture);
        TextView tv_hot_title = (TextView) holder.findViewById(R.id.tv_hot_title);
        TextView tv_hot_money = (TextView) holder.findViewById(R.id.tv_hot_money);
        TextView tv_hot_content = (TextView) holder.findViewById(R.id.tv_hot_content);

        // hotData is dereferenced here without a check; the price is shown as the raw shop_price
        // text, unsplit.
        GlideUtil.load(hotData.getGoods_img()).into(iv_picture);

        tv_hot_title.setText(hotData.getGoods_name());
        tv_hot_money.setText(hotData.getShop_price());
        tv_hot_content.setText(hotData.getGoods_remark());
    }

    private void bindBanner(SDRecyclerViewHolder<MallGoodsListModel> holder) {
        SDViewPager vpg_content = (SDViewPager) holder.findViewById(R.id.vpg_content);
        PagerIndicator view_pager_indicator = (PagerIndicator) holder.findViewById(R.id.view_pager_indicator);


        new SDViewSizeLocker(vpg_content);
        // Stopping the previous player first means that, across rebinds, only the player created
        // below is asked to play.
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
        mPlayer = new SDViewPagerPlayer();

        mPlayer.setViewPager(vpg_content);

        view_pager_indicator.setAdapter(new PagerIndicatorAdapter() {


            // Built lazily by getIndicatorConfig and then shared by every item of this indicator
            // adapter. Normal dots are 5dp square, the selected one is 20dp wide and 5dp high, and
            // items are 10dp apart.
            ImagePagerIndicatorItem.IndicatorConfig indicatorConfig;

            public ImagePagerIndicatorItem.IndicatorConfig getIndicatorConfig() {
                if (indicatorConfig == null) {
                    indicatorConfig = new ImagePagerIndicatorItem.IndicatorConfig(getActivity());
                    indicatorConfig.imageResIdNormal = R.drawable.ic_pager_indicator_white_circle;
                    indicatorConfig.imageResIdSelected = R.drawable.ic_pager_indicator_main_color_rect;
                    indicatorConfig.widthNormal = SDViewUtil.dp2px(5);
                    indicatorConfig.widthSelected = SDViewUtil.dp2px(20);
                    indicatorConfig.heightNormal = SDViewUtil.dp2px(5);
                    indicatorConfig.heightSelected = SDViewUtil.dp2px(5);
                    indicatorConfig.margin = SDViewUtil.dp2px(10);
                }
                return indicatorConfig;
            }

            @Override
            protected IPagerIndicatorItem onCreatePagerIndicatorItem(int position, ViewGroup viewParent) {
                ImagePagerIndicatorItem item = new ImagePagerIndicatorItem(getActivity());
                item.setIndicatorConfig(getIndicatorConfig());
                // Each item starts unselected.
                item.onSelectedChanged(false);
                return item;
            }
        });

        view_pager_indicator.setViewPager(vpg_content);
        // Created with a null list and filled from banners by updateData, so getCount reflects the
        // ads passed to setDatas.
        MallMainBannerAdapter mAdapter = new MallMainBannerAdapter(null, getActivity());
        vpg_content.setAdapter(mAdapter);
        mAdapter.updateData(banners);

        // Playback starts only when there is at least one ad. With none, the pager is hidden, the
        // new player is never started and the indicator's visibility is left unchanged.
        if (mAdapter.getCount() > 0) {
            SDViewUtil.setVisible(vpg_content);
            mPlayer.startPlay(5000);
        } else {
            SDViewUtil.setGone(vpg_content);
        }
    }

}
