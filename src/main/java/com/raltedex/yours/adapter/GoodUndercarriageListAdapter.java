/*
 * Lists GoodManagerModel rows in the item_undercarriage_good layout with the same fields as the
 * sell list, plus two action buttons. tv_carriage and tv_delete each send the row's pid to the
 * matching method of the IOnSellClick set through setOnSellClick. Labels are read from the
 * activity's string resources, and a row tap goes to the base adapter's item click callback.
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

public class GoodUndercarriageListAdapter extends SDSimpleAdapter<GoodManagerModel> {

    public GoodUndercarriageListAdapter(List<GoodManagerModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    /**
     * Both methods receive the pid of the tapped row, so an implementer must handle both actions.
     */
    public interface IOnSellClick{
        void carriageClick(String pid);
        void deleteClick(String pid);
    }

    /**
     * Both action handlers call it without a null check, so setOnSellClick must run before either
     * button is tapped.
     */
    private IOnSellClick onClick;

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_undercarriage_good;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final GoodManagerModel goodManagerModel) {
        ImageView iv_icon = ViewHolder.get(R.id.iv_icon,convertView);
        TextView iv_global_title_carriage = ViewHolder.get(R.id.iv_global_title_carriage,convertView);//国际标识
        TextView tv_title = ViewHolder.get(R.id.tv_title,convertView);
        TextView tv_price = ViewHolder.get(R.id.tv_price,convertView);
        TextView tv_commission = ViewHolder.get(R.id.tv_commission,convertView);
        TextView tv_seller_number = ViewHolder.get(R.id.tv_seller_number,convertView);
        TextView tv_sales_volume = ViewHolder.get(R.id.tv_sales_volume,convertView);
        TextView tv_stock = ViewHolder.get(R.id.tv_stock,convertView);
        TextView tv_carriage = ViewHolder.get(R.id.tv_carriage,convertView);
        TextView tv_delete = ViewHolder.get(R.id.tv_delete,convertView);
        LinearLayout ly_pay_integral = ViewHolder.get(R.id.ly_pay_integral,convertView);
        TextView tv_pay_integral = ViewHolder.get(R.id.tv_pay_integral,convertView);

        // Only a positive consumption points value shows the strip, labelled with the coin name;
        // otherwise the strip is hidden.
        if(Double.valueOf(goodManagerModel.getConsumption_integral()) > 0){
            ly_pay_integral.setVisibility(View.VISIBLE);
            tv_pay_integral.setText(goodManagerModel.getCoin_name());
        }else{
            ly_pay_integral.setVisibility(View.GONE);
        }
        GlideUtil.load(goodManagerModel.getOriginal_img()).into(iv_icon);

        // A non-zero storage id shows the badge and pads the title with three U+3000 spaces. The
        // else branch resets both, because rows are reused.
        if (goodManagerModel.getGlobal_purchase_storage_id() != 0) {//如果是全球购就显示图标  0表示不是全球购
            iv_global_title_carriage.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_title, "\u3000\u3000\u3000" + goodManagerModel.getGoods_name());
        } else {
            iv_global_title_carriage.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_title, goodManagerModel.getGoods_name());
        }

        SDViewBinder.setTextView(tv_price, goodManagerModel.getShop_price() +goodManagerModel.getCurrency_name());
        // Text pieces are joined with a full-width colon; stock, for instance, shows the Stock
        // label, the colon, then store_count.
        SDViewBinder.setTextView(tv_commission, getActivity().getString(R.string.Commission)+ "：" + goodManagerModel.getAnchor_commission() + goodManagerModel.getCurrency_name());
        SDViewBinder.setTextView(tv_seller_number, goodManagerModel.getSell_number() +getActivity().getString(R.string.People_are_selling));
        SDViewBinder.setTextView(tv_sales_volume, getActivity().getString(R.string.Sales_volume) + "：" + goodManagerModel.getSales_sum());
        SDViewBinder.setTextView(tv_stock, getActivity().getString(R.string.Stock)+ "：" + goodManagerModel.getStore_count());

        // Both buttons get new listeners on every bind, so each reports the pid of the model the
        // reused row now holds.
        tv_carriage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.carriageClick(goodManagerModel.getPid());
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.deleteClick(goodManagerModel.getPid());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap reports its position and model, with convertView as the clicked view.
                notifyItemClickCallback(position, goodManagerModel,convertView);
            }
        });
    }


    /**
     * Replaces any earlier handler for both buttons at once.
     */
    public void setOnSellClick(IOnSellClick onClick){
        this.onClick = onClick;
    }

}
