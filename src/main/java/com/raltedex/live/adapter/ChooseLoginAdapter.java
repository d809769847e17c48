/*
 * Adapts a list of login choices for a list widget. setData swaps in a new list, turning null into
 * an empty one, and notifies the view. getView reuses convertView when given one, inflating
 * item_choose_login otherwise, then writes the account id into it. The list is stored as the
 * caller passed it, so the caller's later changes to it show on the next refresh.
 */
package com.raltedex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.model.LoginMoreLoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts an email may log in as, one cell each showing the account id.
 */
public class ChooseLoginAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Never null after construction, since setData replaces null with an empty list.
     */
    private List<LoginMoreLoginModel> mListModel = new ArrayList<>();

    public ChooseLoginAdapter(Context context, List<LoginMoreLoginModel> listModel)
    {
        mContext = context;
        setData(listModel);
    }

    /**
     * Replaces the accounts shown; null shows none.
     */
    public void setData(List<LoginMoreLoginModel> listModel)
    {
        mListModel = listModel == null ? new ArrayList<LoginMoreLoginModel>() : listModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mListModel.size();
    }

    @Override
    public LoginMoreLoginModel getItem(int position)
    {
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids do not follow an account across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // The parent supplies only layout params; attachToRoot is false because the list adds
            // the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_login, parent, false);
        }
        TextView tv_login_account = (TextView) convertView.findViewById(R.id.tv_login_account);
        tv_login_account.setText(getItem(position).getId());
        return convertView;
    }
}
