/*
 * Handles the device-list refresh for HomeActivity. On stateCode 200 it turns each row of
 * data.rows into a Device and replaces app.devices. It uses getJSONObject and getJSONArray, so a
 * missing "data" or "rows" throws a JSONException, which is logged. An empty rows array sets
 * app.devices to an empty list. Only the string-body failure dismisses the progress dialog.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Parses the device list into app.devices; a failure leaves the previous list in
  * place.
  */
 class RoomListResponseHandler extends JsonResponseHandler {
	
	/**
	 * 设备列表异步回调响应句柄
	 */

	final HomeActivity activity;
	
	RoomListResponseHandler(HomeActivity activity,Context context) {
		super(context);
		this.activity=activity;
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
		// A JSON error body is only logged. A null body means no reply arrived, and a short toast
		// is also shown.
		if (errResponse != null) {

			Log.e(activity.className, "失败返回数据：" + errResponse.toString());
		} else {
			Log.e(activity.className, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_SHORT)
					.show();

		}
		super.onFailure(statusCode, headers, throwable, errResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		
		Log.i(activity.className, "成功返回数据：" + response.toString());
		
		JSONObject json = null;
		int stateCode = 0;
		String message = null;
		try {
			json = new JSONObject(response.toString());
			stateCode = json.optInt("stateCode");
			message = json.optString("message");

			// Rows are parsed only on stateCode 200; any other code leaves app.devices untouched.
			if (stateCode == 200) {
				List rooms = new ArrayList();
				JSONObject roomData = json.getJSONObject("data");
				JSONArray doors = roomData.getJSONArray("rows");
				for (int i = 0; i < doors.length(); i++) {
					Device room = new Device();
					// For a row {"id":12,"alarmTime":30}, the Device gets deviceId "12" and
					// alarmTime "30", and "0" for the missing autoCloseTime, openDoorWayID and
					// adminID.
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
					String roleId=single.optString("roleID");
					String deviceNick=single.optString("deviceNick");

					room.setDeviceId(id+"");
					room.setSn(sn);
					room.setOpenDoorWayId(openDoorWayId+"");
					room.setAdminId(adminId+"");
					room.setIsFortify(isFortify);
					room.setIsLock(isLock);
					room.setName(name);
					room.setAlarmTime(alarmTime+"");
					room.setAutoCloseTime(autoCloseTime+"");
					room.setRoleId(roleId);
					room.setDeviceNick(deviceNick);

					rooms.add(room);
				}
				Log.i(activity.className, "房屋列表解析成功！------------->Message:"
						+ message);
				// The reference is replaced rather than the old list being edited, so code that
				// still holds the earlier list keeps seeing its old contents.
				activity.app.devices=rooms;
			}
		} catch (JSONException e) {
			Log.e(activity.className, "Rooms JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, response);
	}

}
