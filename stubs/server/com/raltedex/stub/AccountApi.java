package com.raltedex.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The account screens' routes of the app API (sign-up by phone, password changes, email and mobile binding).
 * Codes "sent by SMS" are kept and printed like the mailed ones, keyed on "+", the dialing code and the mobile.
 */
class AccountApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        String rgCode = request.param("rg_code");
        String mobile = request.param("mobile");
        String phone = "+" + rgCode + mobile;
        String email = request.param("email");
        switch (route) {
            // Sign-up by phone (RegisterActivity's phone panel, then RegisterUserInfoActivity)
            case "login/get_verify_code_register_mobile":
                return newMobile(state, rgCode, mobile) ? send(state, phone, "register_mobile") : answer(0, "This number is taken or empty");
            case "login/verify_code_register_mobile":
                return check(state, request, phone, "register_mobile", 1);
            case "login/register_mobile":
                return registerMobile(state, request, rgCode, mobile);
            // Changing the login password (ResetLoginPwdActivity)
            case "login/modify_password":
                return account == null ? loggedOut() : modifyPassword(request, account);
            // Binding an email: with a mobile bound in one step (user/), else as a visitor (login/)
            case "user/get_verify_code_bind_email":
                return account == null ? loggedOut() : freeEmail(state, email) ? send(state, email, "bind_email") : answer(0, "This email is taken or wrong");
            case "user/bing_email":
                if (account == null) {
                    return loggedOut();
                }
                if (!freeEmail(state, email)) {
                    return answer(0, "This email is taken or wrong");
                }
                return right(state, request, email, "bind_email") ? bindEmail(state, account, email, "bind_email", null) : answer(0, "Wrong verification code");
            case "login/visitors_bing_email1":
                return account == null ? loggedOut() : check(state, request, email, "bingEmail", account.getString("password") == null ? 1 : 0);
            case "login/visitors_bing_email2":
                if (account == null) {
                    return loggedOut();
                }
                return freeEmail(state, email) && AppApi.checked(state, email, "bingEmail") ? bindEmail(state, account, email, "bingEmail", request.param("pwd"))
                        : answer(0, "Verify the email first");
            // Binding a mobile: with an email bound in one step (user/), else as a visitor (login/)
            case "user/get_verify_code_bind_mobile":
            case "login/get_verify_code_visitors_bind_mobile":
                if (account == null) {
                    return loggedOut();
                }
                return newMobile(state, rgCode, mobile) ? send(state, phone, "bind_mobile") : answer(0, "This number is taken or empty");
            case "user/bind_mobile":
                if (account == null) {
                    return loggedOut();
                }
                if (!newMobile(state, rgCode, mobile)) {
                    return answer(0, "This number is taken or empty");
                }
                return right(state, request, phone, "bind_mobile") ? bindMobile(state, account, phone, "bind_mobile", rgCode, mobile, null)
                        : answer(0, "Wrong verification code");
            case "login/verify_code_visitors_bind_mobile":
                return account == null ? loggedOut() : check(state, request, phone, "bind_mobile", account.getString("password") == null ? 1 : 0);
            case "login/visitors_bind_mobile":
                if (account == null) {
                    return loggedOut();
                }
                return newMobile(state, rgCode, mobile) && AppApi.checked(state, phone, "bind_mobile")
                        ? bindMobile(state, account, phone, "bind_mobile", rgCode, mobile, request.param("pwd")) : answer(0, "Verify the number first");
            // Changing the mobile: a code to the bound one (type 1), then one to the new one (type 2)
            case "user/get_verify_code_modify_mobile":
                if (account == null) {
                    return loggedOut();
                }
                if ("1".equals(request.param("type"))) {
                    return mobile != null && mobile.equals(account.getString("mobile")) ? send(state, own(account), "modify_mobile_1")
                            : answer(0, "This is not the bound number");
                }
                return newMobile(state, rgCode, mobile) ? send(state, phone, "modify_mobile_2") : answer(0, "This number is taken or empty");
            case "user/verify_code_modify_mobile":
                return account == null ? loggedOut() : check(state, request, own(account), "modify_mobile_1", 0);
            case "user/modify_mobile":
                if (account == null) {
                    return loggedOut();
                }
                if (!AppApi.checked(state, own(account), "modify_mobile_1")) {
                    return answer(0, "Verify the bound number first");
                }
                if (!newMobile(state, rgCode, mobile)) {
                    return answer(0, "This number is taken or empty");
                }
                return right(state, request, phone, "modify_mobile_2") ? bindMobile(state, account, own(account), "modify_mobile_1", rgCode, mobile, null)
                        : answer(0, "Wrong verification code");
            // The pay password set (type 1) or recovered (type 2) through a code to the mobile, or changed
            case "user/get_verify_code_reset_pay_pwd_mobile":
                if (account == null) {
                    return loggedOut();
                }
                return account.getString("mobile") != null ? send(state, own(account), "pay_password_mobile_" + request.param("type"))
                        : answer(0, "Bind a mobile first");
            case "user/verify_code_reset_pay_pwd_mobile":
                return account == null ? loggedOut() : check(state, request, own(account), "pay_password_mobile_" + request.param("type"), 0);
            case "user/reset_pay_pwd_mobile":
                if (account == null) {
                    return loggedOut();
                }
                String actType = "pay_password_mobile_" + request.param("type");
                if (!AppApi.checked(state, own(account), actType)) {
                    return answer(0, "Verify the mobile first");
                }
                return AppApi.savePayPassword(account, AppApi.verifyCode(state, own(account), actType), request.param("pay_pwd"),
                        request.param("pay_pwd_confirm"));
            case "settings/reset_pay_password":
                if (account == null) {
                    return loggedOut();
                }
                return AppApi.payPasswordMatches(account, request.param("pay_password"))
                        ? AppApi.savePayPassword(account, null, request.param("new_pay_password"), request.param("confirm_pay_password"))
                        : answer(0, "Wrong payment password");
            default:
                return null;
        }
    }

    private static StubServer.Reply answer(int status, String error) {
        return StubServer.Reply.json(AppApi.reply(status, error));
    }

    private static StubServer.Reply loggedOut() {
        return answer(-1, "Please log in");
    }

    /**
     * The key of the codes sent to the account's own mobile.
     */
    private static String own(JSONObject account) {
        return "+" + account.getIntValue("mobile_rg_code") + account.getString("mobile");
    }

    private static boolean newMobile(State state, String rgCode, String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return false;
        }
        for (int i = 0; i < state.list("accounts").size(); i++) {
            JSONObject account = state.list("accounts").getJSONObject(i);
            if (mobile.equals(account.getString("mobile")) && AppApi.parseInt(rgCode, 0) == account.getIntValue("mobile_rg_code")) {
                return false;
            }
        }
        return true;
    }

    private static boolean freeEmail(State state, String email) {
        return email != null && email.contains("@") && AppApi.accountByEmail(state, email) == null;
    }

    private static StubServer.Reply send(State state, String username, String actType) {
        state.sendCode(username, actType);
        JSONObject reply = AppApi.reply(1, "The code was sent");
        reply.put("time", 60);
        return StubServer.Reply.json(reply);
    }

    /**
     * Whether verify_code is the last code sent to username for actType; a right one is marked checked.
     */
    private static boolean right(State state, StubServer.Request request, String username, String actType) {
        JSONObject code = AppApi.verifyCode(state, username, actType);
        if (code == null || !code.getString("code").equals(request.param("verify_code"))) {
            return false;
        }
        code.put("checked", true);
        return true;
    }

    /**
     * The answer to a code check of a step that needs another request; is_need_set_pwd 1 when the
     * account still lacks a password.
     */
    private static StubServer.Reply check(State state, StubServer.Request request, String username, String actType, int needPassword) {
        if (!right(state, request, username, actType)) {
            return answer(0, "Wrong verification code");
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("is_need_set_pwd", needPassword);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply registerMobile(State state, StubServer.Request request, String rgCode, String mobile) {
        String phone = "+" + rgCode + mobile;
        if (!newMobile(state, rgCode, mobile) || !AppApi.checked(state, phone, "register_mobile")) {
            return answer(0, "Verify the number first");
        }
        String pwd = request.param("pwd");
        if (pwd == null || pwd.isEmpty()) {
            return answer(0, "Set a password");
        }
        JSONObject account = AppApi.addAccount(state, request);
        account.put("mobile", mobile);
        account.put("mobile_rg_code", AppApi.parseInt(rgCode, 0));
        AppApi.verifyCode(state, phone, "register_mobile").put("checked", false);
        return answer(1, "Registered");
    }

    private static StubServer.Reply modifyPassword(StubServer.Request request, JSONObject account) {
        String pwd = request.param("new_password");
        if (!String.valueOf(account.getString("password")).equals(request.param("old_password"))) {
            return answer(0, "Wrong password");
        }
        if (pwd == null || pwd.length() < 6) {
            return answer(0, "The password has at least 6 characters");
        }
        account.put("password", pwd);
        return answer(1, "The password was changed");
    }

    /**
     * Binds the email whose code (username, actType) was checked, and sets the password when one is given.
     */
    private static StubServer.Reply bindEmail(State state, JSONObject account, String email, String actType, String pwd) {
        account.put("email", email);
        if (pwd != null && !pwd.isEmpty()) {
            account.put("password", pwd);
        }
        AppApi.verifyCode(state, email, actType).put("checked", false);
        return answer(1, "The email was bound");
    }

    /**
     * Binds the mobile once the code (username, actType) was checked, and sets the password when one is given.
     */
    private static StubServer.Reply bindMobile(State state, JSONObject account, String username, String actType, String rgCode,
            String mobile, String pwd) {
        AppApi.verifyCode(state, username, actType).put("checked", false);
        account.put("mobile", mobile);
        account.put("mobile_rg_code", AppApi.parseInt(rgCode, 0));
        if (pwd != null && !pwd.isEmpty()) {
            account.put("password", pwd);
        }
        return answer(1, "The mobile was bound");
    }
}
