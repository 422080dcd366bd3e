/*
 * Handles the reply that returns a new access card's serial number. A success stores statusCode,
 * stateCode, message and the data string as sn in the activity's resultMap. A failure with a body
 * stores the first three of these. Both paths then post message 2. A failure with no body logs and
 * shows a network toast without posting. Because the failure path never writes sn, a value from an
 * earlier success remains in the map.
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
 * 新门禁卡 - 返回门禁卡序列号响应
 */
class NewAccessCardSnCallback extends JsonResponseHandler {

	/**
	 * Shared with NewAccessCardCallback, which posts message 1 through the same handler and resultMap
	 * map; this callback always posts message 2.
	 */
	final NewAccessCardActivity activity;

	NewAccessCardSnCallback(NewAccessCardActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		if (errorResponse != null) {
			Log.e(activity.logTag, "失败返回数据：" + errorResponse.toString());

			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", errorResponse.optInt("stateCode"));
			// Unlike NewAccessCardCallback, this failure path also records the server message.
			activity.resultMap.put("message", errorResponse.optString("message"));
			activity.handler.sendEmptyMessage(2);
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(activity.logTag, "成功返回数据：" + response.toString());

		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			int stateCode = jsonObject.optInt("stateCode");
			String message = jsonObject.optString("message");
			// The serial number is read with optString, which returns a default instead of
			// throwing when data is absent and turns a non-string value into its text.
			String sn = jsonObject.optString("data");

			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", stateCode);
			activity.resultMap.put("message", message);
			activity.resultMap.put("sn", sn);

			// Message 2 tells the activity's handler that the serial number result is ready in
			// resultMap.
			activity.handler.sendEmptyMessage(2);
		} catch (JSONException e) {
			// On a parse error nothing is written and message 2 is not posted, so the handler
			// never learns of this reply.
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
		}

		super.onSuccess(statusCode, headers, response);
	}
}
