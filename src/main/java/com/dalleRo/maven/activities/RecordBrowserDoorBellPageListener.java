/*
 * Starts a pull-to-refresh of the doorbell list, setting doorBellRefreshing first so that
 * RecordBrowserHandler's message 2 can end the refresh.
 */
package com.dalleRo.maven.activities;

import com.dalleRo.maven.views.OnRefreshListener;

class RecordBrowserDoorBellPageListener implements OnRefreshListener {
    final RecordBrowserActivity activity;

    RecordBrowserDoorBellPageListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.doorBellRefreshing = true;
        activity.refresh(true);
    }
}
