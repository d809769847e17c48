/*
 * Base for mall request callbacks. A subclass fixes T, and RequestManager reads that argument
 * through getGenericType to parse the JSON response before routing it to onSuccess, onFailed or
 * onError. setRequestParams must run before onError so the error log can include the URL and
 * parameters, and RequestManager does this first in each request method.
 */
package com.raltedex.mall.request;

import android.util.Log;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.mall.model.BaseEmallModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class EmallRequestCallback<T extends BaseEmallModel>
{
    private static final String TAG = "EmallRequestCallback";

    private EmallRequestParams requestParams;

    public Type getGenericType()
    {
        // Works only when getClass() directly extends this class with T fixed, such as new
        // EmallRequestCallback<Foo>(){}; if the superclass is not parameterized, the cast throws
        // ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];// 泛型的实际类型
        return type;
    }

    public void setRequestParams(EmallRequestParams requestParams)
    {
        this.requestParams = requestParams;
    }

    /**
     * @param response 数据结果类
     */
    public abstract void onSuccess(final T response);

    /**
     * 在网络请求线程中，网络结果判断成功
     *
     * @param response
     */
    public void onSuccessInBackground(T response)
    {
    }

    public void onError(Throwable e)
    {
        String errorMsg = "";
        if (requestParams != null)
        {
            // 日志中不记录token
            Map<String, Object> logParams = new HashMap<>(requestParams.getParams());
            // Removes the token from the copy only, so the request's own map keeps it.
            logParams.remove("token");
            errorMsg += "--url=" + requestParams.buildUrl() + "---params=" + logParams.toString();
        }
        // For an exception without a message, this appends the text "null".
        errorMsg += "--error=" + e.getMessage();

        CommonInterface.reportErrorLog(errorMsg);

        Log.e(TAG, "----------onError:" + errorMsg);

        // The toast shows the same generic string whatever the cause.
        SDToast.showToast(SDResourcesUtil.getString(R.string.app_request_error));
    }

    /**
     * 返回状态不是成功时调用
     */
    public void onFailed(T response)
    {
        // By default only the server's message is shown; subclasses override to handle non-success
        // statuses.
        SDToast.showToast(response.getMsg());
    }

}
