/*
 * Static facade over the SharedPreferencesManager singleton that stores the logged-in user's
 * fields under PublicStatus keys. setUser writes a UserModel into those keys and getUser rebuilds
 * a fresh UserModel from them, using 0 or "" for anything missing. The single-field getters and
 * setters read and write the same shared keys, so they and setUser overwrite each other. Login
 * state is derived solely from MERCHANT_ID: cleanUser removes it along with the other setUser
 * keys, which makes isLogin return false.
 */
package com.raltedex.pptoken.Util;

import com.raltedex.pptoken.Model.UserModel;
import com.raltedex.yours.Utils.PublicStatus;

public class UserManage {

    public static UserModel getUser() {
        // Each call builds a new model, so later preference changes are not reflected in models
        // already returned.
        UserModel userInfoModel = new UserModel();

        userInfoModel.setIs_open(
                SharedPreferencesManager.getInstance().get(PublicStatus.USER_ISOPEN, 0));
        userInfoModel.setHead_img(
                SharedPreferencesManager.getInstance().get(PublicStatus.USER_LOGO, ""));
        userInfoModel.setEmall_id(
                SharedPreferencesManager.getInstance().get(PublicStatus.MERCHANT_ID, 0));
        // The NAME key, which setUser fills with the uid, is loaded into the model's email field.
        userInfoModel.setEmail(
                SharedPreferencesManager.getInstance().get(PublicStatus.NAME, ""));
        userInfoModel.setToken(SharedPreferencesManager.getInstance().get(PublicStatus.USER_TOKEN, ""));
        userInfoModel.setName(SharedPreferencesManager.getInstance().get(PublicStatus.USER_NAME, ""));
        return userInfoModel;
    }



    public static void setLoginUserName(String name) {
        SharedPreferencesManager.getInstance().put(PublicStatus.EMAIL, name);
    }

    public static String getLoginUserName() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.EMAIL, "");
    }


    public static void setHead_img(String name) {
        SharedPreferencesManager.getInstance().put(PublicStatus.USER_LOGO, name);
    }

    public static String getHead_img() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.USER_LOGO, "");
    }


    public static void setUser(UserModel userInfoModel) {

        // Requires a numeric uid: Integer.valueOf throws NumberFormatException for null or
        // non-numeric text such as "u7", and that happens after USER_ISOPEN and USER_LOGO have
        // already been written.
        SharedPreferencesManager.getInstance().put(PublicStatus.USER_ISOPEN, userInfoModel.getIs_open());
        SharedPreferencesManager.getInstance().put(PublicStatus.USER_LOGO, userInfoModel.getHead_img());
        SharedPreferencesManager.getInstance().put(PublicStatus.MERCHANT_ID, Integer.valueOf(userInfoModel.getUid()));
        // The uid is stored under NAME and USER_NAME as well, so getUser returns it as both email
        // and name.
        SharedPreferencesManager.getInstance().put(PublicStatus.NAME, userInfoModel.getUid());
        SharedPreferencesManager.getInstance().put(PublicStatus.USER_TOKEN, userInfoModel.getToken());
        SharedPreferencesManager.getInstance().put(PublicStatus.USER_NAME, userInfoModel.getUid());
        // Saving a user resets the user type and balance to empty strings rather than keeping
        // earlier values.
        SharedPreferencesManager.getInstance().put(PublicStatus.USERTYPE,"");
        SharedPreferencesManager.getInstance().put(PublicStatus.BLANCAE,"");

    }

    public static void cleanUser() {

        // Removes exactly the eight keys setUser writes; EMAIL, USER_NAME1, BINGD and the PPT and
        // VBC keys survive a logout.
        SharedPreferencesManager.getInstance().remove(PublicStatus.USER_ISOPEN);
        SharedPreferencesManager.getInstance().remove(PublicStatus.USER_LOGO);
        SharedPreferencesManager.getInstance().remove(PublicStatus.MERCHANT_ID);
        SharedPreferencesManager.getInstance().remove(PublicStatus.NAME);
        SharedPreferencesManager.getInstance().remove(PublicStatus.USER_TOKEN);
        SharedPreferencesManager.getInstance().remove(PublicStatus.USER_NAME);
        SharedPreferencesManager.getInstance().remove(PublicStatus.USERTYPE);
        SharedPreferencesManager.getInstance().remove(PublicStatus.BLANCAE);
    }

    public static String getUserType() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.USERTYPE, "");
    }

    public static void setUserType(String type) {
        SharedPreferencesManager.getInstance().put(PublicStatus.USERTYPE, type);
    }

    public static String getUserName() {
        // Reads USER_NAME1, a different key from USER_NAME, which getUser reads and setUser fills.
        return SharedPreferencesManager.getInstance().get(PublicStatus.USER_NAME1, "");
    }

    public static void setUserName(String type) {
        SharedPreferencesManager.getInstance().put(PublicStatus.USER_NAME1, type);
    }

    public static void setUserId(String type) {
        // Stored as an int, so setUserId("42") makes getUserId return 42; non-numeric input throws
        // before anything is stored.
        SharedPreferencesManager.getInstance().put(PublicStatus.MERCHANT_ID, Integer.valueOf(type));
    }

    public static int getUserId() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.MERCHANT_ID, 0);
    }

    public static String getUserPPTType() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.PPTUSERTYPE, "");
    }

    public static void setUserPPTType(String type) {
        SharedPreferencesManager.getInstance().put(PublicStatus.PPTUSERTYPE, type);
    }

    public static void setUserPPTId(String type) {
        // Same parsing rule as setUserId, stored under the separate PPT_MERCHANT_ID key.
        SharedPreferencesManager.getInstance().put(PublicStatus.PPT_MERCHANT_ID, Integer.valueOf(type));
    }

    public static int getUserPPTId() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.PPT_MERCHANT_ID, 0);
    }

    public static String getUserVBCType() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.VBCUSERTYPE, "");
    }

    public static void setUserVBCType(String type) {
        SharedPreferencesManager.getInstance().put(PublicStatus.VBCUSERTYPE, type);
    }

    public static void setUserVBCId(String type) {
        // Same parsing rule again, under VBC_MERCHANT_ID.
        SharedPreferencesManager.getInstance().put(PublicStatus.VBC_MERCHANT_ID, Integer.valueOf(type));
    }

    public static int getUserVBCId() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.VBC_MERCHANT_ID, 0);
    }

    public static void setBlance(String type) {
        SharedPreferencesManager.getInstance().put(PublicStatus.BLANCAE, type);
    }

    public static void setBingd(String type) {
        SharedPreferencesManager.getInstance().put(PublicStatus.BINGD, type);
    }

    public static String getBingd() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.BINGD, "");
    }

    public static String getBlance() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.BLANCAE, "");
    }

    public static String getToken() {
        return SharedPreferencesManager.getInstance().get(PublicStatus.USER_TOKEN, "");
    }

    public static boolean isLogin() {

        // A missing MERCHANT_ID reads as 0, so after cleanUser, or before any setUser or
        // setUserId, this returns false; any nonzero id such as 42 counts as logged in.
        if (getUserId() != 0) {
            return true;
        } else {
            return false;
        }

    }

}
