/*
 * An Android ListView adapter that draws one row per host: avatar, nickname, an ID-and-sales line,
 * and a strip of up to four goods thumbnails, each with an optional coin badge. setData swaps in
 * the list and triggers a redraw, and getView binds rows, reusing inflated views through a
 * ViewHolder kept in each row's tag. The adapter is also the click listener for the row container
 * and the thumbnails. onClick reads back the objects getView stored in view tags and opens either
 * the host store screen or a goods detail screen. The thumbnail size is worked out once in the
 * constructor from the screen width.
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
import com.raltedex.mall.model.EpHostModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class EpHostAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setData runs; setData later replaces
     * this reference with the caller's list.
     */
    private List<EpHostModel.DataBean.PodcastListBean> podcastListBeans = new ArrayList<>();
    private View.OnClickListener onclick;
    private int cataid = 0;
    /**
     * The key for View.setTag(int, Object) must be an application resource id, so a view id is
     * reused here; it keeps the goods bean apart from the plain tag.
     */
    private static final int GOODS_TAG_KEY = R.id.item_ep_host_shopping_1_iv;
    /**
     * Both params objects are shared by every bound row. mParams gets a left margin for thumbnails
     * two to four, while mParams1 has no margin and is used only for the first thumbnail.
     */
    private RelativeLayout.LayoutParams mParams;
    private RelativeLayout.LayoutParams mParams1;

    public EpHostAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // The side of a square thumbnail is (screen width minus the home_data4 dimension) divided
        // by 4, truncated to int; for example, (1080 - 60) / 4 gives 255 px.
        int width = (int) ((DensityUtils.getScreenWidth(activity) - (context.getResources().getDimension(R.dimen.home_data4))) / 4f);
        mParams = new RelativeLayout.LayoutParams(width, width);
        mParams1 = new RelativeLayout.LayoutParams(width, width);
        mParams.setMargins((int) context.getResources().getDimension(R.dimen.home_data10), 0, 0, 0);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up on the next redraw; passing
     * null would make getCount throw a NullPointerException.
     */
    public void setData(List<EpHostModel.DataBean.PodcastListBean> podcastBeans) {
        this.podcastListBeans = podcastBeans;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return podcastListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return podcastListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so item ids carry no meaning for this adapter.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ep_host, null);
            holder = new ViewHolder();
            holder.itemEpHostStoryIv = convertView.findViewById(R.id.item_ep_host_story_iv);
            holder.itemEpHostStoryNameTv = convertView.findViewById(R.id.item_ep_host_story_name_tv);
            holder.itemEpHostStoryIdTv = convertView.findViewById(R.id.item_ep_host_story_id_tv);
            holder.itemEpHostShopping1Iv = convertView.findViewById(R.id.item_ep_host_shopping_1_iv);
            holder.itemEpHostShopping2Iv = convertView.findViewById(R.id.item_ep_host_shopping_2_iv);
            holder.itemEpHostShopping3Iv = convertView.findViewById(R.id.item_ep_host_shopping_3_iv);
            holder.itemEpHostShopping4Iv = convertView.findViewById(R.id.item_ep_host_shopping_4_iv);
            holder.iv_ly = convertView.findViewById(R.id.iv_ly);
            holder.item_ep_host_rl = convertView.findViewById(R.id.item_ep_host_rl);
            holder.ly_pay_integral1 = convertView.findViewById(R.id.ly_pay_integral1);
            holder.tv_pay_integral1 = convertView.findViewById(R.id.tv_pay_integral1);
            holder.ly_pay_integral2 = convertView.findViewById(R.id.ly_pay_integral2);
            holder.tv_pay_integral2 = convertView.findViewById(R.id.tv_pay_integral2);
            holder.ly_pay_integral3 = convertView.findViewById(R.id.ly_pay_integral3);
            holder.tv_pay_integral3 = convertView.findViewById(R.id.tv_pay_integral3);
            holder.ly_pay_integral4 = convertView.findViewById(R.id.ly_pay_integral4);
            holder.tv_pay_integral4 = convertView.findViewById(R.id.tv_pay_integral4);
            // Stores the holder in the row's plain tag so recycled rows skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.load(podcastListBeans.get(i).getHead_pic()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpHostStoryIv);
        holder.itemEpHostStoryNameTv.setText(podcastListBeans.get(i).getNickname());
        // Builds "ID：" + pluslive_id + three spaces + the ep_home_yx_yxl string + sum_sales; id
        // 1024 with sales 37 ends in "...37".
        holder.itemEpHostStoryIdTv.setText("ID：" + podcastListBeans.get(i).getPluslive_id() + "   " + context.getString(R.string.ep_home_yx_yxl) + podcastListBeans.get(i).getSum_sales());
        // onClick reads the bean from this plain tag to open the host's store.
        holder.item_ep_host_rl.setTag(podcastListBeans.get(i));
        holder.item_ep_host_rl.setOnClickListener(EpHostAdapter.this);


        // An empty goods list skips the whole block and hides the strip in the else branch below.
        if (podcastListBeans.get(i).getGoods_img().size() > 0) {
            holder.iv_ly.setVisibility(View.VISIBLE);
            // Layout params and scale type are set on every bind because recycled rows may come
            // from any earlier position.
            holder.itemEpHostShopping1Iv.setLayoutParams(mParams1);
            holder.itemEpHostShopping1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemEpHostShopping1Iv.requestLayout();
            holder.itemEpHostShopping2Iv.setLayoutParams(mParams);
            holder.itemEpHostShopping2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemEpHostShopping2Iv.requestLayout();
            holder.itemEpHostShopping3Iv.setLayoutParams(mParams);
            holder.itemEpHostShopping3Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemEpHostShopping3Iv.requestLayout();
            holder.itemEpHostShopping4Iv.setLayoutParams(mParams);
            holder.itemEpHostShopping4Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemEpHostShopping4Iv.requestLayout();

            holder.iv_ly.setVisibility(View.VISIBLE);
            // The size checks cascade: each block shows its own slot and hides every later slot,
            // and a later block shows its slot again if it exists. With two goods, block one hides
            // slots 2 to 4, block two shows slot 2 and hides 3 and 4, and blocks three and four
            // are skipped, so slots 3 and 4 stay INVISIBLE and keep their space.
            if (podcastListBeans.get(i).getGoods_img().size() >= 1) {
                holder.itemEpHostShopping1Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(i).getGoods_img().get(0).getOriginal_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpHostShopping1Iv);
                holder.itemEpHostShopping2Iv.setVisibility(View.INVISIBLE);
                holder.itemEpHostShopping3Iv.setVisibility(View.INVISIBLE);
                holder.itemEpHostShopping4Iv.setVisibility(View.INVISIBLE);
                // Copies the host's pluslive_id into the goods bean so onClick can send it with
                // the goods id. This changes the model objects in the caller's list.
                podcastListBeans.get(i).getGoods_img().get(0).setPluslive_id(podcastListBeans.get(i).getPluslive_id());
                holder.itemEpHostShopping1Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(i).getGoods_img().get(0));
                holder.itemEpHostShopping1Iv.setOnClickListener(EpHostAdapter.this);
                // The coin badge appears only when the consumption integral is above zero: 12.5
                // shows the coin name, while 0 hides the badge.
                if (Double.valueOf(podcastListBeans.get(i).getGoods_img().get(0).getConsumption_integral()) > 0) {
                    holder.ly_pay_integral1.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral1.setText(podcastListBeans.get(i).getGoods_img().get(0).getCoin_name());
                } else {
                    // GONE collapses the badge of a slot that holds goods, while the badges of
                    // empty slots are set INVISIBLE.
                    holder.ly_pay_integral1.setVisibility(View.GONE);
                }
                holder.ly_pay_integral2.setVisibility(View.INVISIBLE);
                holder.ly_pay_integral3.setVisibility(View.INVISIBLE);
                holder.ly_pay_integral4.setVisibility(View.INVISIBLE);
            }
            // Second slot, handled the same way as the first; it also hides slots 3 and 4 and
            // their badges until later blocks show them again.
            if (podcastListBeans.get(i).getGoods_img().size() >= 2) {
                holder.itemEpHostShopping2Iv.setTag(GOODS_TAG_KEY, null);
                podcastListBeans.get(i).getGoods_img().get(1).setPluslive_id(podcastListBeans.get(i).getPluslive_id());
                GlideUtil.load(podcastListBeans.get(i).getGoods_img().get(1).getOriginal_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpHostShopping2Iv);
                holder.itemEpHostShopping2Iv.setVisibility(View.VISIBLE);
                holder.itemEpHostShopping3Iv.setVisibility(View.INVISIBLE);
                holder.itemEpHostShopping4Iv.setVisibility(View.INVISIBLE);
                holder.itemEpHostShopping2Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(i).getGoods_img().get(1));
                holder.itemEpHostShopping2Iv.setOnClickListener(EpHostAdapter.this);
                if (Double.valueOf(podcastListBeans.get(i).getGoods_img().get(1).getConsumption_integral()) > 0) {
                    holder.ly_pay_integral2.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral2.setText(podcastListBeans.get(i).getGoods_img().get(1).getCoin_name());

                } else {
                    holder.ly_pay_integral2.setVisibility(View.GONE);
                }
                holder.ly_pay_integral3.setVisibility(View.INVISIBLE);
                holder.ly_pay_integral4.setVisibility(View.INVISIBLE);
            }
            // Third slot; only slot 4 and its badge are left hidden for the last block to handle.
            if (podcastListBeans.get(i).getGoods_img().size() >= 3) {
                holder.itemEpHostShopping3Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(i).getGoods_img().get(2).getOriginal_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpHostShopping3Iv);
                holder.itemEpHostShopping3Iv.setVisibility(View.VISIBLE);
                holder.itemEpHostShopping4Iv.setVisibility(View.INVISIBLE);
                podcastListBeans.get(i).getGoods_img().get(2).setPluslive_id(podcastListBeans.get(i).getPluslive_id());
                holder.itemEpHostShopping3Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(i).getGoods_img().get(2));
                holder.itemEpHostShopping3Iv.setOnClickListener(EpHostAdapter.this);
                if (Double.valueOf(podcastListBeans.get(i).getGoods_img().get(2).getConsumption_integral()) > 0) {
                    holder.ly_pay_integral3.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral3.setText(podcastListBeans.get(i).getGoods_img().get(2).getCoin_name());
                } else {
                    holder.ly_pay_integral3.setVisibility(View.GONE);
                }
                holder.ly_pay_integral4.setVisibility(View.INVISIBLE);
            }
            // Fourth slot. Any goods beyond index 3 are not shown.
            if (podcastListBeans.get(i).getGoods_img().size() >= 4) {
                holder.itemEpHostShopping4Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(podcastListBeans.get(i).getGoods_img().get(3).getOriginal_img()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpHostShopping4Iv);
                holder.itemEpHostShopping4Iv.setVisibility(View.VISIBLE);
                podcastListBeans.get(i).getGoods_img().get(3).setPluslive_id(podcastListBeans.get(i).getPluslive_id());
                holder.itemEpHostShopping4Iv.setTag(GOODS_TAG_KEY, podcastListBeans.get(i).getGoods_img().get(3));
                holder.itemEpHostShopping4Iv.setOnClickListener(EpHostAdapter.this);
                if (Double.valueOf(podcastListBeans.get(i).getGoods_img().get(3).getConsumption_integral()) > 0) {
                    holder.ly_pay_integral4.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral4.setText(podcastListBeans.get(i).getGoods_img().get(3).getCoin_name());

                } else {
                    holder.ly_pay_integral4.setVisibility(View.GONE);
                }
            }
        } else {
            // Hides the whole thumbnail strip for a host with no goods images.
            holder.iv_ly.setVisibility(View.GONE);
        }

        return convertView;
    }


    @Override
    public void onClick(View v) {
        // The row container opens the host's store. Every other view wired to this listener is
        // treated as a goods thumbnail, so it must carry a GoodsImgBean under GOODS_TAG_KEY.
        if (v.getId() == R.id.item_ep_host_rl) {
            // The cast relies on getView having put this row's PodcastListBean in the container's
            // plain tag.
            EpHostModel.DataBean.PodcastListBean podcastListBean = (EpHostModel.DataBean.PodcastListBean) v.getTag();
            Log.i("RequestManager", podcastListBean.toString());
            // The id and sales are passed as strings, along with the nickname and avatar URL of
            // the tapped host.
            HostStoreDetailActivity.GotoHostStoreDetailActivity(context, String.valueOf(podcastListBean.getPluslive_id()), podcastListBean.getNickname(), String.valueOf(podcastListBean.getSum_sales()), podcastListBean.getHead_pic());
        } else {

            // The cast relies on getView having stored this thumbnail's GoodsImgBean under
            // GOODS_TAG_KEY; a view bound without it yields null, and the next line fails.
            EpHostModel.DataBean.PodcastListBean.GoodsImgBean goodsImgBean = (EpHostModel.DataBean.PodcastListBean.GoodsImgBean) v.getTag(GOODS_TAG_KEY);
            // The pluslive_id read here is the one getView copied into the goods bean when binding
            // the row.
            MallDetailActivity.gotoMallDetailActivity(context, goodsImgBean.getGoods_id(), goodsImgBean.getPluslive_id());
        }

    }

    /**
     * Holds the child views of one inflated item_ep_host row, found once and reused each time that
     * row is recycled.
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
}
