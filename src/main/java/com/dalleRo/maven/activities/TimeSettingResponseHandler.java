/*
 * Converts the time-setting reply into entries of the activity's resultMap and sends message 1 so
 * TimeSettingHandler acts on it on the handler's thread. Success stores the HTTP status, the
 * body's stateCode and its message. A failure with a body stores the status and stateCode only. A
 * failure without a body shows a network toast and sends nothing. The progress dialog is dismissed
 * first in both callbacks.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间设置请求响应处理器
 * 
 */
class TimeSettingResponseHandler extends JsonResponseHandler {

	final TimeSettingActivity activity;

	TimeSettingResponseHandler(TimeSettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {

		ProgressDialogUtil.dismiss();
		// A null body leaves nothing to store, so the handler is not signalled and resultMap stays
		// unchanged.
		if (response != null) {
			Log.e(this.activity.logTag, "失败返回数据：" + response.toString());

			// The failure stores statusCode and the body's stateCode, both of which the handler
			// reads.
			this.activity.resultMap.put("statusCode", statusCode);
			this.activity.resultMap.put("stateCode", response.optInt("stateCode"));
			Message msg = new Message();
			msg.what = 1;

			// 将msg这个message对象发送给Handler
			this.activity.handler.sendMessage(msg);

		} else {
			Log.e(this.activity.logTag, "请检查网络状态！");
			Toast.makeText(this.activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG)
					.show();
		}

		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ProgressDialogUtil.dismiss();
		Log.i(this.activity.logTag, "成功返回数据：" + response.toString());

		try {
			// Parses a copy of the response; optInt and optString give 0 and an empty string for
			// missing keys.
			JSONObject resObj = new JSONObject(response.toString());

			int status;
			String message;

			status = resObj.optInt("stateCode");
			message = resObj.optString("message");

			this.activity.resultMap.put("statusCode", statusCode);
			this.activity.resultMap.put("stateCode", status);
			this.activity.resultMap.put("message", message);

			Message msg = new Message();
			msg.what = 1;

			// 将msg这个message对象发送给Handler
			this.activity.handler.sendMessage(msg);

		} catch (JSONException e) {
			// 提示json parse异常
			Log.e(this.activity.logTag, "AccessCardMessager JSON parse Error!");
		}

		super.onSuccess(statusCode, headers, response);
	}
}
