/*
 * Shows the user's BC profile from one server request and marks the invitation icon from a second,
 * independent request; the two may finish in either order. initView builds the title-bar icon and
 * the views first, so both callbacks can safely touch the views and the ivRight field. The profile
 * response either shows an empty panel or fills the info panel. The profile model it stores is
 * what the sign-podcast and sign-merchant rows need before they react to clicks.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BcInfoModel;
import com.raltedex.yours.model.App_InvitedNumModel;

/**
 * My BC
 */
public class MyBcActivity extends BaseTitleActivity {

    private LinearLayout llEmptyBc, llBcInfo, llSignPodcast, llSignMerchant;
    private RelativeLayout rlCoinName,rlBlockBrowserUrl;
    private ImageView ivBcIcon,ivRight;
    private TextView tvBcName, tvBcUid, tvPodcastNum, tvMerchantNum, tvArea, tvCoinName, tvBlockBrowserUrl, tvTelnumber, tvContactName;
    /**
     * Set from each successful profile response. It stays null until then, and also when the
     * server returns no profile, which makes onClick ignore the sign rows.
     */
    private App_BcInfoModel.BcInfoModel bcInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_bc);
        // initView must run before requestData, because the callbacks use the views and the
        // ivRight field that it assigns.
        initView();
        requestData();
    }

    private void requestData(){
        YoursCommonInterface.requestMyBcInfo(new AppRequestCallback<App_BcInfoModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if(actModel.isOk()){
                    bcInfoModel = actModel.getList();
                    // A successful response with no profile shows the empty panel instead of the
                    // info panel. A failed response leaves both panels as the layout sets them.
                    if(bcInfoModel == null){
                        llEmptyBc.setVisibility(View.VISIBLE);
                        llBcInfo.setVisibility(View.GONE);
                    }else{
                        llEmptyBc.setVisibility(View.GONE);
                        llBcInfo.setVisibility(View.VISIBLE);
                        fillData(bcInfoModel);
                    }
                }
            }
        });

        YoursCommonInterface.requestInvitedNum(new AppRequestCallback<App_InvitedNumModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if(actModel.isOk()){
                    // Any positive is_invited value swaps in the red email icon; zero or a failed
                    // request keeps the default icon set in initRightTitle.
                    if(actModel.getIs_invited() > 0){
                        ivRight.setImageResource(R.drawable.selector_nav_email_red);
                    }
                }
            }
        });
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.my_bc));
        // initRightTitle also stores the created icon in the ivRight field, for the invitation
        // callback.
        mTitle.setCustomViewRight(initRightTitle());

        llEmptyBc = (LinearLayout) findViewById(R.id.ll_empty_bc);
        llBcInfo = (LinearLayout) findViewById(R.id.ll_bc_info);
        ivBcIcon = (ImageView) findViewById(R.id.iv_bc_icon);
        tvBcName = (TextView) findViewById(R.id.tv_bc_name);
        tvPodcastNum = (TextView) findViewById(R.id.tv_podcast_num);
        tvMerchantNum = (TextView) findViewById(R.id.tv_merchant_num);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvCoinName = (TextView) findViewById(R.id.tv_coin_name);
        tvBlockBrowserUrl = (TextView) findViewById(R.id.tv_block_browser_url);
        tvTelnumber = (TextView) findViewById(R.id.tv_telnumber);
        tvContactName = (TextView) findViewById(R.id.tv_contact_name);
        tvBcUid=(TextView)findViewById(R.id.tv_bc_uid);

        llSignPodcast = (LinearLayout) findViewById(R.id.ll_sign_podcast);
        llSignMerchant = (LinearLayout) findViewById(R.id.ll_sign_merchant);

        rlCoinName = (RelativeLayout) findViewById(R.id.rl_coin_name);
        rlBlockBrowserUrl = (RelativeLayout) findViewById(R.id.rl_block_browser_url);

        llSignPodcast.setOnClickListener(this);
        llSignMerchant.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clicks on the sign rows do nothing until a profile has loaded, since both target screens
        // are started with its BC id.
        if(bcInfoModel != null){
            if(v == llSignPodcast){
                SignPodcastActivity.start(bcInfoModel.getBc_id(),this);
            }else if(v == llSignMerchant){
                SignMerchantActivity.start(bcInfoModel.getBc_id(),this);
            }
        }
    }

    private ImageView initRightTitle() {
        // A local with the same name as the field; the field is assigned from it just before
        // returning.
        ImageView ivRight = new ImageView(this);
        ivRight.setImageResource(R.drawable.selector_nav_email);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A right margin of 12 dp, converted to pixels.
        params.setMargins(0, 0, SDViewUtil.dp2px(12), 0);
        ivRight.setLayoutParams(params);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBcActivity.this, InvitationListActivity.class));
            }
        });
        this.ivRight=ivRight;
        return ivRight;
    }

    private void fillData(App_BcInfoModel.BcInfoModel bcInfoModel) {
        // Only an is_link_merchant value of 1 shows the merchant row and the coin-name row. The
        // block-browser-URL row is hidden in both branches, so its text is set below but not
        // shown.
        if (bcInfoModel.getIs_link_merchant() == 1) {
            llSignMerchant.setVisibility(View.VISIBLE);

            rlCoinName.setVisibility(View.VISIBLE);
            rlBlockBrowserUrl.setVisibility(View.GONE);
        } else {
            llSignMerchant.setVisibility(View.GONE);

            rlCoinName.setVisibility(View.GONE);
            rlBlockBrowserUrl.setVisibility(View.GONE);
        }

        // Loads the logo through GlideUtil's head-image request into the icon view.
        GlideUtil.loadHeadImage(bcInfoModel.getLogo()).into(ivBcIcon);
        tvBcName.setText(bcInfoModel.getName());
        tvBcUid.setText("BC ID:"+bcInfoModel.getBc_id());
        tvPodcastNum.setText(bcInfoModel.getPodcast_num());
        tvMerchantNum.setText(bcInfoModel.getMerchant_num());
        tvArea.setText(bcInfoModel.getArea());
        tvCoinName.setText(bcInfoModel.getCoin_name());
        tvBlockBrowserUrl.setText(bcInfoModel.getBlock_browser_url());
        tvTelnumber.setText(bcInfoModel.getTelnumber());
        tvContactName.setText(bcInfoModel.getContact_name());
    }

}
