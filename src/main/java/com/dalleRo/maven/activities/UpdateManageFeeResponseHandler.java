/*
 * Handles the update reply for SaveOrUpdateManageFeeActivity, carrying the phone and name given at
 * construction. Both failure overloads only dismiss the progress dialog. On success the server
 * message is toasted; stateCode 200 stores phone and name through saveQuickCall, returns RESULT_OK
 * and finishes, while 205 opens login. Any other code leaves the screen open.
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
 * 修改物业费保存（带参数）
 * 
 */
class UpdateManageFeeResponseHandler extends JsonResponseHandler {

	final SaveOrUpdateManageFeeActivity activity;
	private final String phone;
	private final String name;

	/**
	 * phone and name are kept until the reply arrives, so they can be stored locally only on
	 * success.
	 */
	UpdateManageFeeResponseHandler(
			SaveOrUpdateManageFeeActivity activity, Context context, String phone, String name) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		this.name = name;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		ProgressDialogUtil.dismiss();

		super.onFailure(statusCode, headers, responseString, throwable);
	}

	/**
	 * Covers replies whose error body parsed as JSON; the other overload covers text bodies.
	 */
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
			this.activity.saveQuickCall(phone, name);
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		} else if (stateCode == 205) {
			// 返回码为205时，返回重新登陆
			this.activity.openLogin();
		}

		super.onSuccess(statusCode, headers, response);
	}
}
