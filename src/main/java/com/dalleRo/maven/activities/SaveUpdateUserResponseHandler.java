/*
 * Handles the save reply of SaveUpdateUserActivity, toasting the server message for every reply.
 * StateCode 200 returns RESULT_OK, makes the username field focusable and the clear button
 * clickable again, then finishes; 205 opens login. The progress dialog is dismissed on failure and
 * at finish, not in onSuccess itself.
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
 * 保存响应处理器
 * 
 */
class SaveUpdateUserResponseHandler extends JsonResponseHandler {

	final SaveUpdateUserActivity activity;

	SaveUpdateUserResponseHandler(SaveUpdateUserActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onStart() {
		ProgressDialogUtil.show(activity, "");

		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ProgressDialogUtil.dismiss();

		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ToastUtil.show(this.activity, response.optString("message"));

		int stateCode = response.optInt("stateCode");
		if (stateCode == 200) {
			// The result is set before finish so the calling activity receives it.
			this.activity.setResult(Activity.RESULT_OK);
			// 控制可编辑项
			this.activity.usernameEdit.setFocusable(true);
			// 恢复可点击状态
			this.activity.clearButton.setClickable(true);

			this.activity.finish();
		} else if (stateCode == 205) {
			this.activity.openLogin();
		}

		super.onSuccess(statusCode, headers, response);
	}
	
	@Override
	public void onFinish() {
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
