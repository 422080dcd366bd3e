/*
 * Watches the open-door list for the end being reached. When scrolling stops there, it requests
 * the next page and shows the loading footer; when scrolling stops anywhere else, it hides the
 * footer.
 */
package com.dalleRo.maven.activities;

import android.view.View;
import android.widget.AbsListView;

class RecordBrowserOpenDoorScrollListener implements AbsListView.OnScrollListener {
    final RecordBrowserActivity activity;

    RecordBrowserOpenDoorScrollListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the end when the last visible row is the last row, e.g. first 20 plus 6 visible
        // equals total 26.
        activity.openDoorLoading = firstVisibleItem + visibleItemCount == totalItemCount;
        activity.openDoorList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Pages are requested only when scrolling settles at the end, not in onScroll, which fires
        // many times during one scroll.
        if (activity.openDoorLoading && state == SCROLL_STATE_IDLE) {
            activity.requestPage(activity.deviceId, RecordBrowserActivity.LOG_TYPE_OPENDOOR);
            activity.openDoorFooter.setVisibility(View.VISIBLE);
        } else if (!activity.openDoorLoading && state == SCROLL_STATE_IDLE) {
            activity.openDoorFooter.setVisibility(View.INVISIBLE);
        }
    }
}
