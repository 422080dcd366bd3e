/*
 * Handles the device-list reply after login. On stateCode 200 it builds a Device for each row of
 * data.rows and stores the list in app.devices. Then, whatever the stateCode, it signals the
 * optional handler with message 0 and replaces LoginActivity with HomeActivity. A JSONException
 * skips both the signal and the move. The failure callbacks only log; the string-body failure also
 * dismisses the progress dialog, and the JSON one does not.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 class LoginRoomsResponseHandler extends JsonResponseHandler {

	/**
	 * 设备列表异步回调响应句柄
	 */

	final LoginActivity activity;
	private final Handler handler;

	LoginRoomsResponseHandler(LoginActivity activity,Context context,Handler handler) {
		super(context);
		this.activity=activity;
		this.handler = handler;
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, String res,
			Throwable throwable) {
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, res, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errResponse) {
		// A JSON error body is only logged. A null body is taken as no network and is also shown
		// as a long toast.
		if (errResponse != null) {

			Log.e(activity.logTag, "失败返回数据：" + errResponse.toString());
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG)
					.show();

		}
		super.onFailure(statusCode, headers, throwable, errResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {

		Log.i(activity.logTag, "成功返回数据：" + response.toString());

		JSONObject json = null;
		int stateCode = 0;
		String message = null;
		try {
			json = new JSONObject(response.toString());
			stateCode = json.optInt("stateCode");
			message = json.optString("message");

			if (stateCode == 200) {
				// In loginMode 1 the old device list is discarded and the running HomeActivity is
				// closed through its static homeInstance, which must be set at this point. A fresh
				// HomeActivity is started further down. Unlike the login reply, this does not
				// reset currentIndex.
				if (activity.loginMode == 1) {
					if (activity.app.devices != null
							&& activity.app.devices.size() > 0) {
						activity.app.devices.clear();
						activity.app.devices = null;
					}
					HomeActivity.homeInstance.finish();
				}

				List rooms = new ArrayList();
				JSONArray doors = null;
				JSONObject data = json.optJSONObject("data");
				// A reply without data counts as one without rows.
				doors = data == null ? null : data.optJSONArray("rows");
				// Each row becomes a Device whose numeric fields are stored as strings. optInt
				// gives 0 for a missing key, so a row without "id" gets device id "0".
				if (doors != null && doors.length() > 0) {
					for (int i = 0; i < doors.length(); i++) {
						Device room = new Device();
						JSONObject single = (JSONObject) doors.get(i);
						int id = single.optInt("id");
						String sn = single.optString("sn");
						int openDoorWayId = single.optInt("openDoorWayID");
						int adminId = single.optInt("adminID");
						String isFortify = single.optString("isfortify");
						String isLock = single.optString("isLock");
						String name = single.optString("name");
						int autoCloseTime = single.optInt("autoCloseTime");
						int alarmTime = single.optInt("alarmTime");
						String roleId = single.optString("roleID");
						String deviceNick = single.optString("deviceNick");

						room.setDeviceId(String.valueOf(id));
						room.setSn(sn);
						room.setOpenDoorWayId(String.valueOf(openDoorWayId));
						room.setAdminId(String.valueOf(adminId));
						room.setIsFortify(isFortify);
						room.setIsLock(isLock);
						room.setName(name);
						room.setAlarmTime(String.valueOf(alarmTime));
						room.setAutoCloseTime(String.valueOf(autoCloseTime));
						room.setRoleId(roleId);
						room.setDeviceNick(deviceNick);

						rooms.add(room);
					}
					Log.i(activity.logTag, "房屋列表解析成功！------------->Message:"
							+ message);
					// app.devices is replaced only when at least one row was parsed. With no rows
					// it keeps its earlier value, which is null after the mode-1 reset, and a
					// toast is shown instead.
					activity.app.devices = rooms;
				}
				else{
					ToastUtil.show(activity, "你没有设备数据，请去激活设备或者联系管理员授权");
				}
			}
			// The signal and the navigation run for any stateCode, including non-200 replies, as
			// long as nothing above threw.
			if(handler != null){
				handler.sendEmptyMessage(0);  
			}
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
			
		} catch (JSONException e) {
			Log.e(activity.logTag, "Rooms JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, response);
	}

}
