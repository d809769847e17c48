/*
 * Turns a flat list of goods into rows of two goods each for a list widget, so row n shows goods
 * 2n on the left and 2n+1 on the right. setData swaps the list and asks the widget to redraw, and
 * the widget then calls getCount and getView. getView reuses row views through a ViewHolder kept
 * in each row's tag, and fills each cell with its image, name, price or points, sales count and
 * badges. Each cell's layout also keeps its goods object as a tag, which onClick reads back to
 * open that goods' detail screen.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.model.ShoppingCategoryDetailModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCategoryDetailAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private Context context;
    /**
     * Only getCount writes this, and it holds the row count from the most recent call.
     */
    private int sumCount;
    /**
     * Starts as an empty list so getCount returns 0 before setData is called. setData stores the
     * caller's list reference, so a null list would make getCount throw.
     */
    private List<ShoppingCategoryDetailModel.DataBean.GoodsBean> goodsListBeanList = new ArrayList<>();
    /**
     * Built once in the constructor, and this one instance is given to both image views of every
     * row.
     */
    private RelativeLayout.LayoutParams mParams;

    public ShoppingCategoryDetailAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // 保持宽高一致
        int screenWidth = DensityUtils.getScreenWidth(activity);
        // Example: with a screen width of 1080 px and home_data2 resolving to 30 px, each image is
        // (1080 - 30) / 2 = 525 px square. The int cast drops any fractional pixel.
        float space = context.getResources().getDimension(R.dimen.home_data2);
        int width = (int) ((screenWidth - space) / 2);
        mParams = new RelativeLayout.LayoutParams(width, width);
    }

    /**
     * 设置数据
     *
     * @param goodsListBeanList
     */
    public void setData(List<ShoppingCategoryDetailModel.DataBean.GoodsBean> goodsListBeanList) {
        this.goodsListBeanList = goodsListBeanList;
        Log.i("RequestManager", "设置数据");
        // This makes the widget call getCount and getView again, so rows are rebuilt from the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows are half the goods count, rounded up. Five goods give 5 % 2 = 1, so floor(2.5) + 1
        // = 3 rows; four goods give 2 rows; an empty list gives 0.
        int length = goodsListBeanList.size();
        if (length % 2 == 0) {
            sumCount = length / 2;
        } else {
            sumCount = (int) Math.floor(length / 2.0) + 1;
        }
        return sumCount;
    }

    @Override
    public Object getItem(int position) {
        // The position is used directly as a goods index, not as a row index.
        return goodsListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The child views are looked up only when a row is first inflated. Recycled rows get them
        // back from the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eparea, null);
            holder = new ViewHolder();
            holder.itemArea1Ly = (LinearLayout) convertView
                    .findViewById(R.id.item_area_1_ly);
            holder.itemAreaImg1Iv = (ImageView) convertView
                    .findViewById(R.id.item_area__img_1_iv);
            holder.itemAreaName1Tv = (TextView) convertView
                    .findViewById(R.id.item_area__name_1_tv);
            holder.itemAreaMoneyBig1Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_big_1_tv);
            holder.itemAreaMoneySmill1Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_smill_1_tv);
            holder.itemAreaMoneyFk1Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_fk_1_tv);
            holder.iv_global_title = (TextView) convertView.findViewById(R.id.iv_global_title);
            holder.itemAreaMoneyFenndback1Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_fenndback_1_tv);
            holder.itemArea2Ly = (LinearLayout) convertView
                    .findViewById(R.id.item_area_2_ly);
            holder.itemAreaImg2Iv = (ImageView) convertView
                    .findViewById(R.id.item_area__img_2_iv);
            holder.itemAreaName2Tv = (TextView) convertView
                    .findViewById(R.id.item_area__name_2_tv);
            holder.itemAreaMoneyBig2Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_big_2_tv);
            holder.itemAreaMoneySmill2Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_smill_2_tv);
            holder.itemAreaMoneyFk2Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_fk_2_tv);
            holder.iv_global_title1 = (TextView) convertView.findViewById(R.id.iv_global_title1);
            holder.itemAreaMoneyFenndback2Tv = (TextView) convertView
                    .findViewById(R.id.item_area__money_fenndback_2_tv);
            //积分余额支付标识
            holder.ly_pay_integral1 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral1);
            holder.tv_pay_integral1 = (TextView) convertView.findViewById(R.id.tv_pay_integral1);
            holder.ly_pay_integral2 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral2);
            holder.tv_pay_integral2 = (TextView) convertView.findViewById(R.id.tv_pay_integral2);

            // Storing the holder here lets the else branch cast it back without searching the view
            // tree again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applies the shared square size to the left image. CENTER_CROP then fills the square and
        // crops whatever overflows.
        holder.itemAreaImg1Iv.setLayoutParams(mParams);
        holder.itemAreaImg1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.itemAreaImg1Iv.requestLayout();
        // The left cell is always goods index position * 2. The rounded-up row count keeps that
        // index below the list size.
        GlideUtil.load(goodsListBeanList.get(position * 2).getOriginal_img())
                .into(holder.itemAreaImg1Iv);
        holder.itemAreaName1Tv.setText(goodsListBeanList.get(position * 2).getGoods_name());

        ShoppingCategoryDetailModel.DataBean.GoodsBean data=goodsListBeanList.get(position * 2);
        String money;
        String fraction;
        // A positive price takes precedence: it is shown in currency. Otherwise a positive
        // consumption_integral is shown as "+" points with the coin name.
        if(!TextUtils.isEmpty(data.getShop_price())&&Double.valueOf(data.getShop_price())>0){
            if (!TextUtils.isEmpty(data.getShop_price()) && data.getShop_price().contains(".")) {
                // The split is at the first dot, and the fraction keeps that dot. Example: "12.5"
                // gives money "12" and fraction ".5", which goes through
                // PublicChangeTwoUtil.ChangeTwo before the currency name is appended. "30" gives
                // "30" and ".00".
                int index = data.getShop_price().indexOf(".");
                money = data.getShop_price().substring(0, index);
                fraction = data.getShop_price().substring(index, data.getShop_price().length());
            } else {
                if (!TextUtils.isEmpty(data.getShop_price())) {
                    money = data.getShop_price();
                    fraction = ".00";
                } else {
                    money = "";
                    fraction = "";
                }
            }
            holder.itemAreaMoneyBig1Tv.setText(money);
            holder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(fraction) + goodsListBeanList.get(position*2).getCurrency_name());

        }else if(!TextUtils.isEmpty(data.getConsumption_integral())&&(Double.valueOf(data.getConsumption_integral())>0)) {
            // The points value is split the same way as the price, and the coin name is appended
            // instead of the currency name.
            if (!TextUtils.isEmpty(data.getConsumption_integral()) && data.getConsumption_integral().contains(".")) {
                int index = data.getConsumption_integral().indexOf(".");
                money = data.getConsumption_integral().substring(0, index);
                fraction = data.getConsumption_integral().substring(index, data.getConsumption_integral().length());
            } else {
                if (!TextUtils.isEmpty(data.getConsumption_integral())) {
                    money = data.getConsumption_integral();
                    fraction = ".00";
                } else {
                    money = "";
                    fraction = "";
                }
            }
            holder.itemAreaMoneyBig1Tv.setText("+" + money);
            holder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(fraction) + goodsListBeanList.get(position*2).getCoin_name());

        }else {
            // Both price views are cleared so a recycled row does not keep text from the goods it
            // showed before.
            holder.itemAreaMoneyBig1Tv.setText("");
            holder.itemAreaMoneySmill1Tv.setText("");
        }


        // Sales count followed by the localized suffix from mall_home_rfk.
        holder.itemAreaMoneyFk1Tv.setText(goodsListBeanList.get(position * 2)
                .getSales_sum() + context.getString(R.string.mall_home_rfk));
        // The global badge appears only when the storage id is nonzero. Both states are set
        // explicitly because views are recycled.
        if (goodsListBeanList.get(position * 2).getGlobal_purchase_storage_id() != 0) {
            holder.iv_global_title.setVisibility(View.VISIBLE);
        } else {
            holder.iv_global_title.setVisibility(View.GONE);
        }
        // The feedback view is hidden for every cell.
        holder.itemAreaMoneyFenndback1Tv.setVisibility(View.GONE);
        // onClick reads this tag back to get the goods that was tapped.
        holder.itemArea1Ly.setTag(goodsListBeanList.get(position * 2));
        holder.itemArea1Ly.setOnClickListener(this);

        // The pay-with-points badge depends only on consumption_integral being positive, whatever
        // the price branch above showed.
        if(!TextUtils.isEmpty(goodsListBeanList.get(position * 2).getConsumption_integral())&&Double.valueOf(goodsListBeanList.get(position * 2).getConsumption_integral())>0){
            holder.ly_pay_integral1.setVisibility(View.VISIBLE);
            holder.tv_pay_integral1.setText(goodsListBeanList.get(position * 2).getCoin_name());
        }else {
            holder.ly_pay_integral1.setVisibility(View.GONE);
        }


        // The last row of an odd-sized list has no right goods. Example: with 5 goods, row 2 gives
        // 2 * 2 + 1 = 5, which equals the size. INVISIBLE keeps the cell's space so the left cell
        // stays at half width, and removing the listener makes the empty area untappable.
        if ((position * 2 + 1) == goodsListBeanList.size()) {
            holder.itemArea2Ly.setVisibility(View.INVISIBLE);
            holder.itemArea2Ly.setOnClickListener(null);
        } else {
            // Made visible again because a recycled row may have been hidden by the odd-count
            // branch.
            holder.itemArea2Ly.setVisibility(View.VISIBLE);
            holder.itemAreaImg2Iv.setLayoutParams(mParams);
            holder.itemAreaImg2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemAreaImg2Iv.requestLayout();
            GlideUtil.load(goodsListBeanList.get(position * 2 + 1).getOriginal_img())
                    .into(holder.itemAreaImg2Iv);
            holder.itemAreaName2Tv.setText(goodsListBeanList.get(position * 2 + 1).getGoods_name());
            ShoppingCategoryDetailModel.DataBean.GoodsBean data2=goodsListBeanList.get(position * 2+1);
            String money2;
            String fraction2;
            // Same price-or-points choice and split as the left cell, applied to goods position *
            // 2 + 1.
            if(!TextUtils.isEmpty(data2.getShop_price())&&Double.valueOf(data2.getShop_price())>0){
                if (!TextUtils.isEmpty(data2.getShop_price()) && data2.getShop_price().contains(".")) {
                    int index = data2.getShop_price().indexOf(".");
                    money2 = data2.getShop_price().substring(0, index);
                    fraction2 = data2.getShop_price().substring(index, data2.getShop_price().length());
                } else {
                    if (!TextUtils.isEmpty(data2.getShop_price())) {
                        money2 = data2.getShop_price();
                        fraction2 = ".00";
                    } else {
                        money2 = "";
                        fraction2 = "";
                    }
                }
                holder.itemAreaMoneyBig2Tv.setText(money2);
                holder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(fraction2) + goodsListBeanList.get(position*2+1).getCurrency_name());
            }else if(!TextUtils.isEmpty(data2.getConsumption_integral())&&(Double.valueOf(data2.getConsumption_integral())>0)) {
                if (!TextUtils.isEmpty(data2.getConsumption_integral()) && data2.getConsumption_integral().contains(".")) {
                    int index = data2.getConsumption_integral().indexOf(".");
                    money2 = data2.getConsumption_integral().substring(0, index);
                    fraction2 = data2.getConsumption_integral().substring(index, data2.getConsumption_integral().length());
                } else {
                    if (!TextUtils.isEmpty(data2.getConsumption_integral())) {
                        money2 = data2.getConsumption_integral();
                        fraction2 = ".00";
                    } else {
                        money2 = "";
                        fraction2 = "";
                    }
                }
                holder.itemAreaMoneyBig2Tv.setText("+" + money2);
                holder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(fraction2) + goodsListBeanList.get(position*2+1).getCoin_name());
            }else {
                holder.itemAreaMoneyBig2Tv.setText("");
                holder.itemAreaMoneySmill2Tv.setText("");
            }


            holder.itemAreaMoneyFk2Tv.setText(goodsListBeanList.get(position * 2 + 1)
                    .getSales_sum() + context.getString(R.string.mall_home_rfk));

            // The right cell's badge is shown or hidden under the same nonzero-storage-id rule as
            // the left.
            if (goodsListBeanList.get(position * 2 + 1).getGlobal_purchase_storage_id() != 0) {
                holder.iv_global_title1.setVisibility(View.VISIBLE);
            } else {
                holder.iv_global_title1.setVisibility(View.GONE);
            }
            holder.itemAreaMoneyFenndback2Tv.setVisibility(View.GONE);
            // The right goods is tagged on its own layout, so onClick resolves the right item and
            // not the left one.
            holder.itemArea2Ly.setTag(goodsListBeanList.get(position * 2 + 1));
            holder.itemArea2Ly.setOnClickListener(this);
            // As in the left cell, this badge depends only on a positive consumption_integral.
            if(!TextUtils.isEmpty(goodsListBeanList.get(position * 2+1).getConsumption_integral())&&Double.valueOf(goodsListBeanList.get(position * 2+1).getConsumption_integral())>0){
                holder.ly_pay_integral2.setVisibility(View.VISIBLE);
                holder.tv_pay_integral2.setText(goodsListBeanList.get(position * 2+1).getCoin_name());
            }else {
                holder.ly_pay_integral2.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds one row's child views. Fields named with 1 belong to the left cell and fields named
     * with 2 to the right cell.
     */
    private static class ViewHolder {
        private LinearLayout itemArea1Ly;
        private ImageView itemAreaImg1Iv;
        private TextView itemAreaName1Tv;
        private TextView itemAreaMoneyBig1Tv;
        private TextView itemAreaMoneySmill1Tv;
        private TextView itemAreaMoneyFk1Tv;
        private TextView itemAreaMoneyFenndback1Tv;
        private LinearLayout itemArea2Ly;
        private ImageView itemAreaImg2Iv;
        private TextView itemAreaName2Tv;
        private TextView itemAreaMoneyBig2Tv;
        private TextView itemAreaMoneySmill2Tv;
        private TextView itemAreaMoneyFk2Tv;
        private TextView iv_global_title;
        private TextView iv_global_title1;
        private TextView itemAreaMoneyFenndback2Tv;
        private LinearLayout ly_pay_integral1,ly_pay_integral2;
        private TextView tv_pay_integral1,tv_pay_integral2;
    }

    @Override
    public void onClick(View v) {
        // The view id tells which cell fired. Both cells use their own tag, set in getView, to get
        // the GoodsBean whose goods id is passed on.
        int id = v.getId();
        ShoppingCategoryDetailModel.DataBean.GoodsBean bean = (ShoppingCategoryDetailModel.DataBean.GoodsBean) v.getTag();
        switch (id) {
            // Both cases make the same call and differ only in which layout's tag supplied the
            // bean.
            case R.id.item_area_1_ly:
                MallDetailActivity.gotoMallDetailActivity(context, bean.getGoods_id(), 0);
                break;
            case R.id.item_area_2_ly:
                MallDetailActivity.gotoMallDetailActivity(context, bean.getGoods_id(), 0);
                break;

        }
    }
}
