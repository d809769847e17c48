package com.raltedex.live.common;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.live.model.App_ExchangeRuleActModel;
import com.raltedex.live.model.App_doExchangeActModel;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.mall.model.GooleAdModel;

/**
 * App API requests of the live and mall screens.
 */
public class CommonInterface
{
    /**
     * The app's start data (the privacy agreement and the like).
     */
    public static void requestInit(AppRequestCallback<InitActModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("app");
        params.putAct("init");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Pays a mall order with the chosen payment method; pwd is the pay password where the method
     * needs one.
     */
    public static void requestShoppingPay(String pay_id, String order_id, String pwd, AppRequestCallback<App_payActModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("pay");
        params.putAct("shopping_pay");
        params.put("pay_id", pay_id);
        params.put("order_id", order_id);
        params.put("pay_pwd", pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Pays a collect (group) order with the chosen payment method.
     */
    public static void requestShoppingPay1(String pay_id, String order_id, String pwd, AppRequestCallback<App_payActModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("pay");
        params.putAct("collect_shopping_pay");
        params.put("pay_id", pay_id);
        params.put("order_id", order_id);
        params.put("pay_pwd", pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * A user's profile.
     */
    public static void mallRequestUserInfo(String user_id, AppRequestCallback<App_userinfoActModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("userinfo");
        params.put("to_user_id", user_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Every ad position with its ads.
     */
    public static void requestAd(AppRequestCallback<GooleAdModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("ad");
        params.putAct("get_all_ad_position");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Sends a client error description to the server's log; nobody waits for the answer.
     */
    public static void reportErrorLog(String error)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("app");
        params.putAct("error_log");
        params.put("error", error);
        AppHttpUtil.getInstance().post(params, null);
    }

    /**
     * Exchanges tickets for the rule with this id.
     */
    public static void requestDoExchange(int rule_id, int ticket, AppRequestCallback<App_doExchangeActModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user_center");
        params.putAct("do_exchange");
        params.put("rule_id", rule_id);
        params.put("ticket", ticket);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * The ticket exchange rules and the user's usable tickets.
     */
    public static void requestExchangeRule(AppRequestCallback<App_ExchangeRuleActModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user_center");
        params.putAct("exchange");
        AppHttpUtil.getInstance().post(params, listener);
    }
}
