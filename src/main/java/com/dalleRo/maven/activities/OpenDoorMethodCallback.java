/*
 * Handles the reply to saving the door opening method. It dismisses the progress dialog, copies
 * statusCode and stateCode into the activity's resultMap, adds the message on success, and posts
 * message 1 for OpenDoorMethodHandler. That handler reads the message and acts only when
 * statusCode is 200. The failure path writes no message. A failure with no body only logs and
 * shows a network toast, with no message posted.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;

/*
 * 开门方式设置 - 请求响应
 */
class OpenDoorMethodCallback extends JsonResponseHandler {

	/**
	 * Feeds OpenDoorMethodHandler through resultMap and message 1.
	 */
	final OpenDoorMethodActivity activity;

	OpenDoorMethodCallback(OpenDoorMethodActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ProgressDialogUtil.dismiss();
		if (errorResponse != null) {
			Log.e(activity.logTag, "失败返回数据：" + errorResponse.toString());

			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", errorResponse.optInt("stateCode"));
			// A new Message with what set to 1 has the same effect as the sendEmptyMessage(1) used
			// by the other callbacks.
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ProgressDialogUtil.dismiss();
		Log.i(activity.logTag, "成功返回数据：" + response.toString());

		// 读取JSON数据
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			int stateCode = jsonObject.optInt("stateCode");
			String message = jsonObject.optString("message");

			// All three keys must be in resultMap before the message is sent, since the handler reads
			// them on receipt.
			activity.resultMap.put("statusCode", statusCode);
			activity.resultMap.put("stateCode", stateCode);
			activity.resultMap.put("message", message);

	        // Handler - 更新UI
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} catch (JSONException e) {
			// A parse error leaves resultMap untouched and posts nothing, so the screen stays open
			// and unchanged.
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
		}

		super.onSuccess(statusCode, headers, response);
	}
}
