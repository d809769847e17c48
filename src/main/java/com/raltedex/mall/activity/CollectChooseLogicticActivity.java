/*
 * Shows the transportation options the mall API returns for a destination region code, a type and
 * a global purchase storage id, and reports the one chosen. The static starter puts these, plus
 * the currently selected logistic id, into the intent. initTitle reads them back, so it must run
 * before initView builds the adapter with that id and before requestData sends them. Choosing a
 * row, either by tapping it or its choose icon, posts a CollectSelectLogisticEvent with the
 * option's id, remarks and shipping name and then finishes. The open control only flips a row's
 * "choose" flag between "0" and "1" and redraws the list.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.mall.adpter.CollectChooseLogicticAdapter;
import com.raltedex.mall.event.CollectSelectLogisticEvent;
import com.raltedex.mall.model.ChooseLogiticModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class CollectChooseLogicticActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra keys shared by the starter and initTitle; the logistic id uses the literal
     * "logisticid" key in both places instead.
     */
    public static String RG_CODE = "rg_code";
    public static String TYPE = "type";
    public static String GLOBAL_PURCHASE_STORAGE_ID = "global_purchase_storage_id";


    private ListView logicticLstview;

    private CollectChooseLogicticAdapter collectChooseLogicticAdapter;
    /**
     * Options as the adapter shows them; replaced by the response list, with every flag reset to
     * "0".
     */
    private List<ChooseLogiticModel.DataBean.TransportationListBean> chooseLogiticModels = new ArrayList<ChooseLogiticModel.DataBean.TransportationListBean>();
    /**
     * Id of the currently selected option, handed to the adapter when it is built.
     */
    private String logisticid;
    private String type;
    private String rg_code;
    private String global_purchase_storage_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_chooselogictic);
        initTitle();
        initView();
        requestData();
    }

    /**
     * Starts without requesting a result; the selection comes back only through the posted event.
     */
    public static void startCollectChooseLogicticActivity(Context context, String rg_code, String type, String global_purchase_storage_id, String logisticid) {
        Intent intent = new Intent(context, CollectChooseLogicticActivity.class);
        intent.putExtra(RG_CODE, rg_code);
        intent.putExtra(TYPE, type);
        intent.putExtra("logisticid", logisticid);
        intent.putExtra(GLOBAL_PURCHASE_STORAGE_ID, global_purchase_storage_id);
        context.startActivity(intent);
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.collecte_choose_wlfs));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
        rg_code = getIntent().getStringExtra(RG_CODE);
        logisticid = getIntent().getStringExtra("logisticid");
        type = getIntent().getStringExtra(TYPE);
        global_purchase_storage_id = getIntent().getStringExtra(GLOBAL_PURCHASE_STORAGE_ID);
    }

    private void initView() {
        logicticLstview = (ListView) findViewById(R.id.logictic_lstview);

        // Needs logisticid, so initTitle must already have read the intent.
        collectChooseLogicticAdapter = new CollectChooseLogicticAdapter(this, this, logisticid);
        logicticLstview.setAdapter(collectChooseLogicticAdapter);
        logicticLstview.setOnItemClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        int ViewId = v.getId();
        // The view's tag must be the Integer row index. A flag of "0" becomes "1" and any other
        // value becomes "0", then the whole list is handed back to the adapter to redraw.
        if (ViewId == R.id.choose_logictic_open_tv) {
            int postion = (int) v.getTag();
            if (chooseLogiticModels.get(postion).getChoose().equals("0")) {
                chooseLogiticModels.get(postion).setChoose("1");
            } else {
                chooseLogiticModels.get(postion).setChoose("0");

            }
            collectChooseLogicticAdapter.SetData(chooseLogiticModels);

        } else if (ViewId == R.id.choose_logictic_iv) {
            int postion = (int) v.getTag();

            CollectSelectLogisticEvent collectSelectLogisticEvent = new CollectSelectLogisticEvent();
            collectSelectLogisticEvent.id = chooseLogiticModels.get(postion).getId();
            collectSelectLogisticEvent.remark1 = chooseLogiticModels.get(postion).getRemark1();
            collectSelectLogisticEvent.remark2 = chooseLogiticModels.get(postion).getRemark2();
            collectSelectLogisticEvent.shipping_name = chooseLogiticModels.get(postion).getShipping_name();
            SDEventManager.post(collectSelectLogisticEvent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // The event carries the option's id, both remarks and the shipping name; finishing right
        // after posting returns to the caller.
        CollectSelectLogisticEvent collectSelectLogisticEvent = new CollectSelectLogisticEvent();
        collectSelectLogisticEvent.id = chooseLogiticModels.get(postion).getId();
        collectSelectLogisticEvent.remark1 = chooseLogiticModels.get(postion).getRemark1();
        collectSelectLogisticEvent.remark2 = chooseLogiticModels.get(postion).getRemark2();
        collectSelectLogisticEvent.shipping_name = chooseLogiticModels.get(postion).getShipping_name();
        SDEventManager.post(collectSelectLogisticEvent);
        finish();
    }

    private void requestData() {
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("shipping");
        emallRequestParams.setAction("container_transportation_list");
        emallRequestParams.put("to_rg_code", rg_code);
        emallRequestParams.put("type", type);
        Log.i("devtag", "global_purchase_storage_id" + global_purchase_storage_id);
        emallRequestParams.put("global_purchase_storage_id", global_purchase_storage_id);

        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<ChooseLogiticModel>() {
            @Override
            public void onSuccess(ChooseLogiticModel response) {
                // Only status 1 with a non-empty transportation list replaces the rows; any other
                // response leaves the list as it was, which is empty on the first load.
                if (response.getStatus() == 1) {
                    if (response.getData() != null) {
                        if (response.getData().getTransportation_list() != null && response.getData().getTransportation_list().size() > 0) {

                            // The old list object is emptied before the field takes the response's
                            // list.
                            chooseLogiticModels.clear();
                            chooseLogiticModels = response.getData().getTransportation_list();

                            // Every option starts with its flag at "0", which the open control
                            // then toggles.
                            for (int i = 0; i < chooseLogiticModels.size(); i++) {
                                chooseLogiticModels.get(i).setChoose("0");
                            }
                            collectChooseLogicticAdapter.SetData(chooseLogiticModels);

                        }
                    }
                }
            }

            @Override
            public void onFailed(ChooseLogiticModel response) {
                super.onFailed(response);
            }
        });
    }


}
