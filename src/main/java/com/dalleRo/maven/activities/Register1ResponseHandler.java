/*
 * Handles the reply of the second registration step. Both failure overloads, for text and for JSON
 * error bodies, only dismiss the progress dialog before the base handling runs. On success the
 * server message is toasted and logged. StateCode 200 opens LoginActivity and finishes this
 * screen, 205 calls openLogin, and any other code leaves the screen as it is.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 注册响应处理器
 * 
 */
class Register1ResponseHandler extends JsonResponseHandler {

	final Register1Activity activity;

	Register1ResponseHandler(Register1Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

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
		Log.i("Register1Activity", response.optString("message"));

		// A missing stateCode reads as 0, which matches neither branch.
		int stateCode = response.optInt("stateCode");
		if (stateCode == 200) {
			Intent intent = new Intent(this.activity, LoginActivity.class);

			this.activity.startActivity(intent);

			this.activity.finish();
		} else if (stateCode == 205) {
			this.activity.openLogin();
		}

		super.onSuccess(statusCode, headers, response);
	}
}
