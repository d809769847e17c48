/*
 * Builds and posts the app's HTTP requests for accounts, passwords, phone and email binding,
 * wallets, bills, merchants and shop goods, with one static method per server endpoint. Each
 * method creates a fresh AppRequestParams, names the server controller with putCtl and the action
 * with putAct, adds form fields, and hands the set to the shared AppHttpUtil instance's post along
 * with the caller's AppRequestCallback. That callback is typed to the response model the endpoint
 * returns. No state is kept between calls: each method returns void, and any response arrives only
 * through the callback. Related endpoints, such as a send-code, a check-code and a final action
 * for one binding, are separate methods, and nothing here links them or checks the order in which
 * they are called.
 */
package com.raltedex.yours.common;

import android.text.TextUtils;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.umeng.UmengPushManager;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.model.App_BankListModel;
import com.raltedex.yours.model.App_BcCoinDetailModel;
import com.raltedex.yours.model.App_BcCoinListModel;
import com.raltedex.yours.model.App_BcInfoModel;
import com.raltedex.yours.model.App_BcInviteListModel;
import com.raltedex.yours.model.App_BillDetailModel;
import com.raltedex.yours.model.App_CountryCodeModel;
import com.raltedex.yours.model.App_ExchangeMoney;
import com.raltedex.yours.model.App_EzyPointTopupModel;
import com.raltedex.yours.model.App_InvitedNumModel;
import com.raltedex.yours.model.App_MerchantListModel;
import com.raltedex.yours.model.App_SignedListModel;
import com.raltedex.yours.model.App_TencentSignatureModel;
import com.raltedex.yours.model.App_TicketDetailModel;
import com.raltedex.yours.model.App_WbcInfoModel;
import com.raltedex.yours.model.App_fundBillDetailModel;
import com.raltedex.yours.model.App_fundBillMode;
import com.raltedex.yours.model.App_fundManagerModel;
import com.raltedex.yours.model.App_goodManagerModel;
import com.raltedex.yours.model.App_goodsDetailModel;
import com.raltedex.yours.model.App_goodsRetailModel;
import com.raltedex.yours.model.App_goods_actModel;
import com.raltedex.yours.model.App_inviteListModel;
import com.raltedex.yours.model.App_inviteRewardModel;
import com.raltedex.yours.model.App_inviteUrlModel;
import com.raltedex.yours.model.App_merBillDetailModel;
import com.raltedex.yours.model.App_merBillListModel;
import com.raltedex.yours.model.App_mer_integralModel;
import com.raltedex.yours.model.App_pay_numberModel;
import com.raltedex.yours.model.App_profitModel;
import com.raltedex.yours.model.App_recommendModel;
import com.raltedex.yours.model.App_watchTimeModel;
import com.raltedex.yours.model.App_writeInvitePeopleModel;
import com.raltedex.yours.model.BindSweterModel;
import com.raltedex.yours.model.CoinBalance;
import com.raltedex.yours.model.ExchangeWBCHistoryModel;
import com.raltedex.yours.model.MoreMoneyModel;
import com.raltedex.yours.model.PointListModel;
import com.raltedex.yours.model.PrizeMonthDetailModel;
import com.raltedex.yours.model.TicketListModel;

/**
 * 接口请求汇总
 */
public class YoursCommonInterface
{
    /**
     * 交易查询
     */
    public static void requestCheckOrderStatus(String order_sn, String client_status)
    {
        // Builds the status query from the order number, a type fixed at 0 and the client-side
        // status string.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("pay");
        params.putAct("check_order_status");
        params.put("order_sn", order_sn);
        params.put("type", 0);
        params.put("client_status", client_status);

        // Null is passed as the callback, so no response model reaches the caller from here.
        AppHttpUtil.getInstance().post(params, null);
    }

