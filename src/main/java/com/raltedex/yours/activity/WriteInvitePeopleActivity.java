/*
 * Lets the user enter the email of the person who invited them, or shows the one already on
 * record. If the "inviteEmail" extra is non-empty, the email panel is shown; otherwise the input
 * panel is shown. The confirm button is enabled only while the field holds text. Pressing it sends
 * the trimmed text through YoursCommonInterface.requestInvitePeople behind a progress dialog. A
 * reply that isOk switches the screen to the email panel using the address the server returns.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_writeInvitePeopleModel;

public class WriteInvitePeopleActivity extends BaseTitleActivity {
    private LinearLayout ly_no_write;
    private EditText edit_write;
    private TextView tv_sure;

    private LinearLayout ly_show_email;
    private TextView tv_invite_email;
    private String inviteEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_invite_people);
        // Decides which of the two panels initView shows; an absent extra is treated like an empty
        // one.
        inviteEmail = getIntent().getStringExtra("inviteEmail");
        initView();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.invate_myback_tianxie));
        ly_no_write = (LinearLayout) findViewById(R.id.ly_no_write);

        edit_write = (EditText) findViewById(R.id.edit_write);
        // The watcher uses tv_sure, which is assigned a few lines below; this works because its
        // callbacks only run on edits made after initView has returned.
        edit_write.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    tv_sure.setEnabled(false);
                } else {
                    tv_sure.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // Routed to the activity's onClick, which handles clicks by view id.
        tv_sure.setOnClickListener(this);

        ly_show_email = (LinearLayout) findViewById(R.id.ly_show_email);
        tv_invite_email = (TextView) findViewById(R.id.tv_invite_email);

        // Exactly one of the two panels is visible at a time; showResult later makes the same
        // switch after a successful submit.
        if (TextUtils.isEmpty(inviteEmail)) {
            ly_no_write.setVisibility(View.VISIBLE);
            ly_show_email.setVisibility(View.GONE);
        } else {
            ly_show_email.setVisibility(View.VISIBLE);
            ly_no_write.setVisibility(View.GONE);
            tv_invite_email.setText(inviteEmail);
        }
    }

    /**
     * Switches from the input panel to the email panel and shows the email passed in.
     */
    private void showResult(String email) {
        ly_no_write.setVisibility(View.GONE);
        ly_show_email.setVisibility(View.VISIBLE);
        tv_invite_email.setText(email);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_sure:
            // The text is trimmed before sending, while the button is enabled on the untrimmed
            // text, so input of only spaces is sent as an empty string.
            String email = edit_write.getText().toString().trim();
            showProgressDialog("");
            YoursCommonInterface.requestInvitePeople(email,
                    new AppRequestCallback<App_writeInvitePeopleModel>() {

                        @Override
                        protected void onSuccess(SDResponse sdResponse) {
                            // The server's message is toasted whether or not the request
                            // succeeded.
                            SDToast.showToast(actModel.getError());
                            if (actModel.isOk()) {
                                // The email shown comes from the server reply, not from the typed
                                // text.
                                String inviteEmail = actModel
                                        .getInvite_email();
                                showResult(inviteEmail);
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            super.onFinish(resp);
                            // Closes the dialog opened just before the request was sent.
                            dismissProgressDialog();
                        }
                    });
            break;

        default:
            break;
        }
    }
}
