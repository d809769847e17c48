/*
 * Shows one mall product: onCreate reads the goods and podcast ids from the launching intent, and
 * requestData fetches the goods info and fills the banner pager, the price and integral labels,
 * the merchant, service and delivery rows and the HTML description from the response. Many fields
 * are filled only inside that success callback and read later by the click, share and order paths,
 * so those paths see null, empty or zero values until it has run. Cart and buy-now requests take
 * the chosen item id and quantity from the spec selector view, and each is gated on a chosen spec
 * and, when a special-tips title is present, a bound email. Every request shows a progress dialog
 * first and dismisses it in its success, failure and error callbacks.
 */
package com.raltedex.mall.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.constant.ApkConstant;
import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.lib.viewpager.helper.SDViewPagerPlayer;
import com.raltedex.lib.viewpager.indicator.IPagerIndicatorItem;
import com.raltedex.lib.viewpager.indicator.adapter.PagerIndicatorAdapter;
import com.raltedex.lib.viewpager.indicator.impl.ImagePagerIndicatorItem;
import com.raltedex.lib.viewpager.indicator.impl.PagerIndicator;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.AESUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewSizeLocker;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.live.view.unread.LiveUnreadTextView;
import com.raltedex.mall.adpter.MallDetailBannerAdapter;
import com.raltedex.mall.area.MallDetailServiceDialog;
import com.raltedex.mall.dialog.MallShareDialog;
import com.raltedex.mall.dialog.MallShareImageDialog;
import com.raltedex.mall.dialog.MallSpecialInfoDialog;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.model.MallDetailDataModel;
import com.raltedex.mall.model.SubmitOrderModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.yours.Utils.Util;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 商城商品详情
 */
public class MallDetailActivity extends BaseActivity implements Html.ImageGetter, MallShareDialog.OnMallShareClickListener
{
    /**
     * Chat button; bindMerchantInfoData makes it visible only when the merchant's plusliveId is
     * non-zero, otherwise it keeps its layout visibility.
     */
    private ImageView tv_customer;
    private ImageView iv_back;
    /**
     * Banner image entries from the goods response; the first entry's URL is the default logo used
     * for share thumbnails, the share-image dialog and the preloaded share bitmap.
     */
    private List<MallDetailDataModel.MallDetailModel.GoodsImageListModel> goodsImageListModel;
    /**
     * Null until the goods request succeeds; getDefaultMoney and getStoreCount fall back to "" and
     * 0 while it is null.
     */
    private MallDetailDataModel.MallDetailModel.GoodsInfo goodsInfo;
    /**
     * Locks the banner pager's height; bindDataBanner sets the height before the images are bound.
     */
    private SDViewSizeLocker mSizeLocker;
    private TextView tv_title;
    private TextView tv_money;
    private TextView tv_feedback;
    private TextView tv_integral;
    private TextView tv_stock;
    private TextView tv_sale;
    private TextView tv_region;
    private TextView tv_number;
    private TextView tv_specifications;
    private MallSpecialInfoDialog mallSpecialInfoDialog;
    private TextView tv_service_content;
    private ImageView iv_merchant_icon;
    private TextView tv_merchant_title;
    private TextView tv_merchant_sale;
    private TextView iv_merchant_store;
    /**
     * Product page URL from the response, used as the link in most share paths and in the
     * share-image dialog.
     */
    private String goods_info_h5_url;

    private HtmlTextView tv_detail;
    /**
     * Spec selector panel: requestData hands it the spec list and integral texts, and the cart and
     * buy-now requests read the selected item id and quantity from it.
     */
    private MallDetailSpecsView mall_specs;
    private ImageView tv_store;
    private ImageView tv_shopping_cart;
    private LiveUnreadTextView tv_unread;
    private TextView tv_add_shopping_cart;
    private TextView tv_purchase;
    private ProgressDialog dialog;
    private RelativeLayout rl_specifications;
    private ImageView iv_share;
    private MallShareDialog mallShareDialog;
    private MallShareImageDialog imageDialog;
    /**
     * Filled asynchronously by bindDataBanner's Glide target; stays null when there are no banner
     * images or the load has not finished, and only the Sina share uses it.
     */
    private Bitmap shareBitmap;
    /**
     * Goods name set in bindGoodsData; used as the title of every share and of the copied password
     * text.
     */
    private String shareTitle;
    /**
     * Cart count from the goods response, then raised locally after each successful add-to-cart so
     * the badge updates without a new request.
     */
    private int goodsNum;
    private TextView tv_discount_value;
    private TextView tv_discount_tip;
    private RelativeLayout rl_global;
    private TextView iv_global_title;
    private CircleImageView iv_global_logo;
    private TextView tv_global_brand;
    private RelativeLayout rl_delivery;
    private TextView tv_delivery_content2;
    private TextView tv_delivery_content3;
    /**
     * Suffix appended to price, freight and market-price texts; set from the merchant info before
     * bindGoodsData runs so the market price already has it.
     */
    private String currencyName;
    private TextView tv_freight;
    private TextView tv_freight_info;
    private TextView tv_freight_tip;
    private RelativeLayout rl_service;
    private String feedBack;
    /**
     * Virtual flag from the goods info; a value of 1 hides add-to-cart and turns the freight row
     * into a stored-integral row.
     */
    private int isVirtual;
    private List<MallDetailDataModel.MallDetailModel.SpecListModel> specListModel;
    private List<MallDetailDataModel.MallDetailModel.ServiceDesc> serviceDescList;
    private List<MallDetailDataModel.MallDetailModel.ServiceDesc> deliveryInfo;
    private String phoneNumber;
    private String merchantPhone;
    private String coinName;
    private String integralName;
    private RelativeLayout rl_detail_title;
    private TextView tv_title_name;
    private MallDetailBannerAdapter mAdapter;
    private PagerIndicator view_pager_indicator;
    private SDViewPager vpg_content;
    private NestedScrollView scroll_view;
    /**
     * Auto-pages the banner; started only in bindDataBanner when images exist and stopped in
     * onDestroy.
     */
    private SDViewPagerPlayer mPlayer = new SDViewPagerPlayer();

