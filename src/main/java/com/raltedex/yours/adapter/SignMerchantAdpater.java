/*
 * Displays signed merchants, each row showing a head image, an email and a "UID:"-prefixed user
 * id. Binding is display-only: no click listener is attached, so these rows never call the
 * item-click callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.App_MerchantListModel;

import java.util.List;

public class SignMerchantAdpater extends SDSimpleAdapter<App_MerchantListModel.MerchantInfo> {

    public SignMerchantAdpater(List<App_MerchantListModel.MerchantInfo> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_sign_merchant;
    }

    @Override
    public void bindData(final int position, View itemView, ViewGroup parent, final App_MerchantListModel.MerchantInfo info) {
        ImageView ivMerchantIcon = (ImageView) get(R.id.iv_merchant_icon, itemView);
        TextView tvMerchantEmail = (TextView) get(R.id.tv_merchant_email, itemView);
        TextView tvMerchantId = (TextView) get(R.id.tv_merchant_id, itemView);

        // loadHeadImage is used for the avatar, the same helper the podcast list uses for head
        // images, rather than the plain load used for logos.
        GlideUtil.loadHeadImage(info.getHead_img()).into(ivMerchantIcon);
        tvMerchantEmail.setText(info.getEmail());
        // The id is appended after the "UID:" prefix, so uid 1024 is shown as "UID:1024".
        tvMerchantId.setText("UID:" + info.getUid());
    }


}
