/*
 * Handles the reply to the new access card request by copying the HTTP status and the server's
 * stateCode, plus the message on success, into the activity's resultMap, then posting message 1. A
 * failure with a body records statusCode and stateCode but no message, so a message left by an
 * earlier reply stays in the map. A failure with no body only logs and shows a network toast, and
 * posts nothing.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;

/*
 * 新门禁卡 - 请求响应
 */
class NewAccessCardCallback extends JsonResponseHandler {

	/**
	 * Writes into the same activity resultMap as the serial number callback, but posts message 1.
	 */
	final NewAccessCardActivity activity;

	NewAccessCardCallback(NewAccessCardActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		if (errorResponse != null) {
			Log.e(activity.logTag, "失败返回数据：" + errorResponse.toString());

			activity.resultMap.put("statusCode", statusCode);
			// optInt gives 0 when the error body carries no stateCode.
			activity.resultMap.put("stateCode", errorResponse.optInt("stateCode"));
			activity.handler.sendEmptyMessage(1);
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(activity.logTag, "成功返回数据：" + response.toString());

		// A JSONException is only logged, so no message is posted and resultMap keeps its earlier
		// contents.
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			int stateCode = jsonObject.optInt("stateCode");
			String message = jsonObject.optString("message");

			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", stateCode);
			activity.resultMap.put("message", message);

			// Message 1 means the request result is ready in resultMap.
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
		}

		super.onSuccess(statusCode, headers, response);
	}
}
