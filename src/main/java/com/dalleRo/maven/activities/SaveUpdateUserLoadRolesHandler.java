/*
 * Loads the role ids of the user being edited. With stateCode 200, each element of the data array
 * adds its id to the activity's roleIds, then message 1 asks SaveUpdateUserCheckHandler to tick
 * the matching boxes. Code 205 opens login. The progress dialog shown at start is dismissed on
 * success and again at finish.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存更新人员对应角色信息处理器
 * 
 */
class SaveUpdateUserLoadRolesHandler extends JsonResponseHandler {

	final SaveUpdateUserActivity activity;

	SaveUpdateUserLoadRolesHandler(SaveUpdateUserActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		ProgressDialogUtil.show(activity, "");
		
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		
		ProgressDialogUtil.dismiss();
		int stateCode = response.optInt("stateCode");

		if (stateCode == 200) {
			JSONArray dataList = response.optJSONArray("data");
			// An empty or missing data array sends no message, so no box is ticked.
			if (dataList != null && dataList.length() > 0) {
				for (int i = 0; i < dataList.length(); i++) {
					JSONObject role = dataList.optJSONObject(i);

					// A role without an id adds 0, because optInt defaults to 0; ids are appended
					// to whatever roleIds already holds.
					int roleId = role.optInt("id");
					this.activity.roleIds.add(roleId);
				}

				this.activity.handler.sendEmptyMessage(1);

			}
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
