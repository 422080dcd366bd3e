/*
 * Acts on message 1 from TimeSettingResponseHandler using the activity's resultMap. Only an HTTP
 * status of 200 leads anywhere: the message is toasted, then stateCode 200 reloads the door list
 * for the current user id and finishes, and 205 opens login. A failure reply with HTTP 500, for
 * example, stores 500, so nothing is shown here.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 时间设置结果处理器
 * 
 */
class TimeSettingHandler extends Handler {
	final TimeSettingActivity activity;

	TimeSettingHandler(TimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;

		if (what == 1) {
			// Unboxing throws if statusCode or stateCode is missing; the success and failure
			// responses store both.
			int httpStatusCode = (Integer) this.activity.resultMap
					.get("statusCode");
			int statusCode = (Integer) this.activity.resultMap.get("stateCode");
			if (httpStatusCode == 200) {
				String message = (String) this.activity.resultMap
						.get("message");

				//文本提示框
				Toast.makeText(this.activity, message, Toast.LENGTH_LONG)
						.show();

				if (statusCode == 200) {
					// 重新加载门禁信息设置
					this.activity.loadDoorList(this.activity.app.userInfo.id + "", null);
					
					this.activity.finish();
				} else if (statusCode == 205) {
					this.activity.openLogin();
				}
			}
		}
	}
}
