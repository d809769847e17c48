/*
 * Loads one URL into a WebView with JavaScript and DOM storage on. Its wide view port and overview
 * mode both follow the scale extra. A plain WebViewClient keeps navigation inside the view, and a
 * WebChromeClient copies each page title it receives into the title bar. Back walks the WebView's
 * own history first and closes the activity only when there is none left.
 */
package com.raltedex.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

/**
 * Shows the page at "extra_url" in a WebView, with the page's title in the title bar. Unless
 * "extra_is_scale_to_show_all" is false, the page is scaled to show its full width. Links open in
 * the same view.
 */
public class LiveWebViewActivity extends BaseTitleActivity
{
    private WebView web_view_content;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_web_view);
        String url = getIntent().getStringExtra("extra_url");
        // Defaults to true when the extra is absent, so a caller must pass false explicitly to
        // show the page at its own width.
        boolean isScaleToShowAll = getIntent().getBooleanExtra("extra_is_scale_to_show_all", true);

        web_view_content = (WebView) findViewById(R.id.web_view_content);
        WebSettings settings = web_view_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Both settings take the same flag: the wide view port honours the page's viewport width,
        // and overview mode zooms out to fit it, so together they show the whole width.
        settings.setUseWideViewPort(isScaleToShowAll);
        settings.setLoadWithOverviewMode(isScaleToShowAll);
        // With no WebViewClient set, a link tap would be handed to another app; this default
        // client keeps the load in this view.
        web_view_content.setWebViewClient(new WebViewClient());
        web_view_content.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                mTitle.setMiddleTextTop(title);
            }
        });
        // A missing or empty URL leaves the view blank.
        if (!TextUtils.isEmpty(url))
        {
            web_view_content.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (web_view_content.canGoBack())
        {
            web_view_content.goBack();
        } else
        {
            super.onBackPressed();
        }
    }
}
