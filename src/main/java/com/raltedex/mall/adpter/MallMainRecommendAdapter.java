/*
 * Backs a two-column product grid in which each list row shows two consecutive goods, so row p
 * draws items 2p and 2p+1 of one flat list. getCount reports the number of rows, not items.
 * getView inflates a row only when no recycled view is given, caches its views in a ViewHolder,
 * fills the left cell, and then fills or hides the right cell. Prices are split into an integer
 * part and a fraction part, and currencyName comes from the last updateData or appendData call. A
 * tap on either cell reads the model stored as that cell's tag and opens MallDetailActivity with
 * its goods id.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.model.MallGoodsListModel;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.yours.Utils.Util;

import java.util.List;

public class MallMainRecommendAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Flat list of goods that rows read in pairs. updateData may replace it with the caller's own
     * list, and both clearing and appending change whatever list is held, so the caller's list
     * object changes too.
     */
    private List<MallGoodsListModel> listModels;
    private Context context;
    private RelativeLayout.LayoutParams mParams;
    /**
     * Suffix shown after the cash price fraction. It is null until updateData or appendData runs,
     * and each call overwrites it.
     */
    private String currencyName;

    public MallMainRecommendAdapter(List<MallGoodsListModel> listModel, Context context) {
        this.listModels = listModel;
        this.context = context;
        int width = Util.getScreenSize(context, false);
        // Both product images in every row share this one LayoutParams instance, so changing it
        // resizes every cell. The square side is (w - 30dp) / 2, where w is the value from
        // getScreenSize. With w = 1080px and 30dp = 90px, the side is 495px.
        mParams = new RelativeLayout.LayoutParams((width - Util.dp2px(context, 30)) / 2, (width - Util.dp2px(context, 30)) / 2);
    }

    /**
     * Swaps in the given list. A null argument empties the held list in place instead, so
     * listModels must already be non-null in that case, and getCount then returns 0.
     */
    public void updateData(List<MallGoodsListModel> list, String currencyName) {
        this.currencyName = currencyName;
        if (list != null) {
            this.listModels = list;
        } else {
            this.listModels.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the held list. Null or empty input leaves the rows unchanged and skips
     * notifyDataSetChanged, but currencyName is still replaced.
     */
    public void appendData(List<MallGoodsListModel> list, String currencyName) {
        this.currencyName = currencyName;
        if (list != null && list.size() > 0) {
            this.listModels.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (listModels != null && listModels.size() > 0) {
            // Rounds n / 2 up. With 5 goods the size is odd, so floor(2.5) + 1 gives 3 rows and
            // the last row has only a left cell. With 4 goods it gives 2 rows.
            return listModels.size() % 2 == 0 ? listModels.size() / 2 : ((int) Math.floor(listModels.size() / 2.0) + 1);
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat goods list directly with the given value.
        return this.listModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and then reused through the tag. Both image
        // views get the shared mParams, so every cell gets the same square size.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mall_recommend_product, null);
            viewHolder.ly_recommend = (LinearLayout) convertView.findViewById(R.id.ly_recommend);
            viewHolder.tv_product_logo = (ImageView) convertView.findViewById(R.id.tv_product_logo);
            viewHolder.tv_product_logo.setLayoutParams(mParams);
            viewHolder.ly_coin1 = (LinearLayout) convertView.findViewById(R.id.ly_coin1);
            viewHolder.tv_coin1 = (TextView) convertView.findViewById(R.id.tv_coin1);
            viewHolder.tv_product_title = (TextView) convertView.findViewById(R.id.tv_product_title);
            viewHolder.tv_product_money = (TextView) convertView.findViewById(R.id.tv_product_money);
            viewHolder.tv_product_money_small = (TextView) convertView.findViewById(R.id.tv_product_money_small);
            viewHolder.iv_global_title_recommend = (TextView) convertView.findViewById(R.id.iv_global_title_recommend);
            viewHolder.tv_bc_value1 = (TextView) convertView.findViewById(R.id.tv_bc_value1);
            viewHolder.tv_bc_value = (TextView) convertView.findViewById(R.id.tv_bc_value);


            viewHolder.ly_recommend1 = (LinearLayout) convertView.findViewById(R.id.ly_recommend1);
            viewHolder.tv_product_logo1 = (ImageView) convertView.findViewById(R.id.tv_product_logo1);
            viewHolder.tv_product_logo1.setLayoutParams(mParams);
            viewHolder.ly_coin2 = (LinearLayout) convertView.findViewById(R.id.ly_coin2);
            viewHolder.tv_coin2 = (TextView) convertView.findViewById(R.id.tv_coin2);
            viewHolder.tv_product_title1 = (TextView) convertView.findViewById(R.id.tv_product_title1);
            viewHolder.tv_product_money1 = (TextView) convertView.findViewById(R.id.tv_product_money1);
            viewHolder.tv_product_money1_small = (TextView) convertView.findViewById(R.id.tv_product_money1_small);
            viewHolder.iv_global_title_recommend1 = (TextView) convertView.findViewById(R.id.iv_global_title_recommend1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The left cell shows item 2p, so row 2 shows items 4 and 5.
        MallGoodsListModel model = listModels.get(position * 2);
        GlideUtil.load(model.getGoods_img()).into(viewHolder.tv_product_logo);
        // The model is stored on the cell itself, so onClick can find the goods id without knowing
        // the row position.
        viewHolder.ly_recommend.setTag(listModels.get(position * 2));
        viewHolder.ly_recommend.setOnClickListener(this);
        //价格
        String oneMoney = model.getShop_price();
        // Hidden first because a recycled row may still show the badge of an earlier item. It
        // becomes visible again only when the integral check below passes.
        viewHolder.tv_bc_value.setVisibility(View.GONE);
        // shop_price and consumption_integral must be numeric or empty, because Double.valueOf
        // throws on non-numeric text. A positive cash price is shown with the currency name. A
        // positive integral is then added after it as a "+" badge.
        if (!TextUtils.isEmpty(model.getShop_price()) && Double.valueOf(model.getShop_price()) > 0) {
            // The price is split at its first '.'. For example, "12.5" becomes "12" and ".5". A
            // price with no dot becomes "12" and ".00". The fraction part then carries
            // currencyName.
            String bigMoney = "", smallmOney = "";
            if (!TextUtils.isEmpty(model.getShop_price()) && model.getShop_price().contains(".")) {
                int index = model.getShop_price().indexOf(".");
                bigMoney = model.getShop_price().substring(0, index);
                smallmOney = model.getShop_price().substring(index, model.getShop_price().length());
            } else if (!TextUtils.isEmpty(model.getShop_price())) {
                bigMoney = model.getShop_price();
                smallmOney = ".00";
            }
            SDViewBinder.setTextView(viewHolder.tv_product_money, bigMoney);
            SDViewBinder.setTextView(viewHolder.tv_product_money_small, TextUtils.isEmpty(smallmOney) ? "" : smallmOney + currencyName);
            if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral())>0) {
                viewHolder.tv_bc_value.setText("+" + PublicChangeTwoUtil.ChangeTwo(model.getConsumption_integral()) + model.getCoin_name());
                viewHolder.tv_bc_value.setVisibility(View.VISIBLE);
            }
        } else {
            // With no positive cash price, both price fields are cleared first, so a recycled row
            // shows nothing when the integral is empty or not positive.
            viewHolder.tv_product_money.setText("");
            viewHolder.tv_product_money_small.setText("");
            if (!TextUtils.isEmpty(model.getConsumption_integral())){
                viewHolder.tv_bc_value.setVisibility(View.GONE);
                // A positive integral takes the price fields instead. For example, "30.5" shows
                // "+30", and ".5" is passed through ChangeTwo and followed by the coin name.
                if (Double.valueOf(model.getConsumption_integral())>0){
                    String bigMoney = "", smallmOney = "";
                    if (!TextUtils.isEmpty(model.getConsumption_integral()) && model.getConsumption_integral().contains(".")) {
                        int index = model.getConsumption_integral().indexOf(".");
                        bigMoney = model.getConsumption_integral().substring(0, index);
                        smallmOney = model.getConsumption_integral().substring(index, model.getConsumption_integral().length());
                    } else if (!TextUtils.isEmpty(model.getConsumption_integral())) {
                        bigMoney = model.getConsumption_integral();
                        smallmOney = ".00";
                    }
                    SDViewBinder.setTextView(viewHolder.tv_product_money, "+" + bigMoney);
                    SDViewBinder.setTextView(viewHolder.tv_product_money_small, TextUtils.isEmpty(smallmOney) ? "" : PublicChangeTwoUtil.ChangeTwo(smallmOney) + model.getCoin_name());
                }
            }
        }
        //商品标题
        if (model.getGlobal_purchase_storage_id() != 0) {
            viewHolder.iv_global_title_recommend.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(viewHolder.tv_product_title, "\u3000\u3000\u3000" + model.getGoods_name());
        } else {
            viewHolder.iv_global_title_recommend.setVisibility(View.GONE);
            SDViewBinder.setTextView(viewHolder.tv_product_title, model.getGoods_name());
        }

        // The coin label follows only the integral, so it appears for a positive integral whether
        // or not there is also a cash price.
        if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral())>0) {
            viewHolder.ly_coin1.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(viewHolder.tv_coin1, model.getCoin_name());
        }else {
            viewHolder.ly_coin1.setVisibility(View.GONE);
        }
        // On the last row of an odd-sized list there is no right item. INVISIBLE keeps the cell's
        // space in the layout, and removing the listener stops a tap from opening the model left
        // in the tag by an earlier use of this recycled row.
        if (position * 2 + 1 == listModels.size()) {
            viewHolder.ly_recommend1.setVisibility(View.INVISIBLE);
            viewHolder.ly_recommend1.setOnClickListener(null);
            return convertView;
        }
        // Made visible again because a recycled row may have been hidden by the branch above.
        viewHolder.ly_recommend1.setVisibility(View.VISIBLE);
        // The right cell follows the same price, integral, coin and title rules as the left cell,
        // applied to item 2p+1.
        MallGoodsListModel model1 = listModels.get(position * 2 + 1);
        GlideUtil.load(model1.getGoods_img()).into(viewHolder.tv_product_logo1);
        viewHolder.tv_bc_value1.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model1.getShop_price()) && Double.valueOf(model1.getShop_price()) > 0) {
            String bigMoney = "", smallmOney = "";
            if (!TextUtils.isEmpty(model1.getShop_price()) && model1.getShop_price().contains(".")) {
                int index = model1.getShop_price().indexOf(".");
                bigMoney = model1.getShop_price().substring(0, index);
                smallmOney = model1.getShop_price().substring(index, model1.getShop_price().length());
            } else if (!TextUtils.isEmpty(model1.getShop_price())) {
                bigMoney = model1.getShop_price();
                smallmOney = ".00";
            }
            SDViewBinder.setTextView(viewHolder.tv_product_money1, bigMoney);
            SDViewBinder.setTextView(viewHolder.tv_product_money1_small, TextUtils.isEmpty(smallmOney) ? "" : smallmOney + currencyName);
            if (!TextUtils.isEmpty(model1.getConsumption_integral()) && Double.valueOf(model1.getConsumption_integral())>0) {
                viewHolder.tv_bc_value1.setText("+" + PublicChangeTwoUtil.ChangeTwo(model1.getConsumption_integral()) + model1.getCoin_name());
                viewHolder.tv_bc_value1.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_product_money1.setText("");
            viewHolder.tv_product_money1_small.setText("");
            if (!TextUtils.isEmpty(model1.getConsumption_integral())){
                viewHolder.tv_bc_value1.setVisibility(View.GONE);
                if (Double.valueOf(model1.getConsumption_integral())>0){
                    String bigMoney = "", smallmOney = "";
                    if (!TextUtils.isEmpty(model1.getConsumption_integral()) && model1.getConsumption_integral().contains(".")) {
                        int index = model1.getConsumption_integral().indexOf(".");
                        bigMoney = model1.getConsumption_integral().substring(0, index);
                        smallmOney = model1.getConsumption_integral().substring(index, model1.getConsumption_integral().length());
                    } else if (!TextUtils.isEmpty(model1.getConsumption_integral())) {
                        bigMoney = model1.getConsumption_integral();
                        smallmOney = ".00";
                    }
                    SDViewBinder.setTextView(viewHolder.tv_product_money1, "+" + bigMoney);
                    SDViewBinder.setTextView(viewHolder.tv_product_money1_small, TextUtils.isEmpty(smallmOney) ? "" : PublicChangeTwoUtil.ChangeTwo(smallmOney) + model1.getCoin_name());
                }
            }
        }
        if (!TextUtils.isEmpty(model1.getConsumption_integral()) && Double.valueOf(model1.getConsumption_integral())>0) {
            viewHolder.ly_coin2.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(viewHolder.tv_coin2, model1.getCoin_name());
        }else {
            viewHolder.ly_coin2.setVisibility(View.GONE);
        }
        // The tag and listener are set for every bind, replacing the null listener the odd-row
        // branch may have left.
        viewHolder.ly_recommend1.setTag(listModels.get(position * 2 + 1));
        viewHolder.ly_recommend1.setOnClickListener(this);
        if (model1.getGlobal_purchase_storage_id() != 0) {
            viewHolder.iv_global_title_recommend1.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(viewHolder.tv_product_title1, "\u3000\u3000\u3000" + model1.getGoods_name());
        } else {
            viewHolder.iv_global_title_recommend1.setVisibility(View.GONE);
            SDViewBinder.setTextView(viewHolder.tv_product_title1, model1.getGoods_name());
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        MallGoodsListModel getTag = (MallGoodsListModel) v.getTag();
        if (id == R.id.ly_recommend) {
            Intent intent = new Intent(context, MallDetailActivity.class);
            intent.putExtra("GoodsId", getTag.getGoods_id());
            context.startActivity(intent);
        } else if (id == R.id.ly_recommend1) {
            Intent intent = new Intent(context, MallDetailActivity.class);
            intent.putExtra("GoodsId", getTag.getGoods_id());
            context.startActivity(intent);
        }
    }

    /**
     * Holds both cells' views for one inflated row, so getView can skip findViewById on recycled
     * rows.
     */
    class ViewHolder {
        private LinearLayout ly_recommend;
        private ImageView tv_product_logo;
        private LinearLayout ly_coin1;
        private TextView tv_coin1;
        private TextView tv_product_title;
        private TextView tv_product_money;
        private TextView tv_product_money_small;
        private TextView iv_global_title_recommend;
        private TextView tv_bc_value1;
        private TextView tv_bc_value;

        private LinearLayout ly_recommend1;
        private ImageView tv_product_logo1;
        private LinearLayout ly_coin2;
        private TextView tv_coin2;
        private TextView tv_product_title1;
        private TextView tv_product_money1;
        private TextView tv_product_money1_small;
        private TextView iv_global_title_recommend1;


    }
}
