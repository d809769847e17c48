/*
 * Lists signed podcast entries, each row showing a head image, a nickname, an "ID:"-prefixed id
 * and a fan count after a label from string resources. Taps on the row's container layout go to
 * the base adapter's item-click callback, which receives the whole row view.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.model.App_SignedListModel;

import java.util.List;

public class SignPodcastAdpater extends SDSimpleAdapter<App_SignedListModel.SignedPodcastModel> {
    /**
     * Kept so bindData can read string resources; the same activity is also handed to the base
     * constructor.
     */
    private Activity activity;

    public SignPodcastAdpater(List<App_SignedListModel.SignedPodcastModel> listModel, Activity activity) {
        super(listModel, activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_sign_podcast;
    }

    @Override
    public void bindData(final int position, final View itemView, ViewGroup parent, final App_SignedListModel.SignedPodcastModel signedPodcastModel) {
        RelativeLayout rlItemInvite = (RelativeLayout) get(R.id.rl_item_podcast, itemView);
        ImageView ivPodcastIcon = (ImageView) get(R.id.iv_podcast_icon, itemView);
        TextView tvPodcastName = (TextView) get(R.id.tv_podcast_name, itemView);
        TextView tvPodcastId = (TextView) get(R.id.tv_podcast_id, itemView);
        TextView tvPodcastFans = (TextView) get(R.id.tv_podcast_fans, itemView);

        GlideUtil.loadHeadImage(signedPodcastModel.getHead_image()).into(ivPodcastIcon);
        tvPodcastName.setText(signedPodcastModel.getNick_name());
        // The id follows the "ID:" prefix directly, so id 35 is shown as "ID:35".
        tvPodcastId.setText("ID:" + signedPodcastModel.getId());
        // The mybc_fss label is joined to the count with no separator added here, so any spacing
        // has to come from the string resource itself.
        tvPodcastFans.setText(activity.getString(R.string.mybc_fss) + signedPodcastModel.getFans_count());

        // The listener sits on rl_item_podcast rather than itemView, so only touches inside that
        // layout fire the callback, yet the full row view is what gets reported.
        rlItemInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, signedPodcastModel, itemView);
            }
        });
    }


}
