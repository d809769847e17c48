package com.raltedex.library.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps which one of a list of items is selected. A change updates the item first (its
 * Selectable flag, see onSelectedChanged) and then tells the callbacks: onNormal for the item
 * left, onSelected for the item chosen.
 */
public class SDSelectManager<T>
{
    public enum Mode
    {
        /**
         * At most one item is selected; clicking the selected item clears it.
         */
        SINGLE,
        /**
         * At most one item is selected; clicking the selected item keeps it selected.
         */
        SINGLE_MUST_ONE_SELECTED
    }

    /**
     * An item that shows its own selection.
     */
    public interface Selectable
    {
        boolean isSelected();

        void setSelected(boolean selected);
    }

    public interface SelectCallback<T>
    {
        void onNormal(int index, T item);

        void onSelected(int index, T item);
    }

    private Mode mMode = Mode.SINGLE;
    private List<T> mListItem = new ArrayList<>();
    private T mSelectedItem;
    private final List<SelectCallback<T>> mListCallback = new ArrayList<>();

    public void setMode(Mode mode)
    {
        mMode = mode;
    }

    public void addSelectCallback(SelectCallback<T> callback)
    {
        if (callback != null && !mListCallback.contains(callback))
        {
            mListCallback.add(callback);
        }
    }

    public void setItems(T[] items)
    {
        setItems(items == null ? null : new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * Uses this list as the items. The selection is kept only if its item is still in the list.
     */
    public void setItems(List<T> items)
    {
        mListItem = items == null ? new ArrayList<T>() : items;
        if (mSelectedItem != null && !mListItem.contains(mSelectedItem))
        {
            mSelectedItem = null;
        }
    }

    protected List<T> getItems()
    {
        return mListItem;
    }

    public T getSelectedItem()
    {
        return mSelectedItem;
    }

    /**
     * The index of the selected item, or -1 when nothing is selected.
     */
    public int getSelectedIndex()
    {
        return mSelectedItem == null ? -1 : mListItem.indexOf(mSelectedItem);
    }

    /**
     * Acts as a tap on the item at this index.
     */
    public void performClick(int index)
    {
        if (index >= 0 && index < mListItem.size())
        {
            performClick(mListItem.get(index));
        }
    }

    /**
     * Acts as a tap on this item: it becomes the selection; when it already is, SINGLE clears it
     * and SINGLE_MUST_ONE_SELECTED leaves it as it is.
     */
    public void performClick(T item)
    {
        if (item == null || !mListItem.contains(item))
        {
            return;
        }
        if (item == mSelectedItem)
        {
            if (mMode == Mode.SINGLE)
            {
                setSelected(item, false);
            }
        } else
        {
            setSelected(item, true);
        }
    }

    public void setSelected(int index, boolean selected)
    {
        if (index >= 0 && index < mListItem.size())
        {
            setSelected(mListItem.get(index), selected);
        }
    }

    public void setSelected(T item, boolean selected)
    {
        if (item == null || !mListItem.contains(item))
        {
            return;
        }
        if (selected)
        {
            if (item == mSelectedItem)
            {
                return;
            }
            T old = mSelectedItem;
            mSelectedItem = item;
            if (old != null)
            {
                notifyNormal(old);
            }
            notifySelected(item);
        } else
        {
            if (item != mSelectedItem)
            {
                return;
            }
            mSelectedItem = null;
            notifyNormal(item);
        }
    }

    /**
     * Leaves the selected item, if any.
     */
    public void clearSelected()
    {
        if (mSelectedItem != null)
        {
            setSelected(mSelectedItem, false);
        }
    }

    /**
     * Shows the new state on the item itself. Selectable items get their flag set.
     */
    protected void onSelectedChanged(boolean selected, T item)
    {
        if (item instanceof Selectable)
        {
            ((Selectable) item).setSelected(selected);
        }
    }

    private void notifySelected(T item)
    {
        onSelectedChanged(true, item);
        int index = mListItem.indexOf(item);
        for (SelectCallback<T> callback : new ArrayList<>(mListCallback))
        {
            callback.onSelected(index, item);
        }
    }

    private void notifyNormal(T item)
    {
        onSelectedChanged(false, item);
        int index = mListItem.indexOf(item);
        for (SelectCallback<T> callback : new ArrayList<>(mListCallback))
        {
            callback.onNormal(index, item);
        }
    }
}
