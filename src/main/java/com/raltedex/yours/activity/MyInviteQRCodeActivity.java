/*
 * Shows an invite QR code for the link passed in the "LinkUrl" extra, with a header that uses one
 * of two fixed icon and name pairs depending on the "IsMerchant" extra. onCreate reads both extras
 * before initView, which starts an asynchronous head-image load whose callback draws the QR into
 * iv_invite_qr. Tapping save captures the whole rl_invite_qr_view layout as a bitmap, stores it in
 * the gallery and opens the bottom share dialog. The captured bitmap is kept in qrBitmap so the
 * WeChat callbacks share the same image that was saved.
 */
package com.raltedex.yours.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.dialog.InviteBottomDialog;
import com.raltedex.yours.view.GlideCircleTransform;
import com.raltedex.zxing.utils.QrCodeUtil;

/**
 * 我的邀请
 */
public class MyInviteQRCodeActivity extends BaseTitleActivity implements InviteBottomDialog.InviteBottomClick {
    private TextView tv_invite_my_save;
    private RelativeLayout rl_invite_qr_view;
    private CircleImageView iv_invite_my_icon;
    private TextView tv_invite_my_name;
    private ImageView iv_invite_qr;
    private TextView tv_invite_tip;
    /**
     * Picks the icon, name and tip text in initView; false when the extra is absent.
     */
    private boolean isMerchant;
    /**
     * Content encoded into the QR; read later inside the asynchronous load callbacks.
     */
    private String linkUrl;
    private InviteBottomDialog dialog;
    /**
     * Set only by saveQRImage; the WeChat callbacks read it, and they are reached through the
     * dialog, which is opened only after a non-null capture.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_qr);
        // Both extras must be read before initView, because initView branches on isMerchant and
        // its load callback encodes linkUrl.
        linkUrl = getIntent().getStringExtra("LinkUrl");
        isMerchant = getIntent().getBooleanExtra("IsMerchant", false);
        initView();
        // The dialog is built up front but only shown after a successful save.
        initShareDialog();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.my_invite_qr_name));
        rl_invite_qr_view = (RelativeLayout) findViewById(R.id.rl_invite_qr_view);
        iv_invite_my_icon = (CircleImageView) findViewById(R.id.iv_invite_my_icon);
        tv_invite_my_name = (TextView) findViewById(R.id.tv_invite_my_name);
        iv_invite_qr = (ImageView) findViewById(R.id.iv_invite_qr);
        tv_invite_tip = (TextView) findViewById(R.id.tv_invite_tip);
        tv_invite_my_save = (TextView) findViewById(R.id.tv_invite_my_save);
        // Routes taps on the save text to this activity's onClick override below.
        tv_invite_my_save.setOnClickListener(this);
        if (isMerchant) {
            iv_invite_my_icon.setBackgroundResource(R.drawable.icon_circle_union);
            tv_invite_my_name.setText(R.string.elm);
            // The tip is the long-click prompt followed by the same name shown above it, e.g.
            // prompt + the elm string.
            tv_invite_tip.setText(getResources().getString(R.string.long_click) + getResources().getString(R.string.elm));
        } else {
            iv_invite_my_icon.setBackgroundResource(R.drawable.icon_circle_plus);
            tv_invite_my_name.setText("Plus Live");
            tv_invite_tip.setText(getResources().getString(R.string.long_click) + "Plus Live");
        }
        // The QR code is drawn once the circle-cropped head image load finishes, because that
        // bitmap becomes the QR logo; if the load fails, the code is drawn without a logo.
        Glide.with(this)
                .asBitmap()
                .load(UserModelDao.getUserHeadImage())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(MyInviteQRCodeActivity.this)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Only a non-null bitmap is used as the QR logo; a null one leaves the QR
                        // view empty.
                        if (resource != null) {
                            Bitmap creatQrBitmap = QrCodeUtil.createQRImage(
                                    MyInviteQRCodeActivity.this, linkUrl, resource);
                            iv_invite_qr.setImageBitmap(creatQrBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A null logo still produces a QR code for linkUrl, just without the head
                        // image in it.
                        Bitmap creatQrBitmap = QrCodeUtil.createQRImage(MyInviteQRCodeActivity.this, linkUrl, null);
                        iv_invite_qr.setImageBitmap(creatQrBitmap);
                    }
                });
    }

    private void initShareDialog() {
        dialog = new InviteBottomDialog(this);
        dialog.setInviteBottomClick(this);
        dialog.setShareTip(getString(R.string.saved_and_share));
        dialog.setMaskOffSms();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch only adds the save button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_invite_my_save:
                saveQRImage();
                break;
        }
    }

    private void saveQRImage() {
        // Captures the whole layout (icon, name, tip and QR), not just the QR image; on null
        // nothing is saved and no dialog appears.
        qrBitmap = Util.createViewBitmap(rl_invite_qr_view);
        if (qrBitmap != null) {
            Util.saveImageToGallery(MyInviteQRCodeActivity.this, qrBitmap);
            // The dialog opens only after the gallery save, so sharing uses the bitmap just
            // stored.
            showShareDialog();
        }
    }

    private void showShareDialog() {
        dialog.showBottom();
    }

    @Override
    public void sendSms() {

    }

    @Override
    public void sendWeChat() {
        // The dialog is closed before the saved bitmap is handed to the WeChat share.
        dialog.dismiss();
        UmengSocialManager.shareImageWeixin(qrBitmap, this);
    }

    @Override
    public void sendWeChatCircle() {
        // Same as sendWeChat, but targets the WeChat moments share with the same saved bitmap.
        dialog.dismiss();
        UmengSocialManager.shareImageWeixinCircle(qrBitmap, this);
    }

}
