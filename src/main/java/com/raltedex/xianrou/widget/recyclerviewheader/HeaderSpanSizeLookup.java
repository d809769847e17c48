/*
 * Makes header and footer rows span a configurable width in a grid: getSpanSize asks the adapter
 * whether a position is a header or footer, returns the stored span size for those, and returns
 * one column otherwise.
 */
package com.raltedex.xianrou.widget.recyclerviewheader;

import android.support.v7.widget.GridLayoutManager;

/**
 * 适配GridLayoutManager的头部和尾部
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private HeaderAndFooterRecyclerViewAdapter adapter;
	private int mSpanSize = 1;

	public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
		this.adapter = adapter;
		this.mSpanSize = spanSize;
	}

	@Override
	public int getSpanSize(int position) {
		boolean isHeaderFooter = false;
		if (adapter.isHeader(position) || adapter.isFooter(position)) {
			isHeaderFooter = true;
		}
		// Example: with spanSize 3, a header at position 0 gets 3 and an ordinary item gets 1.
		return isHeaderFooter ? mSpanSize : 1;
	}
}
