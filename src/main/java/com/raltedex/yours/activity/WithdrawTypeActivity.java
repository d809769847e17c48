/*
 * Shows a two-row list from which the user picks a withdrawal type, with each row showing a label
 * and a balance string. The balance strings and the currently selected type arrive as intent
 * extras. initData turns them into rows before initView attaches MyAdapter. MyAdapter checks the
 * row whose "type" matches the incoming type. Tapping a row returns that row's type code ("1" or
 * "2") under the "type" extra with RESULT_OK and closes the screen.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawTypeActivity extends BaseTitleActivity{
    private String commissionWithdraw;// 发展经济收益 佣金提现
    private String encourageWithdraw;// 发帖奖励收益  
    private String type;// 当前类型 
    private ListView lv_content;
    private MyAdapter adapter;
    private List<HashMap<String, String>> mDatas;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_type);
        commissionWithdraw = getIntent().getStringExtra("commissionWithdraw");
        encourageWithdraw = getIntent().getStringExtra("encourageWithdraw");
        // When no "type" extra is passed this is null, and getView then leaves every checkbox
        // unchecked because the comparison is made on the row's non-null code.
        type = getIntent().getStringExtra("type");
        // initData must run first: setAdapter in initView makes the adapter read mDatas, which
        // would still be null otherwise.
        initData();
        initView();
    }
    
    /**
     * Each row is a map with keys "name", "value" and "type". A missing balance extra leaves
     * "value" null, which getView's string concatenation renders as the text "null".
     */
    private void initData() {
        mDatas = new ArrayList<HashMap<String, String>>();
        
        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("name", getString(R.string.wda_withdraw_commission));
        hashMap1.put("value",commissionWithdraw);
        // These codes are what onItemClick hands back to the caller and what getView compares
        // against the incoming type to decide the checked row.
        hashMap1.put("type", "1");// 1 佣金提现 2 发帖奖励提现 
        
        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("name", getString(R.string.wda_withdraw_post_reward));
        hashMap2.put("value",encourageWithdraw);
        hashMap2.put("type", "2");// 1 佣金提现 2 发帖奖励提现 

        // The insertion order fixes the list positions (commission at 0, post reward at 1) that
        // onItemClick and getView index by.
        mDatas.add(hashMap1);
        mDatas.add(hashMap2);
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.wda_select_withdraw_type));
        lv_content = (ListView) findViewById(R.id.lv_content);
        adapter = new MyAdapter();
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // 1 佣金提现 2 发帖奖励提现 
                String type = mDatas.get(position).get("type");
                // Only the type code is returned; the caller already holds the balances it passed
                // in.
                Intent intent = new Intent();
                intent.putExtra("type", type);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Reads rows straight from mDatas. getItem returns null, so row data must be fetched from
     * mDatas by position, and getItemId is simply the position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Inflates and caches the child views in a ViewHolder only for a new row; a recycled
            // convertView reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(WithdrawTypeActivity.this).inflate(R.layout.item_withdraw_type, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                mViewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                mViewHolder.cb_checkbox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches set the checkbox because a recycled view still carries the checked
            // state of the row it last showed.
            if (mDatas.get(position).get("type").equals(type)) {
                mViewHolder.cb_checkbox.setChecked(true);
            } else {
                mViewHolder.cb_checkbox.setChecked(false);
            }

            mViewHolder.tv_name.setText(mDatas.get(position).get("name"));
            // Builds the balance label, a full-width colon and the row's value, e.g. "<balance
            // label>：120.00".
            mViewHolder.tv_value.setText(getString(R.string.bda_balance) + "："
                    + mDatas.get(position).get("value"));
            return convertView;
        }

        class ViewHolder {
            TextView tv_name;
            TextView tv_value;
            CheckBox cb_checkbox;
        }
    }
}
