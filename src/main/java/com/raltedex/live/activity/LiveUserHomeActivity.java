/*
 * Shows one user's profile header. onCreate sets the layout and title, looks up the three views,
 * then asks the server for the user named by extra_user_id. A reply that reports success fills the
 * head image, nick name and id. Otherwise its error text is shown as a toast, and the views keep
 * what the layout drew.
 */
package com.raltedex.live.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.live.utils.GlideUtil;

/**
 * A user's home page, by the extra user id: the head picture, nick name and id of that user.
 */
public class LiveUserHomeActivity extends BaseTitleActivity
{
    private ImageView iv_head;
    private TextView tv_nick_name;
    private TextView tv_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_user_home);
        mTitle.setMiddleTextTop(getString(R.string.live_user_home_title));
        // Runs before the request so the callback, whenever it returns, finds the view fields
        // already set.
        initView();

        CommonInterface.mallRequestUserInfo(getIntent().getStringExtra("extra_user_id"), new AppRequestCallback<App_userinfoActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // actModel is the parsed reply supplied by the callback base class; only a
                // successful one touches the views.
                if (actModel.isOk())
                {
                    UserModel user = actModel.getUser();
                    GlideUtil.loadHeadImage(user.getHead_image()).into(iv_head);
                    tv_nick_name.setText(user.getNick_name());
                    // The id goes in as a format argument of the live_user_id string, so the text
                    // around it comes from resources.
                    tv_user_id.setText(getString(R.string.live_user_id, user.getUser_id()));
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void initView()
    {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_user_id = (TextView) findViewById(R.id.tv_user_id);
    }
}
