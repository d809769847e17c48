/*
 * Shows the shipment tracking for one order: the order id and a type are read from the launching
 * Intent, then a "query_traces" request is sent with both. When the reply has status 1, the
 * tracking panel is shown with the tracking number and carrier, and the carrier's H5 tracking page
 * is loaded into a WebView. A failure whose status is above 1 switches to the no-logistics panel
 * instead. The copy button puts the last received tracking number on the clipboard.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.mall.model.LogisticsDataModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;

/**
 * 订单物流
 * 
 */
public class LogicticActivity extends BaseTitleActivity
{

    /**
     * Hidden when the reply carries no logistics data, so there is nothing to copy.
     */
    private TextView coppyTv; // 点击复制物流单号
    private TextView logictic_company_tv; // 物流公司
    private TextView logicticOderTv; // 物流单号
    private RelativeLayout have_logist_rl;
    private RelativeLayout nohave_logist_rl;
    private WebView web_info ;

    /**
     * Static, so the value is shared by every instance of this screen and is overwritten each time
     * one is created.
     */
    public static String order_id;
    public static String LOGICTIC = "logictic";
    public static String LOGICTIC_TYPE = "type";
    /**
     * Filled only by initData, so until a successful reply arrives the copy button has no number
     * to copy.
     */
    private String logictic_number;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logictic);
        order_id = getIntent().getStringExtra(LOGICTIC);
        type = getIntent().getStringExtra(LOGICTIC_TYPE);
        initTitle();
        // Views must be bound before the request starts, because its callbacks write straight into
        // these fields.
        initView();
        oderDetailTasek(order_id);
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.mall_oder_wlxx));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
    }

    public void oderDetailTasek(final String oderId)
    {
        // When offline only a toast is shown and no request is sent, so both panels keep the
        // visibility set by the layout.
        if (!DeviceUtils.isNetworkAvalible(LogicticActivity.this))
        {
            Toast.makeText(LogicticActivity.this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        }
        else
        {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("shipping");
            emallRequestParams.setAction("query_traces");
            emallRequestParams.put("order_id", oderId);
            emallRequestParams.put("type", type);
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<LogisticsDataModel>()
            {
                @Override
                public void onSuccess(LogisticsDataModel response)
                {
                    dismissProgressDialog();
                    // Only status 1 is treated as success; any other status here leaves both
                    // panels as they were and only closes the progress dialog.
                    if (response.getStatus() == 1)
                    {
                        have_logist_rl.setVisibility(View.VISIBLE);
                        nohave_logist_rl.setVisibility(View.GONE);
                        LogisticsDataModel.LogisticsInfoModel model = response.getData();
                        initData(model);
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    super.onError(e);
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(LogisticsDataModel response)
                {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Only statuses above 1 switch to the empty panel; a failure with status 0 or
                    // 1 just closes the dialog.
                    if (response.getStatus() > 1)
                    {
                        have_logist_rl.setVisibility(View.GONE);
                        nohave_logist_rl.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void initData(LogisticsDataModel.LogisticsInfoModel model)
    {
        if (model != null)
        {
            // Kept separately because the text view holds the number with a label in front, and
            // the copy handler needs the bare number.
            logictic_number = model.getInvoice_no();
            logicticOderTv.setText(getString(R.string.mall_oder_wldh) + model.getInvoice_no());
            logictic_company_tv.setText(getString(R.string.wuliu) + model.getShipping_name());
            web_info.loadUrl(model.getH5_url());
        }
        else
        {

            coppyTv.setVisibility(View.GONE);
        }
    }

    private void initView()
    {
        coppyTv = (TextView) findViewById(R.id.coppy_tv);
        logicticOderTv = (TextView) findViewById(R.id.logictic_oder_tv);
        logictic_company_tv = (TextView) findViewById(R.id.logictic_company_tv);
        coppyTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(logictic_number);
                Toast.makeText(LogicticActivity.this, getString(R.string.mall_oder_fzcg), Toast.LENGTH_LONG).show();
            }
        });
        have_logist_rl = (RelativeLayout) findViewById(R.id.have_logist_rl);
        nohave_logist_rl = (RelativeLayout) findViewById(R.id.nohave_logist_rl);
        web_info = (WebView) findViewById(R.id.web_info);
        WebSettings webSettings = web_info.getSettings();
        // JavaScript is enabled so the scripts of the H5 tracking page loaded in initData can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
    }
}
