/*
 * Puts a list of header views before an inner adapter's items and a list of footer views after
 * them, all in one RecyclerView. Positions run: headers at 0..h-1, inner items at h..h+n-1, then
 * footers. Each header or footer position gets a view type counted up from one of two negative
 * bases. onCreateViewHolder maps such a type back to the stored view and passes any other type to
 * the inner adapter. An observer registered in the constructor shifts the inner adapter's change
 * notices by the current header count.
 */
package com.raltedex.xianrou.widget.recyclerviewheader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views before its items and footer views after
 * them.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View types of headers start here and of footers at TYPE_FOOTER_VIEW, leaving the smaller
	 * types to the inner adapter.
	 */
	private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
	/**
	 * With 1 << 30 types between the two bases, header types MIN_VALUE+i and footer types
	 * MIN_VALUE/2+j cannot meet; an inner type inside either range would be taken for a header or
	 * footer in onCreateViewHolder.
	 */
	private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
	/**
	 * List order is screen order, and a view's index here is what its view type adds to the base.
	 */
	private final List<View> mHeaderViews = new ArrayList<>();
	private final List<View> mFooterViews = new ArrayList<>();

	public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
		mInnerAdapter = innerAdapter;
		// The inner adapter's changes reach the list at their places after the headers.
		mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				// With 2 headers, an inner change at position 0 is reported at position 2.
				notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				// A move is reported as a full change, not as two shifted positions.
				notifyDataSetChanged();
			}
		});
	}

	public void addHeaderView(View header) {
		mHeaderViews.add(header);
		// Every later position shifts by one, so the whole list is refreshed.
		notifyDataSetChanged();
	}

	public void addFooterView(View footer) {
		mFooterViews.add(footer);
		notifyDataSetChanged();
	}

	public boolean isHeader(int position) {
		// With 2 headers, only positions 0 and 1 are headers.
		return position >= 0 && position < mHeaderViews.size();
	}

	public boolean isFooter(int position) {
		int lastPosition = getItemCount() - 1;
		// With 1 header, 3 items and 2 footers the count is 6 and lastPosition 5, so only 4 and 5
		// pass (above 3, at most 5).
		return !mFooterViews.isEmpty() && position > lastPosition - mFooterViews.size() && position <= lastPosition;
	}

	@Override
	public int getItemCount() {
		return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
	}

	@Override
	public int getItemViewType(int position) {
		int innerCount = mInnerAdapter.getItemCount();
		int headerCount = mHeaderViews.size();
		if (position < headerCount) {
			// Header 1 gets MIN_VALUE + 1; onCreateViewHolder subtracts the base again to reach
			// index 1.
			return TYPE_HEADER_VIEW + position;
		} else if (position < headerCount + innerCount) {
			return mInnerAdapter.getItemViewType(position - headerCount);
		}
		// With 2 headers and 3 items, position 5 gives footer index 0, so TYPE_FOOTER_VIEW itself.
		return TYPE_FOOTER_VIEW + position - headerCount - innerCount;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The upper bound uses the current list size, so only types of views still held match
		// here.
		if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + mHeaderViews.size()) {
			return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
		} else if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + mFooterViews.size()) {
			return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
		}
		return mInnerAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int headerCount = mHeaderViews.size();
		// Header and footer views are shown as given, so only inner positions are bound, shifted
		// back by the header count.
		if (position >= headerCount && position < headerCount + mInnerAdapter.getItemCount()) {
			mInnerAdapter.onBindViewHolder(holder, position - headerCount);
		}
	}

	/**
	 * Holds a header or footer view with nothing to bind.
	 */
	private static class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
