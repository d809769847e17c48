/*
 * Shows the main screen as two tabs switched in onClick: a MallTabView created on first use inside
 * fl_main_content, and a ListView of ENTRIES with a log-out row appended. Tapping a row maps its
 * position back to ENTRIES and starts that entry's screen, adding extras for some of them; the row
 * after the last entry logs out. Each resume refreshes the stored user from the server and checks
 * the clipboard for a share password. The dialing-code pick comes back through onActivityResult
 * and is shown as a toast.
 */
package com.raltedex.live.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.hybrid.constant.ApkConstant;
import com.raltedex.library.utils.AESUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.mall.activity.MallTabView;
import com.raltedex.mall.activity.EpSpecialAreaActivity;
import com.raltedex.mall.activity.HotHostStoreActivity;
import com.raltedex.mall.activity.HotStoreActivity;
import com.raltedex.mall.activity.IntegralGoodsActivity;
import com.raltedex.mall.activity.MallMainActivity;
import com.raltedex.mall.activity.OderManagerActivity;
import com.raltedex.mall.activity.ShoppingCategoryActivity;
import com.raltedex.mall.dialog.MallPasswordDialog;
import com.raltedex.pptoken.ativity.PptokenMainActivity;
import com.raltedex.yours.activity.BCIntegralActivity;
import com.raltedex.yours.activity.BankActivity;
import com.raltedex.yours.activity.DiamondActivity;
import com.raltedex.yours.activity.EmailBindActivity;
import com.raltedex.yours.activity.EzyPointActivity;
import com.raltedex.yours.activity.ForgetLoginPwdActivity;
import com.raltedex.yours.activity.FundManagerActivity;
import com.raltedex.yours.activity.GoodsManagerActivity;
import com.raltedex.yours.activity.InternationalCodeActivity;
import com.raltedex.yours.activity.MerchantIntegralActivity;
import com.raltedex.yours.activity.LanguageActivity;
import com.raltedex.yours.activity.MobileBindActivity;
import com.raltedex.yours.activity.ModifyMobileActivity;
import com.raltedex.yours.activity.MyBcActivity;
import com.raltedex.yours.activity.MyQRCodeActivity;
import com.raltedex.yours.activity.PlusPointActivity;
import com.raltedex.yours.activity.ProfitActivity1;
import com.raltedex.yours.activity.ProfitActivity;
import com.raltedex.yours.activity.ResetLoginPwdActivity;
import com.raltedex.yours.activity.WriteInvitePeopleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The main screen after log-in: the mall page and a "me" page whose entries open the user's screens.
 */
