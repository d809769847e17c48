/*
 * Shows the header, which sits just above this view's bounds, or the footer, which sits just
 * below, by scrolling the whole view with scrollTo; the content is never moved on its own. A touch
 * passes through onInterceptTouchEvent, which takes the gesture from the content once
 * startDragIfPulled decides a pull has begun. It then goes to onTouchEvent, which hands the
 * vertical travel to onDrag and the lift to onRelease. One State value sets the header and footer
 * texts together, and while REFRESHING all touch handling is off until the owner calls
 * stopRefreshing.
 */
package com.raltedex.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;

/**
 * Holds one content view (a list, usually) with a refresh header above it and a load-more footer
 * below it. Dragging down while the content is at its top pulls the header in; released beyond
 * the header's height it stays shown and onRefreshingFromHeader is called. Dragging up while the
 * content is at its end does the same with the footer and onRefreshingFromFooter. The header or
 * footer stays until stopRefreshing; no new pull starts meanwhile.
 */
public class SDPullToRefreshView extends ViewGroup
{
    public enum Mode
    {
        /**
         * Header and footer both pull.
         */
        BOTH,
        /**
         * Only the header pulls.
         */
        PULL_FROM_HEADER
    }

    /**
     * Tells when a pull was released far enough to refresh.
     */
    public interface OnRefreshCallback
    {
        void onRefreshingFromHeader(SDPullToRefreshView view);

        void onRefreshingFromFooter(SDPullToRefreshView view);
    }

    /**
     * A further condition for a pull to start, on top of the content being at its top or end.
     */
    public interface PullCondition
    {
        boolean canPullFromHeader();

        boolean canPullFromFooter();
    }

    private enum State
    {
        /**
         * NORMAL at rest, PULL_TO_REFRESH while pulled less than the header or footer height,
         * RELEASE_TO_REFRESH at or beyond it, and REFRESHING after a release from there.
         */
        NORMAL, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * The drag moves the header or footer by this part of the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * These two are added in the constructor, before any child from a layout file, and
     * getContentView skips them by identity.
     */
    private TextView mHeaderView;
    private TextView mFooterView;

    private Mode mMode = Mode.BOTH;
    private OnRefreshCallback mOnRefreshCallback;
    private PullCondition mPullCondition;

    private State mState = State.NORMAL;
    /**
     * true while the header is pulled or refreshing, false for the footer.
     */
    private boolean mFromHeader;

    /**
     * mDownY is moved to the point where a drag takes over, so later travel is counted from there.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SDPullToRefreshView(Context context)
    {
        super(context);
        init();
    }

    public SDPullToRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SDPullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Header and footer are each 50 dp high, converted to pixels for this screen.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        mHeaderView = createStateView(height);
        mFooterView = createStateView(height);
        addView(mHeaderView);
        addView(mFooterView);
        // The NORMAL texts are set here because setState changes the texts only when the state
        // actually changes.
        updateStateText();
    }

    private TextView createStateView(int height)
    {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    public void setMode(Mode mode)
    {
        mMode = mode;
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback)
    {
        mOnRefreshCallback = onRefreshCallback;
    }

    public void setPullCondition(PullCondition pullCondition)
    {
        mPullCondition = pullCondition;
    }

    /**
     * Ends the refresh: the header or footer goes away.
     */
    public void stopRefreshing()
    {
        setState(State.NORMAL);
        // Scroll 0 puts the content back in place and the header and footer out of sight.
        scrollTo(0, 0);
    }

