/*
 * Turns vertical finger movement into a growing header or footer. onTouchEvent tracks the raw Y of
 * the finger and divides each move by OFFSET_RADIO. It grows the header by raising the container's
 * layout height, or the footer by raising the content's bottom margin. On release it decides
 * whether to start a refresh or a load-more, and slides the view back with one shared Scroller.
 * computeScroll applies that Scroller to whichever view mScrollBack names. mPullRefreshing and
 * mPullLoading keep a second callback from firing until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.raltedex.mall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.raltedex.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-down-to-refresh header and a load-more footer. Pulling the top of the
 * list down past the header's height and letting go calls IXListViewListener.onRefresh; pulling
 * the end of the list up by more than PULL_LOAD_MORE_DELTA, or tapping the footer, calls onLoadMore
 * while loading more is enabled. The owner ends each with stopRefresh or stopLoadMore.
 */
public class QLXListView extends ListView {

    /**
     * Values of mScrollBack, which tell computeScroll whether the running animation drives the
     * header height or the footer margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Length of each slide-back animation in milliseconds, passed to Scroller.startScroll.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * Height of the header's content, in dp: pulling further than this starts a refresh.
     */
    private static final int HEADER_HEIGHT_DP = 60;
    /**
     * How far the end of the list must be pulled up to load more, in dp.
     */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;
    /**
     * The finger moves this many times farther than the header grows.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * -1 means no gesture is being tracked. The default branch of onTouchEvent sets it back, so
     * the next event seeds it afresh.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * One Scroller serves both views, so whichever reset method started a scroll last decides what
     * computeScroll moves.
     */
    private int mScrollBack;

    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    private ProgressBar mHeaderProgressBar;
    /**
     * Pixel value of HEADER_HEIGHT_DP. The header must be pulled beyond it to reach READY, and
     * during a refresh it is where the header settles.
     */
    private int mHeaderViewHeight;
    /**
     * Cached so setHeaderState can skip work when the state does not change.
     */
    private int mHeaderState = STATE_NORMAL;
    private boolean mEnablePullRefresh = true;
    /**
     * True from a release past the threshold until stopRefresh. While it is true, the header keeps
     * its loading text and no new onRefresh is sent.
     */
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHintView;
    private ProgressBar mFooterProgressBar;
    /**
     * Pixel value of PULL_LOAD_MORE_DELTA_DP, compared with the footer's bottom margin.
     */
    private int mPullLoadMoreDelta;
    /**
     * Starts false, so the footer stays hidden and pulling up does nothing until
     * setPullLoadEnable(true, ...).
     */
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore, which blocks repeated onLoadMore calls from
     * clicks or pulls.
     */
    private boolean mPullLoading;
    /**
     * Keeps setAdapter from adding the footer view a second time when the adapter is replaced.
     */
    private boolean mIsFooterReady = false;

