/*
 * Updates the verify button on the handler's thread from tick messages with what 1. While seconds
 * remain it shows the count; at 0 it restores the original label and enables the button again.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final Register0Activity activity;
	
	CountdownHandler(Register0Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 取得从Timer传过来的time
			int seconds = msg.arg1;
			if (seconds > 0) {
				//记得更新UI的操作要放到主线程中执行，不然编译能通过，但是运行的时候会报错
				activity.verifyButton.setText("剩余" + seconds + "秒");
			}
			
			if (seconds == 0) {
				activity.verifyButton.setText("获取验证码");
				activity.verifyButton.setEnabled(true);
			}
			break;

		default:
			break;
		}

	}
}
