/*
 * Collects a search keyword and hands it back to the caller as the activity result. The keyboard's
 * search action and the search label both end in search(), which sets the result and finishes at
 * once, so each search gives the caller one RESULT_OK.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

/**
 * Keyword entry for the goods list of AddGoodsActivity: searching returns the trimmed text as
 * the "search_text" result extra (RESULT_OK); going back returns nothing.
 */
public class GoodsSearchActivity extends BaseTitleActivity {

    private EditText edt_goods_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        mTitle.setMiddleTextTop(getString(R.string.lbl_tv_search));
        edt_goods_search = (EditText) findViewById(R.id.edt_goods_search);
        edt_goods_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // lets the edit text handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_goods_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_goods_search) {
            search();
        }
    }

    private void search() {
        Intent data = new Intent();
        // Trimmed, so "  shoes " comes back as "shoes"; an empty or all-space entry comes back as
        // an empty string, not null.
        data.putExtra("search_text", edt_goods_search.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
