/*
 * Bottom sheet dialog that lets the user pick a region one level at a time, from country downward,
 * and then reports the chosen codes and names. Tabs show the levels chosen so far plus a trailing
 * choose tab. Selecting a tab asks PublicManger for that level's list, and picking a row asks for
 * the children of the picked region. Answers come back through CoutnryBack and OtherCoutnryBack,
 * where type 1 marks a row pick and type 0 a tab selection. When a region has no children, the
 * path goes to OnSelectedResultCallBack and the dialog closes.
 */
package com.raltedex.mall.area;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.raltedex.live.R;
import com.raltedex.mall.adpter.CountryAreaAdapter;
import com.raltedex.mall.manger.PublicManger;
import com.raltedex.mall.model.CountryModel;
import com.raltedex.mall.model.OtherCountryModel;
import com.raltedex.mall.utils.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AreaDialog extends Dialog implements PublicManger.getCountryBack, PublicManger.getOtherCountryBack  {

    private OnSelectedResultCallBack onResult;
    private RecyclerView rv ;
    private ImageView ivClose;
    private TabLayout tlTitle;
    private Context context;
    private PublicManger publicManger;
    /**
     * Regions chosen so far, keyed by level from 0 (country); it is replaced by the map carried in
     * row-pick responses, and tab selection reads entry pos - 1 and entry 0 for the country code.
     */
    private Map<Integer, CountryModel.DataBean.TradeRegionListBean> currentMap = new TreeMap<>();
    private List<CountryModel.DataBean.TradeRegionListBean> tradeRegionListBeans = new ArrayList<>();
    private CountryAreaAdapter countryAreaAdapter;
    /**
     * Position of the currently selected tab; CoutnryBack shows data only when it matches, and
     * tab-driven child lists are placed under it.
     */
    private int post;

    public AreaDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        publicManger = new PublicManger(context);
        // Both callbacks are set before init because init adds the first tab already selected,
        // which at once fires a country request.
        publicManger.setGetOtherCountryBack(this);
        publicManger.setGetCountryBack(this);
        init();
    }

    public void setOnResult(OnSelectedResultCallBack onResult) {
        this.onResult = onResult;
    }

    private void init() {
        setContentView(R.layout.area_item);
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tlTitle = (TabLayout) findViewById(R.id.tl_title);
        rv = (RecyclerView) findViewById(R.id.rv);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        countryAreaAdapter = new CountryAreaAdapter(context);
        countryAreaAdapter.setOnSelectedListener(new CountryAreaAdapter.OnSelectedListener() {
            @Override
            public void onSelected(Map<Integer, CountryModel.DataBean.TradeRegionListBean> map, int pos) {
                // At the first level the code sent is 0, and the country code travels in its own
                // argument; deeper levels send the picked region's code. Type 1 lets the answer
                // rebuild the tabs or finish the selection.
                int code = 0 ;
                if (pos == 0) {
                    code = 0;
                } else {
                    code = map.get(pos).getRg_code();
                }
                publicManger.getOtherCountryTask(map, 1, pos, String.valueOf(map.get(0).getRg_code()), String.valueOf(code));
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        rv.setAdapter(countryAreaAdapter);
        tlTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        tlTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition() ;
                // Stored first so the responses triggered below can tell whether they still belong
                // to this tab.
                post = pos;
                if (pos == 0) {
                    publicManger.getCountryTask(pos, 1);
                } else {
                    // Tab pos lists the children of level pos - 1. With levels 0 and 1 chosen, tab
                    // 2 sends the level 0 code and the level 1 code, while tab 1 sends code 0 as a
                    // first-level pick does. Type 0 means the answer only refreshes the list.
                    int code = 0 ;
                    if ((pos - 1) == 0) {
                        code = 0;
                    } else {
                        code = currentMap.get(pos - 1).getRg_code();
                    }
                    publicManger.getOtherCountryTask(currentMap, 0, pos - 1, String.valueOf(currentMap.get(0).getRg_code()), String.valueOf(code));
                }
                countryAreaAdapter.moveToPosition(manager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        addChooseTab();
    }

    private void addChooseTab(){
        // Adding the tab as selected fires the listener set in initView, so each call loads the
        // list for the new last position.
        tlTitle.addTab(tlTitle.newTab().setText(context.getString(R.string.mall_address_qxz)), true);
        TabLayoutUtil.reflex(tlTitle);
    }

    /**
     * The type argument is ignored. The list is shown under the position the request was made
     * with, while that tab is still the selected one.
     */
    @Override
    public void CoutnryBack(int post, int type, List<CountryModel.DataBean.TradeRegionListBean> trade_region_list) {
        // A response that arrives after the user has moved to another tab is dropped.
        if (post == this.post) {
            countryAreaAdapter.setData(post, trade_region_list);
        }
    }

    @Override
    public void OtherCoutnryBack(Map<Integer, CountryModel.DataBean.TradeRegionListBean> map, int type, int pos,
            List<OtherCountryModel.DataBean.ChildRegionBean> childRegionBeanList) {
        // Row pick with children: the path becomes the tab set, followed by a choose tab whose
        // selection loads those children. For example, a map with keys 0 and 1 yields tabs 0 and 1
        // and a choose tab at 2.
        if (type == 1) {
            if (childRegionBeanList.size() > 0 && childRegionBeanList != null) {
                currentMap = map;
                tlTitle.removeAllTabs();
                for (Integer in : map.keySet()) {
                    tlTitle.addTab(tlTitle.newTab().setText(map.get(in).getName()));
                }
                addChooseTab();
            } else {
                if (onResult != null) {
                    currentMap = map;
                    tlTitle.removeAllTabs();
                    for (Integer in : map.keySet()) {
                        tlTitle.addTab(tlTitle.newTab().setText(map.get(in).getName()));
                    }
                    // Each level up to pos fills its code and appends its name with no separator.
                    // With pos 2, country, province and city are set, district and twon stay
                    // empty, and the full name joins three names.
                    String country = "", province = "", city = "", district = "", twon = "";
                    StringBuffer result = new StringBuffer();
                    if (pos >= 0) {
                        country = String.valueOf(map.get(0).getRg_code());
                        result.append(map.get(0).getName());
                    }
                    if (pos >= 1) {
                        province = String.valueOf(map.get(1).getRg_code());
                        result.append(map.get(1).getName());
                    }
                    if (pos >= 2) {
                        city = String.valueOf(map.get(2).getRg_code());
                        result.append(map.get(2).getName());
                    }
                    if (pos >= 3) {
                        district = String.valueOf(map.get(3).getRg_code());
                        result.append(map.get(3).getName());
                    }
                    if (pos >= 4) {
                        twon = String.valueOf(map.get(4).getRg_code());
                        result.append(map.get(4).getName());
                    }
                    onResult.onResult(country, province, city, district, twon, result.toString());
                }
                dismiss();
            }
        } else {
            if (childRegionBeanList.size() > 0 && childRegionBeanList != null) {
                List<CountryModel.DataBean.TradeRegionListBean> trade_region_list = new ArrayList<>();
                for (int i = 0; i < childRegionBeanList.size(); i++) {
                    CountryModel.DataBean.TradeRegionListBean tradeRegionListBean = new CountryModel.DataBean.TradeRegionListBean();
                    tradeRegionListBean.setName(childRegionBeanList.get(i).getName());
                    tradeRegionListBean.setRg_code(childRegionBeanList.get(i).getId());
                    trade_region_list.add(tradeRegionListBean);
                }
                countryAreaAdapter.setData(post, trade_region_list);
            } else {
                // No children under a tab selection: the path up to pos is reported from the given
                // map without touching the tabs, and the dialog closes.
                if (onResult != null) {
                    String country = "", province = "", city = "", district = "", twon = "";
                    StringBuffer result = new StringBuffer();
                    if (pos >= 0) {
                        country = String.valueOf(map.get(0).getRg_code());
                        result.append(map.get(0).getName());
                    }
                    if (pos >= 1) {
                        province = String.valueOf(map.get(1).getRg_code());
                        result.append(map.get(1).getName());
                    }
                    if (pos >= 2) {
                        city = String.valueOf(map.get(2).getRg_code());
                        result.append(map.get(2).getName());
                    }
                    if (pos >= 3) {
                        district = String.valueOf(map.get(3).getRg_code());
                        result.append(map.get(3).getName());
                    }
                    if (pos >= 4) {
                        twon = String.valueOf(map.get(4).getRg_code());
                        result.append(map.get(4).getName());
                    }
                    onResult.onResult(country, province, city, district, twon, result.toString());
                }
                dismiss();
            }
        }
    }

    /**
     * Codes arrive as strings, one per level, empty for levels below the deepest one chosen,
     * together with the names joined in order.
     */
    public interface OnSelectedResultCallBack {
        void onResult(String country, String province, String city, String district, String town, String allName);
    }
}
