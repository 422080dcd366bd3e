/*
 * Handles the record-detail reply, showing a progress dialog at start and dismissing it on failure
 * and at finish. With stateCode 200, the first entry of the data array supplies the log time and
 * the image URL, and a RecordDetailUpdater is posted to the activity handler to fill the screen.
 * Code 205 sends the user to login, and any other code toasts the server message.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录项响应处理器
 * 
 */
class RecordDetailResponseHandler extends JsonResponseHandler {

	RecordDetailActivity activity;

	RecordDetailResponseHandler(RecordDetailActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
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
		String message = response.optString("message");
		int stateCode = response.optInt("stateCode");

		if (stateCode == 200) {
			JSONArray dataList = response.optJSONArray("data");
			if (dataList != null && dataList.length() > 0) {
				// Only the first element is used; any further entries are ignored.
				JSONObject data = dataList.optJSONObject(0);

				// Keeps the first 19 characters of logDate; a value shorter than 19 characters
				// makes substring throw.
				activity.logDate = data.optString("logDate").substring(0, 19);
				activity.imageUrl = data.optString("images");

				activity.handler.post(new RecordDetailUpdater(this));
			}
		} else if (stateCode == 205) {
			activity.openLogin();
		} else {
			// 异常
			ToastUtil.show(activity, message);
		}

		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish() {
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
