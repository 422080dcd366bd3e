package com.dalleRo.maven.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen for an open door record.
 */
class RecordBrowserOpenDoorItemClickListener implements AdapterView.OnItemClickListener {
    final RecordBrowserActivity activity;

    RecordBrowserOpenDoorItemClickListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Row 0 is the pull-to-refresh header, so a tap on position p reads item p minus 1; the
        // header and the footer after the last item open nothing.
        if (activity.openDoorItems != null && position > 0 && position <= activity.openDoorItems.size()) {
            Intent intent = new Intent(activity, RecordDetailActivity.class);
            // 列表首行为下拉刷新头部，故位置减一
            intent.putExtra("logid", activity.openDoorItems.get(position-1).id);
            intent.putExtra("logtype", "openDoor");
            activity.startActivity(intent);
        }
    }
}
