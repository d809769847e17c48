/*
 * Shows the result of a completed recommendation: a title, the new member's number and initial
 * password, all read once from the intent extras in onCreate and set on their text views in
 * initView; the back icon and the return button both just close the screen.
 */
package com.raltedex.pptoken.ativity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;

public class RecommendPublicSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with the screen that starts this one; a missing extra leaves its value
     * null.
     */
    public static String TITLE = "title";
    public static String NUMBER = "number";
    public static String PASWORRD = "password";
    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private String title;
    private String number;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_activity_publicrecommend);
        isShowTitle(false);
        title = getIntent().getStringExtra(TITLE);
        number= getIntent().getStringExtra(NUMBER);
        password = getIntent().getStringExtra(PASWORRD);
        initView();


    }

    private TextView tjrNumberTv;
    private TextView tjrMimaTv;

    private TextView fhZyTv;
    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        tjrNumberTv = (TextView) findViewById(R.id.tjr_number_tv);
        tjrMimaTv = (TextView) findViewById(R.id.tjr_mima_tv);
        fhZyTv = (TextView) findViewById(R.id.fh_zy_tv);
        fhZyTv.setOnClickListener(this);

        publicTitleTv.setText(title);
        // Each value gets a label from resources and a colon before it, so a missing extra shows
        // as the word null after the label.
        tjrNumberTv.setText(getString(R.string.lbl_tjr_number_tv) + ": " + number);
        tjrMimaTv.setText(getString(R.string.lbl_tjr_mima_tv) + ": " + password);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.public_back_iv) {
            finish();
        } else if (i == R.id.fh_zy_tv) {
            // Returning only finishes this screen, since the form that started it has already
            // finished itself.
            finish();
        }

    }
}
