package com.raltedex.hybrid.http;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one app API request, run on the main thread: onStart, then onSuccess with actModel
 * holding the body parsed as T (or onError when no body could be had or parsed), then onFinish.
 */
public abstract class AppRequestCallback<T>
{
    /**
     * The reply parsed as the type argument of the subclass, set before onSuccess runs.
     */
    protected T actModel;

    /**
     * Actual type argument T of the anonymous subclass.
     */
    Type getActModelType()
    {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Parses the body into actModel; runs on the network thread.
     */
    void parseActModel(String result)
    {
        actModel = JSON.parseObject(result, getActModelType());
    }

    protected void onStart()
    {
    }

    protected abstract void onSuccess(SDResponse resp);

    protected void onError(SDResponse resp)
    {
        SDToast.showToast(SDResourcesUtil.getString(R.string.app_request_error));
    }

    protected void onCancel(SDResponse resp)
    {
    }

    protected void onFinish(SDResponse resp)
    {
    }
}
