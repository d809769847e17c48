/*
 * Builds the mall tab: a pull-to-refresh list of recommended goods under a header view, a title
 * bar that fades in as the list scrolls, and a region picker. On init it fetches the trade region
 * list, then the user's info, then loads data for the current region code and starts a location
 * request. A location result is reverse-geocoded to a country code and matched against each
 * region's international domain. If that code differs from the saved one, a change-region dialog
 * is shown; otherwise the data reloads. Two preference files hold state: "rg_code" keeps the
 * active region code and "CountryCode" the last accepted located country.
 */
package com.raltedex.mall.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.map.tencent.SDTencentMapManager;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.model.SDDelayRunnable;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.mall.adpter.MallMainRecommendAdapter;
import com.raltedex.mall.adpter.RegionAdapter;
import com.raltedex.mall.dialog.MallChangeRegionDialog;
import com.raltedex.mall.event.MallChangeRegion;
import com.raltedex.mall.googleAdManger.GoogleAdMange;
import com.raltedex.mall.model.MallMainModel;
import com.raltedex.mall.model.MallRegionDataModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.yours.Utils.GoogleLocationUtil;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.service.LocationCallBack;
import com.raltedex.zxing.activity.CaptureActivity;
import com.tencent.map.geolocation.TencentLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/*
 *   mall main view
 */
public class MallTabView extends BaseAppView implements LocationCallBack {


    private TextView tv_country;
    private ImageView mall_icon_scan;
    private ImageView iv_arrow_down;
    private EditText edit_search;
    private ListView lv_content;
    private ListView region_list;

    private MallMainHeaderView mainHeaderView;
    private MallMainRecommendAdapter recommendAdapter;
    private RelativeLayout ly_title;

    /**
     * Current recommendation page. It is reset to 1 on every refresh, incremented before a
     * load-more request, and decremented again if that request fails.
     */
    private int page = 1;
    /**
     * Copied from each index response. Only the value 1 lets a footer pull request another page.
     */
    private int has_next_page;

    /**
     * Active region code, sent as "rg_code" with every index request. It starts at 86, the only
     * value for which the header's Ep view is shown. A value of 0 makes changeRegionData skip the
     * data request.
     */
    private int rg_code = 86;
    private int screenWidth;

    /**
     * Created on the first picker click and reused afterwards, so its adapter keeps the region
     * list it was built with.
     */
    private PopupWindow popupWindow;


    /**
     * Name shown in tv_country. It starts from the R.string.china resource and is replaced
     * whenever a region entry is matched or picked.
     */
    private String rgName;

    /**
     * Filled by requestRegionData and null until that request succeeds. The location fallbacks and
     * the picker index into it.
     */
    private List<MallRegionDataModel.MallRegionModel.RegionModel> regionModels;

    /**
     * The "rg_code" file, whose "rgCode" key is rewritten each time the active region changes.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * The "CountryCode" file. Its "Country_Code" key holds the last located country code that was
     * accepted, and it decides between a silent reload and the change-region dialog.
     */
    private SharedPreferences mcountryCodePreferences;
    private String userId;
    /**
     * The user's mobile region code from the user-info response. 0 means none, and the fallbacks
     * then move on to the email check.
     */
    private int mobileRgCode;
    /**
     * Two-letter code of the located country, defaulting to "CN". It is overwritten with "" when
     * reverse geocoding finds nothing.
     */
    private String countryCode = "CN";

    /**
     * When run, requests a location with this view as the callback, the same call startLocate
     * makes.
     */
    private SDDelayRunnable mDelayRunnable = new SDDelayRunnable() {
        @Override
        public void run() {
            GoogleLocationUtil.getInstance().requestLocation(MallTabView.this);
        }
    };

    public MallTabView(Context context) {
        super(context);
        init();
    }

