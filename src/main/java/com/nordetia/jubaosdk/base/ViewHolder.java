/*
 * Holds one list row's view for BaseListAdapter and sets its text, pictures and visibility. Views,
 * strings and pictures are named by resource name, and ResourceUtils turns each name into an id
 * against the holder's context. The constructor tags the row view with the holder, so the adapter
 * can find it again when the row is recycled.
 */
package com.nordetia.jubaosdk.base;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetia.jubaosdk.util.ResourceUtils;

/**
 * One list row; its views, strings and pictures are named by resource name.
 */
public class ViewHolder {
    private final Context context;
    private final View convertView;
    private int position;

    ViewHolder(Context context, View convertView) {
        this.context = context;
        this.convertView = convertView;
        // The tag is how BaseListAdapter gets this holder back for a recycled row.
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private View getView(String viewName) {
        // The id is looked up by name on every call, and only this row's view is searched.
        return convertView.findViewById(ResourceUtils.getViewId(context, viewName));
    }

    /**
     * stringName names a string resource; the cast requires the named view to be a TextView.
     */
    public void setText(String viewName, String stringName) {
        ((TextView) getView(viewName)).setText(ResourceUtils.getStringId(context, stringName));
    }

    /**
     * Sets the portrait string, or the landscape one in landscape.
     */
    public void setTextByFlag(String viewName, int orientation, String portraitName, String landscapeName) {
        // Any orientation other than landscape, including undefined, picks the portrait name.
        setText(viewName, orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeName : portraitName);
    }

    /**
     * Sets the portrait picture, or the landscape one in landscape.
     */
    public void setImageByFlag(String viewName, int orientation, String portraitName, String landscapeName) {
        // The same rule as setTextByFlag; the named view must be an ImageView.
        String name = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeName : portraitName;
        ((ImageView) getView(viewName)).setImageResource(ResourceUtils.getDrawableId(context, name));
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisible(String viewName, int visibility) {
        getView(viewName).setVisibility(visibility);
    }
}
