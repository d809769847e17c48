/*
 * Binds a list of delivery addresses into rows showing consignee, phone, a default badge and the
 * full address. The caller supplies the list and one click listener at construction, and setData
 * swaps in a new list and redraws. Each row's edit area carries its address object as a view tag,
 * so the shared listener finds which address was tapped by reading getTag() from the clicked view.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.mall.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressAdapter extends BaseAdapter {
    private List<AddressModel.DataBean.AddressListsBean> addressListsBeanList = new ArrayList<>();
    private Context context;
    private View.OnClickListener onclick;

    public ChooseAddressAdapter(Context context, List<AddressModel.DataBean.AddressListsBean> addressListsBeanList, View.OnClickListener onclick) {
        this.context = context;
        // The list reference is stored as given and must be non-null, since getCount calls size()
        // on it.
        this.addressListsBeanList = addressListsBeanList;
        this.onclick = onclick;
    }

    public void setData(List<AddressModel.DataBean.AddressListsBean> addressListsBeans) {
        this.addressListsBeanList = addressListsBeans;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return addressListsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return addressListsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position or by the tag set in getView.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. The ViewHolder kept in the tag
        // saves repeating findViewById on reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            viewHolder = new ViewHolder();
            viewHolder.detailReciverNameTv = view.findViewById(R.id.detail_reciver_name_tv);
            viewHolder.detailReciverPhoneTv = view.findViewById(R.id.detail_reciver_phone_tv);
            viewHolder.detailReciverMrTv = view.findViewById(R.id.detail_reciver_mr_tv);
            viewHolder.detailReciverMrAddressTv = view.findViewById(R.id.detail_reciver_mr_address_tv);
            viewHolder.editRl = view.findViewById(R.id.edit_rl);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.detailReciverNameTv.setText(addressListsBeanList.get(i).getConsignee());
        // Region code and number are joined with no separator, so "+86" and "1234" display as
        // "+861234".
        viewHolder.detailReciverPhoneTv.setText(addressListsBeanList.get(i).getMobile_rg_code() + addressListsBeanList.get(i).getMobile());
        // Only is_default equal to 1 counts as default. Both branches are needed because a
        // recycled row may still show the badge from an earlier address.
        if (addressListsBeanList.get(i).getIs_default() == 1) {
            viewHolder.detailReciverMrTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.detailReciverMrTv.setVisibility(View.GONE);
        }
        // The address line is a localized prefix followed directly by country name and detail,
        // with no spacing added between the parts.
        viewHolder.detailReciverMrAddressTv.setText(context.getString(R.string.mall_address_shdz1)+addressListsBeanList.get(i).getCountry_name()+ addressListsBeanList.get(i).getInfo());
        viewHolder.editRl.setTag(addressListsBeanList.get(i));
        viewHolder.editRl.setOnClickListener(onclick);
        return view;
    }


    private static class ViewHolder {

        private TextView detailReciverNameTv, detailReciverPhoneTv, detailReciverMrAddressTv, detailReciverMrTv;
        private RelativeLayout editRl;
    }
}
