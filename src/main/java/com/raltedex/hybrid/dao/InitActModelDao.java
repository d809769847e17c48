package com.raltedex.hybrid.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.SDLibrary;
import com.raltedex.hybrid.model.InitActModel;

/**
 * The last init reply, kept as JSON in the app's SharedPreferences so that it outlives the
 * process.
 */
public class InitActModelDao
{
    private static final String PREFS_NAME = "init_act_model_dao";
    private static final String KEY_INIT = "init_act_model";

    private static SharedPreferences getPreferences()
    {
        return SDLibrary.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return false when there is no model or it could not be written
     */
    public static boolean insertOrUpdate(InitActModel model)
    {
        if (model == null)
        {
            return false;
        }
        return getPreferences().edit().putString(KEY_INIT, JSON.toJSONString(model)).commit();
    }

    /**
     * @return the stored init reply, or null before the first one arrived
     */
    public static InitActModel query()
    {
        String json = getPreferences().getString(KEY_INIT, null);
        if (TextUtils.isEmpty(json))
        {
            return null;
        }
        return JSON.parseObject(json, InitActModel.class);
    }
}
