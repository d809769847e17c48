/*
 * Fetches a list of ad positions from the server, keeps it in one static field, and uses it to
 * place banner ads. getGooleTasek sends the request and stores the result through setGooleAdModel
 * only when its status is 1. titleAd polls that field every 8 s until it is set, then adds an
 * AdView to the given layout, using a position code picked at random from the banner list.
 * screenAd loads an interstitial with a fixed unit id and, 8 s later, shows it if loading has
 * finished.
 */
package com.raltedex.mall.googleAdManger;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.mall.model.GooleAdModel;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.utils.DeviceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

public class GoogleAdMange {

    public String[] titleAdList = new String[]{};
    public String[] screenAdList = new String[]{};
    public String[] nativeAdList = new String[]{};
    public String[] vodeAdList = new String[]{};
    /**
     * Static, so the list is shared across the whole process; it stays null until a request
     * succeeds, and titleAd keeps re-posting itself while it is null.
     */
    public static GooleAdModel gooleAdModel  ;

    public static GooleAdModel getGooleAdModel() {
        return gooleAdModel;
    }

    public static void setGooleAdModel(GooleAdModel gooleAdModel) {
        GoogleAdMange.gooleAdModel = gooleAdModel;
    }

    /**
     * 图片广告
     */
    public static void titleAd(final Context context, final LinearLayout layout) {
        // While no ad list has arrived, re-post this same call every 8 s until setGooleAdModel has
        // run or the activity is finishing. new Handler() binds to the calling thread's Looper, so
        // call this on a thread that has one.
        if (gooleAdModel == null ){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    titleAd(context,layout);
                }
            },8*1000);
        }else {
            // The layout stays collapsed until onAdLoaded makes it visible, so a failed load or an
            // empty list never leaves a blank slot.
            layout.setVisibility(View.GONE);
            // An empty banner list ends the call with the layout hidden, and titleAd does not
            // schedule another attempt.
            if (gooleAdModel.getBannerlist().size() == 0) {
                return;
            }
            AdView mAdview = new AdView(context);
            mAdview.setAdSize(AdSize.SMART_BANNER);
            // The index comes from getNum; with three banners, for example, it is 0, 1 or 2, each
            // equally likely, so separate calls may show different ad units.
            mAdview.setAdUnitId(gooleAdModel
                    .getBannerlist().get(getNum(gooleAdModel
                            .getBannerlist().size())).getPosition_code());
            // Each call to titleAd with a stored model adds one more AdView to the layout.
            layout.addView(mAdview);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdview.loadAd(adRequest);
            mAdview.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    Log.i("GoogleAd","加载广告");
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("GoogleAd","加载广告1");
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    Log.i("GoogleAd","加载广告2");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i("GoogleAd","加载广告3");
                }

                @Override
                public void onAdClosed() {
                    Log.i("GoogleAd","加载广告4");
                }
            });
        }

    }


    /**
     * Returns a uniform value in [0, starNum) for positive input; zero or a negative number gives
     * 0. For example, getNum(5) yields 0 to 4, while getNum(0) yields 0 without creating a Random.
     */
    public static int getNum(int starNum) {
        int randomNum = 0;
        if (starNum > 0) {
            Random random = new Random();
            randomNum = random.nextInt(starNum);
        }
        return randomNum;

    }

    /**
     * 屏幕广告
     */
    public static void screenAd(Context context) {
        final PublisherInterstitialAd mPublisherInterstitialAd = new PublisherInterstitialAd(context);
        mPublisherInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());

        /**启动延迟显示广告*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPublisherInterstitialAd.isLoaded()) {
                    mPublisherInterstitialAd.show();
                } else {
                    mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        },8*1000);

    }

    /**
     * 获取谷歌列表
     */
    public static void getGooleTasek(final Context context) {
        // When offline, only a toast appears and no request is sent, so the stored model is left
        // as it was.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        }else {
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("ad");
            params.setAction("get_all_ad_position");
            CommonInterface.requestAd(new AppRequestCallback<GooleAdModel>() {
                @Override
                protected void onSuccess(SDResponse resp) {
                    Log.i("GoogleAd",actModel.getBannerlist().toString());
                    // Status 1 is the only case that stores the model; any other status shows the
                    // error text and keeps the previous model, so titleAd keeps polling if nothing
                    // has been stored yet.
                    if (actModel.getStatus() == 1) {
                        setGooleAdModel(actModel);
                        Log.i("GoogleAd1",getGooleAdModel().getBannerlist().toString());
                    } else {
                        Toast.makeText(context, actModel.getError(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                protected void onFinish(SDResponse resp) {
                    super.onFinish(resp);
                }
            });
        }



    }



}