    /**
     * ezp充值
     *
     * @param pay_id      支付方式id
     * @param amount      金额
     * @param ezp_amount  ezp金额
     * @param recharge_id 充值项id，为0时按金额充值
     * @param coin_name   积分名称
     */
    public static void requestEzyTopUp(int pay_id, final double amount, final double ezp_amount,int recharge_id, String coin_name,
                                       AppRequestCallback<App_payActModel> listener)
    {
        // The top-up request always carries pay_id and coin_name; the other fields depend on
        // recharge_id.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("ezp_recharge");
        params.put("pay_id", pay_id);
        // recharge_id picks one of two request shapes. A nonzero id sends only recharge_id, and
        // amount and ezp_amount are dropped. Zero sends both amounts instead. For example,
        // recharge_id 5 with amount 10.0 posts pay_id, recharge_id=5 and coin_name. recharge_id 0
        // with amount 10.0 and ezp_amount 100.0 posts pay_id, ezp_amount=100.0, amount=10.0 and
        // coin_name.
        if(recharge_id!=0){
            params.put("recharge_id", recharge_id);
        }else{
            params.put("ezp_amount", ezp_amount);
            params.put("amount", amount);
        }
        // coin_name is put after the branch, so it goes out in both modes.
        params.put("coin_name", coin_name);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * ezp充值首页
     */
    public static void requestEzyTopupMain(AppRequestCallback<App_EzyPointTopupModel> listener)
    {
        // Sends no fields beyond the coin controller and the ezp_recharge_list action.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("ezp_recharge_list");

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 重置密码
     *
     * @param pwd
     * @param pwd_confirm
     * @param username    (可不填)
     * @param type        1:手机号找回密码，2:邮箱找回密码
     */
    public static void requestForgetLoginPwd(String pwd, String pwd_confirm, String username, int type, AppRequestCallback<BaseActModel> listener)
    {
        // Login-password reset. pwd and pwd_confirm are both sent as given; nothing here compares
        // them.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("reset_pwd");
        params.put("pwd", pwd);
        params.put("pwd_confirm", pwd_confirm);
        // TextUtils.isEmpty is true for null as well as for "", so either value leaves username
        // out entirely. The request then carries only pwd, pwd_confirm and type.
        if (!TextUtils.isEmpty(username))
        {
            params.put("username", username);
        }
        params.put("type", type);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 找回密码验证
     *
     * @param verify_code
     * @param username    (可不填)
     * @param type        1:手机号找回密码，2:邮箱找回密码
     */
    public static void requestForgetLoginPwdCheckVerify(String verify_code, String username, int type, AppRequestCallback<BaseActModel> listener)
    {
        // Applies the same optional-username rule as the reset call. verify_code is sent as given,
        // with no empty check.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("verify_code_reset_pwd");
        params.put("verify_code", verify_code);
        if (!TextUtils.isEmpty(username))
        {
            params.put("username", username);
        }
        params.put("type", type);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 找回密码发送验证码
     *
     * @param username (可不填)
     */
    public static void requestForgetLoginPwdVerify(String username, int type, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // Sends only username and type. An empty username leaves a request with just type, which
        // selects the phone or email path.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("get_verify_code_reset_pwd");
        if (!TextUtils.isEmpty(username))
        {
            params.put("username", username);
        }
        params.put("type", type);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 手机找回密码
     */
    public static void requestMobileForgetPayPwd(String pay_pwd, String pay_pwd_confirm, int type, AppRequestCallback<BaseActModel> listener)
    {
        // Pay-password reset by phone. Unlike the login-password reset, it sends no username, so
        // no field in the request names the account.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("reset_pay_pwd_mobile");
        params.put("pay_pwd", pay_pwd);
        params.put("pay_pwd_confirm", pay_pwd_confirm);
        params.put("type", type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 手机找回密码验证
     */
    public static void requestMobileForgetPayPwdCheckVerify(String verify_code, int type, AppRequestCallback<BaseActModel> listener)
    {
        // Sends only the code and type to the pay-password check action under the user controller.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("verify_code_reset_pay_pwd_mobile");
        params.put("verify_code", verify_code);
        params.put("type", type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 手机找回密码发送验证码
     */
    public static void requestMobileForgetPayPwdVerify(int type, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // Sends type as its only field; no phone number is passed, unlike the login-side send-code
        // call.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_verify_code_reset_pay_pwd_mobile");
        params.put("type", type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 邮箱绑定
     *
     * @param email
     * @param verify_code
     */
    public static void requestEmailBind(String email, String verify_code, AppRequestCallback<BaseActModel> listener)
    {
        // The action string is spelled bing_email and is sent exactly as written. The matching
        // send-code call uses get_verify_code_bind_email.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("bing_email");
        params.put("email", email);
        params.put("verify_code", verify_code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 邮箱绑定-发送验证码
     *
     * @param email
     */
    public static void requestEmailBindSendVerify(String email, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // Posts only the email. The response model is App_send_mobile_verifyActModel, the same one
        // the phone send-code calls use.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_verify_code_bind_email");
        params.put("email", email);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 修改手机密码验证
     *
     * @param pwd
     * @param pwd_confirm
     */
    public static void requestModifyMobile(String pwd, String pwd_confirm, AppRequestCallback<BaseActModel> listener)
    {
        // Overload of requestModifyMobile told apart only by parameter count. This two-string form
        // posts pwd and pwd_confirm to reset_pwd_mobile under login. The three-string form changes
        // the phone number under user, so a call with the wrong argument count reaches a different
        // endpoint.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("reset_pwd_mobile");
        params.put("pwd", pwd);
        params.put("pwd_confirm", pwd_confirm);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 修改密码校验验证码
     *
     * @param verify_code
     */
    public static void requestForgetPwdCheckVerify(String verify_code, AppRequestCallback<BaseActModel> listener)
    {
        // Posts the code to verify_code_reset_pwd_mobile; the account is not named in the request.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("verify_code_reset_pwd_mobile");
        params.put("verify_code", verify_code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 修改密码发送验证码
     */
    public static void requestForgetPwdVerify(AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // Sends no fields beyond controller and action.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("get_verify_code_reset_pwd_mobile");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 修改手机号
     *
     * @param mobile
     * @param region
     * @param verify_code
     */
    public static void requestModifyMobile(String mobile, String region, String verify_code, AppRequestCallback<BaseActModel> listener)
    {
        // region goes out under the key rg_code. All three values are put without empty checks,
        // unlike the send-code call, which drops an empty region.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("modify_mobile");
        params.put("rg_code", region);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 修改手机校验验证码
     *
     * @param mobile
     * @param verify_code
     */
    public static void requestModifyMobileCheckVerify(String mobile, String verify_code, AppRequestCallback<BaseActModel> listener)
    {
        // Sends no rg_code, unlike the final modify_mobile call and the send-code call.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("verify_code_modify_mobile");
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 修改手机，验证新手机发送验证码 type: 1:原手机发送验证，2：新手机发送验证
     *
     * @param mobile
     * @param region
     * @param type
     */
    public static void requestModifyMobileVerify(String mobile, String region, String type, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // type is taken as a String here, while most other verify calls take an int.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_verify_code_modify_mobile");
        params.put("mobile", mobile);
        params.put("type", type);
        // rg_code is added only when region is non-null and non-empty, so a send to the current
        // phone can be made without one.
        if (!TextUtils.isEmpty(region))
        {
            params.put("rg_code", region);
        }
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 游客手机绑定
     *
     * @param mobile
     * @param region
     * @param pwd
     */
    public static void requestVisitorBindMobile(String mobile, String region, String pwd, AppRequestCallback<BaseActModel> listener)
    {
        // Visitor binding sends rg_code and mobile first, then the password fields.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("visitors_bind_mobile");
        params.put("rg_code", region);
        params.put("mobile", mobile);
        // A null or empty pwd adds is_need_set_pwd=0. pwd is still put afterwards whatever its
        // value, so both go out in that case. With pwd "abc123" there is no flag and only pwd is
        // sent.
        if (TextUtils.isEmpty(pwd))
            params.put("is_need_set_pwd", 0);
        params.put("pwd", pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 游客手机绑定校验验证码
     *
     * @param mobile
     * @param region
     * @param verify_code
     */
    public static void requestVisitorBindMobileCheckVerify(String mobile, String region, String verify_code, AppRequestCallback<BaseActModel> listener)
    {
        // Check step for visitor binding. It sends the same rg_code and mobile keys as the bind
        // and send-code calls, plus verify_code.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("verify_code_visitors_bind_mobile");
        params.put("rg_code", region);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 游客手机绑定发送验证码
     *
     * @param mobile
     * @param region
     */
    public static void requestVisitorBindMobileVerify(String mobile, String region, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // Sends only region and number; no type field is used for this flow.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("get_verify_code_visitors_bind_mobile");
        params.put("rg_code", region);
        params.put("mobile", mobile);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 绑定手机验证
     *
     * @param mobile
     * @param region
     * @param verify_code
     */
    public static void requestBindMobile(String mobile, String region, String verify_code, AppRequestCallback<BaseActModel> listener)
    {
        // Binds a phone under the user controller, not login. All three fields are sent
        // unconditionally.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("bind_mobile");
        params.put("rg_code", region);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 发送手机绑定验证码
     *
     * @param mobile
     * @param region
     */
    public static void requestBindMobileVerify(String mobile, String region, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // Same keys as requestBindMobile, without verify_code.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_verify_code_bind_mobile");
        params.put("rg_code", region);
        params.put("mobile", mobile);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 手机注册
     *
     * @param mobile   手机号码
     * @param rg_code  国家区号
     * @param pwd      密码
     * @param nickname 用户昵称
     * @param birthday 出生时间 "1988-03-24"
     * @param sex      0:保密 1:男 2.女
     */
    public static void requestPhoneRegister(String mobile, String rg_code, String pwd, String nickname, String birthday, int sex, String is_need_set_pwd, AppRequestCallback<BaseActModel> listener)
    {
        // is_need_set_pwd is a String supplied by the caller and always sent. The visitor-binding
        // calls instead derive it from an empty pwd.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("register_mobile");
        params.put("mobile", mobile);
        params.put("rg_code", rg_code);
        params.put("is_need_set_pwd", is_need_set_pwd);
        params.put("pwd", pwd);
        // nickname goes out under the key nick_name. birthday and sex are passed through with no
        // format or range check here.
        params.put("nick_name", nickname);
        params.put("birthday", birthday);
        params.put("sex", sex);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 注册号码验证
     */
    public static void requestPhoneCheckVerify(String mobile, String verify_code, String region, AppRequestCallback<BaseActModel> listener)
    {

        // The phone travels as mobile and the region as rg_code, the same keys requestPhoneVerify
        // uses.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("verify_code_register_mobile");
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("rg_code", region);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 手机注册验证
     */
    public static void requestPhoneVerify(String phone, String region, AppRequestCallback<App_send_mobile_verifyActModel> listener)
    {
        // The parameter is named phone but is sent under the key mobile.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("get_verify_code_register_mobile");
        params.put("rg_code", region);
        params.put("mobile", phone);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 获取视频上传 签名/伴生账号
     */
    public static void requestTencentParams(AppRequestCallback<App_TencentSignatureModel> listener)
    {
        // Sends no fields beyond the video controller and the signature action.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("video");
        params.putAct("get_upload_video_signature");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 获取用户虚拟币余额
     * @param user_id 用户id
     * @param coin_name 虚拟币名称
     * @param listener
     */
    public static void requestCoinBalance(String user_id, String coin_name, final AppRequestCallback<CoinBalance> listener)
    {
        // Both user_id and coin_name come from the caller; nothing here fills in the current user.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("get_coin_balance");
        params.put("coin_name", coin_name);
        params.put("user_id", user_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 个人中心收益统计
     *
     * @param time
     */
    public static void requestProfitData(String time, AppRequestCallback<App_profitModel> listener)
    {
        // time is optional. When null or empty, the request carries no time field at all.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("income");
        if (!TextUtils.isEmpty(time))
        {
            params.put("time", time);
        }
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 记录填写邀请人的邮箱
     *
     * @param email
     */
    public static void requestInvitePeople(String email, AppRequestCallback<App_writeInvitePeopleModel> listener)
    {
        // An empty email leaves the request with nothing beyond controller and action.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("set_user_invite");
        if (!TextUtils.isEmpty(email))
        {
            params.put("email", email);
        }
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 时长赚钱
     *
     * @param online_time 用户本次浏览发送秒数
     * @param timestamp   当前毫秒数
     */
    public static void requestWatchTime(String user_id, String imei, String online_time, String timestamp, String podcastId, AppRequestCallback<App_watchTimeModel> listener)
    {
        // Reports watch time to user_online_new. requestWatchLiveTime uses user_online instead.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("online");
        params.putAct("user_online_new");
        params.put("user_id", user_id);
        params.put("imei", imei);
        // machine_type is not a parameter; it is read from Util.getSystemModel() on every call.
        params.put("machine_type", Util.getSystemModel());
        // online_time and timestamp arrive already turned into Strings, so any unit conversion is
        // done by the caller.
        params.put("online_time", online_time);
        params.put("timestamp", timestamp);
        // podcast_id is added only when non-empty, so ordinary browsing time can be sent without a
        // podcast.
        if (!TextUtils.isEmpty(podcastId))
            params.put("podcast_id", podcastId);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 邀请列表
     */
    public static void requestInviteList(AppRequestCallback<App_inviteListModel> listener)
    {
        // Sends no fields; the list is returned in App_inviteListModel.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_invite_list");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 推广分享 商户
     *
     * @param uid 登录用户id
     */
    public static void requestInviteUrlMer(String uid, AppRequestCallback<App_inviteUrlModel> listener)
    {
        // uid is sent as given, with no empty check.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_merchant_invite_url");
        params.put("uid", uid);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 推广分享 好友
     *
     * @param uid 登录用户id
     */
    public static void requestInviteUrlFriend(String uid, AppRequestCallback<App_inviteUrlModel> listener)
    {
        // Same request shape as requestInviteUrlMer; only the action differs. Both return
        // App_inviteUrlModel.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_pluslive_invite_url");
        params.put("uid", uid);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 邀请奖励
     */
    public static void requestInviteReward(AppRequestCallback<App_inviteRewardModel> listener)
    {
        // Sends no fields beyond the user controller and invite_index.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("invite_index");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 经费账单详情
     * @param user_id 用户id
     * @param detail_id 账单id
     */
    public static void requestFundBillDetail(String user_id ,String detail_id, AppRequestCallback<App_fundBillDetailModel> listener)
    {
        // Bills under the capital controller use the key detail_id. requestMerBillDetail sends id
        // to the integral controller instead.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("capital");
        params.putAct("detail");
        params.put("user_id", user_id);
        params.put("detail_id",detail_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 资金账单
     */
    public static void requestFundBillList(String user_id,String type,int page,AppRequestCallback<App_fundBillMode> listener)
    {
        // type is a String and page an int, both passed as given. No lower bound on page is
        // checked here.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("capital");
        params.putAct("lists");
        params.put("user_id", user_id);
        params.put("type",type);
        params.put("page",page);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 商家账单详情
     */
    public static void requestMerBillDetail(String id,AppRequestCallback<App_merBillDetailModel> listener)
    {
        // Merchant bill detail is keyed by id alone; no user or merchant id is sent.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("integral");
        params.putAct("integral_bill_detail");
        params.put("id", id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 商家账单
     */
    public static void requestMerBillList(String merchant_id,int page,AppRequestCallback<App_merBillListModel> listener)
    {
        // merchant_id and page are both always sent.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("integral");
        params.putAct("integral_bill");
        params.put("merchant_id", merchant_id);
        params.put("page",page);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 提现申请
     */
    public static void requestWithdraw(String user_id,String bank_name, String open_bank,String bank_realname,int bank_rg_code,String bank_account,String type,String amount,String currency_id,String pay_pwd,AppRequestCallback<BaseActModel> listener)
    {
        // Sends ten fields, all unconditionally. open_bank goes out as open_bank_name, pay_pwd as
        // pay_password, and bank_rg_code as an int.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("capital");
        params.putAct("withdraw");
        params.put("user_id",user_id);
        params.put("bank_name",bank_name);
        params.put("open_bank_name",open_bank);
        params.put("bank_realname",bank_realname);
        params.put("bank_rg_code",bank_rg_code);
        params.put("bank_account",bank_account);
        params.put("type",type);
        // amount stays a String, so its formatting and precision are whatever the caller built.
        params.put("amount",amount);//金额
        params.put("currency_id",currency_id);
        params.put("pay_password",pay_pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 资金管理
     * @param user_id 用户id
     */
    public static void requestFundManager(String user_id,AppRequestCallback<App_fundManagerModel> listener)
    {
        // Sends user_id as its only field, under the capital controller's index action.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("capital");
        params.putAct("index");
        params.put("user_id", user_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 获取币种列表
     */
    public static void requestBcCoinList(AppRequestCallback<App_BcCoinListModel> listener)
    {
        // Sends no fields; the coin list comes back in App_BcCoinListModel.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("integral");
        params.putAct("bc_coin_list");

        AppHttpUtil.getInstance().post(params, listener);

    }

    /**
     * 获取推荐商家列表
     *
     * @param bc_id 商币种ID
     * @param page  当前页
     */
    public static void requestMerchantList(String bc_id, int page, AppRequestCallback<App_MerchantListModel> listener)
    {
        // bc_id is a String here, while requestBcInfo takes an int id.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("signed_merchant_list");
        params.put("bc_id", bc_id);
        params.put("page", page);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 已申请的列表
     *
     * @param bc_id 商币种ID
     * @param page  当前页
     */
    public static void reqeustSignedList(String bc_id, int page, AppRequestCallback<App_SignedListModel> listener)
    {
        // Same fields as requestMerchantList, but posted to the signed_list action and read into
        // App_SignedListModel.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("signed_list");
        params.put("bc_id", bc_id);
        params.put("page", page);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 是否已经被人邀请
     */
    public static void requestInvitedNum(AppRequestCallback<App_InvitedNumModel> listener)
    {
        // Sends no fields. The response model App_InvitedNumModel carries whatever is_invited
        // returns.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("is_invited");

        AppHttpUtil.getInstance().post(params, listener);
    }


    /**
     * 我的币信息
     */
    public static void requestMyBcInfo(AppRequestCallback<App_BcInfoModel> listener)
    {
        // mybc sends no id. requestBcInfo, by contrast, asks for one coin by id, and both read
        // into App_BcInfoModel.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("mybc");

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 商户币信息
     */
    public static void requestBcInfo(int id, AppRequestCallback<App_BcInfoModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("bc_info");
        // id is an int and always sent, including 0.
        params.put("id", id);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 处理被邀请的列表
     *
     * @param invite_id 邀请ID
     * @param isAgree   状态：3拒绝4接受
     */
    public static void requestHandleInvite(int invite_id, boolean isAgree, AppRequestCallback<BaseActModel> listener)
    {
        // Sends the invite id with a status code derived from the boolean.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("handle_invite");
        params.put("id", invite_id);
        // isAgree maps to two codes: true sends 4 and false sends 3. No other status value can
        // come from this method.
        params.put("status", isAgree ? 4 : 3);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 商家币邀请列表
     */
    public static void requestBcInviteList(int page, AppRequestCallback<App_BcInviteListModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("bc_invite");
        // page is the only field besides controller and action.
        params.put("page", page);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 商品上下架
     *
     * @param pid  商品id
     * @param type 1下架2上架
     */
    public static void requestGoodEdit(String pid, String type, AppRequestCallback<BaseActModel> listener)
    {
        // Both pid and type go out as Strings. Nothing here checks that type is one of the two
        // documented values.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("goods_management_edit");
        params.put("pid", pid);
        params.put("type", type);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 主播添加分销商品
     */
    public static void requestDistributionGood(String goods_id, AppRequestCallback<BaseActModel> listener)
    {
        // Sends only goods_id to podcast_add_goods.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("podcast_add_goods");
        params.put("goods_id", goods_id);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 获取商品详情
     *
     * @param goods_id 商品id
     */
    public static void requestGoodsDetail(String goods_id, AppRequestCallback<App_goodsDetailModel> listener)
    {
        // goods_id is posted to goods_management_detail under the shop controller.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("goods_management_detail");
        params.put("goods_id", goods_id);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 零售商商品列表
     *
     * @param sort_by 排序方式
     * @param keyword 关键词
     * @param page    页码
     */
    public static void requestRetailGoodsList(String sort_by, String keyword, int page, AppRequestCallback<App_goodsRetailModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("bc_goods_list");
        // sort_by is dropped when empty, so the server applies no explicit sort field.
        if (!TextUtils.isEmpty(sort_by))
            params.put("sort_by", sort_by);
        // keyword is likewise dropped when empty. With both empty and page 1, the request posts
        // just page=1.
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        params.put("page", page);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 商品管理列表
     *
     * @param status 商品状态
     */
    public static void requestGoodsManagerList(String status, AppRequestCallback<App_goodManagerModel> listener)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("goods_management_list");
        // status is always sent, even when empty.
        params.put("status", status);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 问题反馈-推荐的应用列表
     */
    public static void requestRecommendApp(AppRequestCallback<App_recommendModel> listener)
    {
        // Sends no fields beyond the help controller and recommend_app_list.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("help");
        params.putAct("recommend_app_list");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 支付时获取验证码
     */
    public static void requestPayNumber(String merchant_id, AppRequestCallback<App_pay_numberModel> listener)
    {
        // merchant_id is the only field posted to get_pay_number.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("integral");
        params.putAct("get_pay_number");
        params.put("merchant_id", merchant_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 进来后商户积分查询
     */
    public static void requestMerIntegral(AppRequestCallback<App_mer_integralModel> listener)
    {
        // Sends no fields; the result is read into App_mer_integralModel.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("integral");
        params.putAct("integral_list");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 推送商品
     */
    public static void requestGoodsPush(String podcast_id,String goods_id,AppRequestCallback<BaseActModel> listener)
    {
        // Both podcast_id and goods_id are sent unconditionally.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("podcast_push_goods");
        params.put("podcast_id",podcast_id);
        params.put("goods_id",goods_id);
        AppHttpUtil.getInstance().post(params, listener);
    }
    /**
     * 我的商店商品列表
     */
    public static void requestGoodsMystore(String podcast_id,int is_virtual, AppRequestCallback<App_goods_actModel> listener)
    {
        // is_virtual is passed as an int exactly as given, alongside the podcast id.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("shop");
        params.putAct("podcast_goods_list");
        params.put("podcast_id",podcast_id);
        params.put("is_virtual",is_virtual);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 兑换现金
     */
    public static void requestExCash(String exchange_rate_id,int withdrawals_type,String account,String code,String content,AppRequestCallback<BaseActModel> listener)
    {
        // Cash exchange goes to put_ticket_refund under user_center. exchange_rate_id and
        // withdrawals_type are always sent.
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user_center");
        params.putAct("put_ticket_refund");
        params.put("exchange_rate_id",exchange_rate_id);
        params.put("withdrawals_type",withdrawals_type);
        // account is sent only when withdrawals_type is 3. For any other type, for example 1, the
        // account argument is ignored.
        if(withdrawals_type == 3)
            params.put("account",account);
        // The code parameter goes out as verify_code.
        params.put("verify_code",code);
        // content is sent as memo, and only when non-empty.
        if(!TextUtils.isEmpty(content))
            params.put("memo",content);

        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Posts user_id and the password as pay_password to check_pay_password under settings. The
     * response is a plain BaseActModel.
     */
    public static void requestCheckPayPwd(String user_id,String pay_pwd, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("check_pay_password");
        params.put("user_id",user_id);
        params.put("pay_password",pay_pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Sends the new pay password and its confirmation as pay_password and confirm_pay_password to
     * forget_pay_password.
     */
    public static void requestForgetPayPwd(String user_id,String pay_pwd,String confirm,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("forget_pay_password");
        params.put("pay_password",pay_pwd);
        params.put("confirm_pay_password",confirm);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * The old password goes under pay_password and the new one under new_pay_password, with
     * confirm_pay_password beside it. In set_pay_password, by contrast, pay_password holds the new
     * value.
     */
    public static void requestPayResetPwd(String user_id,String old,String new_pwd,String confirm,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("reset_pay_password");
        params.put("user_id",user_id);
        params.put("pay_password",old);
        params.put("new_pay_password",new_pwd);
        params.put("confirm_pay_password",confirm);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * First-time pay-password setup. It sends user_id, the password and its confirmation, all
     * unconditionally.
     */
    public static void requestPayPwdSetting(String user_id,String pay_password,String confirm_pay_password,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("set_pay_password");
        params.put("user_id",user_id);
        params.put("pay_password",pay_password);
        params.put("confirm_pay_password",confirm_pay_password);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Parameters arrive as email then code, and both are sent with type. The 1/2/3 meanings of
     * type are noted on requestPaySendIdentify.
     */
    public static void requestPayCheckIdentify(String email,String code,int type, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("set_pay_password_check_verification_code");
        params.put("code",code);
        params.put("email",email);
        params.put("type",type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Unlike the check call, this send-code call includes user_id.
     */
    public static void requestPaySendIdentify(String user_id,String email,int type, AppRequestCallback<App_send_mobile_verifyActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("set_pay_password_send_verification_code");
        params.put("user_id",user_id);
        params.put("email",email);
        params.put("type",type);// 1设置 2找回 3修改
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Login password change. It sends old_password and new_password only; no confirmation field
     * goes out.
     */
    public static void requestResetPwd(String old_password,String new_password,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("modify_password");
        params.put("old_password",old_password);
        params.put("new_password",new_password);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Sends the card details to the bingBank action, spelled as it stands. The parameters are
     * renamed on the way out: bank_group_name becomes bank_realname, rqg_code becomes
     * bank_rg_code, bank_number becomes bank_account and pwd becomes pay_password.
     */
    public static void requestBindBank(int bank_account_type,String bank_name,String bank_ofbranch,String bank_group_name,int rqg_code,
                                       String bank_number,String pwd,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("bingBank");
        params.put("bank_account_type",bank_account_type);
        params.put("bank_name",bank_name);
        // The branch name is optional: bank_ofbranch is sent as open_bank_name only when
        // non-empty.
        if(!TextUtils.isEmpty(bank_ofbranch))
            params.put("open_bank_name",bank_ofbranch);
        params.put("bank_realname",bank_group_name);
        params.put("bank_rg_code",rqg_code);
        params.put("bank_account",bank_number);
        params.put("pay_password",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * searchText is sent as name only when non-empty, so an empty search posts no filter.
     */
    public static void requestCountry(String searchText,AppRequestCallback<App_CountryCodeModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("region");
        params.putAct("getRegionInfo");
        if(!TextUtils.isEmpty(searchText))
            params.put("name",searchText);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Identifies the card to remove by bank_account alone, plus pay_password.
     */
    public static void requestUnBindBank(String bank_account,String pwd,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("unBingBank");
        params.put("bank_account",bank_account);
        params.put("pay_password",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Sends no fields; the bound cards come back in App_BankListModel.
     */
    public static void requestBindBankList(AppRequestCallback<App_BankListModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("getBingBankList");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Reads into BindSweterModel, the same model requestBindSweter returns.
     */
    public static void requestRecommendCount(String user_id, AppRequestCallback<BindSweterModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_recommended_number");
        params.put("user_id",user_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Unbinding sends user_id, email, code and the pay password as pay_password, with no empty
     * checks.
     */
    public static void requestRemoveBindSweter(String user_id,String email,String code,String pwd,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("unbind_pluslive_id_on_swetercorp");
        params.put("user_id",user_id);
        params.put("email",email);
        params.put("code",code);
        params.put("pay_password",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Send-code step for unbinding. It takes the same user_id and email keys as the unbind call.
     */
    public static void requestRemoveBindSweterCode(String user_id,String email, AppRequestCallback<App_send_mobile_verifyActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("unbind_swetercorp_send_code");
        params.put("user_id",user_id);
        params.put("email",email);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * The code parameter is sent as member_id, and pwd as password, not pay_password.
     */
    public static void requestBindSweter(String user_id,String code,String pwd,AppRequestCallback<BindSweterModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("bind_pluslive_id_on_swetercorp");
        params.put("user_id",user_id);
        params.put("member_id",code);
        params.put("password",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Pages through transfer_address_record for the given user; page and type are both ints passed
     * as given.
     */
    public static void requestTransferToWBCHistory(String user_id,int page,int type, AppRequestCallback<ExchangeWBCHistoryModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("transfer_address_record");
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("type",type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * email goes as wbc_email and platform as an int. The code is always sent.
     */
    public static void requestTransferToWBC(String user_id,String coin_name,String email,String amount,String user_name,
                                            String code,int platform,String pwd,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("transfer_to_wbc");
        params.put("user_id",user_id);
        params.put("coin_name",coin_name);
        params.put("wbc_email",email);
        params.put("amount",amount);
        params.put("platform",platform);
        // user_name is sent as remark, and only when non-empty.
        if(!TextUtils.isEmpty(user_name))
            params.put("remark",user_name);
        params.put("code",code);
        // type is fixed at 1 here, while requestTransferToSweter sends 9 to its own action.
        params.put("type",1);//订单類型
        params.put("pay_password",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Same shape as requestTransferToWBC without platform. The email argument is sent under the
     * key sweter_id.
     */
    public static void requestTransferToSweter(String user_id,String coin_name,String email,String amount,String user_name,
                                            String code,String pwd,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("transfer_to_sweter");
        params.put("user_id",user_id);
        params.put("coin_name",coin_name);
        params.put("sweter_id",email);
        params.put("amount",amount);
        // remark follows the same rule as in requestTransferToWBC: it is omitted when user_name is
        // empty.
        if(!TextUtils.isEmpty(user_name))
            params.put("remark",user_name);
        params.put("code",code);
        params.put("type",9);//订单類型
        params.put("pay_password",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * type is passed through unchanged, so one send-code action serves whichever transfer the
     * caller names by it.
     */
    public static void requestTransferVerificationCode(String user_id,String coin_name,String email,int type, AppRequestCallback<App_send_mobile_verifyActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("transfer_send_verification_code");
        params.put("user_id",user_id);
        params.put("coin_name",coin_name);
        params.put("email",email);
        params.put("type",type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Sends the email as wbc_email; wbc_pay_pwd goes out as pay_password next to wbc_password.
     */
    public static void requestBindWbcEmail(String user_id,String email,String wbc_pwd,String wbc_pay_pwd, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("bind_wbc_email");
        params.put("user_id",user_id);
        params.put("wbc_email",email);
        params.put("wbc_password",wbc_pwd);
        params.put("pay_password",wbc_pay_pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Sends no fields beyond the settings controller and wbc_user_info.
     */
    public static void requestWbcInfo(AppRequestCallback<App_WbcInfoModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("settings");
        params.putAct("wbc_user_info");
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Posts the same user, coin, wbc_email, amount and platform fields as requestTransferToWBC,
     * but no code, remark or pay password.
     */
    public static void requestCheckTransferData(String user_id,String coin_name,String email,String amount,int platform, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("check_transfer_data");
        params.put("user_id",user_id);
        params.put("coin_name",coin_name);
        params.put("wbc_email",email);
        params.put("amount",amount);
        params.put("platform", platform);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Pre-check call with the same sweter_id key as requestTransferToSweter; no platform field is
     * sent.
     */
    public static void requestCheckTransterSweterData(String user_id,String coin_name,String email,String amount, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("check_transfer_to_sweter_data");
        params.put("user_id",user_id);
        params.put("coin_name",coin_name);
        params.put("sweter_id",email);
        params.put("amount",amount);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * 实时更新用户未下线时间
     */
    public static void requestWatchLiveTime(String user_id,String machine_type, AppRequestCallback<BaseActModel> listener){
        // machine_type comes from the caller here, whereas requestWatchTime reads it from
        // Util.getSystemModel().
        AppRequestParams params = new AppRequestParams();
        params.putCtl("online");
        params.putAct("user_online");
        params.put("user_id",user_id);
        params.put("machine_type",machine_type);
        AppHttpUtil.getInstance().post(params, listener);
    }


    public static void requestVisitorsBingEmail(String login_email,String verify_code, AppRequestCallback<BaseActModel> listener){
        // The push registration id is read at call time from UmengPushManager.getPushAgent() and
        // sent as um_reg_id.
        String um_reg_id = UmengPushManager.getPushAgent().getRegistrationId();//友盟推送
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        // Action visitors_bing_email1 takes the email and code. requestBindingEmail uses
        // visitors_bing_email2 for the password step.
        params.putAct("visitors_bing_email1");
        params.put("email",login_email);
        params.put("verify_code",verify_code);
        params.put("um_reg_id",um_reg_id);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Both this method and requestDiamondMoneyDetail post identical fields to
     * diamonds_bill_detail. Only the callback's model differs, so the two methods read the same
     * endpoint into PrizeMonthDetailModel or App_TicketDetailModel.
     */
    public static void requestDiamondMoneyPrizeDetail(String user_id,String select,String order_id,String month_year,int page,
                                             AppRequestCallback<PrizeMonthDetailModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("diamonds_bill_detail");
        params.put("user_id",user_id);
        params.put("type",select);
        // id and create_ym are each left out when empty. So a call with no order id and no month
        // sends only user_id, type and page.
        if(!TextUtils.isEmpty(order_id))
            params.put("id",order_id);
        if(!TextUtils.isEmpty(month_year))
            params.put("create_ym",month_year);
        params.put("page",page);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * The only difference from requestDiamondMoneyPrizeDetail is the App_TicketDetailModel
     * callback; the empty-field rules are the same.
     */
    public static void requestDiamondMoneyDetail(String user_id,String select,String order_id,String month_year,int page,
                                                      AppRequestCallback<App_TicketDetailModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("diamonds_bill_detail");
        params.put("user_id",user_id);
        params.put("type",select);
        if(!TextUtils.isEmpty(order_id))
            params.put("id",order_id);
        if(!TextUtils.isEmpty(month_year))
            params.put("create_ym",month_year);
        params.put("page",page);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * The parameters arrive as user_id, page, select, and select is sent under the key type.
     */
    public static void requestDimondParticularsList(String user_id,int page,String select, AppRequestCallback<TicketListModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("diamonds_bill_list");
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("type",select);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * coin_type is the only field sent to get_my_coin_balance.
     */
    public static void requestMoreMoney(int coin_type,AppRequestCallback<MoreMoneyModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user");
        params.putAct("get_my_coin_balance");
        params.put("coin_type",coin_type);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * Same action as requestTicketDetail, but without page or create_ym, and read into
     * App_TicketDetailModel. id is always sent, even when empty.
     */
    public static void requestTicketMoneyDetail(String user_id,String type,String id,AppRequestCallback<App_TicketDetailModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user_center");
        params.putAct("ticket_bill_detail");
        params.put("user_id",user_id);
        params.put("type",type);
        params.put("id",id);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * Sends all five fields unconditionally, unlike the diamond detail calls, which drop an empty
     * id and create_ym.
     */
    public static void requestTicketDetail(String user_id,int page, String type,String id,String create_ym,AppRequestCallback<PrizeMonthDetailModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user_center");
        params.putAct("ticket_bill_detail");
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("type",type);
        params.put("id",id);
        params.put("create_ym",create_ym);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * user_id, page and type are all sent as given to ticket_bill_list.
     */
    public static void requestTicketBillList(String user_id,int page,String type,AppRequestCallback<TicketListModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("user_center");
        params.putAct("ticket_bill_list");
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("type",type);
        AppHttpUtil.getInstance().post(params,listener);
    }


    public static void requestBindingEmail(String login_email,String pwd, AppRequestCallback<BaseActModel> listener){
        // um_reg_id is fetched fresh on each call. post_type=json is added here and in every login
        // call below.
        String um_reg_id = UmengPushManager.getPushAgent().getRegistrationId();//友盟推送
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("visitors_bing_email2");
        params.put("post_type","json");
        params.put("um_reg_id",um_reg_id);
        params.put("email",login_email);
        // As in requestVisitorBindMobile, an empty pwd adds is_need_set_pwd=0 while pwd itself is
        // still sent.
        if(TextUtils.isEmpty(pwd))
            params.put("is_need_set_pwd",0);
        params.put("pwd",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Email password recovery. The email travels as username, and the new pwd is sent with no
     * confirmation field.
     */
    public static void requestForgetPassword(String login_email, String pwd, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("findBackPwd2");
        params.put("post_type","json");
        params.put("username",login_email);
        params.put("pwd",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * mEmailLogin is sent as username. is_need_set_pwd is the caller's String, as in
     * requestPhoneRegister, and is always sent.
     */
    public static void requestEmailRegister(String mEmailLogin,String pwd,String nick_name,String birthday,int sex,String is_need_set_pwd, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("register_email2");
        params.put("post_type","json");
        params.put("username",mEmailLogin);
        params.put("pwd",pwd);
        params.put("is_need_set_pwd",is_need_set_pwd);
        params.put("nick_name",nick_name);
        params.put("birthday",birthday);
        params.put("sex",sex);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * The action is not fixed: act is passed straight to putAct. One method therefore checks codes
     * for whichever login action the caller names, and the caller must give the exact action
     * string.
     */
    public static void requestCheckVerify(String login_email,String code,String act, AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct(act);
        params.put("post_type","json");
        params.put("username",login_email);
        params.put("verify_code",code);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * type goes out as act_type rather than type, next to username and post_type.
     */
    public static void requestSendVerify(String login_email,String type, AppRequestCallback<App_send_mobile_verifyActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("get_verify_code");
        params.put("post_type","json");
        params.put("username",login_email);
        params.put("act_type",type);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Posts username, is_change_acc and pwd to login_email. The login result is read into
     * App_do_loginActModel.
     */
    public static void requestEmailLogin(String login_email,String pwd,String is_change_acc, AppRequestCallback<App_do_loginActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("login_email");
        params.put("post_type","json");
        params.put("username",login_email);
        params.put("is_change_acc",is_change_acc);
        params.put("pwd",pwd);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Same fields as requestEmailLogin but sent to get_acc_list, and also read into
     * App_do_loginActModel.
     */
    public static void requestMoreEmailLogin(String login_email,String pwd,String is_change_acc, AppRequestCallback<App_do_loginActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("login");
        params.putAct("get_acc_list");
        params.put("post_type","json");
        params.put("username",login_email);
        params.put("pwd",pwd);
        params.put("is_change_acc",is_change_acc);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * The caller supplies both amounts as Strings along with pp_to_ezp_rate, the only double;
     * nothing here derives one amount from the other. Coins are named by id here, while
     * requestExchangeMoney names them by coin name.
     */
    public static void requestExchange(String user_id,double pp_to_ezp_rate,String index,String conversion_coin_id,String be_conversion_coin_id,String conversion_amount,String be_conversion_amount,AppRequestCallback<BaseActModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("coin_exchange");
        params.put("user_id",user_id);
        params.put("index",index);
        params.put("conversion_coin_id",conversion_coin_id);
        params.put("be_conversion_coin_id",be_conversion_coin_id);
        params.put("conversion_amount",conversion_amount);
        params.put("be_conversion_amount",be_conversion_amount);
        params.put("pp_to_ezp_rate",pp_to_ezp_rate);
        AppHttpUtil.getInstance().post(params, listener);
    }

    /**
     * Asks for the rate between two coins given by name, for the given user.
     */
    public static void requestExchangeMoney(String user_id,String conversion_coin_name,String be_conversion_coin_name,AppRequestCallback<App_ExchangeMoney> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("exchange_rate");
        params.put("user_id",user_id);
        params.put("conversion_coin_name",conversion_coin_name);
        params.put("be_conversion_coin_name",be_conversion_coin_name);
        AppHttpUtil.getInstance().post(params, listener);
    }
    /**
     * user_id, page, coin_name and platform are all sent unconditionally to coin_bill_list.
     */
    public static void requestBillList(String user_id, int page,String coin_name, int platform, AppRequestCallback<PointListModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("coin_bill_list");
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("coin_name",coin_name);
        params.put("platform",platform);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * orderId goes out as detail_id, with platform as an int.
     */
    public static void requestBillDetail(String user_id,String orderId,int platform, AppRequestCallback<App_BillDetailModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("coin_bill_detail");
        params.put("user_id",user_id);
        params.put("detail_id",orderId);
        params.put("platform",platform);
        AppHttpUtil.getInstance().post(params,listener);
    }

    /**
     * bc_user_id is sent under the key bc_id.
     */
    public static void requestBcCoinDetail(String user_id,String bc_user_id,AppRequestCallback<App_BcCoinDetailModel> listener){
        AppRequestParams params = new AppRequestParams();
        params.putCtl("coin");
        params.putAct("bc_coin_detail");
        params.put("user_id",user_id);
        params.put("bc_id",bc_user_id);
        AppHttpUtil.getInstance().post(params,listener);
    }

}
