/*
 * Handles the JSON reply to a password change: a progress dialog shows from onStart until failure
 * or onFinish, and success branches on the body's stateCode.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class ChangePasswordResponseHandler extends JsonResponseHandler {
	final ChangePasswordActivity activity;

	ChangePasswordResponseHandler(ChangePasswordActivity changePasswordActivity,
			Context context) {
		super(context);
		this.activity = changePasswordActivity;
	}
	
	@Override
	public void onStart() {
		ProgressDialogUtil.show(activity, "");
		super.onStart();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, responseString, throwable);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		
		String remark = response.optString("message");
		int stateCode = response.optInt("stateCode");
		// stateCode 200 shows the message and closes the screen, 205 opens login without a toast,
		// and anything else, including a missing code read as 0, shows the message and stays.
		if (stateCode == 200) {
			
			ToastUtil.show(activity, remark);
			activity.finish();
		} else if(stateCode == 205){
			
			activity.openLogin();
		} else {
			
			ToastUtil.show(activity, remark);
		}
		super.onSuccess(statusCode, headers, response);
	}
	
	@Override
	public void onFinish() {
		
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}

}
