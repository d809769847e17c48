package com.raltedex.live.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.SDLibrary;
import com.raltedex.live.model.UserModel;

/**
 * The logged-in user, kept as JSON in the app's SharedPreferences so that it outlives the
 * process. Every read parses the stored copy; with no stored user, text fields read null and
 * numbers 0.
 */
public class UserModelDao
{
    private static final String PREFS_NAME = "user_model_dao";
    private static final String KEY_USER = "user_model";

    private static SharedPreferences getPreferences()
    {
        return SDLibrary.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user, replacing any stored one.
     *
     * @return false when there is no user or it could not be written
     */
    public static boolean insertOrUpdate(UserModel model)
    {
        if (model == null)
        {
            return false;
        }
        return getPreferences().edit().putString(KEY_USER, JSON.toJSONString(model)).commit();
    }

    /**
     * @return the stored user, or null when no one is logged in
     */
    public static UserModel query()
    {
        String json = getPreferences().getString(KEY_USER, null);
        if (TextUtils.isEmpty(json))
        {
            return null;
        }
        return JSON.parseObject(json, UserModel.class);
    }

    /**
     * Forgets the stored user (log-out).
     */
    public static void delete()
    {
        getPreferences().edit().remove(KEY_USER).commit();
    }

    public static String getUserId()
    {
        UserModel user = query();
        return user == null ? null : user.getUser_id();
    }

    public static String getUserNickName()
    {
        UserModel user = query();
        return user == null ? null : user.getNick_name();
    }

    public static String getUserHeadImage()
    {
        UserModel user = query();
        return user == null ? null : user.getHead_image();
    }

    public static String getUserEmail()
    {
        UserModel user = query();
        return user == null ? null : user.getEmail();
    }

    public static String getUserMobile()
    {
        UserModel user = query();
        return user == null ? null : user.getMobile();
    }

    /**
     * @return the dialling code of the bound mobile number, 0 when none
     */
    public static int getUserMobileRegionCode()
    {
        UserModel user = query();
        return user == null ? 0 : user.getMobile_rg_code();
    }

    /**
     * @return the token sent with every mall API request
     */
    public static String getMallToken()
    {
        UserModel user = query();
        return user == null ? null : user.getMall_token();
    }

    /**
     * @return 1 when a pay password is set
     */
    public static int getUserPayPassword()
    {
        UserModel user = query();
        return user == null ? 0 : user.getIs_set_pay_password();
    }

    /**
     * @return 1 when a bank card is bound
     */
    public static int getBindBank()
    {
        UserModel user = query();
        return user == null ? 0 : user.getIs_bind_bank();
    }

    /**
     * @return the email of the bound WBC wallet, empty or null when none is bound
     */
    public static String getBindWBCEmail()
    {
        UserModel user = query();
        return user == null ? null : user.getWbc_email();
    }

    /**
     * The same value as getBindWBCEmail.
     */
    public static String getWbcEmail()
    {
        return getBindWBCEmail();
    }

    /**
     * @return false when no user is stored or it could not be written
     */
    public static boolean updateBindMobile(String mobile)
    {
        UserModel user = query();
        if (user == null)
        {
            return false;
        }
        user.setMobile(mobile);
        return insertOrUpdate(user);
    }

    /**
     * @return false when no user is stored or it could not be written
     */
    public static boolean updateBindEmail(String email)
    {
        UserModel user = query();
        if (user == null)
        {
            return false;
        }
        user.setEmail(email);
        return insertOrUpdate(user);
    }

    /**
     * @return false when no user is stored or it could not be written
     */
    public static boolean updateBindWbcEmail(String wbcEmail)
    {
        UserModel user = query();
        if (user == null)
        {
            return false;
        }
        user.setWbc_email(wbcEmail);
        return insertOrUpdate(user);
    }

    /**
     * Sets the pay-password mark and/or the bank-card mark, each only when its flag is true.
     *
     * @return false when no user is stored or it could not be written
     */
    public static boolean updateUserPayPwdAndBindBank(boolean updatePayPwd, int isSetPayPassword, boolean updateBindBank, int isBindBank)
    {
        UserModel user = query();
        if (user == null)
        {
            return false;
        }
        if (updatePayPwd)
        {
            user.setIs_set_pay_password(isSetPayPassword);
        }
        if (updateBindBank)
        {
            user.setIs_bind_bank(isBindBank);
        }
        return insertOrUpdate(user);
    }
}
