package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Runs the progress dialog around a delete request and, on stateCode 200, sends message 1 to the
 * activity's handler.
 */
class UserDeleteResponseHandler extends JsonResponseHandler {
	final UserListActivity activity;

	UserDeleteResponseHandler(UserListActivity activity, Context context) {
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
		String message = response.optString("message");
		// The server message is shown whether or not the delete succeeded.
		ToastUtil.show(activity, message);
		int stateCode = response.optInt("stateCode");
		if (stateCode == 200) {
			// Message 1 is sent only on success, so a failed delete leaves the list as it was.
			activity.handler.sendEmptyMessage(1);
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish() {
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
