/*
 * Receives the reply to an access-card activation request and passes it to
 * AccessCardManagerActivity through its activateResult map and its handler. A success stores the
 * HTTP status, stateCode and message, then posts a message with what 5 and arg1 2. A failure that
 * carries a JSON body stores only the status code and posts the same message. A failure with no
 * body only logs and shows a network toast.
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

class AccessCardActivateResponseHandler extends JsonResponseHandler {
	final AccessCardManagerActivity activity;

	AccessCardActivateResponseHandler(AccessCardManagerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		if (response != null) {
			Log.e(activity.logTag, "失败返回数据：" + response.toString());
			// Only statusCode is written here, so any stateCode and message already in
			// activateResult stay as they were.
			activity.activateResult.put("statusCode", statusCode);
			Message msg = new Message();
			msg.arg1 = 2;
			msg.what = 5;
			activity.handler.sendMessage(msg);
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}
		// The superclass is called on both branches, including the branch with no body.
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(activity.logTag, "成功返回数据：" + response.toString());
		try {
			// The reply is re-parsed from its string form, and a missing stateCode reads as 0. A
			// JSONException is logged, nothing is posted, and the superclass is still called.
			JSONObject reJson = new JSONObject(response.toString());
			int stateCode = reJson.optInt("stateCode");
			String message = reJson.optString("message");
			activity.activateResult.put("statusCode", statusCode);
			activity.activateResult.put("stateCode", stateCode);
			activity.activateResult.put("message", message);
			Message msg = new Message();
			msg.arg1 = 2;
			msg.what = 5;
			activity.handler.sendMessage(msg);
		} catch (JSONException e) {
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, response);
	}
}
