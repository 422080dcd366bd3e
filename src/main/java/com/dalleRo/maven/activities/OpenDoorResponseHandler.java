/*
 * Handles the open-door reply for HomeActivity. It copies statusCode, stateCode and message into
 * activity.resultMap and sends message 1 to activity.handler, which reads the values there. A
 * failure with a JSON body stores only statusCode and sends 1. A failure without a body shows a
 * network hint and sends -1. The progress dialog is dismissed in each of these callbacks.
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

 class OpenDoorResponseHandler extends JsonResponseHandler {

	/**
	 * 开门异步回调响应句柄
	 */

	final HomeActivity activity;
	
	OpenDoorResponseHandler(HomeActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}


	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errResponse) {
		ProgressDialogUtil.dismiss();
		if (errResponse != null) {

			Log.e(activity.className, "失败返回数据：" + errResponse.toString());
			// Only statusCode is written here, so stateCode and message in resultMap keep whatever
			// an earlier reply left.
			activity.resultMap.put("statusCode", statusCode);
			Message msg = new Message();
			msg.what=1;
			activity.handler.sendMessage(msg);
		} else {
			Log.e(activity.className, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_SHORT)
					.show();
			activity.handler.sendEmptyMessage(-1);

		}
		super.onFailure(statusCode, headers, throwable, errResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		Log.i(activity.className, "成功返回数据：" + response.toString());
		ProgressDialogUtil.dismiss();
		
		JSONObject json = null;
		int stateCode = 0;
		String message = null;
		Message msg = new Message();
		msg.what=1;
		try {
			json = new JSONObject(response.toString());
			stateCode = json.optInt("stateCode");
			message = json.optString("message");
			// The map is filled before sendMessage, so the handler sees all three values. A
			// JSONException thrown before this point sends no message.
			activity.resultMap.put("statusCode",statusCode);
			activity.resultMap.put("stateCode",stateCode);
			activity.resultMap.put("message",message);
			activity.handler.sendMessage(msg);
			
		} catch (JSONException e) {
			Log.e(activity.className, "AccessCardMessager JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, response);
	}

}
