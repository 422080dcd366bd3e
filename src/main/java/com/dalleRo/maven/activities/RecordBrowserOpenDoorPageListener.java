/*
 * Starts a pull-to-refresh of the open-door list, setting openDoorRefreshing first so that
 * RecordBrowserHandler's message 1 can end the refresh.
 */
package com.dalleRo.maven.activities;

import com.dalleRo.maven.views.OnRefreshListener;

class RecordBrowserOpenDoorPageListener implements OnRefreshListener {
    final RecordBrowserActivity activity;

    RecordBrowserOpenDoorPageListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.openDoorRefreshing = true;
        activity.refresh(true);
    }
}
