/*
 * Renders invitations (BcInviteModel) in item_bc_invite rows, each with a logo, a name, a "BC ID:"
 * line and a status label. The label's look and behaviour depend on the numeric status. Only
 * status 1 turns the label into a padded, button-styled target with its own click handler, and
 * every other status shows a plain grey label. The status label and the row container report
 * clicks through the same item click callback, so the receiver tells them apart by the view
 * argument.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.App_BcInviteListModel;

import java.util.List;

public class BcInviteAdpater extends SDSimpleAdapter<App_BcInviteListModel.BcInviteModel> {

    public BcInviteAdpater(List<App_BcInviteListModel.BcInviteModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_bc_invite;
    }

    @Override
    public void bindData(final int i, View convertView, ViewGroup parent, final App_BcInviteListModel.BcInviteModel bcInviteModel) {
        final RelativeLayout rlItemInvite = (RelativeLayout) get(R.id.rl_item_invite, convertView);
        TextView tvBcName = (TextView) get(R.id.tv_bc_name, convertView);
        TextView tvBcId = (TextView) get(R.id.tv_bc_id, convertView);
        // Declared final so the anonymous listener can capture it and pass it to the callback as
        // the clicked view.
        final TextView tvStatus = (TextView) get(R.id.tv_status, convertView);
        ImageView ivBcIcon = (ImageView) get(R.id.iv_bc_icon, convertView);
        GlideUtil.loadHeadImage(bcInviteModel.getLogo()).into(ivBcIcon);
        tvBcName.setText(bcInviteModel.getName());
        // The id is appended directly after the fixed prefix with no space, so a bc_id of 1024
        // shows "BC ID:1024".
        tvBcId.setText("BC ID:" + bcInviteModel.getBc_id());

        // Status 1 is the only actionable state. The label gets the button background, white text
        // and 20dp by 6dp padding.
        if (bcInviteModel.getStatus() == 1) {
            tvStatus.setText(getActivity().getString(R.string.mybc_ty));
            tvStatus.setBackgroundResource(R.drawable.selector_btn_one);
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.white));
            tvStatus.setPadding(SDViewUtil.dp2px(20), SDViewUtil.dp2px(6), SDViewUtil.dp2px(20), SDViewUtil.dp2px(6));
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClickCallback(i,bcInviteModel,tvStatus);
                }
            });
        } else {
            // Each property the status-1 branch sets is reset here: background, text colour, click
            // listener and padding. This way a row view that last showed a status-1 item does not
            // keep its button look or its click handler.
            tvStatus.setBackgroundColor(Color.TRANSPARENT);
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.color_888888));
            // Statuses outside 2 to 5 match no case, so the label ends up with empty text.
            String statusText = "";
            switch (bcInviteModel.getStatus()) {
                case 2:
                    statusText = getActivity().getString(R.string.mybc_yqx);
                    break;
                case 3:
                    statusText = getActivity().getString(R.string.mybc_yjj);
                    break;
                case 4:
                    statusText = getActivity().getString(R.string.mybc_yty);
                    break;
                case 5:
                    statusText = getActivity().getString(R.string.mybc_yjy);
                    break;
            }
            tvStatus.setOnClickListener(null);
            tvStatus.setText(statusText);
            tvStatus.setPadding(0,0,0,0);
        }

        // The row container is clickable as well. A tap on it passes rlItemInvite, while a tap on
        // an active status label passes tvStatus.
        rlItemInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(i, bcInviteModel,rlItemInvite);
            }
        });
    }
}
