/*
 * Shows one record loaded by id and lets the user accept or refuse it through requestHandleInvite,
 * or open the podcast and merchant signing screens. onCreate binds the views, reads the id from
 * the intent, then requests the record. A successful response is stored in bcInfoModel, and
 * updateStatus and fillData redraw the screen from it. Accept and refuse each ask for confirmation
 * in a dialog and send the choice to the server. On success they change the local status to 4 or 3
 * and redraw, so the buttons disappear without a reload. All clicks are ignored until the first
 * record has arrived.
 */
package com.raltedex.yours.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.util.DialogUtil;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BcInfoModel;

public class BcInfoActivity extends BaseTitleActivity
{

    private ImageView ivBcIcon;
    private TextView tvBcName;
    private TextView tvBcUid;
    private TextView tvPodcastNum;
    private TextView tvMerchantNum;
    private TextView tvArea;
    private TextView tvCoinName;
    private TextView tvBlockBrowserUrl;
    private TextView tvTelnumber;
    private TextView tvContactName;
    private LinearLayout llBtn;
    private TextView tvStatus;

    private TextView tvAgree;
    private TextView tvRefuse;
    private RelativeLayout rlCoinName;
    private RelativeLayout rlBlockBrowserUrl;

    /**
     * Last record received from the server; it is null until the first successful load, and
     * accept/refuse change its status in place so later redraws use the new value.
     */
    private App_BcInfoModel.BcInfoModel bcInfoModel;
    private LinearLayout llSignPodcast;
    private LinearLayout llSignMerchant;

    /**
     * Record id from the "id" intent extra; getIntExtra gives 0 when the extra is absent, and that
     * 0 is still sent to requestBcInfo.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_info);
        initView();
        initData();
        // The request comes after initView and initData because its callback writes into the views
        // and needs id to be read already.
        requestData();
    }

    /**
     * Status 1 is the only value that shows the accept/refuse buttons; any other value hides them
     * and shows the status label instead, whose text fillData sets.
     */
    private void updateStatus()
    {
        if (bcInfoModel.getStatus() == 1)
        {
            llBtn.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
        } else
        {
            llBtn.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
        }
    }

