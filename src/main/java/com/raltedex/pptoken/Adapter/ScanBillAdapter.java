/*
 * Shows bill records as rows of type, amount, time and resulting balance, reading
 * InterBillModel.DataBean items by position. The constructor supplies the first list, and setData
 * replaces it with the caller's list and redraws. Recycled rows reuse a tag holder, and all four
 * text views are rewritten on each bind.
 */
package com.raltedex.pptoken.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.pptoken.Model.InterBillModel;

import java.util.ArrayList;
import java.util.List;

public class ScanBillAdapter extends BaseAdapter {


    /**
     * Replaced by the constructor, so a null list there makes getCount throw.
     */
    private List<InterBillModel.DataBean> memberBillListModels = new ArrayList<>();

    private Context context;

    public ScanBillAdapter(Context context, List<InterBillModel.DataBean> memberBillListModels) {
        this.context = context;
        this.memberBillListModels = memberBillListModels;
    }

    /**
     * Keeps the list reference rather than a copy, so later edits to the caller's list show on the
     * next redraw.
     */
    public void setData(List<InterBillModel.DataBean> memberBillListModels) {
        this.memberBillListModels = memberBillListModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return memberBillListModels.size();
    }

    @Override
    public Object getItem(int i) {
        return memberBillListModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int postion, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        // The four text views are looked up only when a row is first inflated, then cached in the
        // tag.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_bill_list, null);
            holder = new ViewHolder();

            holder.itemBillTypeTv = v.findViewById(R.id.item_bill_type_tv);
            holder.itemBillTypeForTv = v.findViewById(R.id.item_bill_type_for_tv);
            holder.itemBillTimeTv = v.findViewById(R.id.item_bill_time_tv);
            holder.itemBillBalanceTv = v.findViewById(R.id.item_bill_balance_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The empty-string concatenation turns type and amount into text whatever their getter
        // types are.
        holder.itemBillTypeTv.setText("" + memberBillListModels.get(postion).getType());
        holder.itemBillTypeForTv.setText("" + memberBillListModels.get(postion).getAmount());
        holder.itemBillTimeTv.setText(memberBillListModels.get(postion).getCreate_time());
        // Prefixes the balance label, so an after_balance of 12.5 shows as "余额：12.5".
        holder.itemBillBalanceTv.setText("余额：" + memberBillListModels.get(postion).getAfter_balance());

        return v;
    }

    /**
     * Caches the four text views of one bill row.
     */
    private static class ViewHolder {
        private TextView itemBillTypeTv;
        private TextView itemBillTypeForTv;
        private TextView itemBillTimeTv;
        private TextView itemBillBalanceTv;
    }


}
