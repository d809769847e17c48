/*
 * Shows a list of goods two per row in an AdapterView, each row pairing the items at flat indices
 * 2i and 2i+1. getCount turns the flat list size into a row count. getView fills the left half of
 * a recycled row from item 2i and, if it exists, the right half from item 2i+1. Each half shows a
 * price: the shop price if positive, otherwise the consumption integral with a leading "+",
 * otherwise nothing. Each bound half stores its goods bean in its view tag, and onClick reads that
 * tag to open the detail screen. setData swaps in a new list and asks the view to redraw.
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
import com.raltedex.mall.model.EpSpecialAreaModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;

import java.util.ArrayList;
import java.util.List;

public class EpSpecialAreaAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private Activity activity;
    /**
     * Starts empty so getCount returns 0 before setData is first called.
     */
    private List<EpSpecialAreaModel.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    /**
     * Only written by getCount and then returned; nothing else reads it.
     */
    private int sumCount;
    /**
     * One square LayoutParams object, built once and set on both image views of every row, so all
     * product images share the same size.
     */
    private RelativeLayout.LayoutParams mParams;

    public EpSpecialAreaAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // Half of what remains after subtracting the home_data2 dimension from the screen width,
        // truncated to int; e.g. a 1080 px screen with a 30 px dimension gives (1080 - 30) / 2 =
        // 525, so images are 525 x 525.
        int w = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().
                getDimension(R.dimen.home_data2)) / 2);
        mParams = new RelativeLayout.LayoutParams(w, w);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up at the next redraw;
     * a null list would make getCount throw on size().
     */
    public void setData(List<EpSpecialAreaModel.DataBean.GoodsListBean> goodsListBeanList) {
        this.goodsListBeanList = goodsListBeanList;
        Log.i("RequestManager","设置数据");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Works out the number of rows, the flat size divided by two and rounded up: 4 items give
        // 2 rows, 5 items give floor(2.5) + 1 = 3 rows, and an empty list gives 0.
        int goodsLength = goodsListBeanList.size();
        if (goodsLength % 2 == 0) {
            sumCount = goodsLength / 2;
        } else {
            sumCount = (int) Math.floor(goodsLength / 2d) + 1;
        }
        return sumCount;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the flat goods list with the position it is given, not with the row's first item
        // at 2i.
        return goodsListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a new row only when no recycled one is handed in, looks up every child once
        // into a ViewHolder, and stores it as the tag so later calls reuse the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eparea, null);
            holder = new ViewHolder();
            holder.itemArea1Ly = (LinearLayout) convertView.findViewById(R.id.item_area_1_ly);
            holder.itemAreaImg1Iv = (ImageView) convertView.findViewById(R.id.item_area__img_1_iv);
            holder.itemAreaName1Tv = (TextView) convertView.findViewById(R.id.item_area__name_1_tv);
            holder.itemAreaMoneyBig1Tv = (TextView) convertView.findViewById(R.id.item_area__money_big_1_tv);
            holder.itemAreaMoneySmill1Tv = (TextView) convertView.findViewById(R.id.item_area__money_smill_1_tv);
            holder.itemAreaMoneyFk1Tv = (TextView) convertView.findViewById(R.id.item_area__money_fk_1_tv);
            holder.iv_global_title = (TextView) convertView.findViewById(R.id.iv_global_title);
            holder.itemAreaMoneyFenndback1Tv = (TextView) convertView.findViewById(R.id.item_area__money_fenndback_1_tv);
            holder.itemArea2Ly = (LinearLayout) convertView.findViewById(R.id.item_area_2_ly);
            holder.itemAreaImg2Iv = (ImageView) convertView.findViewById(R.id.item_area__img_2_iv);
            holder.itemAreaName2Tv = (TextView) convertView.findViewById(R.id.item_area__name_2_tv);
            holder.itemAreaMoneyBig2Tv = (TextView) convertView.findViewById(R.id.item_area__money_big_2_tv);
            holder.itemAreaMoneySmill2Tv = (TextView) convertView.findViewById(R.id.item_area__money_smill_2_tv);
            holder.itemAreaMoneyFk2Tv = (TextView) convertView.findViewById(R.id.item_area__money_fk_2_tv);
            holder.iv_global_title1 = (TextView) convertView.findViewById(R.id.iv_global_title1);
            holder.itemAreaMoneyFenndback2Tv = (TextView) convertView.findViewById(R.id.item_area__money_fenndback_2_tv);
            holder.ly_pay_integral1 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral1);
            holder.tv_pay_integral1 = (TextView) convertView.findViewById(R.id.tv_pay_integral1);
            holder.ly_pay_integral2 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral2);
            holder.tv_pay_integral2 = (TextView) convertView.findViewById(R.id.tv_pay_integral2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //第一个
        holder.itemAreaImg1Iv.setLayoutParams(mParams);
        holder.itemAreaImg1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.itemAreaImg1Iv.requestLayout();
        GlideUtil.load(goodsListBeanList.get(i * 2).getOriginal_img()).into(holder.itemAreaImg1Iv);
        holder.itemAreaName1Tv.setText(goodsListBeanList.get(i * 2).getGoods_name());
        String bigMoneyStr = "";
        String smillMoneyStr = "";
        // A positive shop price is cut at its first dot into a whole part and a fraction that
        // keeps the dot, e.g. "12.5" gives "12" and ".5"; a price with no dot, such as "30", gives
        // "30" and ".00". The fraction goes through PublicChangeTwoUtil.ChangeTwo and then the
        // currency name is added.
        EpSpecialAreaModel.DataBean.GoodsListBean list = goodsListBeanList.get(i * 2);
       // A positive shop price wins over the integral price.
       if (!TextUtils.isEmpty(list.getShop_price())&&Double.valueOf(list.getShop_price())>0){
           if (!TextUtils.isEmpty(list.getShop_price()) && list.getShop_price().contains(".")) {
               int index1 = list.getShop_price().indexOf(".");
               bigMoneyStr = list.getShop_price().substring(0, index1);
               smillMoneyStr = list.getShop_price().substring(index1, list.getShop_price().length());
           } else if(!TextUtils.isEmpty(list.getShop_price())){
               bigMoneyStr =list.getShop_price();
               smillMoneyStr = ".00";
           }
           holder.itemAreaMoneyBig1Tv.setText(bigMoneyStr);
           holder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(smillMoneyStr)+goodsListBeanList.get(i * 2).getCurrency_name());
       }else if (!TextUtils.isEmpty(list.getConsumption_integral())&&Double.valueOf(list.getConsumption_integral())>0){
           if (!TextUtils.isEmpty(list.getConsumption_integral()) && list.getConsumption_integral().contains(".")) {
               int index1 = list.getConsumption_integral().indexOf(".");
               bigMoneyStr = list.getConsumption_integral().substring(0, index1);
               smillMoneyStr = list.getConsumption_integral().substring(index1, list.getConsumption_integral().length());
           } else if(!TextUtils.isEmpty(list.getConsumption_integral())){
               bigMoneyStr =list.getConsumption_integral();
               smillMoneyStr = ".00";
           }
           bigMoneyStr = "+"+bigMoneyStr;
           holder.itemAreaMoneyBig1Tv.setText(bigMoneyStr);
           holder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(smillMoneyStr)+goodsListBeanList.get(i * 2).getCoin_name());
       }else {
           // Clearing both price fields matters because a recycled row would otherwise keep the
           // previous item's price.
           holder.itemAreaMoneyBig1Tv.setText("");
           holder.itemAreaMoneySmill1Tv.setText("");
       }



        // Sales count followed by the mall_home_rfk string.
        holder.itemAreaMoneyFk1Tv.setText(goodsListBeanList.get(i * 2).getSales_sum() + context.getString(R.string.mall_home_rfk));
        // The global-purchase label shows only when the storage id is non-zero; both branches set
        // visibility so a recycled row never keeps the old state.
        if (goodsListBeanList.get(i * 2).getGlobal_purchase_storage_id()==0){
            holder.iv_global_title.setVisibility(View.GONE);
        }else {
            holder.iv_global_title.setVisibility(View.VISIBLE);
        }

        // The feedback line, the ep_home_fk string plus the value and "EP", shows only for a value
        // above zero.
        if (Double.valueOf(goodsListBeanList.get(i * 2).getFeedback_integral())>0){
            holder.itemAreaMoneyFenndback1Tv.setVisibility(View.VISIBLE);
            holder.itemAreaMoneyFenndback1Tv.setText(context.getString(R.string.ep_home_fk)+""+goodsListBeanList.get(i * 2).getFeedback_integral()+"EP");
        }else {
            holder.itemAreaMoneyFenndback1Tv.setVisibility(View.GONE);
        }
        // The bean stored here is what onClick reads to find the goods id.
        holder.itemArea1Ly.setTag(goodsListBeanList.get(i * 2));
        holder.itemArea1Ly.setOnClickListener(this);
        //判断是否支持全额积分支付
        if (!TextUtils.isEmpty(goodsListBeanList.get(i*2).getConsumption_integral())
                && Double.valueOf(goodsListBeanList.get(i*2).getConsumption_integral())>0){
            //支持全额积分支付
            holder.ly_pay_integral1.setVisibility(View.VISIBLE);
            // Shows the coin name under the same positive-integral rule used for the price
            // fallback.
            holder.tv_pay_integral1.setText(goodsListBeanList.get(i*2).getCoin_name());
        }else {
            holder.ly_pay_integral1.setVisibility(View.GONE);
        }

        // The right item's flat index equals the list size only on the last row of an odd-length
        // list; e.g. with 5 items, row 2 gives 2 * 2 + 1 = 5, so the right half is left empty.
        int position = i * 2 + 1;
        if (position == goodsListBeanList.size()) {
            // INVISIBLE keeps the slot's layout space, and clearing the listener makes taps on the
            // empty slot do nothing.
            holder.itemArea2Ly.setVisibility(View.INVISIBLE);
            holder.itemArea2Ly.setOnClickListener(null);
        } else {
            // Made visible again every time because a recycled row may have been hidden as a last
            // odd row before.
            holder.itemArea2Ly.setVisibility(View.VISIBLE);
            //第二个
            holder.itemAreaImg2Iv.setLayoutParams(mParams);
            holder.itemAreaImg2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemAreaImg2Iv.requestLayout();
            GlideUtil.load(goodsListBeanList.get(i * 2 + 1).getOriginal_img()).into(holder.itemAreaImg2Iv);
            holder.itemAreaName2Tv.setText(goodsListBeanList.get(i * 2 + 1).getGoods_name());


            String bigMoneyStr1 = "";
            String smillMoneyStr1 = "";
            EpSpecialAreaModel.DataBean.GoodsListBean list1 =  goodsListBeanList.get(i * 2 + 1);
            // Same price rule as the left half: positive shop price with the currency name, else
            // positive integral with "+" and the coin name, else blank.
            if (!TextUtils.isEmpty(list1.getShop_price())&&Double.valueOf(list1.getShop_price())>0){
                if (!TextUtils.isEmpty(list1.getShop_price()) && list1.getShop_price().contains(".")) {
                    int index1 = list1.getShop_price().indexOf(".");
                    bigMoneyStr1 = list1.getShop_price().substring(0, index1);
                    smillMoneyStr1 = list1.getShop_price().substring(index1, list1.getShop_price().length());
                } else if (!TextUtils.isEmpty(list1.getShop_price())){
                    bigMoneyStr1 = list1.getShop_price();
                    smillMoneyStr1 = ".00";
                }
                holder.itemAreaMoneyBig2Tv.setText(bigMoneyStr1);
                holder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(smillMoneyStr1)+goodsListBeanList.get(i * 2 + 1).getCurrency_name());
            }else if(!TextUtils.isEmpty(list1.getConsumption_integral())&&Double.valueOf(list1.getConsumption_integral())>0){
                if (!TextUtils.isEmpty(list1.getConsumption_integral()) && list1.getConsumption_integral().contains(".")) {
                    int index1 = list1.getConsumption_integral().indexOf(".");
                    bigMoneyStr1 = list1.getConsumption_integral().substring(0, index1);
                    smillMoneyStr1 = list1.getConsumption_integral().substring(index1, list1.getConsumption_integral().length());
                } else if (!TextUtils.isEmpty(list1.getConsumption_integral())){
                    bigMoneyStr1 = list1.getConsumption_integral();
                    smillMoneyStr1 = ".00";
                }
                bigMoneyStr1 = "+"+bigMoneyStr1;
                holder.itemAreaMoneyBig2Tv.setText(bigMoneyStr1);
                holder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(smillMoneyStr1)+goodsListBeanList.get(i * 2 + 1).getCoin_name());
            }else {
                holder.itemAreaMoneyBig2Tv.setText("");
                holder.itemAreaMoneySmill2Tv.setText("");
            }

            holder.itemAreaMoneyFk2Tv.setText(goodsListBeanList.get(i * 2 + 1).getSales_sum() + context.getString(R.string.mall_home_rfk));
            // Same label, feedback and integral-payment rules as the left half, applied to item
            // 2i+1.
            if (goodsListBeanList.get(i * 2 + 1).getGlobal_purchase_storage_id()==0){
                holder.iv_global_title1.setVisibility(View.GONE);
            }else {
                holder.iv_global_title1.setVisibility(View.VISIBLE);
            }
            if (Double.valueOf(goodsListBeanList.get(i * 2 + 1).getFeedback_integral())>0){
                holder.itemAreaMoneyFenndback2Tv.setText(context.getString(R.string.ep_home_fk)+""+
                        goodsListBeanList.get(i * 2 + 1).getFeedback_integral()+"EP");
                holder.itemAreaMoneyFenndback2Tv.setVisibility(View.VISIBLE);
            }else {
                holder.itemAreaMoneyFenndback2Tv.setVisibility(View.GONE);
            }
            // Tags the right half with its own bean so a click opens the right item rather than
            // the left one.
            holder.itemArea2Ly.setTag(goodsListBeanList.get(i * 2 + 1));
            holder.itemArea2Ly.setOnClickListener(this);
            //判断是否支持全额积分支付
            if (!TextUtils.isEmpty(goodsListBeanList.get(i*2+1).getConsumption_integral())
                    && Double.valueOf(goodsListBeanList.get(i*2+1).getConsumption_integral())>0){
                //支持全额积分支付
                holder.ly_pay_integral2.setVisibility(View.VISIBLE);
                holder.tv_pay_integral2.setText(goodsListBeanList.get(i*2+1).getCoin_name());
            }else {
                holder.ly_pay_integral2.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both halves pass the goods id from their tag with a fixed 0 to the detail activity; a
        // view with any other id does nothing.
        int ViewId = v.getId();
        EpSpecialAreaModel.DataBean.GoodsListBean listBean = (EpSpecialAreaModel.DataBean.GoodsListBean) v.getTag();
        if (ViewId == R.id.item_area_1_ly) {
            MallDetailActivity.gotoMallDetailActivity(context,
                    listBean.getGoods_id(),0);
        } else if (ViewId == R.id.item_area_2_ly) {
            MallDetailActivity.gotoMallDetailActivity(context,
                    listBean.getGoods_id(),0);
        }
    }

    /**
     * Holds the child views of one two-item row so rebinding a recycled row skips findViewById;
     * fields ending in 1 belong to the left item and those ending in 2 or title1 to the right one.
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
        private TextView itemAreaMoneyFenndback2Tv;
        private TextView iv_global_title;
        private TextView iv_global_title1;
        private LinearLayout ly_pay_integral1;//支持全额积分支付
        private TextView tv_pay_integral1;
        private LinearLayout ly_pay_integral2;//支持全额积分支付
        private TextView tv_pay_integral2;
    }
}
