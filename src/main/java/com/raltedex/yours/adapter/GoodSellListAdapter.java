/*
 * Lists GoodManagerModel rows in the item_sell_good layout, showing image, global-purchase badge,
 * price, commission, seller count, sales and stock. The points-payment strip is shown only for a
 * positive consumption points value. The tv_undercarriage button sends the row's pid to the
 * IUndercarriageClick set through setUndercarriageClick. Row taps go to the base adapter's item
 * click callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.GoodManagerModel;

import java.util.List;

public class GoodSellListAdapter extends SDSimpleAdapter<GoodManagerModel> {

    public GoodSellListAdapter(List<GoodManagerModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    /**
     * Receives the pid of the row whose tv_undercarriage button was tapped.
     */
    public interface IUndercarriageClick{
        void underCarriageClick(String pid);
    }

    /**
     * Called without a null check, so setUndercarriageClick must run before any tv_undercarriage
     * tap.
     */
    private IUndercarriageClick onClick;

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_sell_good;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final GoodManagerModel goodManagerModel) {
        ImageView iv_icon = ViewHolder.get(R.id.iv_icon,convertView);
        TextView iv_global_title_sell = ViewHolder.get(R.id.iv_global_title_sell,convertView);//国际标识
        TextView tv_title = ViewHolder.get(R.id.tv_title,convertView);
        TextView tv_price = ViewHolder.get(R.id.tv_price,convertView);
        TextView tv_commission = ViewHolder.get(R.id.tv_commission,convertView);
        TextView tv_seller_number = ViewHolder.get(R.id.tv_seller_number,convertView);
        TextView tv_sales_volume = ViewHolder.get(R.id.tv_sales_volume,convertView);
        TextView tv_stock = ViewHolder.get(R.id.tv_stock,convertView);
        TextView tv_undercarriage = ViewHolder.get(R.id.tv_undercarriage,convertView);
        LinearLayout ly_pay_integral = ViewHolder.get(R.id.ly_pay_integral,convertView);
        TextView tv_pay_integral = ViewHolder.get(R.id.tv_pay_integral,convertView);

        // A value of zero or below hides the points-payment strip; a value above zero shows it
        // with the coin name.
        if(Double.valueOf(goodManagerModel.getConsumption_integral()) > 0){
            ly_pay_integral.setVisibility(View.VISIBLE);
            tv_pay_integral.setText(goodManagerModel.getCoin_name());
        }else{
            ly_pay_integral.setVisibility(View.GONE);
        }

        GlideUtil.load(goodManagerModel.getOriginal_img()).into(iv_icon);

        // A non-zero storage id shows the badge and indents the title by three U+3000 spaces. Both
        // branches set visibility, so a reused row does not keep the previous item's badge.
        if (goodManagerModel.getGlobal_purchase_storage_id() != 0) {//如果是全球购就显示图标  0表示不是全球购
            iv_global_title_sell.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_title,  "\u3000\u3000\u3000" + goodManagerModel.getGoods_name());
        } else {
            iv_global_title_sell.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_title, goodManagerModel.getGoods_name());
        }
        SDViewBinder.setTextView(tv_price,  goodManagerModel.getShop_price() +goodManagerModel.getCurrency_name());
        // Labels come from the row's context resources and are joined with a full-width colon: a
        // commission of 5 with currency name X reads as the Commission text, the colon, then 5X.
        SDViewBinder.setTextView(tv_commission, convertView.getContext().getString(R.string.Commission)+ "：" + goodManagerModel.getAnchor_commission() +goodManagerModel.getCurrency_name());
        SDViewBinder.setTextView(tv_seller_number, goodManagerModel.getSell_number() + convertView.getContext().getString(R.string.People_are_selling));
        SDViewBinder.setTextView(tv_sales_volume, convertView.getContext().getString(R.string.Sales_volume)+ "：" + goodManagerModel.getSales_sum());
        SDViewBinder.setTextView(tv_stock, convertView.getContext().getString(R.string.Stock)+ "：" + goodManagerModel.getStore_count());

        // Set on every bind so that the pid sent belongs to the model the reused row currently
        // shows.
        tv_undercarriage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.underCarriageClick(goodManagerModel.getPid());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes convertView, which is the same view this listener is attached to.
                notifyItemClickCallback(position, goodManagerModel, convertView);
            }
        });
    }


    /**
     * Must be called before rows can be tapped; the stored handler is used without a null check.
     */
    public void setUndercarriageClick(IUndercarriageClick onClick){
        this.onClick = onClick;
    }


}
