/*
 * Fills a list of store rows, each showing the store logo and name, a goto link, and up to three
 * goods thumbnails with an optional coin badge. setData swaps in the store list and asks the list
 * to redraw, and getView then reuses row views through a ViewHolder and binds each position's
 * store into them. The adapter is its own click listener: the goto text carries the store object
 * as its plain tag and opens the store detail screen. Each thumbnail carries its goods id under
 * GOODS_TAG_KEY and opens the goods detail screen. Thumbnail sizes are computed once in the
 * constructor and shared by all rows.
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
import com.raltedex.mall.model.EpBoutiqueModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class EpBoutiqueAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private RelativeLayout.LayoutParams mParams1, mParams;
    /**
     * Keyed tag slot for goods ids. View.setTag(int, Object) needs a resource id as its key, so
     * the id of the first thumbnail view serves as the key for all three thumbnails.
     */
    private static final int GOODS_TAG_KEY = R.id.item_ep_boutique_shopping_1_iv;
    private View.OnClickListener onclick;
    /**
     * Starts empty so getCount returns 0 before setData is called. setData replaces this reference
     * rather than copying the list, and a null list passed there would make getCount throw.
     */
    private List<EpBoutiqueModel.DataBean.StoreInfoBean> storeInfoBeans = new ArrayList<>();

    public EpBoutiqueAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // The three square thumbnails share the screen width minus the home_data3 dimension. For
        // example, a 1080 px screen with home_data3 at 60 px gives (1080 − 60) / 3 = 340 px per
        // side, truncated by the int cast.
        int width = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().getDimension(R.dimen.home_data3)) / 3f);
        mParams1 = new RelativeLayout.LayoutParams(width, width);
        // mParams1 has no margin and goes to the first thumbnail, while mParams adds a left margin
        // of home_data20 and goes to the second and third. These same two objects are set on the
        // thumbnails of every row.
        mParams = new RelativeLayout.LayoutParams(width, width);
        mParams.setMargins((int) context.getResources().getDimension(R.dimen.home_data20), 0, 0, 0);


    }

    public void setData(List<EpBoutiqueModel.DataBean.StoreInfoBean> storeInfoBeans) {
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holer = null;
        // A fresh row is inflated and its child views are looked up once into the holder, which is
        // stored as the plain tag; a recycled row gets its holder back from that tag. Inflating
        // with a null parent means the root's own XML layout params are not applied.
        if (convertView == null) {
            holer = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ep_boutique, null);
            holer.itemEpBoutiqueStoryIv = ((ImageView) convertView.findViewById(R.id.item_ep_boutique_story_iv));
            holer.itemEpBoutiqueStoryNameTv = ((TextView) convertView.findViewById(R.id.item_ep_boutique_story_name_tv));
            holer.itemEpBoutiqueGotoTv = ((TextView) convertView.findViewById(R.id.item_ep_boutique_goto_tv));
            holer.ivLy = ((LinearLayout) convertView.findViewById(R.id.iv_ly));
            holer.itemEpBoutiqueShopping1Iv = ((ImageView) convertView.findViewById(R.id.item_ep_boutique_shopping_1_iv));
            holer.itemEpBoutiqueShopping2Iv = ((ImageView) convertView.findViewById(R.id.item_ep_boutique_shopping_2_iv));
            holer.itemEpBoutiqueShopping3Iv = ((ImageView) convertView.findViewById(R.id.item_ep_boutique_shopping_3_iv));
            holer.ly_pay_integral1 = ((LinearLayout) convertView.findViewById(R.id.ly_pay_integral1));
            holer.tv_pay_integral1 = ((TextView) convertView.findViewById(R.id.tv_pay_integral1));
            holer.ly_pay_integral2 = ((LinearLayout) convertView.findViewById(R.id.ly_pay_integral2));
            holer.tv_pay_integral2 = ((TextView) convertView.findViewById(R.id.tv_pay_integral2));
            holer.ly_pay_integral3 = ((LinearLayout) convertView.findViewById(R.id.ly_pay_integral3));
            holer.tv_pay_integral3 = ((TextView) convertView.findViewById(R.id.tv_pay_integral3));
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }

        // Logo and name are set on every bind, so a recycled row never keeps the previous store's
        // values.
        GlideUtil.load(storeInfoBeans.get(position).getLogo_url())
                .apply(RequestOptions
                        .bitmapTransform(new GlideRoundTransform(context, 4)))
                .into(holer.itemEpBoutiqueStoryIv);
        holer.itemEpBoutiqueStoryNameTv.setText(storeInfoBeans.get(position).getName());

        // A null or empty goods list hides the whole thumbnail strip. Otherwise all three
        // thumbnails get their fixed sizes and center crop before the per-count blocks below.
        if (storeInfoBeans.get(position).getGoods_list() != null && storeInfoBeans.get(position).getGoods_list().size() > 0) {
            holer.ivLy.setVisibility(View.VISIBLE);
            //商品图片加载
            //第一张
            holer.itemEpBoutiqueShopping1Iv.setLayoutParams(mParams1);
            holer.itemEpBoutiqueShopping1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holer.itemEpBoutiqueShopping1Iv.requestLayout();


            holer.itemEpBoutiqueShopping2Iv.setLayoutParams(mParams);
            holer.itemEpBoutiqueShopping2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holer.itemEpBoutiqueShopping2Iv.requestLayout();


            holer.itemEpBoutiqueShopping3Iv.setLayoutParams(mParams);
            holer.itemEpBoutiqueShopping3Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holer.itemEpBoutiqueShopping3Iv.requestLayout();

            // The three size checks run one after another, each undoing the hiding done by the one
            // before it. For two goods, the first block hides thumbnails 2 and 3 and their badges,
            // the second shows thumbnail 2 with its badge state and leaves 3 hidden, and the third
            // is skipped.
            if (storeInfoBeans.get(position).getGoods_list().size() >= 1) {
                // The goods id is kept under GOODS_TAG_KEY, so the plain view tag is left to Glide
                // and it can cancel the row's earlier request.
                holer.itemEpBoutiqueShopping1Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(storeInfoBeans.get(position).getGoods_list().get(0).getOriginal_img())
                        .apply(RequestOptions
                                .bitmapTransform(new GlideRoundTransform(context, 4)))
                        .into(holer.itemEpBoutiqueShopping1Iv);

                holer.itemEpBoutiqueShopping2Iv.setVisibility(View.INVISIBLE);
                holer.itemEpBoutiqueShopping3Iv.setVisibility(View.INVISIBLE);

                holer.itemEpBoutiqueShopping1Iv.setOnClickListener(this);
                holer.itemEpBoutiqueShopping1Iv.setTag(GOODS_TAG_KEY, Integer.valueOf(storeInfoBeans.get(position).getGoods_list().get(0).getGoods_id())); //给控件打标记

                // The badge with the coin name shows only when the consumption integral is above
                // zero; at zero or below it is removed with GONE. Badges of thumbnails that have
                // no goods are only made INVISIBLE, so they still take up space.
                if (Double.valueOf(storeInfoBeans.get(position).getGoods_list().get(0).getConsumption_integral()) > 0) {
                    holer.ly_pay_integral1.setVisibility(View.VISIBLE);
                    holer.tv_pay_integral1.setText(storeInfoBeans.get(position).getGoods_list().get(0).getCoin_name());
                } else {
                    holer.ly_pay_integral1.setVisibility(View.GONE);
                }

                holer.ly_pay_integral2.setVisibility(View.INVISIBLE);
                holer.ly_pay_integral3.setVisibility(View.INVISIBLE);
            }
            if (storeInfoBeans.get(position).getGoods_list().size() >= 2) {
                holer.itemEpBoutiqueShopping2Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(storeInfoBeans.get(position).getGoods_list().get(1).getOriginal_img())
                        .apply(RequestOptions
                                .bitmapTransform(new GlideRoundTransform(context, 4)))
                        .into(holer.itemEpBoutiqueShopping2Iv);
                holer.itemEpBoutiqueShopping2Iv.setVisibility(View.VISIBLE);
                holer.itemEpBoutiqueShopping3Iv.setVisibility(View.INVISIBLE);

                holer.itemEpBoutiqueShopping2Iv.setOnClickListener(this);
                holer.itemEpBoutiqueShopping2Iv.setTag(GOODS_TAG_KEY, Integer.valueOf(storeInfoBeans.get(position).getGoods_list().get(1).getGoods_id())); //给控件打标记

                if (Double.valueOf(storeInfoBeans.get(position).getGoods_list().get(1).getConsumption_integral()) > 0) {
                    holer.ly_pay_integral2.setVisibility(View.VISIBLE);
                    holer.tv_pay_integral2.setText(storeInfoBeans.get(position).getGoods_list().get(1).getCoin_name());
                } else {
                    holer.ly_pay_integral2.setVisibility(View.GONE);
                }

                holer.ly_pay_integral3.setVisibility(View.INVISIBLE);
            }
            // With more than three goods, only the first three are shown and the rest are ignored.
            if (storeInfoBeans.get(position).getGoods_list().size() >= 3) {
                holer.itemEpBoutiqueShopping3Iv.setTag(GOODS_TAG_KEY, null);
                GlideUtil.load(storeInfoBeans.get(position).getGoods_list().get(2).getOriginal_img())
                        .apply(RequestOptions
                                .bitmapTransform(new GlideRoundTransform(context, 4)))
                        .into(holer.itemEpBoutiqueShopping3Iv);
                holer.itemEpBoutiqueShopping3Iv.setVisibility(View.VISIBLE);

                holer.itemEpBoutiqueShopping3Iv.setOnClickListener(this);
                holer.itemEpBoutiqueShopping3Iv.setTag(GOODS_TAG_KEY, Integer.valueOf(storeInfoBeans.get(position).getGoods_list().get(2).getGoods_id())); //给控件打标记

                if (Double.valueOf(storeInfoBeans.get(position).getGoods_list().get(2).getConsumption_integral()) > 0) {
                    holer.ly_pay_integral3.setVisibility(View.VISIBLE);
                    holer.tv_pay_integral3.setText(storeInfoBeans.get(position).getGoods_list().get(2).getCoin_name());
                } else {
                    holer.ly_pay_integral3.setVisibility(View.GONE);
                }
            }
        } else {
            holer.ivLy.setVisibility(View.GONE);


        }
        // Set on every bind so the goto text always points at the current position's store, which
        // onClick reads back.
        holer.itemEpBoutiqueGotoTv.setTag(storeInfoBeans.get(position)); //给控件打标记
        holer.itemEpBoutiqueGotoTv.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id: the goto text opens the store detail screen, and every
        // other view registered here is taken to be a goods thumbnail.
        if (v.getId() == R.id.item_ep_boutique_goto_tv) {
            EpBoutiqueModel.DataBean.StoreInfoBean storeInfoBean = (EpBoutiqueModel.DataBean.StoreInfoBean) v.getTag();
            // Store id and goods count are passed as strings, along with the store's name and logo
            // url.
            StoreDetailActivity.goToStoreDeatil(context, String.valueOf(storeInfoBean.getId()), storeInfoBean.getName(), String.valueOf(storeInfoBean.getGoods_num()), storeInfoBean.getLogo_url());
        } else {
            // Any view other than the goto text must carry an Integer goods id under GOODS_TAG_KEY,
            // because the cast unboxes it. A null tag here would throw.
            int goods_id = (int) v.getTag(GOODS_TAG_KEY);
            // The goods id read from the keyed tag is passed along with a fixed 0 as the third
            // argument.
            MallDetailActivity.gotoMallDetailActivity(context, goods_id, 0);
        }
    }


    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        private TextView itemEpBoutiqueStoryNameTv;
        private TextView itemEpBoutiqueGotoTv;
        private ImageView itemEpBoutiqueShopping1Iv;
        private ImageView itemEpBoutiqueShopping2Iv;
        private ImageView itemEpBoutiqueShopping3Iv;
        private ImageView itemEpBoutiqueStoryIv;
        private LinearLayout ivLy;
        private LinearLayout ly_pay_integral1, ly_pay_integral2, ly_pay_integral3;
        private TextView tv_pay_integral1, tv_pay_integral2, tv_pay_integral3;
    }
}