    public QLXListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public QLXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public QLXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the header threshold is 120px and the load-more delta is 100px.
        mHeaderViewHeight = (int) (HEADER_HEIGHT_DP * density);
        mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * density);

        // header: a container whose height is the visible part, holding a content row of fixed height
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        // A height of 0 keeps the header hidden until the user pulls.
        mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgressBar.setVisibility(View.GONE);
        headerContent.addView(mHeaderProgressBar);
        LinearLayout headerTexts = new LinearLayout(context);
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setGravity(Gravity.CENTER);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setText(R.string.base_utils_xlv_header_normal);
        headerTexts.addView(mHeaderHintView);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextSize(12);
        headerTexts.addView(mHeaderTimeView);
        headerContent.addView(headerTexts);
        // The content row keeps its fixed height. The container grows over it from 0 and aligns it
        // to its bottom.
        mHeaderContainer.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        mHeaderView.addView(mHeaderContainer);
        // Added as a non-selectable header, so tapping it does not select a list row.
        addHeaderView(mHeaderView, null, false);

        // footer: its bottom margin grows while the end of the list is pulled up
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        int padding = (int) (10 * density);
        mFooterContent.setPadding(padding, padding, padding, padding);
        mFooterProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgressBar);
        mFooterHintView = new TextView(context);
        mFooterHintView.setText(R.string.base_utils_xlv_footer_normal);
        mFooterContent.addView(mFooterHintView);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // loading more is off until setPullLoadEnable(true, ...)
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, as the last footer of the list
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter, so the list wraps the new adapter with this footer
            // included.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * Switches loading more on or off, and pulling to refresh with pullRefreshEnable. With loading
     * more off the footer is hidden.
     */
    public void setPullLoadEnable(boolean enable, boolean pullRefreshEnable) {
        mEnablePullRefresh = pullRefreshEnable;
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any earlier loading flag and resets the footer text, so a fresh pull
            // or tap can start a load.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Ends a refresh: the header slides back and shows the time of this refresh.
     */
    public void stopRefresh() {
        // Without an active refresh this does nothing, so the time line only changes when a
        // refresh really ends.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // mPullRefreshing is already false here, so resetHeaderHeight slides the header fully
            // closed instead of holding it at content height.
            resetHeaderHeight();
            // Shows the time of this call, for example 2-digit hours in 24-hour form, in the
            // device's default locale.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            mHeaderTimeView.setText(getContext().getString(R.string.base_utils_xlv_header_time, time));
        }
    }

    /**
     * Ends a load-more.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * The header's line that shows the time of the last refresh.
     */
    public TextView getmHeaderTimeView() {
        return mHeaderTimeView;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderVisibleHeight() {
        // Reads the layout params rather than the measured height, so a value set a moment ago is
        // seen at once, before layout runs.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative heights clamp to 0. Pushing the header up past closed just leaves it closed.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int height) {
        // A negative margin is ignored, not clamped: with a margin of 5 and a delta of -8, the
        // result -3 leaves the margin at 5.
        if (height < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = height;
        mFooterContent.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // Returning early avoids resetting the same text and progress bar on every move event.
        if (state == mHeaderState) {
            return;
        }
        mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mHeaderHintView.setText(R.string.base_utils_xlv_header_ready);
                break;
            case STATE_LOADING:
                mHeaderHintView.setText(R.string.base_utils_xlv_header_loading);
                break;
            default:
                mHeaderHintView.setText(R.string.base_utils_xlv_header_normal);
                break;
        }
        mHeaderState = state;
    }

    /**
     * No cached state, so every call sets the text and progress bar again.
     */
    private void setFooterState(int state) {
        mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mFooterHintView.setText(R.string.base_utils_xlv_footer_ready);
                break;
            case STATE_LOADING:
                mFooterHintView.setText(R.string.base_utils_xlv_footer_loading);
                break;
            default:
                mFooterHintView.setText(R.string.base_utils_xlv_footer_normal);
                break;
        }
    }

    private void updateHeaderHeight(float delta) {
        // With a visible height of 100, a delta of 30 and a threshold of 120, the header becomes
        // 130 and its state READY.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // During a refresh the state stays LOADING, whatever the height.
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // keep the top of the list in view while the header grows
        setSelection(0);
    }

    /**
     * Slides the header back: fully closed, or to its content height while refreshing.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height stays where it is, so the
        // loading row remains visible.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            // While refreshing, a taller header settles at the content height: from 200 with a
            // threshold of 120, the scroll runs by -80.
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // Invalidating leads to a draw, which calls computeScroll and starts the animation frames.
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The sum is computed before the state check, so READY reflects the margin the move would
        // produce.
        int height = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // A margin of 90 plus a delta of 20 gives 110, which exceeds a delta of 100 and shows
            // READY.
            setFooterState(height > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        // Only a positive margin is animated back to 0, and mScrollBack is switched to the footer
        // only then.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Covers both the tap and the pull route: nothing happens while a load runs or while
        // loading more is off.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private boolean isLastItemVisible() {
        // With a header and footer added, getAdapter returns the wrapping adapter, whose count
        // includes them. The last position is therefore the footer row.
        return getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the tracked Y when the first event seen is not ACTION_DOWN, so the first move
        // gives a delta of 0 instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down the screen.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header path wins whenever the top row is showing and the header is already
                // open or the finger moves down, even if the footer is also visible.
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // A finger move of 90px opens the header by 50px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && isLastItemVisible() && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // The delta is negated so an upward finger move, which is negative, grows the
                    // margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any action other than down and move lands here, ACTION_UP and ACTION_CANCEL
            // included.
            default:
                // finger lifted or gesture cancelled
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // The height is checked before resetHeaderHeight runs, because the slide-back
                    // would shrink it.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Runs after mPullRefreshing may have been set, so a new refresh settles at
                    // content height and any other release closes the header.
                    resetHeaderHeight();
                }
                if (isLastItemVisible()) {
                    if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadMoreDelta) {
                        // A footer margin beyond the delta on release starts a load, the same as
                        // tapping the footer.
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always reaches ListView as well, so normal scrolling continues alongside the
        // pull handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs and updates getCurrY for this frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            // Requests another frame, so computeScroll runs again until the Scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Told when the list is pulled to refresh or to load more.
     */
    public interface IXListViewListener {
        /**
         * Called once per release past the header threshold. No further call comes until
         * stopRefresh is invoked.
         */
        void onRefresh();

        /**
         * Called from startLoadMore after the footer shows its loading state. No further call
         * comes until stopLoadMore.
         */
        void onLoadMore();
    }
}
