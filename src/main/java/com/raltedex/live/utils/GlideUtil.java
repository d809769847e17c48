/*
 * Static helpers that build Glide image requests with shared loading and error drawables. The two
 * circle loaders bind to the caller's context and load straight into an ImageView. load() and
 * loadHeadImage() return a request that has not been started, bound to the application context.
 * loadBackground() decodes to a Bitmap and sets it as a view's background.
 */
package com.raltedex.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.yours.view.GlideCircleTransform;

public class GlideUtil {
    public static void loadCircleImage(Context mContext, String imageUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_head_image_loading)
                .error(R.drawable.bg_head_image_loading)
                .transform(new GlideCircleTransform(mContext))
                .centerCrop()
                .dontAnimate();
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as loadCircleImage, except that widthBound and color are passed to GlideCircleTransform
     * along with the context.
     */
    public static void loadCircleImageBound(Context mContext, String imageUrl, ImageView imageView, int widthBound, int color) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_head_image_loading)
                .error(R.drawable.bg_head_image_loading)
                .transform(new GlideCircleTransform(mContext, widthBound, color))
                .centerCrop()
                .dontAnimate();
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    public static <T> RequestBuilder<T> load(T model) {
        // Uses the application context, so the request is not tied to any activity's lifecycle.
        // The default options are applied before the caller adds its own.
        return (RequestBuilder<T>) Glide.with(App.getApplication())
                .load(model)
                .apply(getDefaultRequestOptions());
    }

    public static <T> RequestBuilder<T> loadHeadImage(T model) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_head_image_loading)
                .error(R.drawable.bg_head_image_loading)
                .dontAnimate();
        // Applied after the defaults from load(), so the head-image drawable replaces
        // bg_image_loading as both placeholder and error image.
        return load(model).apply(options);
    }

    /**
     * Builds a new instance on each call, so a caller that changes the returned options does not
     * affect other requests.
     */
    public static RequestOptions getDefaultRequestOptions() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.bg_image_loading)
                .error(R.drawable.bg_image_loading)
                .dontAnimate();
        return options;
    }

    public static <T> void loadBackground(T model, final View view) {
        Glide.with(App.getApplication())
                .asBitmap()
                .load(model)
                .apply(new RequestOptions().centerCrop())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        // View.setBackground exists only from API 16 (JELLY_BEAN). On older
                        // devices the bitmap is loaded but never shown.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                            view.setBackground(drawable);

                    }
                });
    }
}
