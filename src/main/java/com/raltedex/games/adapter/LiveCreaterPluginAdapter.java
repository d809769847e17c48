/*
 * Gives every position the same row layout and fills each row from its PluginModel in bindData.
 * Selection is read from the model on every bind, so the highlight follows the data rather than
 * the view.
 */
package com.raltedex.games.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.games.model.PluginModel;

import java.util.List;

/**
 * The plugins (games) a live creator can open, each as an icon with its name; the selected one
 * is highlighted. A tap is reported through the item click callback.
 */
public class LiveCreaterPluginAdapter extends SDSimpleAdapter<PluginModel>
{
    public LiveCreaterPluginAdapter(List<PluginModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_live_creater_plugin;
    }

    @Override
    public void bindData(final int position, View convertView, ViewGroup parent, final PluginModel model)
    {
        ImageView iv_plugin_image = get(R.id.iv_plugin_image, convertView);
        TextView tv_plugin_name = get(R.id.tv_plugin_name, convertView);

        GlideUtil.load(model.getImage()).into(iv_plugin_image);
        SDViewBinder.setTextView(tv_plugin_name, model.getName());
        // Selected rows get #1A000000, black at alpha 0x1A (26 of 255, about 10% opaque); every
        // other row is set to transparent, which also clears a highlight left on a recycled view.
        convertView.setBackgroundColor(model.isSelected() ? Color.parseColor("#1A000000") : Color.TRANSPARENT);

        // A new listener is set on each bind, so a recycled view reports the position and model it
        // currently shows, not the ones it was first bound to.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyItemClickCallback(position, model, v);
            }
        });
    }
}
