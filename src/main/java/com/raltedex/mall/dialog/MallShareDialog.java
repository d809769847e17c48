/*
 * Presents a share sheet: a horizontal list of share platforms plus buttons to copy a share
 * password, share an image, or cancel. init inflates the layout and wires the three buttons to
 * this dialog's onClick, and bindData rebuilds the platform list and attaches an adapter whose
 * rows map a tapped platform to the matching listener callback. Each action dismisses the dialog
 * first and then forwards to the OnMallShareClickListener if one is set; with no listener the taps
 * only close the dialog.
 */
package com.raltedex.mall.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 商户分享弹窗
 */
public class MallShareDialog extends SDDialogBase
{
    private TextView          tv_cancel;
    private TextView          tv_copy_password;
    private TextView          tv_share_image;
    private SDRecyclerView    share_recycler;
    /**
     * Platform rows in display order, filled by bindData and shown by the recycler adapter.
     */
    private ArrayList<PlatformModel> platforms = new ArrayList();
    /**
     * Context for label strings and the row adapter; the add helpers read it, so it must be set
     * before init runs, as the constructor does.
     */
    private Activity activity;


    /**
     * One row of the share list: the share platform used to route clicks, its label text and its
     * icon drawable.
     */
    private class PlatformModel
    {
        public SHARE_MEDIA platform;
        public String      name;
        public int         imageResId;

        public PlatformModel(SHARE_MEDIA platform, String name, int imageResId)
        {
            this.platform = platform;
            this.name = name;
            this.imageResId = imageResId;
        }
    }

