package com.raltedex.live.view.pulltorefresh;

/**
 * Wraps a pull-to-refresh view so that screens can set the refresh callback and the mode before
 * or after the view itself is known.
 *
 * @param <T> the wrapped pull-to-refresh view
 */
public interface IPullToRefreshViewWrapper<T>
{
    /**
     * Sets the wrapped view. The callback and mode already set are applied to it.
     */
    void setPullToRefreshView(T pullToRefreshView);

    T getPullToRefreshView();

    /**
     * Only pulls from the header refresh; the footer is disabled.
     */
    void setModePullFromHeader();

    void setOnRefreshCallbackWrapper(OnRefreshCallbackWrapper onRefreshCallbackWrapper);

    /**
     * Ends the header or footer refresh in progress.
     */
    void stopRefreshing();

    interface OnRefreshCallbackWrapper
    {
        /**
         * A pull from the header: reload from the first page.
         */
        void onRefreshingFromHeader();

        /**
         * A pull from the footer: load the next page.
         */
        void onRefreshingFromFooter();
    }
}
