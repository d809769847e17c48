// Stands in for the HtmlHttpImageGetter of the org.sufficientlysecure.htmltextview library (not
// served by any registry): a small replacement written from what the app calls.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gives each img of the HTML an empty drawable at once, downloads the picture in the background
 * and then draws it there, laying the text view out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param baseUrl          prefixed to image sources that are not absolute URLs, may be null
     * @param matchParentWidth scale each picture to the width of the text view
     */
    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        final String url = source.startsWith("http") || baseUrl == null ? source : baseUrl + source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(drawable, bitmap);
                    }
                });
            }
        }).start();
        return drawable;
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void show(UrlDrawable drawable, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (matchParentWidth && available > 0) {
            height = (int) ((long) height * available / width);
            width = available;
        }
        BitmapDrawable picture = new BitmapDrawable(container.getResources(), bitmap);
        picture.setBounds(0, 0, width, height);
        drawable.picture = picture;
        drawable.setBounds(0, 0, width, height);
        // Setting the text again lays it out with the new size of the picture.
        container.setText(container.getText());
    }

    private static class UrlDrawable extends BitmapDrawable {
        Drawable picture;

        @SuppressWarnings("deprecation")
        UrlDrawable() {
            super();
        }

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }
    }
}