    /**
     * The content: the first child other than the header and footer.
     */
    private View getContentView()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView)
            {
                return child;
            }
        }
        return null;
    }

    private boolean canPullFromHeader()
    {
        View content = getContentView();
        // The header pulls in either mode; only the footer needs Mode.BOTH.
        return content != null
                && !canScrollVertically(content, -1)
                && (mPullCondition == null || mPullCondition.canPullFromHeader());
    }

    private boolean canPullFromFooter()
    {
        View content = getContentView();
        return mMode == Mode.BOTH
                && content != null
                && !canScrollVertically(content, 1)
                && (mPullCondition == null || mPullCondition.canPullFromFooter());
    }

    /**
     * Whether the view, or a shown view inside it, can still scroll in this direction (negative:
     * towards its top).
     */
    private static boolean canScrollVertically(View view, int direction)
    {
        // A view that is not shown is treated as unable to scroll, so it does not block a pull.
        if (view.getVisibility() != VISIBLE)
        {
            return false;
        }
        if (view.canScrollVertically(direction))
        {
            return true;
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                // Children are searched too, so a scrollable view inside a non-scrolling wrapper
                // still counts; the first child that can scroll ends the search.
                if (canScrollVertically(group.getChildAt(i), direction))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While refreshing, neither touch method takes events, so the content gets every gesture
        // and no new pull can start.
        if (mState == State.REFRESHING)
        {
            return false;
        }
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging)
                {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Once this returns true, the content gets a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return mDragging;
    }

    private void startDragIfPulled(MotionEvent ev)
    {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Only a mostly vertical move beyond the touch slop counts: with a slop of 8, a move of dx
        // 5, dy 12 starts a pull, while dx 15, dy 12 does not.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx))
        {
            if (dy > 0 && canPullFromHeader())
            {
                mFromHeader = true;
                mDragging = true;
            } else if (dy < 0 && canPullFromFooter())
            {
                mFromHeader = false;
                mDragging = true;
            }
            if (mDragging)
            {
                // the drag is measured from where it took over, so the content does not jump
                mDownY = ev.getY();
                setState(State.PULL_TO_REFRESH);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mState == State.REFRESHING)
        {
            return false;
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                // keep the gesture so a pull over an empty area can start
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging)
                {
                    startDragIfPulled(event);
                }
                if (mDragging)
                {
                    // The travel is positive for a downward drag from the take-over point and
                    // negative for an upward one.
                    onDrag(event.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging)
                {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onDrag(float dy)
    {
        // The offset is half the finger's travel: a 240 px drag down brings the header 120 px in.
        // With a header 150 px high (50 dp at 3x), the state turns to RELEASE_TO_REFRESH only at
        // 300 px of travel.
        int offset = (int) (dy * DRAG_RATE);
        if (mFromHeader)
        {
            // Clamping at 0 stops a header pull dragged back past its start from showing the
            // footer; the footer branch flips the sign so an upward drag gives a positive scroll.
            offset = Math.max(offset, 0);
            scrollTo(0, -offset);
            setState(offset >= mHeaderView.getHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        } else
        {
            offset = Math.max(-offset, 0);
            scrollTo(0, offset);
            setState(offset >= mFooterView.getHeight() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void onRelease()
    {
        if (mState == State.RELEASE_TO_REFRESH)
        {
            // The state is set before the scroll and the callback, so a stopRefreshing called from
            // inside the callback leaves the view at NORMAL and scroll 0.
            setState(State.REFRESHING);
            if (mFromHeader)
            {
                // The header is held at exactly its full height, however far it was pulled.
                scrollTo(0, -mHeaderView.getHeight());
                if (mOnRefreshCallback != null)
                {
                    mOnRefreshCallback.onRefreshingFromHeader(this);
                }
            } else
            {
                scrollTo(0, mFooterView.getHeight());
                if (mOnRefreshCallback != null)
                {
                    mOnRefreshCallback.onRefreshingFromFooter(this);
                }
            }
        } else
        {
            // A release short of the height snaps back with no callback.
            stopRefreshing();
        }
    }

    private void setState(State state)
    {
        if (mState != state)
        {
            mState = state;
            updateStateText();
        }
    }

    private void updateStateText()
    {
        // Both texts are set each time; the header and footer are never shown together, so sharing
        // one state is enough.
        switch (mState)
        {
            case RELEASE_TO_REFRESH:
                mHeaderView.setText(R.string.base_library_ptr_release_header);
                mFooterView.setText(R.string.base_library_ptr_release_footer);
                break;
            case REFRESHING:
                mHeaderView.setText(R.string.base_library_ptr_refreshing);
                mFooterView.setText(R.string.base_library_ptr_loading);
                break;
            default:
                mHeaderView.setText(R.string.base_library_ptr_pull_header);
                mFooterView.setText(R.string.base_library_ptr_pull_footer);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        View content = getContentView();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE)
        {
            // Only the content decides this view's size; the header and footer are then measured
            // at that final width and their fixed heights, and lie outside the bounds.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int stateWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        mHeaderView.measure(stateWidthSpec, MeasureSpec.makeMeasureSpec(mHeaderView.getLayoutParams().height, MeasureSpec.EXACTLY));
        mFooterView.measure(stateWidthSpec, MeasureSpec.makeMeasureSpec(mFooterView.getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int width = r - l;
        int height = b - t;
        // With the header right above the top edge and the footer right below the bottom,
        // scrolling by either one's height shows it exactly.
        mHeaderView.layout(0, -mHeaderView.getMeasuredHeight(), width, 0);
        mFooterView.layout(0, height, width, height + mFooterView.getMeasuredHeight());
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE)
        {
            // The content is placed at the top-left at its measured size, which the scroll then
            // shifts during a pull.
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        // A content view added without params fills this view both ways.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
