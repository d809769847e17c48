/*
 * Shows the profit help page in a WebView, loading the address that ProfitBaseView passes in the
 * web_url extra.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

public class ProfitHelpActivity extends BaseTitleActivity
{
    private String url;
    private WebView web_help;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_help);
        url = getIntent().getStringExtra("web_url");
        initView();
    }

    private void initView()
    {
        mTitle.setMiddleTextTop(getString(R.string.pa_help));
        web_help = (WebView) findViewById(R.id.web_help);
        // Zoom controls and JavaScript are turned on before the page loads.
        web_help.getSettings().setBuiltInZoomControls(true);
        WebSettings webSettings = web_help.getSettings();
        webSettings.setJavaScriptEnabled(true);
        web_help.loadUrl(url);
    }
}
