/*
 * Lets the user pick a region from a list fetched from the server and returns its code to the
 * calling screen. The list reloads on start, on a pull from the header and whenever the search
 * field is emptied. A non-empty search is sent only when Enter is pressed. Tapping a row puts its
 * code in the result and closes the screen.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.adapter.RegionAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_CountryCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区代码
 */
public class RegionActivity extends BaseTitleActivity
{
	private EditText edit_search;
	private ListView lv_content;
	private RegionAdapter adapter;
	/**
	 * Backing list given to the adapter when it is built; each response after that reaches the
	 * adapter through updateData.
	 */
	protected List<App_CountryCodeModel.CountryCode> listModel = new ArrayList<App_CountryCodeModel.CountryCode>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region);
		initView();
	}

	private void initView()
	{
		mTitle.setMiddleTextTop(getString(R.string.app_region_select));

		View headView = View.inflate(this, R.layout.layout_head_region, null);
		edit_search = (EditText) headView.findViewById(R.id.edit_search);
		// Emptying the field reloads the full list; typing on its own sends no request.
		edit_search.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String text = s.toString();
				if (TextUtils.isEmpty(text))
				{
					requestData(false, "");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		edit_search.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Acts only on the Enter press and not its release, so each Enter starts at most
				// one search.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					String searchContext = edit_search.getText().toString().trim();
					if (TextUtils.isEmpty(searchContext))
					{
						SDToast.showToast(getString(R.string.app_region_content));
					}
					else
					{
						startSearch(searchContext);
					}
				}
				// Returning false leaves the key event unconsumed, so the field still gets its
				// normal key handling.
				return false;
			}
		});

		getPullToRefreshViewWrapper().setPullToRefreshView((SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh));
		lv_content = (ListView) findViewById(R.id.lv_content);
		setStateLayout((SDStateLayout) findViewById(R.id.view_state_layout));
		adapter = new RegionAdapter(listModel, this);
		// A tapped row ends the screen with RESULT_OK and the row's code under the region_code
		// extra.
		adapter.setItemClickCallback(new SDItemClickCallback<App_CountryCodeModel.CountryCode>()
		{

			@Override
			public void onItemClick(int position, App_CountryCodeModel.CountryCode pointModel, View view)
			{
				Intent intent = new Intent();
				intent.putExtra("region_code", pointModel.getRg_code());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// The search field sits in the list header and scrolls with the rows; adding it before
		// setAdapter is required on older Android versions.
		lv_content.addHeaderView(headView);
		lv_content.setAdapter(adapter);

		// Only pulling from the header is enabled, so the footer callback has nothing to do.
		getPullToRefreshViewWrapper().setModePullFromHeader();
		getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
		{
			@Override
			public void onRefreshingFromHeader()
			{
				refreshViewer();
			}

			@Override
			public void onRefreshingFromFooter()
			{
			}
		});

		refreshViewer();
	}

	private void startSearch(String text)
	{
		requestData(false, text);
	}

	/**
	 * Clears the search text so the reloaded list is unfiltered.
	 */
	private void refreshViewer()
	{
		edit_search.setText("");
		requestData(false, "");
	}

	/**
	 * Sends searchText as the filter, with an empty string asking for the whole list.
	 */
	private void requestData(final boolean isLoadMore, String searchText)
	{
		YoursCommonInterface.requestCountry(searchText, new AppRequestCallback<App_CountryCodeModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				SDToast.showToast(actModel.getError());
				if (actModel.isOk())
				{
					List<App_CountryCodeModel.CountryCode> countryCodes = actModel.getRegion_list();
					// A null or empty list is still handed to the adapter and switches the state
					// layout to its empty view; any other list shows the content.
					if (countryCodes == null || countryCodes.size() == 0)
					{
						adapter.updateData(countryCodes);
						getStateLayout().showEmpty();
					}
					else
					{
						adapter.updateData(countryCodes);
						getStateLayout().showContent();
					}
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				// Stopping the pull indicator here also ends it when the request fails.
				getPullToRefreshViewWrapper().stopRefreshing();
				super.onFinish(resp);
			}
		});
	}
}
