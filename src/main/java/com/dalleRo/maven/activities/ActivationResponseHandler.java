/*
 * Receives the reply to an activation request for ActivationManagerActivity and hands it to
 * ActivationHandler as message 1. A success stores the HTTP status, stateCode and message in
 * resultMap before posting. A failure with a JSON body stores only the status code before posting.
 * A failure with no body only logs and shows a network toast, so the handler never runs.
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

class ActivationResponseHandler extends JsonResponseHandler {
	final ActivationManagerActivity activity;

	ActivationResponseHandler(ActivationManagerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		if (response != null) {
			Log.e(activity.logTag, "失败返回数据：" + response.toString());
			// Only statusCode is set, so ActivationHandler sees a non-200 status and stops before
			// reading stateCode or message.
			activity.resultMap.put("statusCode", statusCode);
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}
		// The superclass is called whether or not a body arrived.
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(activity.logTag, "成功返回数据：" + response.toString());
		try {
			// The reply is re-parsed from its string form. A missing stateCode reads as 0, which
			// matches neither 200 nor 205 in ActivationHandler. A JSONException is logged and no
			// message is sent.
			JSONObject resJson = new JSONObject(response.toString());
			int stateCode = resJson.optInt("stateCode");
			String message = resJson.optString("message");
			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", stateCode);
			activity.resultMap.put("message", message);
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} catch (JSONException e) {
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, response);
	}
}