    /**
     * Image URLs handed to the photo preview on banner taps; stays null when the response has no
     * images.
     */
    private ArrayList<String> imageUrls;
    private int merchantId;
    private String merchantIntegral;
    /**
     * Consumption integral as a string; requestData passes the full string to the spec view, then
     * cuts it to two decimals for the labels.
     */
    private String goodIntegral;
    private String feedBackName;
    private String mallName;
    private int plusliveId;
    /**
     * Podcast goods id from the response; buy-now sends it instead of the plain goods id when a
     * podcast id is present.
     */
    private int podcast_goods_id;
    private String mallLogoUrl;
    /**
     * Goods id from the intent, 0 when the extra is missing; sent by the detail, buy-now and
     * add-to-cart requests.
     */
    private int goosId;
    /**
     * When the response gives a non-empty title here, cart and buy-now first require a bound email
     * from UserModelDao; otherwise the special info dialog built from this title and text is
     * shown.
     */
    private String wbcTitle;
    private String wbcText;
    /**
     * 0 means the product was opened without a podcast; only a non-zero value adds podcast
     * parameters to the requests.
     */
    private int podcastId = 0;
    /**
     * Callbacks are all empty; it is passed to the Facebook, WhatsApp, Line, Twitter and Instagram
     * shares, while the other share paths pass null.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media)
        {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable)
        {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media)
        {

        }
    };

    /**
     * Stores both ids as int extras under the "GoodsId" and "PodcastId" keys that onCreate reads
     * back.
     */
    public static void gotoMallDetailActivity(Context context, int GoodsId, int podcastId)
    {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("GoodsId", GoodsId);
        intent.putExtra("PodcastId", podcastId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        dialog = new ProgressDialog(this);
        // The id extra may arrive as an int, as from gotoMallDetailActivity, or as a String, so
        // both forms are accepted, e.g. "42" becomes 42; a missing extra gives 0, a non-numeric
        // string throws NumberFormatException, and the intent must carry an extras bundle at all.
        Object goodsIdTemp = getIntent().getExtras().get("GoodsId");
        if (goodsIdTemp == null)
        {
            goosId = 0;
        } else if (goodsIdTemp instanceof String)
        {
            goosId = Integer.valueOf((String) goodsIdTemp);
        } else
        {
            goosId = (int) goodsIdTemp;
        }

        // Read the same way; 0 means no podcast context, which changes the parameters of every
        // later request.
        Object podcastIdTemp = getIntent().getExtras().get("PodcastId");
        if (podcastIdTemp == null)
        {
            podcastId = 0;
        } else if (podcastIdTemp instanceof String)
        {
            podcastId = Integer.valueOf((String) podcastIdTemp);
        } else
        {
            podcastId = (int) podcastIdTemp;
        }
        // Views must be looked up before requestData, because its callback writes into them.
        initView();
        requestData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void initView()
    {
        scroll_view = (NestedScrollView) findViewById(R.id.scroll_view);
        // The listener uses fields assigned further down in initView; this works because scroll
        // events arrive only after initView has returned.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Fades the title bar in over the first 200 px of scroll, e.g. scrollY 100 gives
                // scale 0.5 and alpha 127, a half-transparent white bar with grey title text.
                if (scrollY > 0 && scrollY <= 200)
                {
                    float scale = (float) scrollY / 200;
                    float alpha = (255 * scale);
                    rl_detail_title.setClickable(true);
                    rl_detail_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    tv_title_name.setTextColor(Color.argb((int) alpha, 51, 51, 51));
                    iv_back.setImageResource(R.drawable.icon_black_back);
                    iv_share.setImageResource(R.drawable.icon_mall_share);
                } else if (scrollY > 100)
                {
                    rl_detail_title.setClickable(true);
                    rl_detail_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tv_title_name.setTextColor(Color.argb(255, 51, 51, 51));
                    iv_back.setImageResource(R.drawable.ic_arrow_left_main_color);
                    iv_share.setImageResource(R.drawable.icon_mall_share1);
                } else
                {
                    // At the top or at a negative offset the bar is fully transparent and not
                    // clickable, so it does not consume taps over the banner.
                    rl_detail_title.setClickable(false);
                    rl_detail_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    tv_title_name.setTextColor(Color.argb(0, 0, 0, 0));
                    iv_back.setImageResource(R.drawable.icon_black_back);
                    iv_share.setImageResource(R.drawable.icon_mall_share);
                }
            }
        });
        rl_detail_title = (RelativeLayout) findViewById(R.id.rl_detail_title);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // The activity itself is the click listener for these views; onClick dispatches on the
        // view id.
        iv_share.setOnClickListener(this);
        vpg_content = (SDViewPager) findViewById(R.id.vpg_content);
        view_pager_indicator = (PagerIndicator) findViewById(R.id.view_pager_indicator);
        // initSlidingView needs vpg_content and view_pager_indicator already found, and the size
        // locker wraps the same pager right after.
        initSlidingView();
        mSizeLocker = new SDViewSizeLocker(vpg_content);
        iv_global_title = (TextView) findViewById(R.id.iv_global_title);
        tv_discount_value = (TextView) findViewById(R.id.tv_discount_value);
        tv_discount_tip = (TextView) findViewById(R.id.tv_discount_tip);
        rl_global = (RelativeLayout) findViewById(R.id.rl_global);
        iv_global_logo = (CircleImageView) findViewById(R.id.iv_global_logo);
        tv_global_brand = (TextView) findViewById(R.id.tv_global_brand);
        rl_delivery = (RelativeLayout) findViewById(R.id.rl_delivery);
        rl_delivery.setOnClickListener(this);
        tv_delivery_content2 = (TextView) findViewById(R.id.tv_delivery_content2);
        tv_delivery_content3 = (TextView) findViewById(R.id.tv_delivery_content3);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_freight_info = (TextView) findViewById(R.id.tv_freight_info);
        tv_freight_tip = (TextView) findViewById(R.id.tv_freight_tip);
        rl_specifications = (RelativeLayout) findViewById(R.id.rl_specifications);
        rl_specifications.setOnClickListener(this);
        tv_specifications = (TextView) findViewById(R.id.tv_specifications);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_service.setOnClickListener(this);
        tv_service_content = (TextView) findViewById(R.id.tv_service_content);
        iv_merchant_icon = (ImageView) findViewById(R.id.iv_merchant_icon);
        tv_merchant_title = (TextView) findViewById(R.id.tv_merchant_title);
        tv_merchant_sale = (TextView) findViewById(R.id.tv_merchant_sale);
        iv_merchant_store = (TextView) findViewById(R.id.iv_merchant_store);
        iv_merchant_store.setOnClickListener(this);
        tv_store = (ImageView) findViewById(R.id.tv_store);
        tv_store.setOnClickListener(this);
        tv_customer = (ImageView) findViewById(R.id.tv_customer);
        tv_customer.setOnClickListener(this);
        tv_shopping_cart = (ImageView) findViewById(R.id.tv_shopping_cart);
        tv_shopping_cart.setOnClickListener(this);
        tv_unread = (LiveUnreadTextView) findViewById(R.id.tv_unread);
        tv_add_shopping_cart = (TextView) findViewById(R.id.tv_add_shopping_cart);
        tv_add_shopping_cart.setOnClickListener(this);
        tv_purchase = (TextView) findViewById(R.id.tv_purchase);
        tv_purchase.setOnClickListener(this);
        mall_specs = (MallDetailSpecsView) findViewById(R.id.mall_specs);
        tv_detail = (HtmlTextView) findViewById(R.id.tv_detail);
    }

    /**
     * Builds the goodsInfo request with the goods id and an optional podcast id; the success
     * callback stores fields and fills the views in a fixed order, because later label logic reads
     * visibilities set by earlier steps.
     */
    private void requestData()
    {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Goods");
        emallRequestParams.setAction("goodsInfo");
        emallRequestParams.put("id", goosId);
        if (podcastId != 0)
        {
            emallRequestParams.put("podcast_id", podcastId);
        }
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallDetailDataModel>() {
            @Override
            public void onSuccess(final MallDetailDataModel response)
            {
                // The response is expected to carry a data object; every later step reads from it.
                MallDetailDataModel.MallDetailModel mallDetailModel = response.getData();
                wbcTitle = mallDetailModel.getWbc_tips_title();
                wbcText = mallDetailModel.getWbc_tips_text();
                goodsNum = mallDetailModel.getCart_goods_num();
                goods_info_h5_url = mallDetailModel.getGoods_info_h5_url();
                tv_unread.setUnreadCount(mallDetailModel.getCart_goods_num());
                podcast_goods_id = mallDetailModel.getPodcast_goods_id();
                //banner图
                goodsImageListModel = mallDetailModel.getGoods_images_list();
                // The banner is bound and auto-play started only when there is at least one image.
                if (goodsImageListModel != null && goodsImageListModel.size() > 0)
                {
                    imageUrls = new ArrayList<>();
                    for (int i = 0; i < goodsImageListModel.size(); i++)
                    {
                        imageUrls.add(goodsImageListModel.get(i).getImage_url());
                    }
                    bindDataBanner(goodsImageListModel);
                }

                //商品基本信息
                goodsInfo = mallDetailModel.getGoods();
                //加载商户信息（主要获取货币单位）
                MallDetailDataModel.MallDetailModel.MerchantInfo merchantInfo = mallDetailModel.getMerchant();
                // Currency is read before bindGoodsData so the market price text built there
                // already carries it.
                if (merchantInfo != null)
                {
                    currencyName = merchantInfo.getCurrency_name();
                }
                if (goodsInfo != null)
                {
                    feedBack = goodsInfo.getFeedback_integral();
                    isVirtual = goodsInfo.getIs_virtual();
                    feedBackName = goodsInfo.getFeedback_integral_name();
                    merchantIntegral = goodsInfo.getMerchant_integral();
                    goodIntegral = goodsInfo.getConsumption_integral();
                    // When is_on_sale is 0 the cart button is hidden and buy is disabled with the
                    // off-shelf label; otherwise buy is enabled and the cart button is hidden only
                    // for virtual goods.
                    if (goodsInfo.getIs_on_sale() == 0)
                    {
                        tv_add_shopping_cart.setVisibility(View.GONE);
                        tv_purchase.setText(getString(R.string.mall_detail_undercarriage));
                        tv_purchase.setEnabled(false);
                        tv_purchase.setBackgroundResource(R.drawable.shape_mall_bg_four);
                    } else
                    {
                        if (isVirtual == 1)
                        {
                            tv_add_shopping_cart.setVisibility(View.GONE);
                        } else
                        {
                            tv_add_shopping_cart.setVisibility(View.VISIBLE);
                        }
                        tv_purchase.setText(getString(R.string.mall_detail_buy));
                        tv_purchase.setEnabled(true);
                        tv_purchase.setBackgroundResource(R.drawable.shape_mall_bg_two);
                    }
                    // bindGoodsData decides whether tv_discount_value is visible, and the feedback
                    // and integral label choices below depend on that.
                    bindGoodsData(goodsInfo);
                }
                // bindMerchantInfoData reads plusliveId, so the fields must be assigned before it
                // is called.
                if (merchantInfo != null)
                {
                    mallName = merchantInfo.getName();
                    phoneNumber = merchantInfo.getPhone_number();
                    merchantPhone = merchantInfo.getInternational_code() + phoneNumber;
                    currencyName = merchantInfo.getCurrency_name();
                    integralName = merchantInfo.getIntegral_name();
                    coinName = merchantInfo.getCoin_name();
                    merchantId = merchantInfo.getMerchant_id();
                    plusliveId = merchantInfo.getPluslive_id();
                    mallLogoUrl = merchantInfo.getLogo_url();
                    bindMerchantInfoData(merchantInfo);
                }
                //物流信息
                deliveryInfo = mallDetailModel.getGlobal_delivery_desc_list();
                serviceDescList = mallDetailModel.getService_desc_list();
                // Only the first service entry's name appears in the row; the full list is shown
                // by the service dialog on tap.
                if (serviceDescList != null && serviceDescList.size() > 0)
                {
                    MallDetailDataModel.MallDetailModel.ServiceDesc serviceDesc = serviceDescList.get(0);
                    tv_service_content.setText(serviceDesc.getName());
                }
                //规格信息
                specListModel = mallDetailModel.getSpec_cat_list();
                // Choice of the spec view's fourth argument: a non-empty feedback value wins;
                // otherwise a non-empty goodIntegral other than exactly "0.00000000" is sent as
                // "+goodIntegral"; otherwise feedback is sent as is, e.g. feedback "" with
                // goodIntegral "5.12345678" gives "+5.12345678".
                if (!TextUtils.isEmpty(feedBack))
                {
                    mall_specs.setData(specListModel, currencyName, coinName, feedBack, goosId, feedBackName, "+" + goodIntegral);
                } else if (!TextUtils.isEmpty(goodIntegral))
                {
                    if ("0.00000000".equals(goodIntegral))
                    {
                        mall_specs.setData(specListModel, currencyName, coinName, feedBack, goosId, feedBackName, "+" + goodIntegral);
                    } else
                    {
                        mall_specs.setData(specListModel, currencyName, coinName, "+" + goodIntegral, goosId, feedBackName, "+" + goodIntegral);
                    }
                } else
                {
                    mall_specs.setData(specListModel, currencyName, coinName, feedBack, goosId, feedBackName, "+" + goodIntegral);
                }

                if (goodsInfo != null)
                {
                    // Price text for now; an integral-only product later has this replaced by the
                    // integral text.
                    tv_money.setText(goodsInfo.getShop_price() + currencyName);
                }
                // From here on goodsInfo is read without a null check, so the response must
                // include goods info.
                String feedbackIntegral = goodsInfo.getFeedback_integral();
                if (!TextUtils.isEmpty(feedbackIntegral))
                {
                    // With a visible market price the feedback goes in tv_feedback, otherwise in
                    // tv_integral.
                    if (tv_discount_value.getVisibility() == View.VISIBLE)
                    {
                        tv_feedback.setVisibility(View.VISIBLE);
                        tv_integral.setVisibility(View.GONE);
                        tv_feedback.setText(getString(R.string.ep_home_fk) + feedbackIntegral + goodsInfo.getFeedback_integral_name());
                    } else
                    {
                        tv_feedback.setVisibility(View.GONE);
                        tv_integral.setVisibility(View.VISIBLE);
                        tv_integral.setText(getString(R.string.ep_home_fk) + feedbackIntegral + goodsInfo.getFeedback_integral_name());
                    }
                } else
                {
                    tv_feedback.setVisibility(View.GONE);
                }
                //商品详情内容
                if (!TextUtils.isEmpty(goodsInfo.getGoods_content()))
                {
                    CharSequence charSequence = Html.fromHtml(goodsInfo.getGoods_content());
                    showTextDetail(charSequence.toString());
                }
                // Virtual goods show the merchant's stored integral instead of freight, plus a
                // fixed one-to-one rate tip built from the integral and currency names.
                if (isVirtual == 1)
                {
                    tv_freight.setText(getString(R.string.mall_detail_stored));
                    tv_freight_info.setText(merchantIntegral + integralName);
                    tv_freight_tip.setVisibility(View.VISIBLE);
                    tv_freight_tip.setText("1" + integralName + "=" + 1 + currencyName);
                } else
                {
                    tv_freight_tip.setVisibility(View.GONE);
                    tv_freight.setText(getString(R.string.mall_detail_freight));
                    // is_free_shipping 0 shows the freight amount with the currency; any other
                    // value shows the free-post text.
                    if (goodsInfo.getIs_free_shipping() == 0)
                    {
                        tv_freight_info.setText(goodsInfo.getFreight() + currencyName);
                    } else
                    {
                        tv_freight_info.setText(getString(R.string.mall_detail_post));
                    }
                }
                //积分保留两位小数
                if (!TextUtils.isEmpty(goodIntegral))
                {
                    // Truncates to two decimals, e.g. "12.3456" has the dot at index 2, so
                    // substring(0, 5) gives "12.34"; the value needs at least two digits after the
                    // dot or substring throws.
                    int dotIndex = goodIntegral.indexOf(".");
                    if (dotIndex != -1)
                    {
                        goodIntegral = goodIntegral.substring(0, dotIndex + 3);
                    }
                }
                // After truncation a zero integral such as "0.00000000" reads "0.00" and is
                // skipped here.
                if (!TextUtils.isEmpty(goodIntegral) && !"0.00".equals(goodIntegral) )
                {
                    // Both branches give the same result: tv_feedback shows the feedback text and
                    // tv_integral shows "+goodIntegral" when feedback exists; otherwise
                    // tv_feedback is hidden and tv_integral keeps its text but stays hidden.
                    if (tv_discount_value.getVisibility() == View.VISIBLE)
                    {
                        Log.i("mall_detail", "444");
                        tv_feedback.setVisibility(View.VISIBLE);
                        tv_integral.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(goodsInfo.getFeedback_integral()))
                        {
                            tv_feedback.setText(getString(R.string.ep_home_fk) + feedbackIntegral + goodsInfo.getFeedback_integral_name());
                            tv_integral.setVisibility(View.VISIBLE);
                            tv_integral.setText("+" +goodIntegral + coinName);
                        } else
                        {
                            tv_integral.setText("+" + goodIntegral + coinName);
                            tv_feedback.setVisibility(View.GONE);
                        }
                    } else
                    {
                        Log.i("mall_detail", "333");
                        tv_feedback.setVisibility(View.VISIBLE);
                        tv_integral.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(goodsInfo.getFeedback_integral()))
                        {
                            Log.i("mall_detail", "3331");
                            tv_feedback.setText(getString(R.string.ep_home_fk) + feedbackIntegral + goodsInfo.getFeedback_integral_name());
                            tv_integral.setVisibility(View.VISIBLE);
                            tv_integral.setText("+"+goodIntegral  + coinName);
                        } else
                        {
                            Log.i("mall_detail", "3332");
                            tv_integral.setText("+"+goodIntegral + coinName);
                            tv_feedback.setVisibility(View.GONE);
                        }
                    }

                }

                // A positive price with a positive integral shows the integral label; an empty or
                // zero price is treated as an integral-only product, e.g. price "0.00" and
                // integral "50.00" makes tv_money read "+50.00" followed by the coin name;
                // Double.valueOf throws on non-numeric text.
                if (!TextUtils.isEmpty(goodsInfo.getShop_price()) && Double.valueOf(goodsInfo.getShop_price()) > 0)
                {
                    Log.i("mall_detail", "222");
                    if (!TextUtils.isEmpty(goodIntegral) && Double.valueOf(goodIntegral) > 0)
                    {
                        Log.i("mall_detail", "2221");
                        tv_integral.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    Log.i("mall_detail", "111");
                    tv_integral.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(goodIntegral) && Double.valueOf(goodIntegral) > 0)
                    {
                        tv_money.setText("+" + goodIntegral + coinName);
                    }
                }
                //初始化dialog
                initDialogShareImage();
                dismissProgressDialog();
            }

            @Override
            public void onFailed(MallDetailDataModel response)
            {
                super.onFailed(response);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Renders the detail HTML; HtmlHttpImageGetter fetches the img sources into tv_detail itself,
     * so the activity's getDrawable is not used on this path.
     */
    private void showTextDetail(final String nContent)
    {
        tv_detail.setHtml(nContent, new HtmlHttpImageGetter(tv_detail, null, true));
    }

    private void initDialogShareImage()
    {
        imageDialog = new MallShareImageDialog(this, getDefaultLogo(), shareTitle,
                tv_money.getText().toString(), goods_info_h5_url);
    }

    /**
     * Returns a placeholder at once as level 0, sized to the loading image so the text reserves
     * space; when Glide delivers the bitmap it is added as level 1, the drawable switches to it
     * and the text is reset.
     */
    @Override
    public Drawable getDrawable(String source)
    {
        final LevelListDrawable ds = new LevelListDrawable();
        Drawable empty = getResources().getDrawable(R.drawable.bg_image_loading);
        ds.addLevel(0, 0, empty);
        ds.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        // Relative sources get a fixed base host prepended; the "http" test already matches
        // "https" URLs.
        if (!source.startsWith("http") && !source.startsWith("https"))
        {
            source = "http://mall.example" + source;
        }
        Glide.with(this).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition)
            {
                int screenWidth = SDViewUtil.getScreenWidth();
                int screenHeigh = SDViewUtil.getScreenHeight();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Only images wider than the screen are scaled, e.g. screen width 1080 and a
                // 2160x1000 bitmap give ratio 0.5 and a 1080x500 thumbnail; the same aspect ratio
                // means extractThumbnail crops nothing.
                if (width > screenWidth)
                {
                    float aspectRatio = (float) screenWidth / (float) width;
                    float aspecHeight = height * aspectRatio;
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, screenWidth, (int) aspecHeight);
                }
                BitmapDrawable d = new BitmapDrawable(bitmap);
                ds.addLevel(1, 1, d);
                ds.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                ds.setLevel(1);
                // Setting the same text again makes the TextView lay it out anew with the
                // drawable's new bounds.
                tv_detail.setText(tv_detail.getText());
            }
        });
        return ds;
    }

    /**
     * First banner image URL, or "" before load or when there are no images.
     */
    public String getDefaultLogo()
    {
        if ((goodsImageListModel != null) && (goodsImageListModel.size() > 0))
        {
            return goodsImageListModel.get(0).getImage_url();
        }
        return "";
    }

    public String getDefaultMoney()
    {
        if (goodsInfo != null)
        {
            return goodsInfo.getShop_price();
        }
        return "";
    }

    public int getStoreCount()
    {
        if (goodsInfo != null)
        {
            return goodsInfo.getStore_count();
        }
        return 0;
    }

    /**
     * onClick treats tv_specifications equal to the mall_detail_specs_number string as no spec
     * chosen; replacing that text here is what lets the cart and buy-now paths go on to their
     * requests.
     */
    public void bindSpecsData(String specsContent)
    {
        tv_number.setText(getString(R.string.mall_detail_selected));
        tv_specifications.setText(specsContent);
    }

    /**
     * A market price of "0.00" hides the struck-through price and its tip, any other non-empty
     * value shows it with the currency, and an empty value leaves both as they are.
     */
    private void bindGoodsData(MallDetailDataModel.MallDetailModel.GoodsInfo goodsInfo)
    {
        if (goodsInfo != null)
        {
            shareTitle = goodsInfo.getGoods_name();
            tv_title.setText(goodsInfo.getGoods_name());
            tv_stock.setText(getString(R.string.Stock) + "：" + goodsInfo.getStore_count());
            tv_sale.setText(getString(R.string.mall_detail_saled) + goodsInfo.getSales_sum());
            if (!TextUtils.isEmpty(goodsInfo.getMarket_price()))
            {
                if ("0.00".equals(goodsInfo.getMarket_price()))
                {
                    tv_discount_value.setVisibility(View.GONE);
                    tv_discount_tip.setVisibility(View.GONE);
                } else
                {
                    tv_discount_value.setText(goodsInfo.getMarket_price() + currencyName);
                    tv_discount_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_discount_value.setVisibility(View.VISIBLE);
                    tv_discount_tip.setVisibility(View.VISIBLE);
                }
            }
            // A non-zero global purchase storage id shows the brand logo, brand name, delivery row
            // and storage and destination names, and sets the title again with three full-width
            // spaces before the goods name.
            if (goodsInfo.getGlobal_purchase_storage_id() != 0)
            {
                iv_global_title.setVisibility(View.VISIBLE);
                tv_title.setText("　　　" + goodsInfo.getGoods_name());
                GlideUtil.loadHeadImage(goodsInfo.getBrand_rg_logo()).into(iv_global_logo);
                tv_global_brand.setText(goodsInfo.getBrand_rg_name());
                rl_global.setVisibility(View.VISIBLE);
                rl_delivery.setVisibility(View.VISIBLE);
                tv_delivery_content2.setText(goodsInfo.getStorage_name());
                tv_delivery_content3.setText(goodsInfo.getTo_rg_name());
            }
        } else
        {
            tv_title.setText("");
            tv_stock.setText(getString(R.string.Stock) + "：");
            tv_sale.setText("" + getString(R.string.mall_detail_saled));
        }
    }

    /**
     * Chat visibility depends on plusliveId, which requestData assigns just before calling this.
     */
    private void bindMerchantInfoData(MallDetailDataModel.MallDetailModel.MerchantInfo merchantInfo)
    {
        if(plusliveId!=0){
            tv_customer.setVisibility(View.VISIBLE);
        }
        tv_region.setText(merchantInfo.getRg_name());
        GlideUtil.load(merchantInfo.getLogo_url()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this))).into(iv_merchant_icon);
        tv_merchant_title.setText(merchantInfo.getName());
        // The sale_number string is a format pattern filled with the merchant's on-sale count.
        tv_merchant_sale.setText(String.format(getString(R.string.sale_number), merchantInfo.getOn_sale_num()));
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first; the switch adds the handling for this screen's
        // views.
        super.onClick(v);
        switch (v.getId())
        {
            // Opens private chat with the merchant's plusliveId as the user id and the mall name
            // as the title.
            case R.id.tv_customer://客服
                Intent intent_customer = new Intent(this, LivePrivateChatActivity.class);
                intent_customer.putExtra("MallTitle",mallName);
                intent_customer.putExtra("extra_user_id",String.valueOf(plusliveId));
                startActivity(intent_customer);
                break;
            case R.id.iv_share://分享
                showMallShareDialog();
                break;
            case R.id.rl_specifications://尺码
                mall_specs.setVisibility(View.VISIBLE);
                mall_specs.bindNoSpecsText();
                break;
            // Reuses the service dialog class with changeTitle for the delivery list; deliveryInfo
            // stays null until the goods request succeeds.
            case R.id.rl_delivery://配送信息
                MallDetailServiceDialog mallDeliveryInfoDialog = new MallDetailServiceDialog(this, deliveryInfo);
                mallDeliveryInfoDialog.changeTitle();
                mallDeliveryInfoDialog.showBottom();
                break;
            case R.id.rl_service://服务信息
                MallDetailServiceDialog serviceDialog = new MallDetailServiceDialog(this, serviceDescList);
                serviceDialog.showBottom();
                break;
            case R.id.iv_merchant_store://进店
                StoreDetailActivity.goToStoreDeatil(this, String.valueOf(merchantId), "", "", "");
                break;
            case R.id.tv_store://店铺
                StoreDetailActivity.goToStoreDeatil(this, String.valueOf(merchantId), "", "", "");
                break;
            case R.id.tv_shopping_cart://购物车
                GoodsCartActivity.start(this);
                break;
            case R.id.tv_add_shopping_cart://加入购物车
                // Add-to-cart order: with no spec chosen open the spec panel; else if a
                // special-tips title exists and no email is bound show the info dialog; else send
                // the cart request.
                if (getString(R.string.mall_detail_specs_number).equals(tv_specifications.getText().toString()))
                {
                    mall_specs.setVisibility(View.VISIBLE);
                    mall_specs.bindNoSpecsText();
                } else if (!TextUtils.isEmpty(wbcTitle))
                {
                    if (TextUtils.isEmpty(UserModelDao.getBindWBCEmail()))
                    {
                        showSpecialInfoDialog();
                    } else
                    {
                        addShoppingTrolley();
                    }
                } else
                {
                    addShoppingTrolley();
                }
                break;
            case R.id.tv_purchase://立即购买
                // Buying first needs an email or a mobile number on the account, then follows the
                // same gating as add-to-cart but ends in requestBuyNow.
                String content = getResources().getString(R.string.bind_email_text);
                if(TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())){
                    SDToast.showToast(content);
                }else {
                    if (getString(R.string.mall_detail_specs_number).equals(tv_specifications.getText().toString()))
                    {
                        mall_specs.setVisibility(View.VISIBLE);
                        mall_specs.bindNoSpecsText();
                    } else if (!TextUtils.isEmpty(wbcTitle))
                    {
                        if (TextUtils.isEmpty(UserModelDao.getBindWBCEmail()))
                        {
                            showSpecialInfoDialog();
                        } else
                        {
                            requestBuyNow();
                        }
                    } else
                    {
                        requestBuyNow();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created once and kept, so it shows the tips title and text held when it was first shown.
     */
    private void showSpecialInfoDialog()
    {
        if (mallSpecialInfoDialog == null)
        {
            mallSpecialInfoDialog = new MallSpecialInfoDialog(this, wbcTitle, wbcText);
        }
        mallSpecialInfoDialog.showCenter();
    }

    @Override
    public void onCopyPassword()
    {
        if (goodsInfo == null)
        {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The share password is userId + "*" + goods id, e.g. "12*345". It is AES-encrypted with
        // the HTTP key and wrapped in "#" marks inside the copied text, so it can be picked out of
        // the pasted message. Nothing is copied before goodsInfo has loaded.
        String password = UserModelDao.getUserId() + "*" + goodsInfo.getGoods_id();
        String aesPassword = AESUtil.encrypt(password, ApkConstant.getAeskeyHttp());
        String text = "【"+shareTitle + "】，" + getString(R.string.share_copy_open) + "#" + aesPassword + "#";
        ClipData mClipData = ClipData.newPlainText("test", text);
        clipboard.setPrimaryClip(mClipData);
        SDToast.showToast(getString(R.string.share_password_copy));
    }

    @Override
    public void onShareClickImage()
    {
        if (imageDialog != null)
        {
            imageDialog.showBottom();
        }
    }

    /**
     * The dialog is created once and reused; the listener is set again before each show.
     */
    private void showMallShareDialog()
    {
        if (mallShareDialog == null)
        {
            mallShareDialog = new MallShareDialog(this);
        }
        mallShareDialog.setOnMallShareClickListener(this);
        mallShareDialog.showBottom();
    }

    @Override
    public void onShareClickWx(View v)
    {
        // The WeChat, moments, QQ and Qzone shares all send the goods name, default content, first
        // banner URL and product page URL with no listener.
        UmengSocialManager.mallShareWeixin(shareTitle, getString(R.string.share_default_content), getDefaultLogo(), goods_info_h5_url, this, null);
    }

    @Override
    public void onShareClickWxCircle(View v)
    {
        UmengSocialManager.mallShareWeixinCircle(shareTitle, getString(R.string.share_default_content), getDefaultLogo(), goods_info_h5_url, this, null);
    }

    @Override
    public void onShareClickQQ(View v)
    {
        UmengSocialManager.mallShareQQ(shareTitle, getString(R.string.share_default_content), getDefaultLogo(), goods_info_h5_url, this, null);
    }

    @Override
    public void onShareClickQZone(View v)
    {
        UmengSocialManager.mallShareQzone(shareTitle, getString(R.string.share_default_content), getDefaultLogo(), goods_info_h5_url, this, null);
    }

    @Override
    public void onShareClickSina(View v)
    {
        // Sina gets one text of the form "#content#" + title + URL, with the preloaded first
        // banner bitmap, which may still be null.
        String shareContent = "#" + getString(R.string.share_default_content) + "#" + shareTitle + goods_info_h5_url;
        UmengSocialManager.mallShareTextAndImageSina(shareContent, this, R.drawable.icon, shareBitmap, null);
    }

    @Override
    public void onShareClickFacebook(View v)
    {
        // Facebook uses the merchant logo URL as its image instead of the banner image.
        UmengSocialManager.shareFacebook(shareTitle, getString(R.string.share_default_content), mallLogoUrl, goods_info_h5_url, this, shareListener);
    }

    @Override
    public void onShareClickWhatsapp(View v)
    {
        // WhatsApp and Line get the same composed text, with a newline before the product page
        // URL.
        UmengSocialManager.shareWhatsapp("#" + getString(R.string.share_default_content) + "#" + shareTitle + "\n" + goods_info_h5_url, null, R.drawable.icon, "", this, shareListener);
    }

    @Override
    public void onShareClickLine(View v)
    {
        UmengSocialManager.shareLine("#" + getString(R.string.share_default_content) + "#" + shareTitle + "\n" + goods_info_h5_url, null, R.drawable.icon, "", this, shareListener);
    }

    @Override
    public void onShareClickTwitter(View v)
    {
        // Twitter sends a fixed text literal and the merchant logo, not the goods title or page
        // URL.
        UmengSocialManager.shareTwitter("测试商城Twitter分享功能！", null, R.drawable.icon, mallLogoUrl, this, shareListener);
    }

    @Override
    public void onShareClickInstagram(View v)
    {
        UmengSocialManager.shareInstagram(null, R.drawable.icon, mallLogoUrl, this, shareListener);
    }

    /**
     * 立即购买
     */
    private void requestBuyNow()
    {
        // Buy-now sends the user id, the chosen item and quantity, and either the podcast goods id
        // in podcast context or the plain goods id otherwise.
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("Mapi");
        emallRequestParams.setController("Goods");
        emallRequestParams.setAction("buy_now");
        emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
        emallRequestParams.put("item_id", mall_specs.getSelectItemId());
        emallRequestParams.put("goods_num", mall_specs.getStockNumber());
        if (podcastId != 0)
        {
            emallRequestParams.put("podcast_goods_id", podcast_goods_id);
        } else
        {
            emallRequestParams.put("goods_id", goosId);
        }
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<SubmitOrderModel>() {
            @Override
            public void onSuccess(SubmitOrderModel response)
            {
                dismissProgressDialog();
                // On success the order screen receives the response plus quantity, item and
                // integral details, with the spec selection read from mall_specs again at this
                // point.
                SubmitOrderActivity.start(MallDetailActivity.this, response, 1, mall_specs.getStockNumber(), goosId, podcast_goods_id, mall_specs.getSelectItemId(), merchantIntegral, integralName, isVirtual);
            }

            @Override
            public void onFailed(SubmitOrderModel response)
            {
                super.onFailed(response);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 加入购物车
     */
    private void addShoppingTrolley()
    {
        // Unlike buy-now, add-to-cart always sends the plain goods id and adds the podcast id, not
        // the podcast goods id, when one is present.
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Cart");
        emallRequestParams.setAction("addCart");
        emallRequestParams.put("goods_id", goosId);
        emallRequestParams.put("item_id", mall_specs.getSelectItemId());
        emallRequestParams.put("goods_num", mall_specs.getStockNumber());
        if (podcastId != 0)
        {
            emallRequestParams.put("podcast_id", podcastId);
        }
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response)
            {
                dismissProgressDialog();
                // The badge is updated locally, e.g. 3 items in the cart plus a quantity of 2
                // shows 5.
                goodsNum = goodsNum + mall_specs.getStockNumber();
                tv_unread.setUnreadCount(goodsNum);
                SDToast.showToast(response.getMsg());
            }

            @Override
            public void onFailed(BaseEmallModel response)
            {
                super.onFailed(response);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Wires the auto-player and dot indicator to the banner pager and installs the banner adapter
     * with no data; bindDataBanner supplies the images later.
     */
    private void initSlidingView()
    {
        mPlayer.setViewPager(vpg_content);
        view_pager_indicator.setAdapter(new PagerIndicatorAdapter() {
            // Cached on first use so every dot shares one config: 8 dp dots in both states with a
            // 10 dp margin.
            ImagePagerIndicatorItem.IndicatorConfig indicatorConfig;

            public ImagePagerIndicatorItem.IndicatorConfig getIndicatorConfig()
            {
                if (indicatorConfig == null)
                {
                    indicatorConfig = new ImagePagerIndicatorItem.IndicatorConfig(MallDetailActivity.this);
                    indicatorConfig.imageResIdNormal = R.drawable.ic_pager_indicator_mall_color_default;
                    indicatorConfig.imageResIdSelected = R.drawable.ic_pager_indicator_mall_color;
                    indicatorConfig.widthNormal = SDViewUtil.dp2px(8);
                    indicatorConfig.widthSelected = SDViewUtil.dp2px(8);
                    indicatorConfig.heightNormal = SDViewUtil.dp2px(8);
                    indicatorConfig.heightSelected = SDViewUtil.dp2px(8);
                    indicatorConfig.margin = SDViewUtil.dp2px(10);
                }
                return indicatorConfig;
            }

            @Override
            protected IPagerIndicatorItem onCreatePagerIndicatorItem(int position, ViewGroup viewParent)
            {
                ImagePagerIndicatorItem item = new ImagePagerIndicatorItem(MallDetailActivity.this);
                item.setIndicatorConfig(getIndicatorConfig());
                // Each dot starts unselected.
                item.onSelectedChanged(false);
                return item;
            }
        });
        view_pager_indicator.setViewPager(vpg_content);
        mAdapter = new MallDetailBannerAdapter(null, getActivity());
        mAdapter.setItemClickCallback(new SDItemClickCallback<MallDetailDataModel.MallDetailModel.GoodsImageListModel>() {
            @Override
            public void onItemClick(int i, MallDetailDataModel.MallDetailModel.GoodsImageListModel goodsImageListModel, View view)
            {
                // A banner tap opens the photo preview at the tapped index over the full URL list.
                Intent intent = new Intent(MallDetailActivity.this, PhotoPreviewActivity.class);
                intent.putExtra("position",i);
                intent.putStringArrayListExtra("image_list",imageUrls);
                startActivity(intent);
            }
        });
        vpg_content.setAdapter(mAdapter);
    }

    private void bindDataBanner(List<MallDetailDataModel.MallDetailModel.GoodsImageListModel> goodsImageListModel)
    {
        // Preloads the first banner image as a bitmap so the Sina share has an image to attach.
        Glide.with(this).asBitmap().load(getDefaultLogo()).apply(GlideUtil.getDefaultRequestOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
            {
                shareBitmap = resource;
            }
        });
        // The banner height is locked to the value from Util.getScreenSize before data is bound.
        mSizeLocker.lockHeight(Util.getScreenSize(this, false));
        mAdapter.updateData(goodsImageListModel);
        // Auto-play, one page every 5000 ms, starts only when the adapter ended up with items.
        if (mAdapter.getCount() > 0)
        {
            mPlayer.startPlay(5000);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the auto-paging loop with the screen, after the base class's own teardown.
        mPlayer.stopPlay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Hands activity results to the share SDK so it can finish share and login flows started
        // from this screen; nothing else here uses the results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
