/*
 * Repaints the open-door and doorbell switches of NotifyManagerActivity from its boolean flags
 * when message 1 arrives, choosing the on or off drawable for each; other codes go straight to the
 * base Handler.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;

import com.dalleRo.maven.R;

/*
 * 门铃、离家布防、开锁提醒设置 - 异步更新UI消息队列
 */
class NotifyManagerHandler extends Handler {

    final NotifyManagerActivity activity;

    NotifyManagerHandler(NotifyManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is posted by NotifyManagerLoadCallback after it has set the flags, so the
        // buttons show the loaded values; alarmHint and infraredHint are not drawn here.
        if (msg.what == 1) {
            // 开锁提醒
            if (activity.openDoorNotify) {
                activity.openDoorButton.setBackgroundResource(R.drawable.on);
            } else {
                activity.openDoorButton.setBackgroundResource(R.drawable.off);
            }
            // 门铃提醒
            if (activity.doorbellNotify) {
                activity.doorbellButton.setBackgroundResource(R.drawable.on);
            } else {
                activity.doorbellButton.setBackgroundResource(R.drawable.off);
            }
        }
        super.handleMessage(msg);
    }

}
