/*
 * Binds invited-person rows into the item_invite_list layout, with a circle-cropped head image and
 * the nickname in every row. The type passed to the constructor picks the second line and the
 * arrow for all rows. With type 1 the row shows the invite time and a right arrow. With any other
 * type it shows "UID：" plus the person's id and no arrow image. Row taps go to the base adapter's
 * item-click callback with the position and model.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.InvitePersonModel;

import java.util.List;

public class InviteListAdapter extends SDSimpleAdapter<InvitePersonModel> {

    private Activity activity;
    /**
     * Fixed at construction; only 1 is tested for, and every other value takes the UID branch.
     */
    private int type;

    public InviteListAdapter(List<InvitePersonModel> listModel, Activity activity, int type) {
        super(listModel, activity);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_invite_list;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final InvitePersonModel invitePersonModel) {
        ImageView iv_icon = ViewHolder.get(R.id.iv_icon, convertView);
        TextView tv_title = ViewHolder.get(R.id.tv_title, convertView);
        TextView tv_content = ViewHolder.get(R.id.tv_content, convertView);
        ImageView iv_arrow = ViewHolder.get(R.id.iv_arrow, convertView);


        GlideUtil.load(invitePersonModel.getHead_image()).apply(new RequestOptions().circleCrop()).into(iv_icon);
        SDViewBinder.setTextView(tv_title, invitePersonModel.getNick_name());
        if (type == 1) {
            SDViewBinder.setImageViewVisibleOrGone(iv_arrow, R.drawable.ic_arrow_right_gray);
            // The content is the localized invite-time label followed directly by the create time.
            SDViewBinder.setTextView(tv_content, activity.getString(R.string.invate_list_time) + invitePersonModel.getCreate_time());
        } else {
            SDViewBinder.setTextView(tv_content, "UID：" + invitePersonModel.getId());
            // Passes resource id 0 where the first branch passes the arrow drawable, so a recycled
            // row does not keep the arrow set in that branch.
            SDViewBinder.setImageViewVisibleOrGone(iv_arrow, 0);
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, invitePersonModel, convertView);
            }
        });
    }

}
