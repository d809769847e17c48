package com.raltedex.hybrid.umeng;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The app's shares to other apps, through the Umeng share SDK. Each share goes to one platform;
 * a null listener means the caller does not follow the outcome. The SDK here shares text only, so
 * pictures (bitmaps, image URLs and default image resources) are not passed on.
 */
public class UmengSocialManager
{
    /** A goods page: title, content and link. */
    public static void mallShareWeixin(String title, String content, String imageUrl, String url, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.WEIXIN, join(title, content, url), listener);
    }

    public static void mallShareWeixinCircle(String title, String content, String imageUrl, String url, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, join(title, content, url), listener);
    }

    public static void mallShareQQ(String title, String content, String imageUrl, String url, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.QQ, join(title, content, url), listener);
    }

    public static void mallShareQzone(String title, String content, String imageUrl, String url, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.QZONE, join(title, content, url), listener);
    }

    public static void shareFacebook(String title, String content, String imageUrl, String url, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.FACEBOOK, join(title, content, url), listener);
    }

    /** A text with a picture (the bitmap, else the default image resource). */
    public static void mallShareTextAndImageSina(String content, Activity activity, int defaultImageRes, Bitmap bitmap, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.SINA, content, listener);
    }

    /** A text with a picture (the bitmap, else the image URL, else the default image resource). */
    public static void shareWhatsapp(String text, Bitmap bitmap, int defaultImageRes, String imageUrl, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.WHATSAPP, text, listener);
    }

    public static void shareLine(String text, Bitmap bitmap, int defaultImageRes, String imageUrl, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.LINE, text, listener);
    }

    public static void shareTwitter(String text, Bitmap bitmap, int defaultImageRes, String imageUrl, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.TWITTER, text, listener);
    }

    /** A picture alone. */
    public static void shareInstagram(Bitmap bitmap, int defaultImageRes, String imageUrl, Activity activity, UMShareListener listener)
    {
        share(activity, SHARE_MEDIA.INSTAGRAM, null, listener);
    }

    /** A picture alone, such as a QR code poster. */
    public static void shareImageWeixin(Bitmap bitmap, Activity activity)
    {
        share(activity, SHARE_MEDIA.WEIXIN, null, null);
    }

    public static void shareImageWeixinCircle(Bitmap bitmap, Activity activity)
    {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, null, null);
    }

    public static void shareImageQQ(Bitmap bitmap, Activity activity)
    {
        share(activity, SHARE_MEDIA.QQ, null, null);
    }

    public static void shareImageQZone(Bitmap bitmap, Activity activity)
    {
        share(activity, SHARE_MEDIA.QZONE, null, null);
    }

    public static void shareImageFacebook(Bitmap bitmap, Activity activity)
    {
        share(activity, SHARE_MEDIA.FACEBOOK, null, null);
    }

    private static void share(Activity activity, SHARE_MEDIA platform, String text, UMShareListener listener)
    {
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener);
        if (!TextUtils.isEmpty(text))
        {
            action.withText(text);
        }
        action.share();
    }

    /** The non-empty parts, one a line. */
    private static String join(String... parts)
    {
        StringBuilder text = new StringBuilder();
        for (String part : parts)
        {
            if (!TextUtils.isEmpty(part))
            {
                if (text.length() > 0)
                {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