public class LiveMainActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * One entry of the "me" page: its title string and the screen it opens.
     */
    private static final class Entry
    {
        /**
         * String resource shown as the row's text; onItemClick also uses it to tell apart the two
         * entries that open ResetLoginPwdActivity.
         */
        final int title;
        /**
         * Activity started on tap; onItemClick compares it by identity to choose which extras to
         * add.
         */
        final Class<?> screen;

        Entry(int title, Class<?> screen)
        {
            this.title = title;
            this.screen = screen;
        }
    }

    /**
     * The "me" page: each entry's title string and the screen it opens.
     */
    private static final Entry[] ENTRIES = {
            new Entry(R.string.main_entry_mall_home, MallMainActivity.class),
            new Entry(R.string.mall_home_spfl, ShoppingCategoryActivity.class),
            new Entry(R.string.mall_home_rmdp, HotStoreActivity.class),
            new Entry(R.string.mall_home_zbxd, HotHostStoreActivity.class),
            new Entry(R.string.ep_home_zq, EpSpecialAreaActivity.class),
            new Entry(R.string.ep_home_inm, IntegralGoodsActivity.class),
            new Entry(R.string.mall_oder_wddd, OderManagerActivity.class),
            new Entry(R.string.lbl_wallet_title_tv, PptokenMainActivity.class),
            new Entry(R.string.my_bc, MyBcActivity.class),
            new Entry(R.string.bc_blockchain, BCIntegralActivity.class),
            new Entry(R.string.main_tab_my_merchant_integral, MerchantIntegralActivity.class),
            new Entry(R.string.main_entry_diamond, DiamondActivity.class),
            new Entry(R.string.main_entry_ezy_point, EzyPointActivity.class),
            new Entry(R.string.main_entry_plus_point, PlusPointActivity.class),
            new Entry(R.string.Bank_card, BankActivity.class),
            new Entry(R.string.main_entry_fund_manager, FundManagerActivity.class),
            new Entry(R.string.main_entry_profit_grade, ProfitActivity.class),
            new Entry(R.string.pa_profit, ProfitActivity1.class),
            new Entry(R.string.my_qr_name, MyQRCodeActivity.class),
            new Entry(R.string.invate_myback_tianxie, WriteInvitePeopleActivity.class),
            new Entry(R.string.main_entry_login_password, ResetLoginPwdActivity.class),
            new Entry(R.string.Forget_login_password, ForgetLoginPwdActivity.class),
            new Entry(R.string.Mailbox_binding, EmailBindActivity.class),
            new Entry(R.string.Cell_phone_binding, MobileBindActivity.class),
            new Entry(R.string.main_entry_modify_mobile, ModifyMobileActivity.class),
            new Entry(R.string.main_entry_country_code, InternationalCodeActivity.class),
            new Entry(R.string.main_entry_goods_manager, GoodsManagerActivity.class),
            new Entry(R.string.main_entry_language, LanguageActivity.class),
            new Entry(R.string.Reset_payment_password, ResetLoginPwdActivity.class),
    };

    /**
     * The dialing-code list, whose pick comes back to onActivityResult.
     */
    private static final int REQUEST_COUNTRY_CODE = 1;

    private FrameLayout fl_main_content;
    /**
     * Null until showMall first runs; it is created once and then only shown or hidden, so its
     * state survives tab switches.
     */
    private MallTabView mMallTabView;
    private ListView lv_me;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_main);
        fl_main_content = (FrameLayout) findViewById(R.id.fl_main_content);
        lv_me = (ListView) findViewById(R.id.lv_me);
        // Row i of the list must be ENTRIES[i], so titles are added in array order; onItemClick
        // relies on that mapping.
        List<String> titles = new ArrayList<>();
        for (Entry entry : ENTRIES)
        {
            titles.add(getString(entry.title));
        }
        // Added after every entry, so its position equals ENTRIES.length, which onItemClick treats
        // as log-out.
        titles.add(getString(R.string.main_logout));
        // Taps on rows reach onItemClick only because this activity is set as the list's item
        // listener.
        lv_me.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lv_me.setOnItemClickListener(this);
        // Both tab labels route to onClick, which switches the visible page by view id.
        findViewById(R.id.tv_tab_mall).setOnClickListener(this);
        findViewById(R.id.tv_tab_me).setOnClickListener(this);
        // The mall tab is shown first; this call also creates the MallTabView.
        showMall();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The "me" page's screens read the user as the server has it now (inviter, email, mobile).
        CommonInterface.mallRequestUserInfo(UserModelDao.getUserId(), new AppRequestCallback<App_userinfoActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // The boolean from insertOrUpdate is ignored, so a failed write keeps the
                    // older stored copy.
                    UserModelDao.insertOrUpdate(actModel.getUser());
                }
            }
        });
        // Runs on every resume, so a password copied in another app is picked up when the user
        // comes back.
        showSharedGoods();
    }

    /**
     * A share password that MallDetailActivity copied ("#" + the encrypted userId*goodsId + "#")
     * on the clipboard opens the shared goods' dialog once; the clipboard is emptied.
     */
    private void showSharedGoods()
    {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first clip item is read; no clip, an empty clip or an item without text gives
        // null.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        // A null text becomes an empty string, so the matcher finds nothing. Only the first match
        // is used; in "see #ab+/=# now", group 1 is "ab+/=".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9+/=]+)#").matcher(text == null ? "" : text);
        // With no match the password stays null, and the clipboard is left untouched.
        String password = matcher.find() ? AESUtil.decrypt(matcher.group(1), ApkConstant.getAeskeyHttp()) : null;
        if (password != null)
        {
            // Emptying the clipboard before showing the dialog keeps the same password from
            // reopening it on the next resume.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            new MallPasswordDialog(this, password).showCenter();
        }
    }

    private void showMall()
    {
        // The view is added to the container only once; later calls just change visibility.
        if (mMallTabView == null)
        {
            mMallTabView = new MallTabView(this);
            fl_main_content.addView(mMallTabView);
        }
        mMallTabView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        lv_me.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first; the tab switch follows.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_tab_mall:
                showMall();
                break;
            case R.id.tv_tab_me:
                // The mall view is null only if showMall has not run yet.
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
        // ENTRIES has 29 entries, so rows 0 to 28 open screens and row 29, the appended log-out
        // title, goes to the else branch.
        if (position < ENTRIES.length)
        {
            Entry entry = ENTRIES[position];
            Intent intent = new Intent(this, entry.screen);
            // The inviter's and the mobile's screens show what the caller hands them; the pay
            // password's entry opens its screen in the pay-password mode.
            if (entry.screen == WriteInvitePeopleActivity.class)
            {
                // The invite email comes from the stored user that onResume refreshes.
                intent.putExtra("inviteEmail", UserModelDao.query().getInvite_email());
            } else if (entry.screen == ModifyMobileActivity.class)
            {
                intent.putExtra("mobile", UserModelDao.getUserMobile());
            } else if (entry.title == R.string.Reset_payment_password)
            {
                // "Reset payment password" and the login-password entry both start
                // ResetLoginPwdActivity, so the title decides, and only this entry gets the flag.
                intent.putExtra("isResetPayPwd", true);
            }
            if (entry.screen == InternationalCodeActivity.class)
            {
                // Only the dialing-code screen is started for a result; its request code is
                // checked in onActivityResult.
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
            } else
            {
                startActivity(intent);
            }
        } else
        {
            // Reached only from the log-out row.
            App.getApplication().logout(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results of any other request, are ignored.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK)
        {
            // Example: a result with code 44 and a name gives "+44 " followed by the name; a
            // missing code reads 0.
            SDToast.showToast("+" + data.getIntExtra("code", 0) + " " + data.getStringExtra("name"));
        }
    }
}
