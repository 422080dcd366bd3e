package com.dalleRo.maven.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen for a doorbell record.
 */
class RecordBrowserDoorBellItemClickListener implements AdapterView.OnItemClickListener {
    final RecordBrowserActivity activity;

    RecordBrowserDoorBellItemClickListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Row 0 is the header, so position p reads item p minus 1; the header and the footer
        // open nothing.
        if (activity.doorBellItems != null && position > 0 && position <= activity.doorBellItems.size()) {
            Intent intent = new Intent(activity, RecordDetailActivity.class);
            // 列表首行为下拉刷新头部，故位置减一
            intent.putExtra("logid", activity.doorBellItems.get(position-1).id);
            intent.putExtra("logtype", "doorBell");
            activity.startActivity(intent);
        }
    }
}
