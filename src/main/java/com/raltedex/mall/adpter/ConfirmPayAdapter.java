/*
 * Lists the payment methods for an order, each row showing a logo, a name and a selection mark
 * driven by an ischoose value of "1". Rows whose mall code is "ezppay" also read the order info: a
 * balance line, and when selected, the converted amount and a rate line. The constructor leaves
 * the order info null, so setData must supply it before any "ezppay" row is bound.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.PayModel;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPayAdapter extends BaseAdapter {
    private Context context;
    private List<PayModel.DataBean.PaymentListBean> paymentListBeanList = new ArrayList<PayModel.DataBean.PaymentListBean>();
    /**
     * Null until setData is called; it is read only while binding rows whose mall code is
     * "ezppay".
     */
    private PayModel.DataBean.OrderInfoBean orderInfoBean;
  public ConfirmPayAdapter(Context context, List<PayModel.DataBean.PaymentListBean> paymentListBeanList ) {
        this.context = context;
        this.paymentListBeanList = paymentListBeanList;
    }

    @Override
    public int getCount() {
        return paymentListBeanList.size();
    }
    /**
     * Replaces the method list and the order info together, then tells attached views to rebind.
     */
    public void setData(List<PayModel.DataBean.PaymentListBean> paymentListBeanList,PayModel.DataBean.OrderInfoBean orderInfoBean){
        this.paymentListBeanList = paymentListBeanList;
        this.orderInfoBean=orderInfoBean;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return paymentListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_confirm_pay, null);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            holder.confirmPayTv = (TextView) view.findViewById(R.id.confirm_pay_tv);
            holder.confirmBalanceTv = (TextView) view.findViewById(R.id.confirm_balance_tv);
            holder.ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            holder.payConfirmTransforRl = (RelativeLayout) view.findViewById(R.id.pay_confirm_transfor_rl);
            holder.payConfirmTransforTv = (TextView) view.findViewById(R.id.pay_confirm_transfor_tv);
            holder.payConfirmHuilvRl = (RelativeLayout) view.findViewById(R.id.pay_confirm_huilv_rl);
            holder.payConfirmHuilvTv = (TextView) view.findViewById(R.id.pay_confirm_huilv_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        GlideUtil.load(paymentListBeanList.get(postion).getLogo()).into(holder.ivImage);
        holder.confirmPayTv.setText(paymentListBeanList.get(postion).getName());

        // getMall_code() must not return null, since equals is called on it; with "ezppay" the
        // row's name is replaced by a string resource and the balance line is shown.
        if(paymentListBeanList.get(postion).getMall_code().equals("ezppay")){
            holder.confirmBalanceTv.setVisibility(View.VISIBLE);
            holder.confirmPayTv.setText(context. getString(R.string.ep_home_ezp));
            holder.confirmBalanceTv.setText(context. getString(R.string.ep_home_ye)+orderInfoBean.getEZP_useable());
        }else{
            // Rows of any other code hide the balance and both extra sections, which also resets a
            // recycled row that last showed an "ezppay" method.
            holder.confirmBalanceTv.setVisibility(View.GONE);
            holder.payConfirmTransforRl.setVisibility(View.GONE);
            holder.payConfirmHuilvRl.setVisibility(View.GONE);
        }

        // Only the exact string "1" marks a row as chosen; "0" or any other value leaves it
        // unselected.
        if(paymentListBeanList.get(postion).getIschoose().equals("1")){
            holder.ivSelected.setSelected(true);
            // A selected row of another code needs no else here, because its extra sections were
            // already hidden by the earlier branch.
            if(paymentListBeanList.get(postion).getMall_code().equals("ezppay")){
                holder.payConfirmTransforRl.setVisibility(View.VISIBLE);
                holder. payConfirmHuilvRl.setVisibility(View.VISIBLE);
                holder.payConfirmTransforTv.setText(orderInfoBean.getOrder_amount_EZP()+context. getString(R.string.ep_home_ezp));
                // With a rate of 7 the line reads "1 ", the string resource, " = ", then 7 and the
                // currency name with no space.
                holder.  payConfirmHuilvTv.setText("1 "+context. getString(R.string.ep_home_ezp)+" = "+orderInfoBean.getRate()+orderInfoBean.getCurrency_name());
            }
        }else{
            holder.ivSelected.setSelected(false);
            holder.payConfirmTransforRl.setVisibility(View.GONE);
            holder. payConfirmHuilvRl.setVisibility(View.GONE);
        }
        return view;
    }
    private static class ViewHolder {
        private ImageView ivImage;
        private TextView confirmPayTv;
        private TextView confirmBalanceTv;
        private ImageView ivSelected;
        private RelativeLayout payConfirmTransforRl;
        private TextView payConfirmTransforTv;
        private RelativeLayout payConfirmHuilvRl;
        private TextView payConfirmHuilvTv;
    }
}
