package com.raltedex.live.model;

import com.raltedex.live.dao.UserModelDao;
import com.raltedex.pptoken.Util.UserManage;

import java.io.Serializable;

/**
 * The logged-in user as the app API returns it. Serializable, because the log-in screens pass it
 * to the profile completion screen as an intent extra.
 */
public class UserModel implements Serializable {

    static final long serialVersionUID = 0L;

    private String user_id;
    private String nick_name;
    private String head_image;
    private String email;
    private String mobile;
    /**
     * Dialling code of the mobile number, 0 when none is bound.
     */
    private int mobile_rg_code;
    /**
     * Token sent with every mall API request.
     */
    private String mall_token;
    /**
     * 1 when a pay password is set.
     */
    private int is_set_pay_password;
    /**
     * 1 when a bank card is bound.
     */
    private int is_bind_bank;
    /**
     * Email of the bound WBC wallet, empty when none is bound.
     */
    private String wbc_email;
    /**
     * Email of the account that invited the user, empty when none was named.
     */
    private String invite_email;

    /**
     * Stores the user who has just logged in, so that UserModelDao answers for this user from now
     * on. The callers then open the next screen themselves and post EFirstLoginNewLevel.
     *
     * @param postEvent every caller passes true; no screen subscribes to a login event, so none
     *                  is posted
     * @return false when the user could not be saved
     */
    public static boolean dealLoginSuccess(UserModel user, boolean postEvent) {
        // The token wallet's own sign-in is not part of this program: the wallet takes the
        // signed-in user's id as its uid, in the PPtoken wallet (the name its screens show as the coin).
        com.raltedex.pptoken.Model.UserModel walletUser = new com.raltedex.pptoken.Model.UserModel();
        walletUser.setUid(user.getUser_id());
        walletUser.setHead_img(user.getHead_image());
        UserManage.setUser(walletUser);
        UserManage.setUserName("PPtoken");
        return UserModelDao.insertOrUpdate(user);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobile_rg_code() {
        return mobile_rg_code;
    }

    public void setMobile_rg_code(int mobile_rg_code) {
        this.mobile_rg_code = mobile_rg_code;
    }

    public String getMall_token() {
        return mall_token;
    }

    public void setMall_token(String mall_token) {
        this.mall_token = mall_token;
    }

    public int getIs_set_pay_password() {
        return is_set_pay_password;
    }

    public void setIs_set_pay_password(int is_set_pay_password) {
        this.is_set_pay_password = is_set_pay_password;
    }

    public int getIs_bind_bank() {
        return is_bind_bank;
    }

    public void setIs_bind_bank(int is_bind_bank) {
        this.is_bind_bank = is_bind_bank;
    }

    public String getWbc_email() {
        return wbc_email;
    }

    public void setWbc_email(String wbc_email) {
        this.wbc_email = wbc_email;
    }

    public String getInvite_email() {
        return invite_email;
    }

    public void setInvite_email(String invite_email) {
        this.invite_email = invite_email;
    }
}
