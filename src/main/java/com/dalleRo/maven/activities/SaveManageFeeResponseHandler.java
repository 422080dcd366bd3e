/*
 * Handles the save reply for SaveOrUpdateManageFeeActivity. Each callback first dismisses the
 * progress dialog. On success the server message is toasted; stateCode 200 returns RESULT_OK to
 * the caller and closes the screen, while 205 opens login. Any other code keeps the screen open.
 */
package com.dalleRo.maven.activities;

import android.app.Activity;
import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 物业费请求响应处理器
 * 
 */
class SaveManageFeeResponseHandler extends JsonResponseHandler {
	final SaveOrUpdateManageFeeActivity activity;

	SaveManageFeeResponseHandler(SaveOrUpdateManageFeeActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Both failure overloads, for text and JSON bodies, are overridden so the dialog closes
	 * whichever one the base class calls.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		ProgressDialogUtil.dismiss();

		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		ProgressDialogUtil.dismiss();

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ProgressDialogUtil.dismiss();

		ToastUtil.show(this.activity, response.optString("message"));

		int stateCode = response.optInt("stateCode");
		if (stateCode == 200) {
			// 返回码为200时，返回操作成功标志，请求刷新
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		} else if (stateCode == 205) {
			// 返回码为205时，返回重新登陆
			this.activity.openLogin();
		}

		super.onSuccess(statusCode, headers, response);
	}
}