    public MallTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MallTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * setContentView must run before initView, whose findViewById calls need the inflated layout.
     * Views are wired before the region request starts because its callbacks write to tv_country
     * and mainHeaderView.
     */
    private void init() {
        setContentView(R.layout.activity_mall_main);
        // Read once here, then used for the user-info request that follows a successful region
        // load.
        userId = UserModelDao.getUserId();
        rgName = getActivity().getString(R.string.china);
        // All four permission callbacks are empty, so the rest of init continues whatever the user
        // answers.
        checkAppPermission();
        getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
        initView();
        // screenWidth takes the value returned by Util.getScreenSize. Half of it, minus the
        // title bar height, is the scroll distance over which the title bar fades in.
        screenWidth = Util.getScreenSize(getActivity(), false);
        GoogleAdMange.getGooleTasek(getActivity());
        requestRegionData();
        // Writes the initial rg_code (86) so "rgCode" has a value before any region is resolved.
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = getActivity().getSharedPreferences("rg_code", 0);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt("rgCode", rg_code);
        edit.commit();
        // Only opened here. "Country_Code" is written later, when a located country is accepted.
        mcountryCodePreferences = getActivity().getSharedPreferences("CountryCode", 0);
    }

    /**
     * Called only from the user-info success callback, so regionModels is already filled when
     * onLatLngResult or onConnectionGoogleFailed runs.
     */
    private void startLocate() {
        GoogleLocationUtil.getInstance().requestLocation(this);
    }

    /**
     * Stops location updates and falls back to setRgCode, which uses the Tencent map result or the
     * account data instead.
     */
    @Override
    public void onConnectionGoogleFailed() {
        GoogleLocationUtil.getInstance().stopUpdate();
        GoogleLocationUtil.getInstance().stopLocation();
        setRgCode();
    }

    /**
     * Scans regionModels for the entry whose international domain equals the geocoded code. With
     * no saved code, it saves the code, applies the region and reloads. With an equal saved code,
     * it only applies and reloads. With a different saved code, it saves the new code and shows
     * MallChangeRegionDialog without reloading. Example: geocoder gives "MY" and "CN" is saved, so
     * the "MY" entry's name and code become current, "MY" is stored and the dialog appears.
     */
    @Override
    public void onLatLngResult(double latitude, double longitude) {
        String s = String.valueOf(latitude) + "," + String.valueOf(longitude);
        countryCode = getCountryCode(latitude, longitude);
        // getCountryCode returns "" on a failed or empty lookup, and that case goes to the
        // setRgCode fallback below.
        if (!TextUtils.isEmpty(countryCode)) {
            String saveCode = mcountryCodePreferences.getString("Country_Code", "");
                // Each matching branch ends in break, so only the first entry with that domain is
                // used. If none matches, region and preferences are left unchanged.
                for (int j = 0; j < regionModels.size(); j++) {
                    if (countryCode.equals(regionModels.get(j).getInternational_domain())) {
                        if (!TextUtils.isEmpty(saveCode)) {
                            if (!countryCode.equals(saveCode)) {
                                rgName = regionModels.get(j).getName();
                                rg_code = regionModels.get(j).getRg_code();
                                SharedPreferences.Editor edit = mcountryCodePreferences.edit();
                                edit.putString("Country_Code", countryCode);
                                edit.commit();
                                MallChangeRegionDialog mallChangeRegionDialog = new MallChangeRegionDialog(getActivity(), rgName);
                                mallChangeRegionDialog.showCenter();
                            }else {
                                rgName = regionModels.get(j).getName();
                                rg_code = regionModels.get(j).getRg_code();
                                changeRegionData();
                            }
                        } else {
                            rgName = regionModels.get(j).getName();
                            rg_code = regionModels.get(j).getRg_code();
                            SharedPreferences.Editor edit = mcountryCodePreferences.edit();
                            edit.putString("Country_Code", countryCode);
                            edit.commit();
                            changeRegionData();
                        }
                        break;
                    }
                }
            // Location is stopped after a single result, whether or not a region matched.
            GoogleLocationUtil.getInstance().stopUpdate();
            GoogleLocationUtil.getInstance().stopLocation();
        } else {
            GoogleLocationUtil.getInstance().stopUpdate();
            GoogleLocationUtil.getInstance().stopLocation();
            setRgCode();
        }
    }


