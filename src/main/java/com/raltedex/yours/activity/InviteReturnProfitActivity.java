/*
 * Shows the invitation rewards and two pages of invited people under two tabs that stay in step
 * with a two-page pager. onCreate binds the views, builds the pager, selects the starting tab and
 * then sends the reward request. The select manager is the shared state: a tab selection moves the
 * pager, a swipe selects the tab, and the share button reads it to pick a link. The reply, once
 * ok, fills the three amounts and is kept so the share button has links to open.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.library.adapter.SDPagerAdapter;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.view.LiveTabUnderline;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_inviteRewardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请奖励: the rewards earned by inviting (balance, frozen part, EZP earned) and the people
 * invited, friends on page 0 (InviteFriendBaseView) and merchants on page 1
 * (InviteMerchantBaseView). The "choose" extra ("0" or "1") picks the first page shown. "Invite"
 * opens the QR code of the invitation link of the page showing.
 */
public class InviteReturnProfitActivity extends BaseTitleActivity {
    private TextView tv_invite_balance;
    private TextView tv_invite_freeze;
    private TextView tv_invite_total_ezp;
    private LiveTabUnderline tab_invite_friend;
    private LiveTabUnderline tab_invite_merchant;
    /**
     * Holds the selected tab index; tab 0 is friends and tab 1 merchants, matching the pager's
     * page order.
     */
    private SDSelectViewManager<LiveTabUnderline> selectViewManager = new SDSelectViewManager<>();
    private SDViewPager vpg_invite_content;

    /**
     * Built by the adapter the first time each page is asked for and reused afterwards.
     */
    private InviteFriendBaseView view0;
    private InviteMerchantBaseView view1;

    /**
     * The reply of the reward request, null until it arrives; it holds both invitation links.
     */
    private App_inviteRewardModel rewardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_return_profit);
        initView();
        // any value other than "1" starts on the friends page
        initTabs("1".equals(getIntent().getStringExtra("choose")) ? 1 : 0);
        // Sent after the views are bound, because the reply writes into the text views.
        requestReward();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.base_utils_invite_title));
        tv_invite_balance = (TextView) findViewById(R.id.tv_invite_balance);
        tv_invite_freeze = (TextView) findViewById(R.id.tv_invite_freeze);
        tv_invite_total_ezp = (TextView) findViewById(R.id.tv_invite_total_ezp);
        tab_invite_friend = (LiveTabUnderline) findViewById(R.id.tab_invite_friend);
        tab_invite_merchant = (LiveTabUnderline) findViewById(R.id.tab_invite_merchant);
        vpg_invite_content = (SDViewPager) findViewById(R.id.vpg_invite_content);
        findViewById(R.id.tv_invite_share).setOnClickListener(this);

        // The adapter's page count follows this list; getView reads only the position, never the
        // string values.
        List<String> listModel = new ArrayList<>();
        // one entry per page
        listModel.add("");
        listModel.add("");
        // A limit of 1 keeps the page beside the current one attached, so with two pages both stay
        // built once created.
        vpg_invite_content.setOffscreenPageLimit(1);
        vpg_invite_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips an index that is already selected, so a swipe that was itself caused by a
                // tab selection does not select the tab again and re-drive setCurrentItem.
                if (selectViewManager.getSelectedIndex() != position) {
                    selectViewManager.setSelected(position, true);
                }
            }
        });
        vpg_invite_content.setAdapter(new InvitePagerAdapter(listModel, getActivity()));
    }

    private void initTabs(int index) {
        changeLiveTabUnderline(tab_invite_friend, getString(R.string.my_tab_tjry));
        changeLiveTabUnderline(tab_invite_merchant, getString(R.string.my_tab_tjsj));
        LiveTabUnderline[] items = new LiveTabUnderline[]{tab_invite_friend, tab_invite_merchant};
        // The callback is added before the items are set and selected, so it is in place when the
        // starting tab is chosen.
        selectViewManager.addSelectCallback(new SDSelectManager.SelectCallback<LiveTabUnderline>() {
            @Override
            public void onNormal(int index, LiveTabUnderline item) {
            }

            @Override
            public void onSelected(int index, LiveTabUnderline item) {
                // Tab index equals page index because items lists friend then merchant, like the
                // adapter's cases 0 and 1.
                vpg_invite_content.setCurrentItem(index);
            }
        });
        selectViewManager.setItems(items);
        selectViewManager.setSelected(index, true);
    }

    private void changeLiveTabUnderline(LiveTabUnderline tabUnderline, String title) {
        tabUnderline.getTextViewTitle().setText(title);
        // Normal and selected use the same text size and the same underline width below, so only
        // colour tells the selected tab apart.
        tabUnderline.initTextViewTitle(R.color.color_aaaaaa, R.color.color_E843B1);
        tabUnderline.configTextViewTitle().setTextSizeNormal(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_14)).setTextSizeSelected(SDResourcesUtil.getDimensionPixelSize(R.dimen.base_textsize_14));
        tabUnderline.configViewUnderline().setWidthNormal(SDViewUtil.dp2px(45f)).setWidthSelected(SDViewUtil.dp2px(45f));
    }

    private void requestReward() {
        YoursCommonInterface.requestInviteReward(new AppRequestCallback<App_inviteRewardModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // On a reply that is not ok nothing changes: the amounts keep their layout text
                // and rewardModel stays null, so the share button does nothing.
                if (actModel.isOk()) {
                    rewardModel = actModel;
                    // A missing currency name becomes empty so the amounts carry no "null" suffix;
                    // a balance of 12.5 with no currency name shows as 12.5 rather than 12.5null.
                    String currency = actModel.getCurrency_name() == null ? "" : actModel.getCurrency_name();
                    tv_invite_balance.setText(getString(R.string.base_utils_invite_balance, actModel.getUser_balance() + currency));
                    tv_invite_freeze.setText(getString(R.string.base_utils_invite_freeze, actModel.getUser_freeze_balance() + currency));
                    // The EZP total is shown without the currency suffix.
                    tv_invite_total_ezp.setText(getString(R.string.base_utils_invite_total_ezp, actModel.getUser_total_ezp()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_invite_share) {
            // nothing to show before the links have arrived
            if (rewardModel == null) {
                return;
            }
            // Index 1 picks the merchant link; any other index picks the friend link.
            boolean isMerchant = selectViewManager.getSelectedIndex() == 1;
            String linkUrl = isMerchant ? rewardModel.getMerchant_invite_local_short_url() : rewardModel.getPluslive_invite_local_short_url();
            // A null or empty link for the page showing opens nothing.
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            Intent intent = new Intent(this, MyInviteQRCodeActivity.class);
            intent.putExtra("LinkUrl", linkUrl);
            intent.putExtra("IsMerchant", isMerchant);
            startActivity(intent);
        }
    }

    private class InvitePagerAdapter extends SDPagerAdapter<String> {
        public InvitePagerAdapter(List<String> listModel, Activity activity) {
            super(listModel, activity);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Only positions 0 and 1 map to a page.
            BaseAppView view = null;
            switch (position) {
                case 0:
                    // Reuses the page built before, so asking for the same position again returns
                    // the same instance with its content.
                    if (view0 == null) {
                        view0 = new InviteFriendBaseView(getActivity());
                    }
                    view = view0;
                    break;
                case 1:
                    if (view1 == null) {
                        view1 = new InviteMerchantBaseView(getActivity());
                    }
                    view = view1;
                    break;
            }
            return view;
        }
    }
}
