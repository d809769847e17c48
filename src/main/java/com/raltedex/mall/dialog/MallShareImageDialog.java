/*
 * A dialog that lays out a product image, a title, a value text and a QR code for shareUrl inside
 * rl_image, then lets the user save that layout to the gallery or send it to a social platform.
 * The constructor runs init, which finds and fills the views and then calls bindData to build the
 * horizontal list of platform entries. The save button and each platform tap both render rl_image
 * to a bitmap with the close icon hidden, and keep it in shareBitmap. A platform tap dismisses the
 * dialog and passes that bitmap to the matching UmengSocialManager call.
 */
package com.raltedex.mall.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.yours.Utils.Util;
import com.raltedex.zxing.utils.QrCodeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class MallShareImageDialog extends SDDialogBase
{
    private ImageView           iv_close;
    private Activity            activity;
    private RelativeLayout      rl_image;
    private ImageView           iv_image_content;
    private TextView            tv_title;
    private TextView            tv_value;
    private ImageView           iv_qr_code;
    private TextView            tv_save_image;
    private SDRecyclerView      image_share_recycler;
    /**
     * Cleared and refilled by bindData; its order is the order the share entries appear in the
     * horizontal list, and each entry pairs a SHARE_MEDIA with a label and an icon.
     */
    private ArrayList<PlatformModel> platforms = new ArrayList<>();
    /**
     * Snapshot of rl_image, null until the first save or platform tap. Saving always renders it
     * again, but a platform tap reuses any bitmap that is already there, so a share after a save
     * sends the image captured at save time.
     */
    private Bitmap shareBitmap;
    private String imageUrl;
    private String title;
    private String value;
    private String shareUrl;

    public MallShareImageDialog(Activity activity, String imageUrl, String title, String value, String shareUrl)
    {
        super(activity);
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.title = title;
        this.value = value;
        this.shareUrl = shareUrl;
        // Runs last because init reads imageUrl, title, value and shareUrl to fill the views and
        // encode the QR code.
        init();

    }

    @Override
    public void showBottom()
    {
        // Gravity is set before show so the dialog opens anchored to the bottom edge.
        setGrativity(Gravity.BOTTOM);
        show();
    }

    private void init()
    {
        // Must come before every findViewById below, which would otherwise find no views.
        setContentView(R.layout.dialog_mall_share_image);
        paddings(0);
        // A touch outside does not dismiss the dialog; it closes through iv_close, through a
        // completed save or through a platform tap.
        setCanceledOnTouchOutside(false);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        iv_image_content = (ImageView)findViewById(R.id.iv_image_content);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_value = (TextView)findViewById(R.id.tv_value);
        iv_qr_code = (ImageView)findViewById(R.id.iv_qr_code);
        tv_save_image = (TextView)findViewById(R.id.tv_save_image);
        tv_save_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveShareImage();
            }
        });
        image_share_recycler = (SDRecyclerView)findViewById(R.id.image_share_recycler);
        image_share_recycler.setLinearHorizontal();

        //填充数据
        GlideUtil.load(imageUrl).into(iv_image_content);
        tv_title.setText(title);
        tv_value.setText(value);
        //创建二维码
        Bitmap creatQrBitmap = QrCodeUtil.createQRImage(activity, shareUrl, null);
        iv_qr_code.setImageBitmap(creatQrBitmap);
        // Called after every view is found, because the adapter's click handlers use iv_close and
        // rl_image.
        bindData();
    }

    /**
     * 保存分享图片到本地
     */
    private void saveShareImage()
    {
        // The close icon sits inside rl_image, so it is hidden while the snapshot is taken and
        // shown again straight after, keeping it out of the picture.
        iv_close.setVisibility(View.GONE);
        shareBitmap = Util.createViewBitmap(rl_image);
        iv_close.setVisibility(View.VISIBLE);
        // If the render returns null, nothing is saved, no toast appears and the dialog stays
        // open.
        if (shareBitmap != null){
            Util.saveImageToGallery(activity,shareBitmap);
            dismiss();
            SDToast.showToast(activity.getString(R.string.image_save_success_tip));
        }
    }

    /**
     * 绑定数据
     */
    private void bindData()
    {
        // Clearing first keeps repeated calls from adding the same platforms twice.
        platforms.clear();
        // The call order fixes the nine entries' display order: Facebook, WhatsApp, Line,
        // Instagram, WeChat, Moments, Sina, QQ, QZone.
        addFacebook();
        addWhatsapp();
        addLine();
        addInstagram();
        addWeixin();
        addWeixinCircle();
        addSina();
        addQQ();
        addQZone();
        image_share_recycler.setAdapter(new SDSimpleRecyclerAdapter<PlatformModel>(platforms, activity)
        {
            @Override
            public int getLayoutId(ViewGroup parent, int viewType)
            {
                return R.layout.item_mall_share_view;
            }

            @Override
            public void onBindData(SDRecyclerViewHolder<PlatformModel> holder, int position, final PlatformModel model)
            {
                // Each row binds its icon and label from the model, and the whole ll_share area
                // acts as the tap target.
                ImageView iv_image = holder.get(R.id.iv_image);
                TextView tv_name = holder.get(R.id.tv_name);
                View ll_share = holder.get(R.id.ll_share);
                iv_image.setImageResource(model.imageResId);
                tv_name.setText(model.name);
                ll_share.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SHARE_MEDIA platform = model.platform;
                        // The snapshot is taken only on the first tap that finds no bitmap; later
                        // taps reuse it, with the close icon hidden during capture in the same way
                        // as in saveShareImage.
                        if (shareBitmap == null)
                        {
                            iv_close.setVisibility(View.GONE);
                            shareBitmap = Util.createViewBitmap(rl_image);
                            iv_close.setVisibility(View.VISIBLE);
                        }
                        // Every handled case dismisses the dialog before its share call runs;
                        // shareBitmap is a field, so it stays available after the dialog is gone.
                        // A platform with no case reaches default, and nothing happens while the
                        // dialog stays open.
                        switch (platform)
                        {
                            case WEIXIN:
                                dismiss();
                                onShareWx();
                                break;
                            case WEIXIN_CIRCLE:
                                dismiss();
                                onShareWxCircle();
                                break;
                            case QQ:
                                dismiss();
                                onShareQQ();
                                break;
                            case QZONE:
                                dismiss();
                                onShareQZone();
                                break;
                            case SINA:
                                dismiss();
                                onShareSina();
                                break;
                            case FACEBOOK:
                                dismiss();
                                onShareFacebook();
                                break;
                            case WHATSAPP:
                                dismiss();
                                onShareWhatsapp();
                                break;
                            case LINE:
                                dismiss();
                                onShareLine();
                                break;
                            case TWITTER:
                                dismiss();
                                onShareTwitter();
                                break;
                            case INSTAGRAM:
                                dismiss();
                                onShareInstagram();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void onShareWx()
    {
        UmengSocialManager.shareImageWeixin(shareBitmap, activity);
    }


    private void onShareWxCircle()
    {
        UmengSocialManager.shareImageWeixinCircle(shareBitmap,activity);
    }


    private void onShareQQ()
    {
        UmengSocialManager.shareImageQQ(shareBitmap,activity);
    }


    private void onShareQZone()
    {
        UmengSocialManager.shareImageQZone(shareBitmap,activity);

    }

    private void onShareSina()
    {
        // The default share string is wrapped in '#' and the title follows it; for example,
        // content "Sale" and title "Shoes" give "#Sale#Shoes".
        String shareContent = "#" + activity.getString(R.string.share_default_content) + "#" + title;
        UmengSocialManager.mallShareTextAndImageSina(shareContent, activity, R.drawable.icon,shareBitmap, null);
    }


    private void onShareFacebook()
    {
        UmengSocialManager.shareImageFacebook(shareBitmap,activity);
    }

    private void onShareWhatsapp()
    {
        String shareContent = "#" + activity.getString(R.string.share_default_content) + "#" + shareUrl;
        UmengSocialManager.shareWhatsapp(shareContent, shareBitmap, R.drawable.icon, "", activity, null);
    }

    private void onShareLine()
    {
        // Both text arguments are empty strings and the callback is null; only the bitmap and the
        // icon resource are given values.
        UmengSocialManager.shareLine("",shareBitmap,R.drawable.icon,"",activity,null);
    }

    private void onShareTwitter()
    {
        UmengSocialManager.shareTwitter("", shareBitmap, R.drawable.icon, "", activity, null);
    }

    private void onShareInstagram()
    {
        UmengSocialManager.shareInstagram(shareBitmap, R.drawable.icon, "", activity, null);
    }

    /**
     * 添加微信
     */
    private void addWeixin()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.WEIXIN, activity.getString(R.string.share_wechat), R.drawable.icon_share_wechat);
        // Each add method appends with no check for an existing entry, so the clear at the top of
        // bindData is what keeps the list free of repeats.
        platforms.add(platformModel);
    }

    /**
     * 添加朋友圈
     */
    private void addWeixinCircle()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.WEIXIN_CIRCLE, activity.getString(R.string.share_moments), R.drawable.icon_wechatcircle);
        platforms.add(platformModel);
    }

    /**
     * 添加QQ好友
     */
    private void addQQ()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.QQ, activity.getString(R.string.share_qq), R.drawable.icon_share_qq);
        platforms.add(platformModel);
    }

    /**
     * 添加QQ空间
     */
    private void addQZone()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.QZONE, activity.getString(R.string.share_qq_zone), R.drawable.icon_share_qq_zone);
        platforms.add(platformModel);
    }

    /**
     * 添加Facebook
     */
    private void addFacebook()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.FACEBOOK, activity.getString(R.string.share_facebook), R.drawable.icon_share_facebook);
        platforms.add(platformModel);
    }

    /**
     * 添加WhatsApp
     */
    private void addWhatsapp()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.WHATSAPP, activity.getString(R.string.share_whatsapp), R.drawable.icon_share_whatsapp);
        platforms.add(platformModel);
    }

    /**
     * 添加Sina
     */
    private void addSina()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.SINA, activity.getString(R.string.share_sina), R.drawable.icon_share_sina);
        platforms.add(platformModel);
    }

    /**
     * 添加Line
     */
    private void addLine()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.LINE, activity.getString(R.string.share_line), R.drawable.icon_share_line);
        platforms.add(platformModel);
    }

    /**
     * 添加Twitter
     */
    private void addTwitter()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.TWITTER, activity.getString(R.string.share_twitter), R.drawable.icon_share_twitter);
        platforms.add(platformModel);
    }

    /**
     * 添加Instagram
     */
    private void addInstagram()
    {
        PlatformModel platformModel = new PlatformModel(SHARE_MEDIA.INSTAGRAM, activity.getString(R.string.share_instagram), R.drawable.icon_share_instagram);
        platforms.add(platformModel);
    }

    /**
     * One row of the share list: onBindData reads name and imageResId for display, and the click
     * handler reads platform to choose the share call.
     */
    private class PlatformModel
    {
        public SHARE_MEDIA platform;
        public String          name;
        public int             imageResId;

        public PlatformModel(SHARE_MEDIA platform, String name, int imageResId)
        {
            this.platform = platform;
            this.name = name;
            this.imageResId = imageResId;
        }
    }
}
