/*
 * Binds language rows into the item_language layout, showing the language name and marking the
 * row's selected indicator from the model's selected flag. Row taps go to the base adapter's
 * item-click callback with the position and model.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.yours.model.LanguageItemModel;

import java.util.List;

public class LanguageAdapter extends SDSimpleAdapter<LanguageItemModel> {

    public LanguageAdapter(List<LanguageItemModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_language;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final LanguageItemModel languageItemModel) {
        // Views are looked up with the inherited get helper instead of ViewHolder.get.
        ImageView iv_image = (ImageView) get(R.id.iv_image, convertView);
        TextView tv_name = (TextView) get(R.id.tv_name, convertView);
        ImageView iv_selected = (ImageView) get(R.id.iv_selected, convertView);


        SDViewBinder.setTextView(tv_name, languageItemModel.getLanguage_name());

        // The selected state is written on every bind, so a recycled row never keeps another
        // language's mark.
        iv_selected.setSelected(languageItemModel.isSelected());
        // The callback gets the tapped view, which here is the row itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, languageItemModel, v);
            }
        });
    }

}
