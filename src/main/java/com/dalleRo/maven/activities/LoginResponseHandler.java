/*
 * Handles the login reply, dismissing the progress dialog on both success and failure. On
 * stateCode 200 it stores the first user in app.userInfo and starts the door-list request with
 * that user's id. Any other stateCode shows the server message as a toast.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.model.UserInfo;
import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

 class LoginResponseHandler extends JsonResponseHandler{
	
	/**
	 * 用户登录异步回调响应句柄
	 */

	final LoginActivity activity;
	
	LoginResponseHandler(LoginActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errResponse) {
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, throwable, errResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		 ProgressDialogUtil.dismiss();
		int stateCode = response.optInt("stateCode");
		String message = response.optString("message");
		if (stateCode == 200) {
			/** 前置操作：登录模式为1时清空设备列表 */
			if (activity.loginMode == 1) {
				if (activity.app.devices != null
						&& activity.app.devices.size() > 0) {
					activity.app.devices.clear();
					activity.app.devices = null;
				}
				activity.app.currentIndex=0;
			}
			JSONArray data = response.optJSONArray("data");
			// Only the first element of "data" is used. An empty or missing array stores no user
			// and starts no door-list request.
			if (data != null && data.length() > 0) {
				JSONObject userObj = data.optJSONObject(0);
				UserInfo userInfo = new UserInfo(userObj);
				activity.app.userInfo = userInfo;
				
			
				activity.loadDoorList(String.valueOf(userInfo.id),null);

			}

		} else {

			ToastUtil.show(
					activity,
					message);
		}

		super.onSuccess(statusCode, headers, response);
	}

}
