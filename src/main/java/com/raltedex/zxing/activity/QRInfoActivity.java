/*
 * Displays the text carried in the QRContent intent extra under a fixed title.
 */
package com.raltedex.zxing.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;

public class QRInfoActivity extends BaseTitleActivity {

    private TextView tv_content;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_info);
        // Read before initView so setText receives it; a missing extra gives null, which TextView
        // shows as empty.
        content = getIntent().getStringExtra("QRContent");
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getResources().getString(R.string.qr_info));
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);
    }

}
