// Stands in for the TagFlowLayout of the com.zhy.view.flowlayout library (not served by any
// registry): a small replacement written from what the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags made by a TagAdapter. A tap on a tag selects it, and unselects the tag
 * selected before in this row (one selected tag per row); a tap on the selected tag unselects it.
 * After each tap the select listener gets the new selection, then the click listener gets the tag.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        /**
         * @param view the tag's own view, as the adapter made it; its parent is the TagView
         * @return whether the tap was handled
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        selected.clear();
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setDuplicateParentStateEnabled(true);
            final TagView tagView = new TagView(getContext());
            tagView.addView(tag);
            MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(tagView, params);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tagView, position);
                }
            });
        }
        applyPreChecked();
    }

    /**
     * Positions of the selected tags (a copy).
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void applyPreChecked() {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = adapter.getPreCheckedList().contains(i);
            ((TagView) getChildAt(i)).setChecked(checked);
            if (checked) {
                selected.add(i);
            }
        }
    }

    private void onTagTapped(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else {
            for (Integer other : selected) {
                ((TagView) getChildAt(other)).setChecked(false);
            }
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView.getChildAt(0), position, this);
        }
    }
}
