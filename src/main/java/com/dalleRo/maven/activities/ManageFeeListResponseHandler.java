/*
 * Handles the ManageFee list request; a progress dialog is shown on start and dismissed in each
 * callback. On stateCode 200 with a non-empty data.rows, feeList is cleared, refilled with one
 * ManageFee per row, and an AdapterUpdateTask is posted to rebuild the adapter. 205 opens login,
 * and any other code shows the server message as a toast.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.model.ManageFee;
import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

 class ManageFeeListResponseHandler extends JsonResponseHandler{
	/**
	 * 物管列表管理器异步回调
	 */

	final ManageFeeListActivity activity;
	
	ManageFeeListResponseHandler(ManageFeeListActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	
	@Override
	public void onStart() {

		ProgressDialogUtil.show(activity, null);
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String response, Throwable e) {
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, response, e);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable e, JSONObject response) {
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, e, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		ProgressDialogUtil.dismiss();
		int stateCode = response.optInt("stateCode");
		String message = response.optString("message");

		switch (stateCode) {
		case 200:
			JSONObject data = response.optJSONObject("data");
			JSONArray manages = data.optJSONArray("rows");
			// An empty or missing rows array leaves feeList as it was and only shows a toast, so
			// the old rows stay on screen.
			if (manages != null && manages.length() > 0) {
				if (activity.feeList.size() > 0) {
					activity.feeList.clear();
				}

				for (int i = 0; i < manages.length(); i++) {
					ManageFee curMan = new ManageFee(
							manages.optJSONObject(i));
					activity.feeList.add(curMan);
				}

				// feeList changes on this callback's thread, but the adapter is rebuilt through
				// activity.handler, so the view is updated on that handler's thread.
				activity.handler.post(new AdapterUpdateTask(this));

			} else {
				ToastUtil.show(activity, "暂无物管数据");
			}

			break;

		case 205:

			activity.openLogin();
			break;

		default:
			ToastUtil.show(activity, message);
			break;

		}

		super.onSuccess(statusCode, headers, response);
	}
}
