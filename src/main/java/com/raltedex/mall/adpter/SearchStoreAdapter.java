/*
 * Fills a list of store rows from search results: each row shows a store logo and name, a link to
 * the store, and up to three of that store's goods as square thumbnails with an optional payment
 * badge. setData swaps in a new list and triggers a redraw. getView then binds each row through a
 * cached ViewHolder and reuses recycled rows. The adapter itself listens for clicks on every row's
 * link and thumbnails. getView stores what onClick needs as view tags: the whole store entry on
 * the link, and the goods id under GOODS_TAG_KEY on each thumbnail.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.content.Context;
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
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.activity.StoreDetailActivity;
import com.raltedex.mall.model.MallSerchModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreAdapter extends BaseAdapter implements View.OnClickListener {

    private   View.OnClickListener onclick;
    /**
     * Starts empty, so getCount returns 0 before setData is called; setData replaces this
     * reference rather than copying into it.
     */
    private List<MallSerchModel.DataBean.MerchantListBean> storeInfoBeans = new ArrayList<>();
    private Context context;
    private Activity activity;

    /**
     * Both are built once in the constructor, and the same instances go to the thumbnails of every
     * row. mParams1 has no margin and is used for the first thumbnail; mParams adds a left margin
     * for the second and third.
     */
    private RelativeLayout.LayoutParams mParams1;
    private RelativeLayout.LayoutParams mParams;
    /**
     * setTag(int, Object) needs an application resource id as its key, so a view id from the
     * layout is reused here; it keeps the goods id apart from the view's plain tag.
     */
    private static final int GOODS_TAG_KEY = R.id.item_ep_boutique_shopping_1_iv;

    public SearchStoreAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // Splits the screen width, less a fixed dimension, into three equal squares; e.g. a 1080
        // px screen and a 60 px dimension give (1080 - 60) / 3 = 340 px per side, truncated to
        // int.
        int width = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().getDimension(R.dimen.home_data3)) / 3);
        mParams1 = new RelativeLayout.LayoutParams(width, width);
        mParams = new RelativeLayout.LayoutParams(width, width);
        mParams.setMargins((int) context.getResources().getDimension(R.dimen.home_data20), 0, 0, 0);

    }


    /**
     * The list must not be null, because getCount calls size() on it; notifyDataSetChanged makes
     * the list view ask for its rows again.
     */
    public void setData(List<MallSerchModel.DataBean.MerchantListBean> storeInfoBeans) {
        this.storeInfoBeans = storeInfoBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return storeInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row gets its
        // holder back from the plain tag. Every field below is set again for each position,
        // because a recycled row may still show another store's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ep_boutique, null);
            holder = new ViewHolder();
            holder.itemEpBoutiqueStoryIv = (ImageView) convertView.findViewById(R.id.item_ep_boutique_story_iv);
            holder.itemEpBoutiqueStoryNameTv = (TextView) convertView.findViewById(R.id.item_ep_boutique_story_name_tv);
            holder.itemEpBoutiqueGotoTv = (TextView) convertView.findViewById(R.id.item_ep_boutique_goto_tv);
            holder.ivLy = (LinearLayout) convertView.findViewById(R.id.iv_ly);
            holder.itemEpBoutiqueShopping1Iv = (ImageView) convertView.findViewById(R.id.item_ep_boutique_shopping_1_iv);
            holder.itemEpBoutiqueShopping2Iv = (ImageView) convertView.findViewById(R.id.item_ep_boutique_shopping_2_iv);
            holder.itemEpBoutiqueShopping3Iv = (ImageView) convertView.findViewById(R.id.item_ep_boutique_shopping_3_iv);
            holder.ly_pay_integral1 = convertView.findViewById(R.id.ly_pay_integral1);
            holder.tv_pay_integral1 = convertView.findViewById(R.id.tv_pay_integral1);
            holder.ly_pay_integral2 = convertView.findViewById(R.id.ly_pay_integral2);
            holder.tv_pay_integral2 = convertView.findViewById(R.id.tv_pay_integral2);
            holder.ly_pay_integral3 = convertView.findViewById(R.id.ly_pay_integral3);
            holder.tv_pay_integral3 = convertView.findViewById(R.id.tv_pay_integral3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.load(storeInfoBeans.get(position).getLogo_url())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpBoutiqueStoryIv);

        holder.itemEpBoutiqueStoryNameTv.setText(storeInfoBeans.get(position).getName());
        // A store with no goods list, or an empty one, hides the whole thumbnail strip. Otherwise
        // the three blocks below run in order, and each later block shows again what an earlier
        // one hid.
        if (storeInfoBeans.get(position).getGoods_list() != null && storeInfoBeans.get(position).getGoods_list().size() > 0) {
            holder.ivLy.setVisibility(View.VISIBLE);

            holder.itemEpBoutiqueShopping1Iv.setLayoutParams(mParams1);
            holder.itemEpBoutiqueShopping1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.itemEpBoutiqueShopping1Iv.requestLayout();
            holder.itemEpBoutiqueShopping2Iv.setLayoutParams(mParams);
            holder.itemEpBoutiqueShopping2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.itemEpBoutiqueShopping2Iv.requestLayout();
            holder.itemEpBoutiqueShopping3Iv.setLayoutParams(mParams);
            holder.itemEpBoutiqueShopping3Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemEpBoutiqueShopping3Iv.requestLayout();

            // Always true inside this branch; it hides thumbnails 2 and 3 and their badges so a
            // store with one good shows only the first. With two goods, this block hides slot 2,
            // the next block shows it again, and slot 3 stays hidden.
            if (storeInfoBeans.get(position).getGoods_list().size() >= 1) {
                Double consumptionIntegral = Double.valueOf(storeInfoBeans.get(position).getGoods_list().get(0).getConsumption_integral());
                // The badge with the coin name shows only for a value above zero; otherwise it is
                // GONE, while badges of empty slots are INVISIBLE and keep their space.
                if (consumptionIntegral > 0) {
                    holder.ly_pay_integral1.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral1.setText(storeInfoBeans.get(position).getGoods_list().get(0).getCoin_name());
                } else {
                    holder.ly_pay_integral1.setVisibility(View.GONE);
                }
                holder.ly_pay_integral2.setVisibility(View.INVISIBLE);
                holder.ly_pay_integral3.setVisibility(View.INVISIBLE);

                // onClick reads the goods id under GOODS_TAG_KEY. The plain view tag is left to
                // Glide, so it can cancel the row's earlier request.
                holder.itemEpBoutiqueShopping1Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(storeInfoBeans.get(position).getGoods_list().get(0).getGoods_img())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpBoutiqueShopping1Iv);
                holder.itemEpBoutiqueShopping2Iv.setVisibility(View.INVISIBLE);
                holder.itemEpBoutiqueShopping3Iv.setVisibility(View.INVISIBLE);
                holder.itemEpBoutiqueShopping1Iv.setOnClickListener(this);
                // The id is stored last, so a click on a recycled thumbnail reads this store's
                // good rather than the one bound before.
                holder.itemEpBoutiqueShopping1Iv.setTag(GOODS_TAG_KEY, storeInfoBeans.get(position).getGoods_list().get(0).getGoods_id());
            }
            if (storeInfoBeans.get(position).getGoods_list().size() >= 2) {
                Double consumptionIntegral = Double.valueOf(storeInfoBeans.get(position).getGoods_list().get(1).getConsumption_integral());
                if (consumptionIntegral > 0) {
                    holder.ly_pay_integral2.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral2.setText(storeInfoBeans.get(position).getGoods_list().get(1).getCoin_name());
                } else {
                    holder.ly_pay_integral2.setVisibility(View.GONE);
                }

                holder.ly_pay_integral3.setVisibility(View.INVISIBLE);
                holder.itemEpBoutiqueShopping2Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(storeInfoBeans.get(position).getGoods_list().get(1).getGoods_img())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpBoutiqueShopping2Iv);

                holder.itemEpBoutiqueShopping2Iv.setVisibility(View.VISIBLE);
                holder.itemEpBoutiqueShopping3Iv.setVisibility(View.INVISIBLE);
                holder.itemEpBoutiqueShopping2Iv.setOnClickListener(this);
                holder.itemEpBoutiqueShopping2Iv.setTag(GOODS_TAG_KEY, storeInfoBeans.get(position).getGoods_list().get(1).getGoods_id());
            }
            // Runs only for three or more goods; any goods past the third are not shown.
            if (storeInfoBeans.get(position).getGoods_list().size() >= 3) {
                Double consumptionIntegral = Double.valueOf(storeInfoBeans.get(position).getGoods_list().get(2).getConsumption_integral());
                if (consumptionIntegral > 0) {
                    holder.ly_pay_integral3.setVisibility(View.VISIBLE);
                    holder.tv_pay_integral3.setText(storeInfoBeans.get(position).getGoods_list().get(2).getCoin_name());
                } else {
                    holder.ly_pay_integral3.setVisibility(View.GONE);
                }

                holder.itemEpBoutiqueShopping3Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(storeInfoBeans.get(position).getGoods_list().get(2).getGoods_img())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4))).into(holder.itemEpBoutiqueShopping3Iv);
                holder.itemEpBoutiqueShopping3Iv.setVisibility(View.VISIBLE);
                holder.itemEpBoutiqueShopping3Iv.setOnClickListener(this);
                holder.itemEpBoutiqueShopping3Iv.setTag(GOODS_TAG_KEY, storeInfoBeans.get(position).getGoods_list().get(2).getGoods_id());
            }
        } else {
            holder.ivLy.setVisibility(View.GONE);
        }
        // The link carries the whole store entry as its plain tag, which onClick casts back.
        holder.itemEpBoutiqueGotoTv.setTag(storeInfoBeans.get(position));
        holder.itemEpBoutiqueGotoTv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {

        // Only the store link and the three thumbnails are given this listener, so any other id
        // reaching here is a thumbnail.
        if (view.getId() == R.id.item_ep_boutique_goto_tv) {
            MallSerchModel.DataBean.MerchantListBean storeInfoBean = (MallSerchModel.DataBean.MerchantListBean) view.getTag();
            // The merchant id and the sales count are turned into strings by concatenation before
            // being passed on.
            StoreDetailActivity.goToStoreDeatil(context, storeInfoBean.getMerchant_id() + "", storeInfoBean.getName(), storeInfoBean.getSales_sum() + "", storeInfoBean.getLogo_url());
        } else {
            // goods image views carry the goods id under GOODS_TAG_KEY
            int id = (int) view.getTag(GOODS_TAG_KEY);
            // Opens the goods detail screen for that id, with 0 as the last argument.
            MallDetailActivity.gotoMallDetailActivity(context, id, 0);
        }


    }

    /**
     * Holds one row's looked-up child views so recycled rows skip findViewById; it lives in the
     * row's plain tag.
     */
    private static class ViewHolder {
        private ImageView itemEpBoutiqueStoryIv;
        private TextView itemEpBoutiqueStoryNameTv;
        private TextView itemEpBoutiqueGotoTv;
        private LinearLayout ivLy;
        private ImageView itemEpBoutiqueShopping1Iv;
        private ImageView itemEpBoutiqueShopping2Iv;
        private ImageView itemEpBoutiqueShopping3Iv;
        private LinearLayout ly_pay_integral1;
        private TextView tv_pay_integral1;
        private LinearLayout ly_pay_integral2;
        private TextView tv_pay_integral2;
        private LinearLayout ly_pay_integral3;
        private TextView tv_pay_integral3;
    }
}
