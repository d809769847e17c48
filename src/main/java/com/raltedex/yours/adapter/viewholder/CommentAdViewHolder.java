/*
 * Holds the ad image of a RecyclerView row, looked up once in the constructor so binding code can
 * set it directly through the public field.
 */
package com.raltedex.yours.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.raltedex.live.R;

public class CommentAdViewHolder extends RecyclerView.ViewHolder {


    public ImageView ivCommentAd;

    public CommentAdViewHolder(View itemView) {
        super(itemView);
        ivCommentAd = (ImageView) itemView.findViewById(R.id.iv_comment_ad);
    }
}
