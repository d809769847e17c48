package com.raltedex.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.mall.activity.MallTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen after log-in: the mall page and a "me" page whose entries open the user's screens.
 */
public class LiveMainActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * The "me" page: each entry's title string and the screen it opens.
     */
    static final Object[][] ENTRIES = {
    };

    private FrameLayout fl_main_content;
    private MallTabView mMallTabView;
    private ListView lv_me;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_main);
        fl_main_content = (FrameLayout) findViewById(R.id.fl_main_content);
        lv_me = (ListView) findViewById(R.id.lv_me);
        List<String> titles = new ArrayList<>();
        for (Object[] entry : ENTRIES)
        {
            titles.add(getString((Integer) entry[0]));
        }
        titles.add(getString(R.string.main_logout));
        lv_me.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lv_me.setOnItemClickListener(this);
        findViewById(R.id.tv_tab_mall).setOnClickListener(this);
        findViewById(R.id.tv_tab_me).setOnClickListener(this);
        showMall();
    }

    private void showMall()
    {
        if (mMallTabView == null)
        {
            mMallTabView = new MallTabView(this);
            fl_main_content.addView(mMallTabView);
        }
        mMallTabView.setVisibility(View.VISIBLE);
        lv_me.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_tab_mall:
                showMall();
                break;
            case R.id.tv_tab_me:
                if (mMallTabView != null)
                {
                    mMallTabView.setVisibility(View.GONE);
                }
                lv_me.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (position < ENTRIES.length)
        {
            startActivity(new Intent(this, (Class<?>) ENTRIES[position][1]));
        } else
        {
            App.getApplication().logout(true);
        }
    }
}
