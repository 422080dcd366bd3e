/*
 * Receives the JSON reply to a note change, closes the progress dialog, and copies the HTTP status
 * plus the body's stateCode and message into the activity's resultMap. It then sends what 1 to the
 * activity's handler. ChangeNoteHandler reads those keys there, so they must be stored before the
 * message is sent.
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

class ChangeNoteResponseHandler extends JsonResponseHandler {
	final ChangeNoteActivity activity;

	ChangeNoteResponseHandler(ChangeNoteActivity changeNoteActivity,
			Context context) {
		super(context);
		this.activity = changeNoteActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		ProgressDialogUtil.dismiss();
		if (errorResponse != null) {
			Log.e(activity.logTag, "失败返回数据：" + errorResponse.toString());
			// The HTTP status and the body's stateCode are recorded on failure; the handler acts
			// only on HTTP 200.
			activity.resultMap.put("statusCode",statusCode);
			// optInt yields 0 when stateCode is absent, so a value is still stored for the handler
			// to unbox.
			activity.resultMap.put("stateCode", errorResponse.optInt("stateCode"));

			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			// With no error body no message is sent, so the handler never runs and only the toast
			// appears.
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(
					activity,
					"请检查网络状态是否可用！",
					Toast.LENGTH_LONG).show();
		}
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonResult) {
		ProgressDialogUtil.dismiss();
		Log.i(activity.logTag, "成功返回数据：" + jsonResult.toString());
		String jsonData;
		int stateCode;
		String message;
		try {
			jsonData = jsonResult.toString();
			// If parsing fails, the JSONException is logged and no message is sent.
			JSONObject jsonObject = new JSONObject(jsonData);
			stateCode = jsonObject.optInt("stateCode");
			message = jsonObject.optString("message");

			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", stateCode);
			activity.resultMap.put("message", message);

			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} catch (JSONException e) {
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, jsonResult);
	}

}
