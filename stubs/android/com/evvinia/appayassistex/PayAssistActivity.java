// Stand-in for the pay assistant app that PluginInstaller starts (intent.evvinia.appayassistex), an
// outside payment app not rebuilt here: it takes no payment and answers "not paid".
package com.evvinia.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PayAssistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Pay assistant: not available here. The order stays unpaid.");
        setContentView(text);
        // The answer the caller reads from its "result" extra; leaving this screen returns it
        setResult(RESULT_OK, new Intent().putExtra("result", "{\"evvinia_pay_res\":\"evvinia_pay_fail\"}"));
    }
}
