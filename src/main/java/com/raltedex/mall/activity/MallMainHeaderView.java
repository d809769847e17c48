/*
 * Builds the header shown above the mall's recommended list: a banner carousel, an ad slot, a row
 * of navigation buttons over a background image, a single hot-goods card and a three-column grid
 * of new goods. init inflates the layout, sizes the banner from the screen width read once into
 * width, and wires the click handlers. setData receives each home response and passes its parts to
 * the bind methods. Those methods share currency_name, bannerList and hotModel with the click
 * handlers. Banner taps dispatch on the ad's media type, the hot card and grid items open the
 * goods detail screen, and detaching from the window stops banner autoplay.
 */
package com.raltedex.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltedex.lib.gridlayout.SDGridLayout;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveWebViewActivity;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.adpter.MallMainNewAdapter;
import com.raltedex.mall.googleAdManger.GoogleAdMange;
import com.raltedex.mall.model.MallAdListModel;
import com.raltedex.mall.model.MallGoodsListModel;
import com.raltedex.mall.model.MallMainModel;
import com.raltedex.mall.model.MallNavigationShopModel;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.mall.view.GradientTextView;
import com.raltedex.xianrou.widget.varunest.sparkbutton.heplers.Utils;
import com.raltedex.yours.Utils.Util;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class MallMainHeaderView extends BaseAppView implements View.OnClickListener, OnBannerListener
{
    private ImageView iv_ep;
    private LinearLayout ly_ep;
    private GradientTextView tv_hot_tip;
    private GradientTextView tv_new_tip;
    private RelativeLayout rl_hot;
    private FrameLayout ly_hot_title;
    private ImageView iv_picture;
    private TextView tv_hot_title;
    private TextView iv_global_title_hot;
    private ImageView iv_class;
    private TextView tv_class;
    private LinearLayout ly_class;
    private ImageView iv_hot;
    private TextView tv_hot;
    private LinearLayout ly_hot;
    private ImageView iv_star;
    private TextView tv_star;
    private TextView tv_bc_value;
    private TextView tv_hot_money;
    private TextView tv_hot_content;
    private LinearLayout ly_star;
    private ImageView iv_integral;
    private TextView tv_integral;
    private LinearLayout ly_integral;
    private GradientTextView tv_recommend_tip;
    private SDGridLayout lv_new;
    private MallMainNewAdapter newAdapter;
    private Banner banner;
    private BannerViewPager viewPager;
    private Context context;
    private Activity activity;
    private String currency_name;
    /**
     * Screen width read once in init. It sizes the banner (height width/2), each banner image, the
     * navigation background (height width/3), and the navigation icons and items.
     */
    private int width;

    private LinearLayout ly_navigation_view;

    /**
     * Both constructors store the context and activity and then run init, so every view field is
     * bound once construction returns.
     */
    public MallMainHeaderView(Context context, AttributeSet attrs, Activity activity)
    {
        super(context, attrs);
        this.context = context;
        this.activity = activity;
        init();
    }

    public MallMainHeaderView(Context context, Activity activity)
    {
        super(context);
        this.context = context;
        this.activity = activity;
        init();

    }

    private void init()
    {
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.view_mall_main_header);

        //banner 高度为 width 的一半
        width = Util.getScreenSize(context,false);
        // Full width, half as tall; for example, width 1080 gives a 540-high banner.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width / 2);

        banner = (Banner) findViewById(R.id.banner);
        viewPager = (BannerViewPager) findViewById(R.id.bannerViewPager);

        //google广告
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.publisherAdView);
        // The publisherAdView container is passed, with the context, to GoogleAdMange.titleAd.
        GoogleAdMange.titleAd(context,linearLayout);
        viewPager.setPageMargin(Util.dp2px(context, 0));
        banner.setLayoutParams(mParams);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader()
        {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView)
            {
                // Each image gets width x width/2 with FIT_XY, so it fills the banner and may be
                // stretched. path is cast to String because bindDataBanner supplies ad_code
                // strings.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, width / 2);
                imageView.setLayoutParams(mParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //Glide 加载图片
                Glide.with(context).load((String) path).apply(new RequestOptions()).into(imageView);
            }
        });
        // Pages advance every 5000 ms while autoplay is on.
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        //小圆点位置
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);

        ly_navigation_bg = (ImageView) findViewById(R.id.ly_navigation_bg);
        ly_navigation_view = (LinearLayout) findViewById(R.id.ly_navigation_view);
        ly_hot_title = (FrameLayout) findViewById(R.id.ly_hot_title);
        tv_hot_tip = (GradientTextView) findViewById(R.id.tv_hot_tip);
        tv_hot_tip.setGradientColor(0xFFFF985C, 0xFFF85676);
        rl_hot = (RelativeLayout) findViewById(R.id.rl_hot);
        rl_hot.setOnClickListener(this);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        ly_coin = (LinearLayout) findViewById(R.id.ly_coin);
        tv_coin = (TextView) findViewById(R.id.tv_coin);
        tv_hot_title = (TextView) findViewById(R.id.tv_hot_title);
        iv_global_title_hot= (TextView) findViewById(R.id.iv_global_title_hot);
        tv_hot_money = (TextView) findViewById(R.id.tv_hot_money);
        tv_hot_content = (TextView) findViewById(R.id.tv_hot_content);
        tv_bc_value = (TextView) findViewById(R.id.tv_bc_value);
        tv_new_tip = (GradientTextView) findViewById(R.id.tv_new_tip);
        tv_new_tip.setGradientColor(0xFFC81EFD, 0xFFFF7AD3);
        lv_new = (SDGridLayout) findViewById(R.id.lv_new);
        // Grid cells are spaced 10 dp apart both horizontally and vertically.
        lv_new.setHorizontalSpacing(Util.dp2px(getActivity(), 10));
        lv_new.setVerticalSpacing(Util.dp2px(getActivity(), 10));
        tv_recommend_tip = (GradientTextView) findViewById(R.id.tv_recommend_tip);
        tv_recommend_tip.setGradientColor(0xFFA367FC, 0xFFF77276);
        initNewListView();

    }

    //轮播图的监听
    @Override
    public void OnBannerClick(int position)
    {
    // position indexes bannerList, which holds the ads in the same order bindDataBanner used to
    // build the image list.
    if (bannerList != null && bannerList.size() > 0)
        {
            final MallAdListModel model = bannerList.get(position);
            final int type = model.getMedia_type();
            final String link = model.getAd_link();
            // Only media types 3 and 5 act; any other type does nothing.
            switch (type)
            {
                case 3://跳转商品详情
                    // For type 3, ad_link is parsed as the goods id, so it must hold an integer; a
                    // non-numeric link makes Integer.parseInt throw NumberFormatException.
                    MallDetailActivity.gotoMallDetailActivity(getActivity(), Integer.parseInt(link),0);
                    break;
                case 5://授权后打开网页
                    // Type 5 first asks for READ_PHONE_STATE through HiPermission. The web view is
                    // opened only from the onFinish callback, with ad_link passed as extra_url;
                    // the other callbacks do nothing.
                    List<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getActivity().getString(R.string.app_permission_phone), R.drawable.icon_phone));
                    HiPermission.create(getActivity())
                            .permissions(permissionItems)
                            .checkMutiPermission(new PermissionCallback()
                            {
                                @Override
                                public void onClose()
                                {
                                }

                                @Override
                                public void onFinish()
                                {
                                    Intent intent = new Intent(getActivity(), LiveWebViewActivity.class);
                                    intent.putExtra("extra_url", link);
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void onDeny(String permission, int position)
                                {
                                }

                                @Override
                                public void onGuarantee(String permission, int position)
                                {
                                }
                            });
                    break;
                case 6:

                    break;
            }

        }

    }

    /**
     * 文字渐变效果
     */
    private void textViewGradient(final TextView text, int gradientStart, int gradientEnd)
    {
        LinearGradient mLinearGradient = new LinearGradient(0, text.getHeight() / 2, text.getWidth(), text.getHeight() / 2,
                new int[]{gradientStart, gradientEnd}, null,
                Shader.TileMode.REPEAT);
        text.getPaint().setShader(mLinearGradient);
    }


    public void showEpView(boolean value)
    {
    }


    //热门商品
    private LinearLayout ly_coin;
    private TextView tv_coin;
    private ImageView ly_navigation_bg;

    private void initNewListView()
    {
        // The new-goods grid has three columns.
        lv_new.setSpanCount(3);
        // The adapter starts empty; bindNewListData supplies its list.
        newAdapter = new MallMainNewAdapter(null, getActivity());
        lv_new.setAdapter(newAdapter);
        newAdapter.setItemClickCallback(new SDItemClickCallback<MallGoodsListModel>()
        {
            @Override
            public void onItemClick(int i, MallGoodsListModel mallGoodsListModel, View view)
            {
                Intent intent = new Intent(getActivity(), MallDetailActivity.class);
                // GoodsId is the same extra key the hot card's click uses.
                intent.putExtra("GoodsId", mallGoodsListModel.getGoods_id());
                getActivity().startActivity(intent);
            }
        });
    }

    private void showNavigationShopData(List<MallNavigationShopModel> navigationShopModels, final String bgUrl){
        // Cleared first because setData runs on every loaded page; without this the buttons would
        // pile up.
        ly_navigation_view.removeAllViews();
        // The background spans the width at a third of its height; for example, width 1080 gives
        // 1080 x 360.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams( width,
                width/ 3);
        ly_navigation_bg.setLayoutParams(bgParams);
        ly_navigation_bg.setScaleType(ImageView.ScaleType.FIT_XY);

        // An empty URL keeps whatever image the view already shows.
        if(!TextUtils.isEmpty(bgUrl)){
            Glide.with(context).load(bgUrl).apply(new RequestOptions()).into(ly_navigation_bg);
        }

        if(navigationShopModels != null && navigationShopModels.size()>0){
            // Icons are square, a fifth of the width minus 5 dp; for example, width 1080 at
            // density 3 gives 216 - 15 = 201.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    width/5 - Utils.dpToPx(context,5), width/5 - Utils.dpToPx(context,5));
            // Each item takes an equal share of the width; for example, four buttons on width 1080
            // get 270 each. The size check above keeps the divisor nonzero.
            LinearLayout.LayoutParams lyPa = new LinearLayout.LayoutParams(
                    width/navigationShopModels.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
            lyPa.gravity = Gravity.CENTER_HORIZONTAL;

            for (int i = 0; i < navigationShopModels.size(); i++) {
                View view = View.inflate(context, R.layout.item_mall_nav_shop, null);
                LinearLayout item_ly = (LinearLayout) view.findViewById(R.id.item_ly);
                item_ly.setLayoutParams(lyPa);

                ImageView item_iv = (ImageView) view.findViewById(R.id.item_iv);
                item_iv.setLayoutParams(mParams);

                TextView item_tv = (TextView) view.findViewById(R.id.item_tv);
                final MallNavigationShopModel model = navigationShopModels.get(i);

                GlideUtil.load(model.getImg()).into(item_iv);
                item_tv.setText(model.getName());

                view.setOnClickListener(new OnClickListener() {
                    // api_link is used as an implicit intent action. It must name an action some
                    // activity answers, since startActivity throws ActivityNotFoundException when
                    // none does.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(model.getApi_link());
                        context.startActivity(intent);
                    }
                });

                ly_navigation_view.addView(view);
            }
        }
    }
    // 跳转到热门
    private MallGoodsListModel hotModel;
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.rl_hot:
                Intent intent = new Intent(getActivity(), MallDetailActivity.class);
                // hotModel comes from the latest setData; without hot goods the tap does nothing.
                if (hotModel != null)
                {
                    int goodsId = hotModel.getGoods_id();
                    intent.putExtra("GoodsId", goodsId);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Called by the activity for every successful home response, appended pages included; a null
     * model leaves the header as it was.
     */
    public void setData(MallMainModel.MallMainDataModel actModel)
    {
        if (actModel != null)
        {
            String navBgImage = actModel.getNav_bg_img();
            List<MallNavigationShopModel> navigationShopModels = actModel.getNav_btns();
            showNavigationShopData(navigationShopModels,navBgImage);
            // currency_name is set before bindHotData and bindNewListData, which both read it.
            currency_name = actModel.getCurrency_name();
            bindDataBanner(actModel.getAd_list());

            //热门
            hotModel = actModel.getHot_goods();

            bindHotData(hotModel);
            //最新商品
            bindNewListData(actModel.getNew_goods_list());
        }
    }

    private void bindHotData(MallGoodsListModel model)
    {
        // The hot title row is shown whether or not hot goods exist.
        ly_hot_title.setVisibility(View.VISIBLE);
        if (model != null)
        {
            GlideUtil.load(model.getGoods_img()).into(iv_picture);
            // Double.valueOf throws on a non-numeric value, so the integral and price fields must
            // be numeric or empty.
            if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral()) > 0)
            {
                // The coin row shows only when the integral is positive.
                ly_coin.setVisibility(View.VISIBLE);
                tv_coin.setText(model.getCoin_name());
            } else
            {
                ly_coin.setVisibility(View.GONE);
            }
            // Hidden by default and shown below only when both price and integral are positive.
            // For example, price 12.5 and integral 3 give tv_hot_money 12.5 plus currency_name,
            // and tv_bc_value + ChangeTwo(3) plus the coin name.
            tv_bc_value.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getShop_price()) && Double.valueOf(model.getShop_price()) > 0)
            {
                tv_hot_money.setText(model.getShop_price() + currency_name);
                if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral()) > 0)
                {
                    tv_bc_value.setText("+" + PublicChangeTwoUtil.ChangeTwo(model.getConsumption_integral()) + model.getCoin_name());
                    tv_bc_value.setVisibility(View.VISIBLE);
                }
            } else
            {
                // With no positive price, the integral alone goes into the price field, prefixed
                // with +, even when the integral is 0.
                if (!TextUtils.isEmpty(model.getConsumption_integral()))
                {
                    tv_hot_money.setText("+" + PublicChangeTwoUtil.ChangeTwo(model.getConsumption_integral()) + model.getCoin_name());
                    tv_bc_value.setVisibility(View.GONE);
                }
            }
            //全球购商品：显示标记并在标题前留出位置
            if(model.getGlobal_purchase_storage_id() != 0){
                iv_global_title_hot.setVisibility(View.VISIBLE);
                tv_hot_title.setText("　　　"+model.getGoods_name());

            }else {
                iv_global_title_hot.setVisibility(View.GONE);
                tv_hot_title.setText(model.getGoods_name());
            }

            tv_hot_content.setText(model.getRecommend());

        } else
        {

            GlideUtil.load("").into(iv_picture);
            // With no hot goods, the card's texts are blanked and its coin, value and global
            // markers are hidden.
            ly_coin.setVisibility(View.GONE);
            tv_bc_value.setVisibility(View.GONE);
            iv_global_title_hot.setVisibility(View.GONE);
            tv_hot_title.setText("");
            tv_hot_money.setText("");
            tv_hot_content.setText("");
        }
    }

    /**
     * 最新商品
     */
    private void bindNewListData(List<MallGoodsListModel> listModels)
    {
        // The currency name is set before updateData so the new rows use it.
        newAdapter.setCurrencyName(currency_name);
        newAdapter.updateData(listModels);
    }

    private List<MallAdListModel> bannerList;
    private void bindDataBanner(List<MallAdListModel> listModel)
    {

        // Stored even when null or empty, in which case OnBannerClick ignores taps; the banner
        // itself is only updated for a non-empty list.
        bannerList = listModel;
        List<String> images = new ArrayList<>();
        if(listModel!=null&&listModel.size()>0) {
            for (int i = 0; i < listModel.size(); i++) {
                images.add(listModel.get(i).getAd_code());
            }
            // Setting the off-screen limit to the image count keeps every banner page loaded.
            banner.setOffscreenPageLimit(images.size());
            banner.update(images);
            banner.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        //结束轮播无限循环
        banner.stopAutoPlay();
        super.onDetachedFromWindow();
    }


}
