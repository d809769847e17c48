/*
 * Binds each SDKChannel to a list row by choosing text and icon resource names from the channel
 * type, and in portrait it also toggles the row's divider lines. The orientation given at
 * construction is passed to the holder with pairs of resource names, so the holder can pick
 * between them.
 */
package com.nordetia.jubaosdk.cashier.checkout;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.nordetia.jubaosdk.base.BaseListAdapter;
import com.nordetia.jubaosdk.base.ViewHolder;
import com.nordetia.jubaosdk.data.bean.AvailableChannelResponse;

import java.util.List;

class ChannelAdapter extends BaseListAdapter<AvailableChannelResponse.SDKChannel> {

    /**
     * Fixed for the adapter's lifetime; CashierFragment builds a new adapter each time it shows
     * channels.
     */
    private final int orientation;

    ChannelAdapter(Context context, List<AvailableChannelResponse.SDKChannel> data, int layoutId, int orientation) {
        super(context, data, layoutId);
        this.orientation = orientation;
    }

    private void bindChannel(ViewHolder holder, AvailableChannelResponse.SDKChannel channel) {
        // Types 1, 2 and 5 choose the text by the pay channel code's prefix. Types 3, 4, 8 and 9
        // always use a single text, and 8 and 9 share that text and differ only in their icon. Any
        // other type sets neither text nor icon.
        switch (channel.getChannelType()) {
            case 1:
                // A pay channel code that starts with "skb" gets an orientation-dependent text
                // pair; any other code gets one fixed text. getPayChannel must not return null
                // here, or startsWith throws.
                if (channel.getPayChannel().startsWith("skb")) {
                    holder.setTextByFlag("tv_pay_channel", orientation,
                            "skb_wechat_title_text_fanwei",
                            "skb_wechat_title_text_land_fanwei");
                } else {
                    holder.setText("tv_pay_channel",
                            "wechat_title_text_fanwei");
                }
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_wechat_fanwei",
                        "pic_wechat_land_fanwei");
                break;
            case 2:
                if (channel.getPayChannel().startsWith("skb")) {
                    holder.setTextByFlag("tv_pay_channel", orientation,
                            "skb_alipay_title_text_fanwei",
                            "skb_alipay_title_text_land_fanwei");
                } else {
                    holder.setText("tv_pay_channel",
                            "alipay_title_text_fanwei");
                }
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_alipay_fanwei",
                        "pic_alipay_land_fanwei");
                break;
            case 3:
                holder.setText("tv_pay_channel",
                        "gamecard_title_text_fanwei");
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_gamecard_fanwei",
                        "pic_gamecard_land_fanwei");
                break;
            case 4:
                holder.setText("tv_pay_channel",
                        "union_bank_title_text_fanwei");
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_bankcard_fanwei",
                        "pic_bankcard_land_fanwei");
                break;
            case 5:
                if (channel.getPayChannel().startsWith("skb")) {
                    holder.setTextByFlag("tv_pay_channel", orientation,
                            "skb_qq_wallet_title_text_fanwei",
                            "skb_qq_wallet_title_text_land_fanwei");
                } else {
                    holder.setText("tv_pay_channel",
                            "qq_wallet_title_text_fanwei");
                }
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_qq_wallet_fanwei",
                        "pic_qq_wallet_land_fanwei");
                break;
            case 8:
                holder.setText("tv_pay_channel",
                        "shou_qian_bao_fanwei");
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_three_code_fanwei",
                        "pic_three_code_land_fanwei");
                break;
            case 9:
                holder.setText("tv_pay_channel",
                        "shou_qian_bao_fanwei");
                holder.setImageByFlag("iv_pay_channel", orientation,
                        "pic_shouqianbao_fanwei",
                        "pic_shouqianbao_land_fanwei");
                break;
            default:
                break;
        }
    }

    @Override
    public void bindView(ViewHolder holder, AvailableChannelResponse.SDKChannel data) {
        bindChannel(holder, data);
        // Divider handling runs only in portrait; other orientations leave the dividers as the
        // layout defines them.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only the last row shows the footer divider. Example: with three items, positions 0
            // and 1 hide it and position 2 shows it.
            if (holder.getPosition() == getCount() - 1) {
                holder.setVisible("divider_footer", View.VISIBLE);
            } else {
                holder.setVisible("divider_footer", View.GONE);
            }
            // A lone row is also the last row, so its footer is already visible; this branch adds
            // the header divider so the single item is framed on both sides.
            if (getCount() == 1) {
                holder.setVisible("divider_footer", View.VISIBLE);
                holder.setVisible("divider_header", View.VISIBLE);
            }
        }
    }
}
