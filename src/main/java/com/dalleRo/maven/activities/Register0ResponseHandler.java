/*
 * Handles the reply to the request behind the verify button and dismisses the progress dialog. The
 * server message is toasted for every reply. Only stateCode 200 starts the button countdown that
 * CountdownTask and CountdownHandler drive; other codes just show the message.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class Register0ResponseHandler extends JsonResponseHandler {
	final Register0Activity activity;
	
	Register0ResponseHandler(Register0Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		ProgressDialogUtil.dismiss();

		super.onFailure(statusCode, headers, throwable, response);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ProgressDialogUtil.dismiss();

		int stateCode = response.optInt("stateCode");
		String message = response.optString("message");

		ToastUtil.show(activity, message);

		if (stateCode == 200) {
			//启动计时器
			activity.startCountdown();
		}

		super.onSuccess(statusCode, headers, response);
		
		ProgressDialogUtil.dismiss();
	}
}
