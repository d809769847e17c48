/*
 * Dialog that lists game plugins in a grid and reports which one is chosen. The adapter starts
 * with no data. The caller passes the plugin init response to onRequestInitGameSuccess, which
 * keeps only type 2 plugins and loads them. A tap calls the optional outer callback, marks that
 * position selected in the adapter's select manager, and dismisses the dialog.
 */
package com.raltedex.yours.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.raltedex.games.adapter.LiveCreaterPluginAdapter;
import com.raltedex.games.model.App_plugin_initActModel;
import com.raltedex.games.model.PluginModel;
import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCreaterGameDialog extends SDDialogBase
{

    private GridView gv_content;
    private LiveCreaterPluginAdapter mAdapter;

    private SDItemClickCallback<PluginModel> mItemClickCallback;

    public LiveCreaterGameDialog(Activity activity)
    {
        super(activity);
        init();
    }

    private void init()
    {
        setContentView(R.layout.dialog_live_creater_game);
        paddings(0);
        setCanceledOnTouchOutside(true);

        gv_content = (GridView) findViewById(R.id.gv_content);

        setAdapter();
    }

    private void setAdapter()
    {
        // Starts empty; rows arrive only through onRequestInitGameSuccess.
        mAdapter = new LiveCreaterPluginAdapter(null, getOwnerActivity());
        mAdapter.setItemClickCallback(new SDItemClickCallback<PluginModel>()
        {
            @Override
            public void onItemClick(int position, PluginModel item, View view)
            {
                // The outer callback is optional, so a tap still selects and dismisses without
                // one.
                if (mItemClickCallback != null)
                {
                    mItemClickCallback.onItemClick(position, item, view);
                }
                // Selection is recorded after the outer callback returns and before dismissal, so
                // the callback runs before this position is marked selected.
                mAdapter.getSelectManager().setSelected(position, true);
                dismiss();
            }
        });
        gv_content.setAdapter(mAdapter);
    }

    /**
     * 选中某项回调
     *
     * @param itemClickCallback
     */
    public void setItemClickCallback(SDItemClickCallback<PluginModel> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    public void onRequestInitGameSuccess(App_plugin_initActModel actModel)
    {
        // A response that fails isOk or reports an rs_count of zero leaves the grid's current
        // contents untouched.
        if (actModel.isOk())
        {
            if (actModel.getRs_count() > 0)
            {
                List<PluginModel> games = null;
                List<PluginModel> lists = actModel.getList();
                // A null or empty list leaves games null, and that null is what updateData
                // receives.
                if (lists != null && lists.size() > 0)
                {
                    games = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++)
                    {
                        PluginModel pluginModel = lists.get(i);
                        // Keeps only plugins of type 2; for example, types 1, 2, 2 yield two
                        // entries.
                        if (2 == pluginModel.getType())
                        {
                            games.add(pluginModel);
                        }
                    }
                }
                mAdapter.updateData(games);
            }
        }
    }

}
