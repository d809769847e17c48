/*
 * Adapts a list of search-result hosts into list rows. Each row shows the host's avatar, nickname,
 * ID and sales line, plus up to four goods thumbnails with an optional points badge under each.
 * setData replaces the list and triggers a redraw, and getView binds recycled rows through a
 * ViewHolder. Beans are stored as view tags during binding, and onClick reads them back to open
 * either the host's store page or a goods detail page. The thumbnail size and margins are worked
 * out once in the constructor and shared by all rows.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.HostStoreDetailActivity;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.model.MallSerchModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance serves as the click listener for every host row and every goods thumbnail, so
 * onClick tells the two apart by view id.
 */
public class SearchHostAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private Activity activity;
    /**
     * Starts empty, so getCount returns 0 and the list draws nothing until setData is called.
     */
    private List<MallSerchModel.DataBean.PodcastListBean> podcastListBeans = new ArrayList<MallSerchModel.DataBean.PodcastListBean>();

    private View.OnClickListener onclick;

    private int cateid = 0;
    /**
     * setTag(int, Object) needs an application resource id as its key, so an existing view id is
     * reused as the key.
     */
    private static final int GOODS_TAG_KEY = R.id.item_ep_host_shopping_1_iv;
    /**
     * These two params objects are shared by the matching thumbnails of every bound row, so a
     * change to either one reaches all rows that use it.
     */
    private RelativeLayout.LayoutParams mParams;
    private RelativeLayout.LayoutParams mParams1;

    public SearchHostAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // Four thumbnails share the screen width minus a fixed dimension, and the int cast
        // truncates after dividing. For example, a 1080 px screen and a 60 px dimension give (1080
        // - 60) / 4 = 255 px square thumbnails.
        int thumbnailSize = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().getDimension(R.dimen.home_data4)) / 4);
        mParams = new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize);
        mParams1 = new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize);
        // Only mParams gets a left margin, and it is used for thumbnails 2 to 4. The first
        // thumbnail uses mParams1 with no margin, so gaps appear between images but not before the
        // first.
        mParams.setMargins((int) context.getResources().getDimension(R.dimen.home_data10), 0, 0, 0);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up on the next redraw. Passing null makes getCount throw a
     * NullPointerException.
     */
    public void setData(List<MallSerchModel.DataBean.PodcastListBean> podcastListBeans) {
        this.podcastListBeans = podcastListBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return podcastListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return podcastListBeans.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot be used to tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the row's root are not applied
            // at inflation time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ep_host, null);
            viewHolder = new ViewHolder();
            viewHolder.itemEpHostStoryIv = (ImageView) convertView.findViewById(R.id.item_ep_host_story_iv);
            viewHolder.itemEpHostStoryNameTv = (TextView) convertView.findViewById(R.id.item_ep_host_story_name_tv);
            viewHolder.itemEpHostStoryIdTv = (TextView) convertView.findViewById(R.id.item_ep_host_story_id_tv);
            viewHolder.itemEpHostShopping1Iv = (ImageView) convertView.findViewById(R.id.item_ep_host_shopping_1_iv);
            viewHolder.itemEpHostShopping2Iv = (ImageView) convertView.findViewById(R.id.item_ep_host_shopping_2_iv);
            viewHolder.itemEpHostShopping3Iv = (ImageView) convertView.findViewById(R.id.item_ep_host_shopping_3_iv);
            viewHolder.itemEpHostShopping4Iv = (ImageView) convertView.findViewById(R.id.item_ep_host_shopping_4_iv);
            viewHolder.iv_ly = convertView.findViewById(R.id.iv_ly);
            viewHolder.item_ep_host_rl = convertView.findViewById(R.id.item_ep_host_rl);

            viewHolder.ly_pay_integral1 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral1);
            viewHolder.tv_pay_integral1 = (TextView) convertView.findViewById(R.id.tv_pay_integral1);

            viewHolder.ly_pay_integral2 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral2);
            viewHolder.tv_pay_integral2 = (TextView) convertView.findViewById(R.id.tv_pay_integral2);

            viewHolder.ly_pay_integral3 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral3);
            viewHolder.tv_pay_integral3 = (TextView) convertView.findViewById(R.id.tv_pay_integral3);

            viewHolder.ly_pay_integral4 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral4);
            viewHolder.tv_pay_integral4 = (TextView) convertView.findViewById(R.id.tv_pay_integral4);

            // Stores the holder on the row's plain tag so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar and all four goods images are loaded with the same rounded-corner transform.
        GlideUtil.load(podcastListBeans.get(position).getHead_image()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(viewHolder.itemEpHostStoryIv);
        viewHolder.itemEpHostStoryNameTv.setText(podcastListBeans.get(position).getNick_name());
        // Builds one line such as "ID：1024   " + the sales label + "37" for podcast id 1024 and
        // sales 37.
        viewHolder.itemEpHostStoryIdTv.setText("ID：" + podcastListBeans.get(position).getPodcast_id() + "   " + context.getString(R.string.ep_home_yx_yxl) + podcastListBeans.get(position).getSales_sum());

        // onClick reads this tag back to get the host for the store page.
        viewHolder.item_ep_host_rl.setTag(podcastListBeans.get(position));
        viewHolder.item_ep_host_rl.setOnClickListener(this);

        // 商品
        if (podcastListBeans.get(position).getGoods_list().size() > 0) {
            viewHolder.iv_ly.setVisibility(View.VISIBLE);

            // Layout params and scale type are reset on every bind, and requestLayout is called so
            // the recycled views measure again with the shared sizes.
            viewHolder.itemEpHostShopping1Iv.setLayoutParams(mParams1);
            viewHolder.itemEpHostShopping1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.itemEpHostShopping1Iv.requestLayout();

            viewHolder.itemEpHostShopping2Iv.setLayoutParams(mParams);
            viewHolder.itemEpHostShopping2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.itemEpHostShopping2Iv.requestLayout();
            viewHolder.itemEpHostShopping3Iv.setLayoutParams(mParams);
            viewHolder.itemEpHostShopping3Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.itemEpHostShopping3Iv.requestLayout();
            viewHolder.itemEpHostShopping4Iv.setLayoutParams(mParams);
            viewHolder.itemEpHostShopping4Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.itemEpHostShopping4Iv.requestLayout();

            // The branches run as a cascade. Each branch shows its own slot and marks every later
            // slot INVISIBLE, and the next branch reveals its slot again. With 2 goods, slots 3
            // and 4 end up INVISIBLE, so they keep their space and the first images do not
            // stretch.
            if (podcastListBeans.get(position).getGoods_list().size() >= 1) {
                // A points value above zero shows the badge with the coin name. Zero or less
                // removes the badge with GONE, while unused slots get INVISIBLE instead.
                if (Double.valueOf(podcastListBeans.get(position).getGoods_list().get(0).getConsumption_integral()) > 0) {
                    viewHolder.ly_pay_integral1.setVisibility(View.VISIBLE);
                    viewHolder.tv_pay_integral1.setText(podcastListBeans.get(position).getGoods_list().get(0).getCoin_name());
                } else {
                    viewHolder.ly_pay_integral1.setVisibility(View.GONE);
                }
                viewHolder.ly_pay_integral2.setVisibility(View.INVISIBLE);
                viewHolder.ly_pay_integral3.setVisibility(View.INVISIBLE);
                viewHolder.ly_pay_integral4.setVisibility(View.INVISIBLE);

                // The goods bean is kept under GOODS_TAG_KEY. Glide's view target reads the plain
                // view tag as its request and rejects any other object there, so the plain tag is
                // left to Glide and it can cancel the row's earlier request.
                viewHolder.itemEpHostShopping1Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(position).getGoods_list().get(0).getGoods_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(viewHolder.itemEpHostShopping1Iv);
                viewHolder.itemEpHostShopping2Iv.setVisibility(View.INVISIBLE);
                viewHolder.itemEpHostShopping3Iv.setVisibility(View.INVISIBLE);
                viewHolder.itemEpHostShopping4Iv.setVisibility(View.INVISIBLE);

                // Copies the host's podcast id into the goods bean in the shared list, so onClick
                // can open the detail page using only the bean tagged on the thumbnail.
                podcastListBeans.get(position).getGoods_list().get(0).setPodcast_id(podcastListBeans.get(position).getPodcast_id());
                // Tagged only after the Glide load is started, following the rule in the comment
                // above.
                viewHolder.itemEpHostShopping1Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(position).getGoods_list().get(0));
                viewHolder.itemEpHostShopping1Iv.setOnClickListener(this);
            }
            // Second slot: same steps as the first, but it also sets its own image VISIBLE,
            // undoing the INVISIBLE set by the first branch.
            if (podcastListBeans.get(position).getGoods_list().size() >= 2) {
                if (Double.valueOf(podcastListBeans.get(position).getGoods_list().get(1).getConsumption_integral()) > 0) {
                    viewHolder.ly_pay_integral2.setVisibility(View.VISIBLE);
                    viewHolder.tv_pay_integral2.setText(podcastListBeans.get(position).getGoods_list().get(1).getCoin_name());
                } else {
                    viewHolder.ly_pay_integral2.setVisibility(View.GONE);
                }
                viewHolder.ly_pay_integral3.setVisibility(View.INVISIBLE);
                viewHolder.ly_pay_integral4.setVisibility(View.INVISIBLE);
                viewHolder.itemEpHostShopping2Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(position).getGoods_list().get(1).getGoods_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(viewHolder.itemEpHostShopping2Iv);
                viewHolder.itemEpHostShopping2Iv.setVisibility(View.VISIBLE);
                viewHolder.itemEpHostShopping3Iv.setVisibility(View.INVISIBLE);
                viewHolder.itemEpHostShopping4Iv.setVisibility(View.INVISIBLE);

                podcastListBeans.get(position).getGoods_list().get(1).setPodcast_id(podcastListBeans.get(position).getPodcast_id());
                viewHolder.itemEpHostShopping2Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(position).getGoods_list().get(1));
                viewHolder.itemEpHostShopping2Iv.setOnClickListener(this);
            }
            // Third slot, following the same pattern. Only slot 4 is still hidden at this point.
            if (podcastListBeans.get(position).getGoods_list().size() >= 3) {
                if (Double.valueOf(podcastListBeans.get(position).getGoods_list().get(2).getConsumption_integral()) > 0) {
                    viewHolder.ly_pay_integral3.setVisibility(View.VISIBLE);
                    viewHolder.tv_pay_integral3.setText(podcastListBeans.get(position).getGoods_list().get(2).getCoin_name());
                } else {
                    viewHolder.ly_pay_integral3.setVisibility(View.GONE);
                }
                viewHolder.ly_pay_integral4.setVisibility(View.INVISIBLE);
                viewHolder.itemEpHostShopping3Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(position).getGoods_list().get(2).getGoods_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(viewHolder.itemEpHostShopping3Iv);
                viewHolder.itemEpHostShopping3Iv.setVisibility(View.VISIBLE);
                viewHolder.itemEpHostShopping4Iv.setVisibility(View.INVISIBLE);

                podcastListBeans.get(position).getGoods_list().get(2).setPodcast_id(podcastListBeans.get(position).getPodcast_id());
                viewHolder.itemEpHostShopping3Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(position).getGoods_list().get(2));
                viewHolder.itemEpHostShopping3Iv.setOnClickListener(this);
            }
            // Fourth slot. There are no later slots to hide, so it only shows itself.
            if (podcastListBeans.get(position).getGoods_list().size() >= 4) {
                if (Double.valueOf(podcastListBeans.get(position).getGoods_list().get(3).getConsumption_integral()) > 0) {
                    viewHolder.ly_pay_integral4.setVisibility(View.VISIBLE);
                    viewHolder.tv_pay_integral4.setText(podcastListBeans.get(position).getGoods_list().get(3).getCoin_name());
                } else {
                    viewHolder.ly_pay_integral4.setVisibility(View.GONE);
                }
                viewHolder.itemEpHostShopping4Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(position).getGoods_list().get(3).getGoods_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(viewHolder.itemEpHostShopping4Iv);
                viewHolder.itemEpHostShopping4Iv.setVisibility(View.VISIBLE);

                podcastListBeans.get(position).getGoods_list().get(3).setPodcast_id(podcastListBeans.get(position).getPodcast_id());
                viewHolder.itemEpHostShopping4Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(position).getGoods_list().get(3));
                viewHolder.itemEpHostShopping4Iv.setOnClickListener(this);
            }

        } else {
            // With the strip GONE, the thumbnails' old tags and listeners from an earlier binding
            // cannot be clicked.
            viewHolder.iv_ly.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views after the first inflation, so binding touches only fields.
     */
    private static class ViewHolder {
        private ImageView itemEpHostStoryIv;
        private TextView itemEpHostStoryNameTv;
        private TextView itemEpHostStoryIdTv;
        private ImageView itemEpHostShopping1Iv;
        private ImageView itemEpHostShopping2Iv;
        private ImageView itemEpHostShopping3Iv;
        private ImageView itemEpHostShopping4Iv;
        private LinearLayout iv_ly;
        private RelativeLayout item_ep_host_rl;

        private LinearLayout ly_pay_integral1;
        private TextView tv_pay_integral1;
        private LinearLayout ly_pay_integral2;
        private TextView tv_pay_integral2;
        private LinearLayout ly_pay_integral3;
        private TextView tv_pay_integral3;
        private LinearLayout ly_pay_integral4;
        private TextView tv_pay_integral4;
    }

    @Override
    public void onClick(View v) {
        // Only the host row is identified by id. Every other view using this listener is cast to
        // GoodsListBean, so any newly registered view must carry such a bean under GOODS_TAG_KEY.
        if (v.getId() == R.id.item_ep_host_rl) {
            MallSerchModel.DataBean.PodcastListBean bean = (MallSerchModel.DataBean.PodcastListBean) v.getTag();
            // Logs the host bean under the "RequestManager" tag before navigating.
            Log.i("RequestManager", bean.toString());
            // The podcast id and sales count are passed as strings, together with the nickname and
            // avatar URL.
            HostStoreDetailActivity.GotoHostStoreDetailActivity(context, String.valueOf(bean.getPodcast_id()), bean.getNick_name(), String.valueOf(bean.getSales_sum()), bean.getHead_image());
        } else {
            MallSerchModel.DataBean.PodcastListBean.GoodsListBean bean = (MallSerchModel.DataBean.PodcastListBean.GoodsListBean) v.getTag(GOODS_TAG_KEY);
            // Uses the podcast id that getView copied into the goods bean.
            MallDetailActivity.gotoMallDetailActivity(context, bean.getGoods_id(), bean.getPodcast_id());
        }
    }
}
