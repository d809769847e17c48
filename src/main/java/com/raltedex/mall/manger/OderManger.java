/*
 * Sends order actions for the signed-in user to the mall API and reports each success to one
 * registered listener. Each of the four task methods first checks connectivity with the stored
 * Context; when that fails it shows a long toast and returns, so no request is sent and no
 * callback fires. Otherwise it builds EmallRequestParams with module Mapi, controller Order and an
 * action name, adds the order id and other fields, and hands them to
 * RequestManager.requestEmallApi. Only onSuccess is overridden, so this class tells the listener
 * nothing when a request fails.
 */
package com.raltedex.mall.manger;

import android.content.Context;
import android.widget.Toast;

import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.model.BaseEmallModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;

public class OderManger {
    private Context context;


    /**
     * Read inside each onSuccess rather than when the request is sent, so whichever listener is
     * set when the response arrives receives it; if the field is null at that moment, the result
     * is dropped.
     */
    private oderBackOnclick oderBackOnclick;

    public void setOderBackOnclick(OderManger.oderBackOnclick oderBackOnclick) {
        this.oderBackOnclick = oderBackOnclick;
    }

    public OderManger(Context context) {
        this.context = context;
    }

    /**
     * 支付订单
     */

    public void payOderTasek(String oderId) {

        // Pays an order by id with action pay_now, sending the user id and mall token from
        // UserModelDao with it; payOderback receives true and the response message.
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
                    oderBackOnclick.payOderback(true,response.getMsg());
                }
            }

        });
    }

    /**
     * 取消订单
     */

    public void cancerOderTask(String oderId) {

        // Cancels an order with action cancel_order and reports through cancerOderback; a failed
        // network check ends the call here, so the listener is not told.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }


        EmallRequestParams params = new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("Order");
        params.setAction("cancel_order");
        params.put("pluslive_id", UserModelDao.getUserId());
        params.put("token", UserModelDao.getMallToken());
        params.put("order_id", oderId);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response) {
                if (oderBackOnclick != null) {
                    oderBackOnclick.cancerOderback(true,response.getMsg());
                }

            }

        });
    }

    /**
     * 确认订单
     */

    public void sureOderTask(String oderId, String pay_password) {

        // Confirms an order with action order_confirm, forwarding pay_password exactly as given
        // with no emptiness check, and reports through sureOderback.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }


        EmallRequestParams params = new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("Order");
        params.setAction("order_confirm");
        params.put("pluslive_id", UserModelDao.getUserId());
        params.put("token", UserModelDao.getMallToken());
        params.put("order_id", oderId);
        params.put("pay_password", pay_password);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response) {
                if (oderBackOnclick != null) {
                    oderBackOnclick.sureOderback(true,response.getMsg());
                }

            }

        });
    }

    /**
     * 确认 ct 订单
     */

    public void sureOderTask1(String oderId, String pay_password) {

        // Confirms with action ct_order_confirm, sending the id under ct_order_id together with
        // pay_password. It reports through the same sureOderback as sureOderTask, so the callback
        // alone cannot show which confirm produced it.
        if (!DeviceUtils.isNetworkAvalible(context)) {
            Toast.makeText(context, "网络不给力，请检查您的网络", Toast.LENGTH_LONG).show();
            return;
        }


        EmallRequestParams params = new EmallRequestParams();
        params.setModule("Mapi");
        params.setController("Order");
        params.setAction("ct_order_confirm");
        params.put("ct_order_id", oderId);
        params.put("pay_password", pay_password);
        RequestManager.requestEmallApi(params, new EmallRequestCallback<BaseEmallModel>() {
            @Override
            public void onSuccess(BaseEmallModel response) {
                if (oderBackOnclick != null) {
                    oderBackOnclick.sureOderback(true,response.getMsg());
                }

            }

        });
    }

    /**
     * Callbacks for the task methods; isSuccess is always true in the shown calls because each is
     * made only from onSuccess.
     */
    public interface oderBackOnclick {
        void payOderback(boolean isSuccess, String msg);

        void cancerOderback(boolean isSuccess, String msg);

        void sureOderback(boolean isSuccess, String msg);

    }

}
