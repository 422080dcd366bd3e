/*
 * Updates RecordBrowserActivity's two record lists on the main thread for four message codes.
 * Codes 1 and 2 refresh the open-door and doorbell adapters after a load and end a pending
 * pull-to-refresh; code 2 also shows the doorbell page. Codes 3 and 4 refresh the same adapters
 * after loading more. Once an adapter holds at least the server's total, they toast that loading
 * is finished and remove that list's footer.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalleRo.maven.util.ToastUtil;

class RecordBrowserHandler extends Handler {

    final RecordBrowserActivity activity;

    RecordBrowserHandler(RecordBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 加载开门记录
                activity.openDoorAdapter.notifyDataSetChanged();
                // The refreshing flag marks a pull-to-refresh in progress; it is cleared once the
                // refresh is ended.
                if (activity.openDoorRefreshing) {
                    activity.openDoorList.onRefreshComplete();
                    activity.openDoorRefreshing = false;
                }
                break;
            case 2:
                // 加载门铃记录
                activity.doorBellAdapter.notifyDataSetChanged();
                // Shows the doorbell page, child 1 of the flipper, once its records are in.
                activity.viewFlipper.setDisplayedChild(1);
                if (activity.doorBellRefreshing) {
                    activity.doorBellList.onRefreshComplete();
                    activity.doorBellRefreshing = false;
                }
                break;
            case 3:
                // 加载更多开门记录
                activity.openDoorAdapter.notifyDataSetChanged();

                // Compares the rows held with the server total, e.g. 30 rows with openDoorCount 30
                // counts as fully loaded.
                if (activity.openDoorAdapter.getCount() >= activity.openDoorCount) {
                    ToastUtil.show(activity, "数据加载完毕");
                    activity.openDoorFooter.setVisibility(View.GONE);
                    activity.openDoorList.removeFooterView(activity.openDoorFooter);
                }
                break;
            case 4:
                // 加载更多门铃记录
                activity.doorBellAdapter.notifyDataSetChanged();

                // Same end check for the doorbell list against doorBellCount.
                if (activity.doorBellAdapter.getCount() >= activity.doorBellCount) {
                    ToastUtil.show(activity, "数据加载完毕");
                    activity.doorBellFooter.setVisibility(View.INVISIBLE);
                    activity.doorBellList.removeFooterView(activity.doorBellFooter);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