    /**
     * The whole sheet is built in the constructor, but clicks read the listener field at tap time,
     * so setting the listener afterwards still takes effect.
     */
    public MallShareDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
        init();
    }

    private void init()
    {
        setContentView(R.layout.dialog_mall_share);
        paddings(0);
        setCanceledOnTouchOutside(true);
        // The recycler is made horizontal before bindData attaches its adapter.
        share_recycler = (SDRecyclerView) findViewById(R.id.share_recycler);
        share_recycler.setLinearHorizontal();
        tv_copy_password = (TextView) findViewById(R.id.tv_copy_password);
        // The three buttons share this dialog as their listener, so onClick below tells them apart
        // by view id.
        tv_copy_password.setOnClickListener(this);
        tv_share_image = (TextView) findViewById(R.id.tv_share_image);
        tv_share_image.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        bindData();
    }

    private void bindData()
    {
        // Cleared first so that running bindData again does not duplicate rows.
        platforms.clear();

        // Call order sets the on-screen order: Facebook, WhatsApp and Line first, then WeChat,
        // Moments, Sina, QQ and QZone, eight rows in all.
        addFacebook();
        addWhatsapp();
        addLine();

        addWeixin();
        addWeixinCircle();
        addSina();
        addQQ();
        addQZone();


        // The adapter takes the filled list with the activity as context, and each row inflates
        // item_mall_share_view.
        share_recycler.setAdapter(new SDSimpleRecyclerAdapter<PlatformModel>(platforms, activity)
        {
            @Override
            public int getLayoutId(ViewGroup parent, int viewType)
            {
                return R.layout.item_mall_share_view;
            }

            @Override
            public void onBindData(SDRecyclerViewHolder<PlatformModel> holder, int position, PlatformModel model)
            {
                // Row views are looked up by id through the holder, so the row layout must define
                // iv_image, tv_name and ll_share.
                ImageView iv_image = holder.get(R.id.iv_image);
                TextView  tv_name  = holder.get(R.id.tv_name);
                View ll_share = holder.get(R.id.ll_share);
                iv_image.setImageResource(model.imageResId);
                tv_name.setText(model.name);
                // A new click listener is attached on every bind, so a recycled row routes taps by
                // the model it currently shows.
                ll_share.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Routing uses the platform value rather than the position, so reordering
                        // the add calls does not change which callback fires; in each case dismiss
                        // runs before the callback.
                        switch(model.platform){
                            case WEIXIN:dismiss();onClickWx(v);break;
                            case WEIXIN_CIRCLE:dismiss();onClickWxCircle(v);break;
                            case QQ:dismiss();onClickQQ(v);break;
                            case QZONE:dismiss();onClickQZone(v);break;
                            case SINA:dismiss();onClickSina(v);break;
                            case FACEBOOK:dismiss();onClickFacebook(v);break;
                            case WHATSAPP:dismiss();onClickWhatsapp(v);break;
                            case LINE:dismiss();onClickLine(v);break;
                            case TWITTER:dismiss();onClickTwitter(v);break;
                            case INSTAGRAM:dismiss();onClickInstagram(v);break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v)
    {

        // Routes the three fixed buttons; cancel only dismisses, while copy password and share
        // image dismiss and then notify the listener if one is set.
        switch (v.getId())
        {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_copy_password:
                // Dismissing before notifying means the listener runs after the sheet has been
                // asked to close.
                dismiss();
                if (onMallShareClickListener != null)
                {
                    onMallShareClickListener.onCopyPassword();
                }
                break;
            case R.id.tv_share_image:
                dismiss();
                if (onMallShareClickListener != null)
                {
                    onMallShareClickListener.onShareClickImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each of these helpers forwards the tapped row view to its listener method and does nothing
     * when no listener is set.
     */
    private void onClickWx(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickWx(v);
        }
    }
    private void onClickWxCircle(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickWxCircle(v);
        }
    }
    private void onClickQQ(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickQQ(v);
        }
    }
    private void onClickQZone(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickQZone(v);
        }
    }

    private void onClickSina(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickSina(v);
        }
    }

    private void onClickFacebook(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickFacebook(v);
        }
    }
    private void onClickWhatsapp(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickWhatsapp(v);
        }
    }
    private void onClickLine(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickLine(v);
        }
    }
    private void onClickTwitter(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickTwitter(v);
        }
    }
    private void onClickInstagram(View v)
    {
        if (onMallShareClickListener != null)
        {
            onMallShareClickListener.onShareClickInstagram(v);
        }
    }

    //添加平台列表
    private void addWeixin()
    {
        // Each add helper builds a row from a SHARE_MEDIA value, a localized label read through
        // the activity and an icon drawable, then appends it to platforms.
        PlatformModel model = new PlatformModel(SHARE_MEDIA.WEIXIN,activity.getString(R.string.share_wechat),R.drawable.icon_share_wechat);
        platforms.add(model);
    }
    private void addWeixinCircle()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.WEIXIN_CIRCLE,activity.getString(R.string.share_moments),R.drawable.icon_wechatcircle);
        platforms.add(model);
    }
    private void addQQ()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.QQ,activity.getString(R.string.share_qq),R.drawable.icon_share_qq);
        platforms.add(model);
    }
    private void addQZone()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.QZONE,activity.getString(R.string.share_qq_zone),R.drawable.icon_share_qq_zone);
        platforms.add(model);
    }
    private void addFacebook()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.FACEBOOK,activity.getString(R.string.share_facebook),R.drawable.icon_share_facebook);
        platforms.add(model);
    }
    private void addWhatsapp()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.WHATSAPP,activity.getString(R.string.share_whatsapp),R.drawable.icon_share_whatsapp);
        platforms.add(model);
    }
    private void addSina()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.SINA,activity.getString(R.string.share_sina),R.drawable.icon_share_sina);
        platforms.add(model);
    }
    private void addLine()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.LINE,activity.getString(R.string.share_line),R.drawable.icon_share_line);
        platforms.add(model);
    }
    private void addTwitter()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.TWITTER,activity.getString(R.string.share_twitter),R.drawable.icon_share_twitter);
        platforms.add(model);
    }
    private void addInstagram()
    {
        PlatformModel model = new PlatformModel(SHARE_MEDIA.INSTAGRAM,activity.getString(R.string.share_instagram),R.drawable.icon_share_instagram);
        platforms.add(model);
    }


    //点击事件
    private OnMallShareClickListener onMallShareClickListener;

    /**
     * Replaces any previous listener; passing null makes every action just dismiss the sheet.
     */
    public void setOnMallShareClickListener(OnMallShareClickListener onMallShareClickListener)
    {
        this.onMallShareClickListener = onMallShareClickListener;
    }

    /**
     * Callbacks for the sheet's actions; platform callbacks receive the tapped row view, while the
     * password and image callbacks take no arguments.
     */
    public interface OnMallShareClickListener
    {
        /**
         * 微信好友*
         */
        public void onShareClickWx(View v);
        /**
         * 微信朋友圈*
         */
        public void onShareClickWxCircle(View v);
        /**
         * qq好友*
         */
        public void onShareClickQQ(View v);

        /**
         * qq空间*
         */
        public void onShareClickQZone(View v);
        /**
         * 新浪微博*
         */
        public void onShareClickSina(View v);
        /**
         * 生成口令
         */
        public void onCopyPassword();
        /**
         * 生成图片
         */
        public void onShareClickImage();
        /**
         * 跳转facebook
         */
        public void onShareClickFacebook(View v);
        /**
         * 跳转Whatsapp
         */
        public void onShareClickWhatsapp(View v);
        /**
         * 跳转Line
         */
        public void onShareClickLine(View v);
        /**
         * 跳转Twitter
         */
        public void onShareClickTwitter(View v);
        /**
         * 跳转Instagram
         */
        public void onShareClickInstagram(View v);
    }
}
