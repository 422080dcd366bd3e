/*
 * Switches the record browser between its open-door and doorbell pages as the radio tabs change
 * and records the current tab. For the doorbell tab it requests a first page of doorbell records
 * when the device differs from lastDeviceId or when no doorbell records are held.
 */
package com.dalleRo.maven.activities;

import android.widget.RadioGroup;

import com.dalleRo.maven.R;

/*
 * 历史记录浏览 - Tab切换监听事件
 */
class RecordBrowserTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final RecordBrowserActivity activity;

    RecordBrowserTabCheckListener(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_01:
                // 开门记录
                activity.currentTab = RecordBrowserActivity.TAB_OPENDOOR;
                // The open-door tab sends no request and shows whatever that list already holds.
                activity.viewFlipper.setDisplayedChild(0);
                break;
            case R.id.radio_02:
                // 门铃记录
                activity.currentTab = RecordBrowserActivity.TAB_DOORING;
                // deviceId must not be null here, since equals is called on it.
                if (!activity.deviceId.equals(activity.lastDeviceId)) {
                    activity.requestRecords(activity.deviceId, RecordBrowserActivity.LOG_TYPE_DOORING, activity.pageSize);
                }
                if (activity.doorBellItems.isEmpty()) {
                    activity.requestRecords(activity.deviceId, RecordBrowserActivity.LOG_TYPE_DOORING, activity.pageSize);
                }
                // The flipper is switched at once, before any requested data arrives;
                // RecordBrowserHandler sets child 1 again on message 2.
                activity.viewFlipper.setDisplayedChild(1);
                break;
            default:
                break;
        }
    }

}
