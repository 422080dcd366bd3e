/*
 * Handles a user-list reply for UserListActivity. A progress dialog is shown at start and
 * dismissed at finish or on a string-body failure. On success the activity's userList is refilled
 * from data.rows, or it is emptied when stateCode is not 200. The activity's handler then receives
 * message 0 in every success case.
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

class UserListResponseHandler extends JsonResponseHandler {
	final UserListActivity activity;

	UserListResponseHandler(UserListActivity activity, Context context) {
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
		int stateCode = response.optInt("stateCode");
		String message = response.optString("message");
		// Cleared before the stateCode check, so any reply other than 200 leaves the list empty.
		activity.userList.clear();
		if (stateCode == 200) {
			JSONArray users = response.optJSONObject("data").optJSONArray("rows");
			// A missing or empty rows array adds nothing, and the list stays empty.
			if (users != null && users.length() > 0) {
				for (int i = 0; i < users.length(); i++) {
					JSONObject user = users.optJSONObject(i);
					// Each row becomes a UserInfo through its JSON constructor.
					UserInfo userInfo = new UserInfo(user);
					activity.userList.add(userInfo);
				}
			}
		} else if (stateCode == 205) {
			// stateCode 205 sends the user to the login screen without a toast.
			activity.openLogin();
		} else {
			ToastUtil.show(activity, message);
		}
		// Sent on every success path after the list is filled or cleared, so the receiver always
		// sees the final contents.
		activity.handler.sendEmptyMessage(0);
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish() {
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
