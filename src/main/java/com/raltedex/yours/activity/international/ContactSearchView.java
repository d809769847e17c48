/*
 * A search bar view that inflates its layout into itself when initSearchView is called. Every
 * method that touches the edit text needs that call to have happened first. Each text change is
 * passed to the OnStartSearchContactEventListener as the full current string, and the erase button
 * is shown only while the text is non-empty. The close icon and the erase button both clear the
 * text; the close icon also hides the soft keyboard. A hint given to the constructor is applied
 * only during initSearchView.
 */
package com.raltedex.yours.activity.international;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltedex.live.R;

public class ContactSearchView extends LinearLayout {
	private static final String TAG = "ContactSearchView";
	private Context context;

	private LinearLayout linkman_title_layout;

	private RelativeLayout rl_shouwlogin;
	private EditText searchEditText;

	/**
	 * 搜索内容提示
	 */
	private String searchHintContent;
	/**
	 * 取消搜索
	 */
	private ImageView searchCloseImageView;
	/**
	 * 搜索View
	 */
	private RelativeLayout rl_search;

	/**
	 * 接收用户点击从其他界面跳转过来的事件，比如群聊通知、添加朋友
	 */
	private ContactSearchListener helperListener;

	/**
	 * 带有搜索的Activity
	 */
	private Activity activity;

	/**
	 * 标题搜索EditeText
	 */
	public EditText getSearchEditText() {
		return searchEditText;
	}

	/**
	 * This constructor does not store the context field; the other methods use getContext()
	 * instead.
	 */
	public ContactSearchView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactSearchView(Context context) {
		super(context);
		this.context = context;
	}

	public ContactSearchView(Context context, String searchContent) {
		super(context);
		this.context = context;
		searchHintContent = searchContent;
	}

	private OnStartSearchContactEventListener listener;

	/**
	 * Convenience form with no helper listener.
	 */
	public void initSearchView(
			OnStartSearchContactEventListener listener) {
		initSearchView(listener, null);
	}

	/**
	 * 初始化搜索条
	 * 
	 * @param listener
	 * @param helperListener
	 */
	public void initSearchView(
			OnStartSearchContactEventListener listener,
			ContactSearchListener helperListener) {
		// Child views exist only after this inflate, so the lookups and listener wiring below
		// depend on it coming first.
		inflate(getContext(), R.layout.contact_search, this);
		searchCloseImageView = ((ImageView) findViewById(R.id.contact_search_close));
		this.searchCloseImageView.setOnClickListener(this.onClickListener);

		searchEditText = ((EditText) findViewById(R.id.contact_autotextview));

		this.searchEditText.addTextChangedListener(searchTextWatcher);

		// A constructor-supplied hint is applied only if non-empty; setSearchTip can replace it
		// later.
		if (!TextUtils.isEmpty(searchHintContent)) {
			searchEditText.setHint(searchHintContent);
		}

		rl_search = (RelativeLayout) findViewById(R.id.rl_search);

		this.b_Erase = (Button) findViewById(R.id.b_Erase);
		this.b_Erase.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires searchTextWatcher, which hides this button and reports
				// "" to the listener.
				searchEditText.setText("");
			}
		});

		this.listener = listener;
		// A null argument keeps any helper listener set earlier.
		if (helperListener != null)
			this.helperListener = helperListener;
	}

	public LinearLayout getLinkman_title_layout() {
		return linkman_title_layout;
	}

	public RelativeLayout get_ShowLogin() {
		return rl_shouwlogin;
	}

	/**
	 * Returns 0 until initSearchView has created rl_search; otherwise returns the measured height
	 * of the search row.
	 */
	public int getEditSearchHeight() {
		int heigh = 0;
		if (rl_search != null) {
			int[] size = getViewSize(rl_search);
			heigh = size[1];
		}
		return heigh;
	}

	public void startSearch() {
		// 如果用户点击searchView,那么编辑框就需要设置为选择的状态
		searchEditText.setSelected(true);
	}

	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable searchText) {
			String strSearch = searchText.toString();
			// Visibility is changed only when it differs from the target state, so repeated edits
			// do not reset it.
			if (strSearch.equals("") && b_Erase.getVisibility() != View.GONE) {
				b_Erase.setVisibility(View.GONE);
			} else if (!strSearch.equals("")
					&& b_Erase.getVisibility() != View.VISIBLE) {
				b_Erase.setVisibility(View.VISIBLE);
			}
			// The listener is called on every change, including the change to an empty string, so
			// it must handle "" as the end of a search.
			if (listener != null) {
				listener.onStartSearchContact(strSearch);
			}
		}
	};

	public void endSearch() {
		// Hides the keyboard, then drops focus from the field; the text is kept.
		hidesoftInput(getContext(), searchEditText);
		searchEditText.clearFocus();
	}

	public String getSearchText() {
		return searchEditText.getEditableText().toString();
	}

	/**
	 * The close icon clears the text, which also reports "" through the watcher, and then hides
	 * the keyboard.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.contact_search_close) {
				searchEditText.setText("");
				hidesoftInput(getContext(), searchEditText);
				return;
			}
		}
	};
	private Button b_Erase;

	public interface OnStartSearchContactEventListener {
		void onStartSearchContact(String searchText);
	}

	/**
	 * 接收用户点击从其他界面跳转过来的事件，比如群聊通知、添加朋友
	 * 
	 */
	public interface ContactSearchListener {

		/**
		 * 点击添加朋友
		 */
		void onAddFriendClick();

		/**
		 * 点击群聊通知
		 */
		void onGroupChatClick();

		/**
		 * 点击团队
		 */
		void onTeamClick();
	}

	/**
	 * 设置搜索框的提示文字
	 * 
	 * @param tip
	 */
	public void setSearchTip(String tip) {
		this.searchEditText.setHint(tip);
	}

	/**
	 * Does nothing when the view is null; otherwise hides the keyboard attached to that view's
	 * window.
	 */
	public void hidesoftInput(Context context, View v) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Both measure specs are size 0 in UNSPECIFIED mode, so the view reports its natural size.
	 * Returns {width, height}, or {0, 0} for a null view.
	 */
	public int[] getViewSize(View view) {
		int[] result = new int[2];

		if (view != null) {
			result[0] = 0;
			result[1] = 0;
			int w = View.MeasureSpec.makeMeasureSpec(0, 0);
			int h = View.MeasureSpec.makeMeasureSpec(0, 0);
			view.measure(w, h);
			result[0] = view.getMeasuredWidth();
			result[1] = view.getMeasuredHeight();
		}

		return result;
	}
}
