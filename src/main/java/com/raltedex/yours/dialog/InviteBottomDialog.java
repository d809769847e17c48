/*
 * Bottom sheet of invite-sharing choices that forwards taps on WeChat, WeChat Moments and SMS to
 * an InviteBottomClick set by the caller, while cancel dismisses. init sets the slide-up animation
 * and inflates the layout, then injects the annotated view fields with xUtils before wiring the
 * listeners. The fields are null until that injection finishes. After construction, callers can
 * show or hide the tip line and hide the SMS option.
 */
package com.raltedex.yours.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.live.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InviteBottomDialog extends SDDialogBase {

	@ViewInject(R.id.tv_share_tip)
	private TextView tv_share_tip;//分享提示弹窗

	@ViewInject(R.id.tv_wechat)
	private TextView tv_wechat;//分享到微信

	@ViewInject(R.id.tv_wechat_circle)
	private TextView tv_wechat_circle;//分享到朋友圈

	@ViewInject(R.id.tv_sms)
	private TextView tv_sms;//短信邀请

	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel;//取消

	private InviteBottomClick onClick;//点击监听


	public InviteBottomDialog(Activity context) {
		super(context);
		init();
	}

	public InviteBottomDialog(Activity context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		setAnimations(R.style.libDialog_Anim_SlidingBottomBottom);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_invite_bottom);
		paddings(0);
		// Must run after setContentView and before setOnClicks, because the listeners are attached
		// to these injected fields.
		x.view().inject(this, getContentView());
		setOnClicks();
	}

	private void setOnClicks() {
		// The tip line gets this listener too, but onClick has no case for it, so tapping it
		// reaches only super.onClick.
		tv_share_tip.setOnClickListener(this);
		tv_wechat.setOnClickListener(this);
		tv_wechat_circle.setOnClickListener(this);
		tv_sms.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	//展示分享弹出 传递显示内容
	public void setShareTip(String tips){
		// Null or empty tips set the line to GONE, so no blank row takes up space.
		if (!TextUtils.isEmpty(tips)){
			tv_share_tip.setVisibility(View.VISIBLE);
			tv_share_tip.setText(tips);
		}else {
			tv_share_tip.setVisibility(View.GONE);
		}
	}

	//隐藏短信邀请分享
	public void setMaskOffSms(){
		tv_sms.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first; the switch then handles this dialog's own ids.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_wechat:
				// The share cases require setInviteBottomClick to have been called, and the dialog
				// stays open after them.
				onClick.sendWeChat();
				break;
			case R.id.tv_wechat_circle:
				onClick.sendWeChatCircle();
				break;
			case R.id.tv_sms:
				onClick.sendSms();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置点击监听
	 */
	public void setInviteBottomClick(InviteBottomClick onClick){
		this.onClick = onClick;
	}

	//Dialog操作
	public interface InviteBottomClick{
		void sendWeChat();
		void sendWeChatCircle();
		void sendSms();
	}

}
