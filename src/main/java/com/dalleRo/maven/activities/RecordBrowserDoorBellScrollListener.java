/*
 * Watches the doorbell list for the end being reached. When scrolling stops there, it requests the
 * next page and shows the loading footer; when scrolling stops anywhere else, it hides the footer.
 */
package com.dalleRo.maven.activities;

import android.view.View;
import android.widget.AbsListView;

class RecordBrowserDoorBellScrollListener implements AbsListView.OnScrollListener {
    final RecordBrowserActivity activity;

    RecordBrowserDoorBellScrollListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the end when the last visible row is the last row, e.g. first 10 plus 5 visible
        // equals total 15.
        activity.doorBellLoading = firstVisibleItem + visibleItemCount == totalItemCount;
        activity.doorBellList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Pages are requested only when scrolling settles at the end, not in onScroll, which fires
        // many times during one scroll.
        if (activity.doorBellLoading && state == SCROLL_STATE_IDLE) {
            activity.requestPage(activity.deviceId, RecordBrowserActivity.LOG_TYPE_DOORING);
            activity.doorBellFooter.setVisibility(View.VISIBLE);
        } else if (!activity.doorBellLoading && state == SCROLL_STATE_IDLE) {
            activity.doorBellFooter.setVisibility(View.INVISIBLE);
        }
    }
}
