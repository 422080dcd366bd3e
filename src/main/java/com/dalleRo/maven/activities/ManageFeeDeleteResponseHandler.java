/*
 * Handles the delete reply. stateCode 200 posts a RemoveItemTask that drops the row at
 * deletePosition, 205 opens login, and any other code shows the server message as a toast.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

 class ManageFeeDeleteResponseHandler extends JsonResponseHandler {

	final ManageFeeListActivity activity;
	
	ManageFeeDeleteResponseHandler(ManageFeeListActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

		int stateCode = response.optInt("stateCode");
		String message = response.optString("message");

			switch (stateCode) {
			case 200:
				// The removal is posted to activity.handler instead of running inline, so feeList
				// and the adapter change on that handler's thread.
				activity.handler.post(new RemoveItemTask(this));
				break;
			case 205:
				activity.openLogin();
				break;
			default:
				ToastUtil.show(
						activity,
						message);
				break;

			}
		super.onSuccess(statusCode, headers, response);
	}

}
