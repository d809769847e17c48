/*
 * Issues order-payment and region-lookup requests to the mall API and routes each success to its
 * own listener field. payTask and payOderTask send action pay_now under module Mapi, controller
 * Order, with the user id and mall token. getCountryTask and getOtherCountryTask query the common
 * controller with the current language setting. Each of these four methods first checks
 * connectivity through the stored Context and, when that fails, shows a long toast and sends
 * nothing. Listeners are read inside onSuccess, so one must be set before the response arrives,
 * and a failed request produces no callback here.
 */
package com.raltedex.mall.manger;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.model.CountryModel;
import com.raltedex.mall.model.OtherCountryModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.activity.international.LanguageUtils;

import java.util.List;
import java.util.Map;

public class PublicManger {
    private Context context;


    /**
     * Receives payOderTask results only; payTask reports to payBack instead, so a caller using
     * both methods must set both listeners.
     */
    private oderPayBack oderBackOnclick;

    /**
     * payBack gets payTask messages, getCountryBack the top-level region list and
     * getOtherCountryBack child regions; each stays null until its setter runs, and a null
     * listener silently discards the response.
     */
    private payBack payBack;
    private getCountryBack getCountryBack;
    private getOtherCountryBack getOtherCountryBack;

    public void setPayBack(PublicManger.payBack payBack) {
        this.payBack = payBack;
    }


    public void setGetOtherCountryBack(PublicManger.getOtherCountryBack getOtherCountryBack) {
        this.getOtherCountryBack = getOtherCountryBack;
    }


    public void setGetCountryBack(getCountryBack getCountryBack) {
        this.getCountryBack = getCountryBack;
    }

    public PublicManger(Context context) {
        this.context = context;
    }

    public void setOderBackOnclick(PublicManger.oderPayBack oderBackOnclick) {
        this.oderBackOnclick = oderBackOnclick;
    }

    /**
     * 按指定支付方式支付订单
     */

    public void payTask(String oderId, String pay_id, String pwd) {

        // Pays an order with a chosen pay_id and reports the response message to payBack, not to
        // the oderPayBack listener.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }


        EmallRequestParams params = new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("Order");
        params.setAction("pay_now");

        params.put("pluslive_id", UserModelDao.getUserId());
        params.put("token", UserModelDao.getMallToken());
        params.put("order_id", oderId);
        params.put("pay_id", pay_id);
        // TextUtils.isEmpty is true for null and for a zero-length string, so a payment without a
        // password omits the pay_password key instead of sending it blank.
        if (!TextUtils.isEmpty(pwd))
            params.put("pay_password", pwd);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response) {
                if (payBack != null) {
                    payBack.payBack(response.getMsg());
                }
            }

        });
    }

    /**
     * 支付订单
     */

    public void payOderTask(String oderId) {

        // Same pay_now request as payTask but without pay_id or password; the message goes to
        // oderBackOnclick.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }


        EmallRequestParams params = new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("Order");
        params.setAction("pay_now");

        params.put("pluslive_id", UserModelDao.getUserId());
        params.put("token", UserModelDao.getMallToken());
        params.put("order_id", oderId);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response) {
                if (oderBackOnclick != null) {
                    oderBackOnclick.payOderback(response.getMsg());
                }
            }

        });
    }

    /**
     * 获取国家列表
     */

    public void getCountryTask(final int post, final int type) {

        // Fetches the trade region list with action getTradeRegionList. post and type are not
        // sent; they are captured and handed back unchanged with the list so the caller can match
        // the result to its request, e.g. a call with post 2 and type 1 ends in CoutnryBack(2, 1,
        // list).
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }


        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("common");
        params.setAction("getTradeRegionList");
        // The language is read from the application object, not from the stored Context.
        params.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));
        RequestManager.requestEmallApi(params, new EmallRequestCallback<CountryModel>() {
            @Override
            public void onSuccess(CountryModel response) {
                if (getCountryBack != null) {
                    getCountryBack.CoutnryBack(post, type, response.getData().getTrade_region_list());
                }
            }

        });
    }
    /***
     * 获取下级地区
     */

    public void getOtherCountryTask(final Map<Integer, CountryModel.DataBean.TradeRegionListBean> map, final int type, final int pos, String rg_code, String parent_id) {

        // Fetches the children of one region with action child_region, using rg_code and
        // parent_id. map, type and pos are only carried through to OtherCoutnryBack; the callback
        // receives the same map reference the caller passed, so changes made to it before the
        // response arrives are visible there.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }

        EmallRequestParams params = new EmallRequestParams();
        params.setModule("mapi");
        params.setController("common");
        params.setAction("child_region");
        params.put("rg_code", rg_code);
        params.put("parent_id", parent_id);
        params.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));
        RequestManager.requestEmallApi(params, new EmallRequestCallback<OtherCountryModel>() {
            @Override
            public void onSuccess(OtherCountryModel response) {

                if (getOtherCountryBack != null) {
                    getOtherCountryBack.OtherCoutnryBack(map, type, pos, response.getData().getChild_region());

                }

            }


        });
    }

    public interface oderPayBack {
        void payOderback(String msg);

    }

    public interface payBack {
        void payBack(String msg);

    }

    public interface getCountryBack {
        void CoutnryBack(int post, int type, List<CountryModel.DataBean.TradeRegionListBean> cList);

    }

    public interface getOtherCountryBack {
        void OtherCoutnryBack(Map<Integer, CountryModel.DataBean.TradeRegionListBean> map, int type, int pos, List<OtherCountryModel.DataBean.ChildRegionBean> cList);

    }

}