    private void requestData()
    {
        YoursCommonInterface.requestBcInfo(id, new AppRequestCallback<App_BcInfoModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // A response whose list is null leaves the previous model and the screen
                    // untouched.
                    if (actModel.getList() != null)
                    {
                        bcInfoModel = actModel.getList();
                        // updateStatus and fillData both read the stored model, so it must be
                        // assigned first.
                        updateStatus();
                        fillData(bcInfoModel);
                    }
                }
            }
        });
    }

    private void initData()
    {
        id = getIntent().getIntExtra("id",0);
    }

    private void initView()
    {
        mTitle.setMiddleTextTop(getString(R.string.mybc_zi));
        ivBcIcon = (ImageView) findViewById(R.id.iv_bc_icon);
        tvBcName = (TextView) findViewById(R.id.tv_bc_name);
        tvBcUid = (TextView) findViewById(R.id.tv_bc_uid);
        tvPodcastNum = (TextView) findViewById(R.id.tv_podcast_num);
        tvMerchantNum = (TextView) findViewById(R.id.tv_merchant_num);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvCoinName = (TextView) findViewById(R.id.tv_coin_name);
        tvBlockBrowserUrl = (TextView) findViewById(R.id.tv_block_browser_url);
        tvTelnumber = (TextView) findViewById(R.id.tv_telnumber);
        tvContactName = (TextView) findViewById(R.id.tv_contact_name);
        llBtn = (LinearLayout) findViewById(R.id.ll_btn);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        rlCoinName = (RelativeLayout) findViewById(R.id.rl_coin_name);
        rlBlockBrowserUrl = (RelativeLayout) findViewById(R.id.rl_block_browser_url);

        // Clicks go to this activity's onClick, which tells the sources apart by comparing view
        // references.
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);

        llSignPodcast = (LinearLayout) findViewById(R.id.ll_sign_podcast);
        llSignMerchant = (LinearLayout) findViewById(R.id.ll_sign_merchant);

        llSignPodcast.setOnClickListener(this);
        llSignMerchant.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Guards every button below, since each one reads bcInfoModel, which stays null until
        // requestData succeeds.
        if (bcInfoModel == null)
        {
            return;
        }
        if (v == tvAgree)
        {
            DialogUtil.showDialog(this, "", getString(R.string.mybc_qdjr), getString(R.string.my_bc_qx), null, getString(R.string.lpc_confirm), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Runs only from the dialog's confirm button; the cancel button gets a null
                    // listener, so no request is sent from it.
                    YoursCommonInterface.requestHandleInvite(bcInfoModel.getId(), true, new AppRequestCallback<BaseActModel>()
                    {
                        @Override
                        protected void onSuccess(SDResponse resp)
                        {
                            if (actModel.isOk())
                            {
                                SDToast.showToast(getString(R.string.mybc_jrcg));
                                // Setting status 4 locally makes updateStatus hide the buttons and
                                // fillData pick the status-4 label, without another request to the
                                // server.
                                bcInfoModel.setStatus(4);
                                updateStatus();
                                fillData(bcInfoModel);
                            }
                        }
                    });
                }
            });
        } else if (v == tvRefuse)
        {
            DialogUtil.showDialog(this, "", getString(R.string.mybc_qdjj), getString(R.string.my_bc_qx), null, getString(R.string.lpc_confirm), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    YoursCommonInterface.requestHandleInvite(bcInfoModel.getId(), false, new AppRequestCallback<BaseActModel>()
                    {
                        @Override
                        protected void onSuccess(SDResponse resp)
                        {
                            if (actModel.isOk())
                            {
                                SDToast.showToast(getString(R.string.mybc_jjcg));
                                // Same flow as accept but with status 3, which selects a different
                                // label in fillData.
                                bcInfoModel.setStatus(3);
                                updateStatus();
                                fillData(bcInfoModel);
                            }
                        }
                    });
                }
            });
        } else if (v == llSignPodcast)
        {
            // Both signing screens get the record's bc_id, not the id this screen was loaded with.
            SignPodcastActivity.start(bcInfoModel.getBc_id(),BcInfoActivity.this);
        } else if (v == llSignMerchant)
        {
            SignMerchantActivity.start(bcInfoModel.getBc_id(),BcInfoActivity.this);
        }
    }

    /**
     * Redraws every field from the given model; the merchant and coin name rows appear only when
     * is_link_merchant is 1, and the block browser row stays hidden in both branches.
     */
    private void fillData(App_BcInfoModel.BcInfoModel bcInfoModel)
    {
        if (bcInfoModel.getIs_link_merchant() == 1)
        {
            llSignMerchant.setVisibility(View.VISIBLE);
            rlCoinName.setVisibility(View.VISIBLE);
            rlBlockBrowserUrl.setVisibility(View.GONE);
        } else
        {
            llSignMerchant.setVisibility(View.GONE);
            rlCoinName.setVisibility(View.GONE);
            rlBlockBrowserUrl.setVisibility(View.GONE);
        }
        GlideUtil.loadHeadImage(bcInfoModel.getLogo()).into(ivBcIcon);
        tvBcName.setText(bcInfoModel.getName());
        tvBcUid.setText(bcInfoModel.getBc_id());
        tvPodcastNum.setText(bcInfoModel.getPodcast_num());
        tvMerchantNum.setText(bcInfoModel.getMerchant_num());
        tvArea.setText(bcInfoModel.getArea());
        tvCoinName.setText(bcInfoModel.getCoin_name());
        tvBlockBrowserUrl.setText(bcInfoModel.getBlock_browser_url());
        tvTelnumber.setText(bcInfoModel.getTelnumber());
        tvContactName.setText(bcInfoModel.getContact_name());
        // Status values outside 2 to 5, including 1, leave the label empty; with status 1 the
        // label is hidden anyway by updateStatus.
        String statusText = "";
        switch (bcInfoModel.getStatus())
        {
            case 2:
                statusText = getString(R.string.mybc_yqx);
                break;
            case 3:
                statusText = getString(R.string.mybc_yjj);
                break;
            case 4:
                statusText = getString(R.string.mybc_yty);
                break;
            case 5:
                statusText = getString(R.string.mybc_yjy);
                break;
        }
        tvStatus.setText(statusText);
    }
}
