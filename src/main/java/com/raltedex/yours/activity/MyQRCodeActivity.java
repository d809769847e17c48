/*
 * Shows the current user's personal QR code, whose content is the prefix "pluslive_user#" followed
 * by the user id, with the user's head image and nickname above it. initView loads the head image
 * twice: once straight into the round icon view, and once as a circle-cropped bitmap that becomes
 * the QR logo. Saving captures the rl_qr_view layout into a bitmap, writes it to the gallery and
 * shows a success toast one second later.
 */
package com.raltedex.yours.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.view.GlideCircleTransform;
import com.raltedex.zxing.utils.QrCodeUtil;

/**
 * 我的二维码
 */
public class MyQRCodeActivity extends BaseTitleActivity {
    private TextView tv_my_save;
    private RelativeLayout rl_qr_view;
    private CircleImageView iv_my_icon;
    private TextView tv_my_name;
    private ImageView iv_qr;
    /**
     * Built in onCreate before initView, because the load callbacks encode it; e.g. user id 1024
     * gives "pluslive_user#1024".
     */
    private String qrString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        String userId = UserModelDao.getUserId();
        // Must be set before initView starts the load whose callbacks read qrString.
        qrString = "pluslive_user#" + userId;
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.my_qr_name));
        rl_qr_view = (RelativeLayout) findViewById(R.id.rl_qr_view);
        iv_my_icon = (CircleImageView) findViewById(R.id.iv_my_icon);
        tv_my_name = (TextView) findViewById(R.id.tv_my_name);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_my_save = (TextView) findViewById(R.id.tv_my_save);
        tv_my_save.setOnClickListener(this);
        // Display-only load into the icon view; the QR logo comes from the separate load below.
        GlideUtil.loadHeadImage(UserModelDao.getUserHeadImage()).into(iv_my_icon);
        // The QR is generated once that load finishes; if the head image fails to load, the QR is
        // drawn without a logo.
        Glide.with(this)
                .asBitmap()
                .load(UserModelDao.getUserHeadImage())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(MyQRCodeActivity.this)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A null bitmap leaves the QR view empty; only onLoadFailed draws a
                        // logo-less code.
                        if (resource != null) {
                            Bitmap qrBitmap = QrCodeUtil.createQRImage(
                                    MyQRCodeActivity.this, qrString, resource);
                            iv_qr.setImageBitmap(qrBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        Bitmap qrBitmap = QrCodeUtil.createQRImage(MyQRCodeActivity.this, qrString, null);
                        iv_qr.setImageBitmap(qrBitmap);
                    }
                });
        // Nickname is set synchronously, while the QR still waits for its load callback.
        tv_my_name.setText(UserModelDao.getUserNickName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_my_save:
                saveQRImage();
                break;
        }
    }

    private void saveQRImage() {
        // Captures the whole card layout, so the saved image includes icon and nickname next to
        // the QR.
        Bitmap qrBitmap = Util.createViewBitmap(rl_qr_view);
        if (qrBitmap != null) {
            Util.saveImageToGallery(MyQRCodeActivity.this, qrBitmap);
            // A no-argument Handler binds to the current thread's looper, here the main thread, so
            // the toast runs on the UI thread 1000 ms later; it is posted only when the capture
            // was non-null.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    SDToast.showToast(getString(R.string.pic_bccg));
                }
            }, 1000);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
