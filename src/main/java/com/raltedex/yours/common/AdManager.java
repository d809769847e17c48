/*
 * Caches ad lists keyed by ad type, stores them as JSON through SPUtils, and binds them to image
 * views. init first loads the JSON saved earlier and then requests fresh data; on success the
 * response is saved under the same "adJson" key and load runs again, replacing adMap. Readers go
 * through getAdForType, which returns null for a missing or empty list; the launch-screen helper
 * then falls back to a drawable, and the search helper hides the view when no ad matches the
 * region. A click opens the ad link as a VIEW intent.
 */
package com.raltedex.yours.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.yours.Utils.SPUtils;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.model.AdModel;
import com.raltedex.yours.model.AppAdModel;

import java.util.List;
import java.util.Map;

public class AdManager {
    /**
     * Looked up by AdType constant names; it stays null until some stored JSON has been parsed.
     */
    private Map<String, List<AdModel>> adMap;
    private String adJson;

    /**
     * JVM class initialization builds INSTANCE once, on the first call to getInstance.
     */
    private static class SingletonHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.SingletonHolder.INSTANCE;
    }

    private AdManager() {
    }

    public void init() {
        load();
        requestAd();
    }

    /**
     * An empty or absent "adJson" leaves adMap as it was, so a map parsed earlier is kept.
     */
    public void load() {
        adJson = SPUtils.getInstance().getString("adJson");
        if (!TextUtils.isEmpty(adJson)) {
            adMap = JSON.parseObject(adJson, new TypeReference<Map<String, List<AdModel>>>() {
            });
        }
    }

    /**
     * Returns null rather than an empty list, so callers must null-check; a non-null result always
     * has at least one element.
     */
    public List<AdModel> getAdForType(AdType adType) {
        if (adMap != null && !adMap.isEmpty()) {
            List<AdModel> list = adMap.get(adType.toString());
            if (list != null && !list.isEmpty()) {
                return list;
            }
        }
        return null;
    }

    public void setAppLaunchScreen(final ImageView imageView) {
        List<AdModel> adModelList = getAdForType(AdType.INDEX);
        AdModel ad = null;
        if (adModelList != null) {
            // The first INDEX ad is used, and index 0 exists because getAdForType never returns an
            // empty list.
            ad = getAdForType(AdType.INDEX).get(0);
        }
        if (ad == null) {
            imageView.setImageResource(R.drawable.wel);
        } else {
            // wel serves as both placeholder and error image, so a failed download looks the same
            // as having no ad.
            Glide.with(imageView)
                    .applyDefaultRequestOptions(GlideUtil.getDefaultRequestOptions().error(R.drawable.wel).placeholder(R.drawable.wel))
                    .load(ad.getAd_img_url())
                    .into(imageView);
        }
    }

    public void setSearchAd(AdType adType, final ImageView imageView) {
        List<AdModel> adModelList = getAdForType(adType);
        // With no ads for the type, the view is left untouched and keeps whatever visibility it
        // had; only a list with no region match hides it.
        if (adModelList != null) {

            // The stored region code, defaulting to 86, picks the first ad with a matching
            // international code; with rgCode 60 and ads coded 86, 60, 60, the second ad is
            // chosen.
            int rgCode = SPUtils.getInstance("rg_code").getInt("rgCode", 86);
            AdModel adModel = null;
            for (AdModel item : adModelList) {
                if (rgCode == item.getInternational_code()) {
                    adModel = item;
                    break;
                }
            }
            if (adModel != null) {
                imageView.setVisibility(View.VISIBLE);
                GlideUtil.load(adModel.getAd_img_url()).into(imageView);
                // A final copy is needed because adModel is reassigned in the loop and so cannot
                // be captured by the anonymous listener.
                final AdModel finalAdModel = adModel;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickAd(imageView.getContext(), finalAdModel);
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    //请求广告数据
    public void requestAd() {
        // Module, controller and action together name the remote endpoint, and the current user id
        // is sent with them.
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("ad");
        emallRequestParams.setAction("getAllAd");
        emallRequestParams.put("user_id", UserModelDao.getUserId());
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<AppAdModel>() {
            @Override
            public void onSuccess(AppAdModel response) {
                //保存广告数据
                SPUtils.getInstance().put("adJson", response.getData());
                // Reloading right after the save lets adMap use the new data at once; only
                // onSuccess is handled, so a failed request keeps the cached map.
                AdManager.this.load();
            }
        });
    }

    //广告点击
    public void clickAd(Context context, AdModel ad) {
        if (ad == null) {
            return;
        }
        String linkStr = ad.getAd_link();
        if (!TextUtils.isEmpty(linkStr)) {
            Uri uri = Uri.parse(linkStr);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // Each pair with exactly two parts becomes a string extra, so "id=5" gives extra
                // "id" with value "5", while "flag" or "a=b=c" is skipped.
                String[] queryData = query.split("&");
                for (String item : queryData) {
                    String[] keyValueArray = item.split("=");
                    if (keyValueArray.length == 2) {
                        intent.putExtra(keyValueArray[0], keyValueArray[1]);
                    }
                }
            }

            // The activity starts only when Util.isIntentAvailable returns true; otherwise the
            // click has no effect.
            if (Util.isIntentAvailable(intent)) {
                context.startActivity(intent);
            }
        }
    }


    /**
     * getAdForType uses these constant names as map keys, so renaming a constant changes which
     * stored list it reads.
     */
    public enum AdType {
        INDEX, SEARCH_GOODS, SEARCH_STORE, SEARCH_STAR_STORE, SMALL_VIDEO_DETAIL
    }

}