    /**
     * Asks Geocoder for at most one address and returns its country code. It returns "" when the
     * lookup throws IOException or yields no address. A null code from the address also counts as
     * empty in the callers' TextUtils.isEmpty checks.
     */
    private String getCountryCode(double latitude, double longitude) {
        String code = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                code = addresses.get(0).getCountryCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Fallback when the device location path fails. If the Tencent map manager has a location, its
     * country name is mapped to a code and handled with the same saved-code rules as
     * onLatLngResult. Otherwise the order is: mobile region code, then an email containing "gmail"
     * forcing code 60, then a reload with whatever rg_code already holds.
     */
    private void setRgCode() {
        if(SDTencentMapManager.getInstance().hasLocationSuccess()){
            String countryName = SDTencentMapManager.getInstance().getCountryName();
            String saveCode = mcountryCodePreferences.getString("Country_Code", "");
            // Only these six names are mapped. Each sets a two-letter code that is later compared
            // with the region entries' international domain.
            if ("中国".equals(countryName)) {
                countryCode = "CN";
            } else if ("中国香港".equals(countryName) || "香港".equals(countryName)) {
                countryCode = "HK";
            } else if ("马来西亚".equals(countryName)) {
                countryCode = "MY";
            } else if ("泰国".equals(countryName)) {
                countryCode = "TH";
            } else if ("越南".equals(countryName)) {
                countryCode = "VN";
            } else if ("新加坡".equals(countryName)) {
                countryCode = "SG";
            }else {
                // For an unmatched country name, countryCode keeps its previous value (initially
                // "CN"). Unless a mobile region code is applied, the saved-code block below still
                // runs with that value after this branch.
                if(mobileRgCode!=0){
                    // Applying the mobile code ends the method through the return below, so the
                    // saved-code block cannot override it.
                    rg_code = mobileRgCode;
                    for(int j =0;j < regionModels.size();j++){
                        if(rg_code == regionModels.get(j).getRg_code()){
                            rgName = regionModels.get(j).getName();
                            changeRegionData();
                            break;
                        }
                    }
                    return;
                }else {
                    String userEmail = UserModelDao.getUserEmail();
                    if(!TextUtils.isEmpty(userEmail)){
                        if(userEmail.contains("gmail")){
                            // If no region entry carries code 60, the loop ends without calling
                            // changeRegionData, so rg_code is 60 but no reload happens here.
                            rg_code = 60;
                            for(int j =0;j < regionModels.size();j++){
                                if(rg_code == regionModels.get(j).getRg_code()){
                                    rgName = regionModels.get(j).getName();
                                    changeRegionData();
                                    break;
                                }
                            }
                        }else {
                            changeRegionData();
                        }
                    }else {
                        changeRegionData();
                    }
                }
            }
            // When the country name is unmatched and there is no mobile code, execution reaches
            // here after one reload above, so a second reload or the dialog can follow.
            if (!TextUtils.isEmpty(saveCode)) {
                if (!countryCode.equals(saveCode)) {
                    // rgName and rg_code change only if some entry's domain matches. The new
                    // countryCode is saved either way.
                    for (int j = 0; j < regionModels.size(); j++) {
                        if(countryCode.equals(regionModels.get(j).getInternational_domain())){
                            rgName = regionModels.get(j).getName();
                            rg_code = regionModels.get(j).getRg_code();
                            break;
                        }
                    }
                    // The code is saved before the dialog is shown, so on the next location pass
                    // the code compares equal and reloads silently.
                    SharedPreferences.Editor edit = mcountryCodePreferences.edit();
                    edit.putString("Country_Code", countryCode);
                    edit.commit();
                    MallChangeRegionDialog mallChangeRegionDialog = new MallChangeRegionDialog(getActivity(), rgName);
                    mallChangeRegionDialog.showCenter();
                }else {
                    for (int j = 0; j < regionModels.size(); j++) {
                        if(countryCode.equals(regionModels.get(j).getInternational_domain())){
                            rgName = regionModels.get(j).getName();
                            rg_code = regionModels.get(j).getRg_code();
                            break;
                        }
                    }
                    changeRegionData();
                }
            } else {
                for (int j = 0; j < regionModels.size(); j++) {
                    if(countryCode.equals(regionModels.get(j).getInternational_domain())){
                        rgName = regionModels.get(j).getName();
                        rg_code = regionModels.get(j).getRg_code();
                        break;
                    }
                }
                SharedPreferences.Editor edit = mcountryCodePreferences.edit();
                edit.putString("Country_Code", countryCode);
                edit.commit();
                changeRegionData();
            }
        }else {
            // No Tencent location: the same order as the unmatched-name branch, without the
            // saved-code step.
            if (mobileRgCode != 0) {
                rg_code = mobileRgCode;
                for (int j = 0; j < regionModels.size(); j++) {
                    if (rg_code == regionModels.get(j).getRg_code()) {
                        rgName = regionModels.get(j).getName();
                        changeRegionData();
                        break;
                    }
                }
            } else {
                String userEmail = UserModelDao.getUserEmail();
                if (!TextUtils.isEmpty(userEmail)) {
                    if (userEmail.contains("gmail")) {
                        rg_code = 60;
                        for (int j = 0; j < regionModels.size(); j++) {
                            if (rg_code == regionModels.get(j).getRg_code()) {
                                rgName = regionModels.get(j).getName();
                                changeRegionData();
                                break;
                            }
                        }
                    } else {
                        changeRegionData();
                    }
                } else {
                    changeRegionData();
                }
            }
        }
    }

    /**
     * Reverse-geocodes the cached Tencent location directly. If that gives no code, or there is no
     * location, only a non-zero mobile region code from UserModelDao is applied; otherwise nothing
     * changes.
     */
    private void startTencentMapLocation() {
        TencentLocation location = SDTencentMapManager.getInstance().getLocation();
        if (location != null) {
            countryCode = getCountryCode(location.getLatitude(), location.getLongitude());
            if (!TextUtils.isEmpty(countryCode)) {
                String saveCode = mcountryCodePreferences.getString("Country_Code", "");
                for (int j = 0; j < regionModels.size(); j++) {
                    if (countryCode.equals(regionModels.get(j).getInternational_domain())) {
                        // Unlike onLatLngResult, an empty saved code also counts as different
                        // here, so the first located country shows the dialog rather than
                        // reloading silently.
                        if (!countryCode.equals(saveCode)) {
                            rgName = regionModels.get(j).getName();
                            rg_code = regionModels.get(j).getRg_code();
                            SharedPreferences.Editor edit = mcountryCodePreferences.edit();
                            edit.putString("Country_Code", countryCode);
                            edit.commit();
                            MallChangeRegionDialog mallChangeRegionDialog = new MallChangeRegionDialog(getActivity(), rgName);
                            mallChangeRegionDialog.showCenter();
                        }else {
                            rgName = regionModels.get(j).getName();
                            rg_code = regionModels.get(j).getRg_code();
                            changeRegionData();
                        }
                        break;
                    }
                }
            } else {
                if (UserModelDao.getUserMobileRegionCode() != 0) {
                    rg_code = UserModelDao.getUserMobileRegionCode();
                    for (int j = 0; j < regionModels.size(); j++) {
                        if (rg_code == regionModels.get(j).getRg_code()) {
                            rgName = regionModels.get(j).getName();
                            changeRegionData();
                            break;
                        }
                    }
                }
            }
        } else {
            if (UserModelDao.getUserMobileRegionCode() != 0) {
                rg_code = UserModelDao.getUserMobileRegionCode();
                for (int j = 0; j < regionModels.size(); j++) {
                    if (rg_code == regionModels.get(j).getRg_code()) {
                        rgName = regionModels.get(j).getName();
                        changeRegionData();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requests fine location, external storage write and phone state together, each with its own
     * label and icon. The result does not gate anything in this view.
     */
    private void checkAppPermission() {
        List<PermissionItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getActivity().getString(R.string.app_permission_location), R.drawable.icon_location));
        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity().getString(R.string.app_permission_sdk), R.drawable.icon_sd));
        permissonItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getActivity().getString(R.string.app_permission_phone), R.drawable.icon_phone));
        HiPermission.create(getActivity())
                .permissions(permissonItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    private void initView() {
        ly_title = (RelativeLayout) findViewById(R.id.ly_title);
        tv_country = (TextView) findViewById(R.id.tv_country);
        mall_icon_scan = (ImageView) findViewById(R.id.mall_icon_scan);
        mall_icon_scan.setOnClickListener(this);
        tv_country.setOnClickListener(this);
        iv_arrow_down = (ImageView) findViewById(R.id.iv_arrow_down);
        edit_search = (EditText) findViewById(R.id.edit_search);
        // A null key listener stops typing in the field. Tapping it opens MallSearchActivity
        // through onClick instead.
        edit_search.setKeyListener(null);
        edit_search.setOnClickListener(this);
        lv_content = (ListView) findViewById(R.id.lv_content);
        // The header is added before setAdapter, which older ListView versions require. It
        // occupies list position 0.
        addHeaderView();
        // Starts with no data. requestData fills it through updateData or appendData.
        recommendAdapter = new MallMainRecommendAdapter(null, getActivity());
        lv_content.setAdapter(recommendAdapter);
        getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper() {
            @Override
            public void onRefreshingFromHeader() {
                // A header pull goes back to page 1 and requests with isRefresh true, so the
                // adapter's list is replaced rather than appended to.
                page = 1;
                requestData(true);
                GoogleAdMange.getGooleTasek(getActivity());
            }

            @Override
            public void onRefreshingFromFooter() {
                // page is incremented before the request, and the failure callbacks in requestData
                // decrement it, so a retry asks for the same page.
                if (has_next_page == 1) {
                    page++;
                    requestData(false);
                } else {
                    getPullToRefreshViewWrapper().stopRefreshing();
                    SDToast.showToast(getActivity().getString(R.string.main_tab_ranking_no_more_data));
                }
            }
        });
        lv_content.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Height and top of the first visible child, keyed by list position. Positions never
            // seen as first visible stay absent and add 0 in getScrollY.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Must be stored before getScrollY runs, since that method sums the records below
                // this position.
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if(firstView != null){
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if(itemRecord==null)
                        itemRecord = new ItemRecod();
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    // append falls back to a normal put when the key is not the largest, so
                    // revisiting a position overwrites its record.
                    recordSp.append(firstVisibleItem, itemRecord);
                    int scrollY = getScrollY();
                    // Take mHeight = 400 and a scroll of scrollY = 100. Then scale is 0.25 and alpha is
                    // (int) 63.75 = 63. If mHeight is 0 or less, the middle branch can never
                    // match, so the bar jumps straight to opaque and the division is never
                    // reached.
                    int mHeight = screenWidth / 2 - ly_title.getHeight();
                    if (scrollY <= 0) {
                        tv_country.setTextColor(Color.argb(255, 255, 255, 255));
                        ly_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        iv_arrow_down.setImageAlpha(255);
                        iv_arrow_down.setImageResource(R.drawable.ic_arrow_down_white);
                        mall_icon_scan.setImageResource(R.drawable.mall_icon_scan);
                    }else if(scrollY>0 && scrollY<=mHeight){
                        float scale = (float) scrollY / (float) mHeight;
                        float alpha = (255 * scale);
                        tv_country.setTextColor(Color.argb((int) alpha, 50, 50, 50));
                        ly_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        iv_arrow_down.setImageAlpha((int) alpha);
                        iv_arrow_down.setImageResource(R.drawable.ic_arrow_down_black1);
                        mall_icon_scan.setImageResource(R.drawable.mall_icon_scan_down);
                    }else {
                        tv_country.setTextColor(Color.argb(255, 50,50,50));
                        ly_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        iv_arrow_down.setImageAlpha(255);
                        iv_arrow_down.setImageResource(R.drawable.ic_arrow_down_black1);
                        mall_icon_scan.setImageResource(R.drawable.mall_icon_scan_down);
                    }
                    Log.i("MallTabViewHeight","MallTabViewHeight=" +scrollY);
                    Log.i("MallTabViewHeight","TitleHeight=" +mHeight);
                }
            }
            // Estimates the list's scroll offset: the recorded heights of all positions above the
            // first visible one, minus that item's top, which is zero or negative once it is
            // partly off screen. Example: position 0 recorded at 300 high and position 1 first
            // visible with top -50 gives 300 - (-50) = 350.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                // If the first visible position has no record yet, its top counts as 0.
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }
            // Plain holder for one position's measured height and top, both 0 until set.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });
    }

    /**
     * Calls mapi/common/getTradeRegionList behind a progress dialog. A non-empty list leads to a
     * user-info request, which applies the current region and starts location. An empty list
     * reloads with the current rg_code and starts no location. On failure only the dialog is
     * dismissed, and tapping the country name retries.
     */
    private void requestRegionData() {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("common");
        emallRequestParams.setAction("getTradeRegionList");
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallRegionDataModel>() {
            @Override
            public void onSuccess(MallRegionDataModel response) {
                MallRegionDataModel.MallRegionModel mainDataModel = response.getData();
                regionModels = mainDataModel.getTrade_region_list();
                if (regionModels != null && regionModels.size() > 0) {
                    CommonInterface.mallRequestUserInfo(userId, new AppRequestCallback<App_userinfoActModel>() {
                        @Override
                        protected void onSuccess(SDResponse sdResponse) {
                            // The progress dialog stays up across both requests and is dismissed
                            // only once user info arrives.
                            dismissProgressDialog();
                            // actModel is the response model held by the callback. mobileRgCode
                            // stays 0 when the response is not ok.
                            if (actModel.isOk()) {
                                UserModel user = actModel.getUser();
                                UserModelDao.insertOrUpdate(user);
                                mobileRgCode = actModel.getUser().getMobile_rg_code();
                            }
                            // Data for the current region (86 at first) loads here even if user
                            // info was not ok. startLocate may then switch regions when a location
                            // arrives.
                            changeRegionData();
                            startLocate();
                        }

                        @Override
                        protected void onError(SDResponse resp) {
                            super.onError(resp);
                            dismissProgressDialog();
                        }

                        @Override
                        protected void onCancel(SDResponse resp) {
                            super.onCancel(resp);
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            super.onFinish(resp);
                        }
                    });
                } else {
                    dismissProgressDialog();
                    changeRegionData();
                }
            }

            @Override
            public void onFailed(MallRegionDataModel response) {
                super.onFailed(response);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reloads with whatever rg_code and rgName hold when a MallChangeRegion event arrives. The
     * location paths set both before showing MallChangeRegionDialog.
     */
    public void onEventMainThread(MallChangeRegion mallChangeRegion) {
        changeRegionData();
    }

    /**
     * Applies the current region: the title text, the "rgCode" preference, the Ep view (shown only
     * for 86) and a page-1 refresh, which is skipped when rg_code is 0.
     */
    private void changeRegionData() {
        tv_country.setText(rgName);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt("rgCode", rg_code);
        edit.commit();
        if (rg_code == 86) {
            mainHeaderView.showEpView(true);
        } else {
            mainHeaderView.showEpView(false);
        }
        if (rg_code != 0) {
            page = 1;
            requestData(true);
        }
    }

    /**
     * The scan icon asks for camera permission and opens CaptureActivity from the onFinish
     * callback. The country name opens the picker, and the search field opens MallSearchActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mall_icon_scan:
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getActivity().getString(R.string.app_permission_camera), R.drawable.icon_camera));
                HiPermission.create(getActivity())
                        .permissions(permissionItems)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onFinish() {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivity(intent);
                            }

                            @Override
                            public void onDeny(String permission, int position) {

                            }

                            @Override
                            public void onGuarantee(String permission, int position) {

                            }
                        });
                break;
            case R.id.tv_country:
                // With no regions loaded yet, a tap retries the region request instead of opening
                // an empty picker.
                if (regionModels != null && regionModels.size() > 0) {
                    showRegionPopupWindow(tv_country);
                } else {
                    requestRegionData();
                }
                break;
            case R.id.edit_search:
                Intent intent = new Intent(getActivity(), MallSearchActivity.class);
                getActivity().startActivity(intent);
                break;


        }
    }

    /**
     * Shows a 150dp square list of regions dropped below the anchor and shifted left by the
     * anchor's width. Picking an entry repeats changeRegionData's steps inline: preference, Ep
     * view, title, then a page-1 refresh when the code is not 0.
     */
    private void showRegionPopupWindow(View v) {
        if (popupWindow == null) {
            View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_mall_region, null);
            region_list = (ListView) view.findViewById(R.id.lv_time);
            RegionAdapter regionAdapter = new RegionAdapter(getActivity(), regionModels);
            region_list.setAdapter(regionAdapter);
            popupWindow = new PopupWindow(view,
                    Util.dp2px(getActivity(), 150),
                    Util.dp2px(getActivity(), 150));
        }
        // Focus, outside touch and a background drawable are set together so a tap outside the
        // popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v, -v.getWidth(), 0);
        // The listener is set again on each show and replaces the previous one.
        region_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The region list has no header, so the clicked position indexes regionModels
                // directly.
                rg_code = regionModels.get(position).getRg_code();
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                edit.putInt("rgCode", rg_code);
                edit.commit();
                if (rg_code == 86) {
                    mainHeaderView.showEpView(true);
                } else {
                    mainHeaderView.showEpView(false);
                }
                rgName = regionModels.get(position).getName();
                tv_country.setText(rgName);
                if (rg_code != 0) {
                    page = 1;
                    requestData(true);
                }
            }
        });
    }

    /**
     * Calls mapi/Index/index with rg_code, the current page and a new-goods count of 6. On success
     * the header always gets the full data. A refresh replaces the recommendations, while a
     * load-more appends them along with the currency name.
     */
    private void requestData(boolean isRefresh) {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Index");
        emallRequestParams.setAction("index");
        emallRequestParams.put("rg_code", rg_code);
        emallRequestParams.put("recommend_page_num", page);
        emallRequestParams.put("new_goods_size", 6);
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallMainModel>() {
            @Override
            public void onSuccess(MallMainModel response) {
                MallMainModel.MallMainDataModel mainDataModel = response.getData();
                if (mainDataModel != null) {
                    // Updated on every success, including refreshes, so a region change also
                    // resets the load-more limit.
                    has_next_page = mainDataModel.getRecommend_has_next_page();
                    mainHeaderView.setData(mainDataModel);
                    if (isRefresh) {
                        recommendAdapter.updateData(mainDataModel.getRecommend_goods_list(), mainDataModel.getCurrency_name());
                    } else {
                        recommendAdapter.appendData(mainDataModel.getRecommend_goods_list(), mainDataModel.getCurrency_name());
                    }

                }
                if (lv_content != null) {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(MallMainModel response) {
                super.onFailed(response);
                // Only a failed load-more rolls the page back. A refresh already set page to 1.
                if (!isRefresh) {
                    page--;
                }
                if (lv_content != null) {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    page--;
                }
                if (lv_content != null) {
                    getPullToRefreshViewWrapper().stopRefreshing();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * The header gets the activity for both constructor arguments and becomes list position 0,
     * which the scroll records include in the offset.
     */
    private void addHeaderView() {
        mainHeaderView = new MallMainHeaderView(getActivity(), getActivity());
        lv_content.addHeaderView(mainHeaderView);
    }
}
