/*
 * Turns the access-card status reply into entries of the activity's statusResult map, then signals
 * the activity's handler with a message (what 5, arg1 3) so the UI reacts on the handler's thread.
 * A successful reply stores the HTTP status, the body's stateCode and its message. A failure with
 * a body stores only the HTTP status. A failure without a body shows a network toast and sends
 * nothing.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalleRo.maven.net.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门禁卡相关数据信息请求处理器
 * 
 */
class AccessCardStatusResponseHandler extends JsonResponseHandler {

	/**
	 * Owning screen; it supplies the log tag, the shared statusResult map and the handler that
	 * receives the signal.
	 */
	final AccessCardManagerActivity activity;

	AccessCardStatusResponseHandler(AccessCardManagerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {

		if (response != null) {
			Log.e(this.activity.logTag, "失败返回数据：" + response.toString());

			this.activity.statusResult.put("statusCode", statusCode);
			Message msg = new Message();
			msg.arg1 = 3;
			msg.what = 5;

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
		Log.i(this.activity.logTag, "成功返回数据：" + response.toString());

		try {
			// If the keys are missing, stateCode is 0 and message is an empty string, because
			// optInt and optString fall back to these defaults.
			JSONObject resObj = new JSONObject(response.toString());

			int status;
			String message;

			status = resObj.optInt("stateCode");
			message = resObj.optString("message");

			this.activity.statusResult.put("statusCode", statusCode);
			this.activity.statusResult.put("stateCode", status);
			this.activity.statusResult.put("message", message);

			Message msg = new Message();
			msg.arg1 = 3;
			msg.what = 5;

			// 将msg这个message对象发送给Handler
			this.activity.handler.sendMessage(msg);

		} catch (JSONException e) {
			// 提示json parse异常
			Log.e(this.activity.logTag, "AccessCardMessager JSON parse Error!");
		}

		super.onSuccess(statusCode, headers, response);
	}

}
