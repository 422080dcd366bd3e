/*
 * Parses the door-list reply that BaseActivity.loadDoorList asks for. On stateCode 200 it turns
 * each entry of data.rows into a Device, replaces app.devices with the new list and then sends
 * message 0 to the optional handler. Failures with a JSON body are only logged, and failures with
 * no body also show a network toast. The string-body failure dismisses the progress dialog.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.os.Handler;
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

class DoorListResponseHandler extends JsonResponseHandler {
	final BaseActivity activity;
	/**
	 * May be null, and then nothing is notified after the list is stored.
	 */
	private final Handler handler;

	DoorListResponseHandler(BaseActivity activity, Context context, Handler handler) {
		super(context);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, responseString, e);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		if (response != null) {
			Log.e(activity.logTag, "失败返回数据：" + response.toString());
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(activity.logTag, "成功返回数据：" + response.toString());
		try {
			// The reply is re-parsed from its string form, and a missing stateCode reads as 0.
			JSONObject reJson = new JSONObject(response.toString());
			int stateCode = reJson.optInt("stateCode");
			String message = reJson.optString("message");
			// Any other stateCode leaves app.devices unchanged and sends no message.
			if (stateCode == 200) {
				List<Device> rooms = new ArrayList<Device>();
				// getJSONObject and getJSONArray throw when data or rows is missing. The catch
				// then drops the partly built list and app.devices keeps its old value.
				JSONArray roomsJson = reJson.getJSONObject("data").getJSONArray("rows");
				for (int i = 0; i < roomsJson.length(); i++) {
					Device device = new Device();
					JSONObject roomJson = (JSONObject) roomsJson.get(i);
					// A missing numeric field reads as 0 and is stored as "0". An id of 17 is
					// stored as "17" through the + "" conversion below.
					int id = roomJson.optInt("id");
					String sn = roomJson.optString("sn");
					int openDoorWayID = roomJson.optInt("openDoorWayID");
					int adminID = roomJson.optInt("adminID");
					String isfortify = roomJson.optString("isfortify");
					String isLock = roomJson.optString("isLock");
					String name = roomJson.optString("name");
					int autoCloseTime = roomJson.optInt("autoCloseTime");
					int alarmTime = roomJson.optInt("alarmTime");
					String roleId = roomJson.optString("roleID");
					String deviceNick = roomJson.optString("deviceNick");
					device.setDeviceId(id + "");
					device.setSn(sn);
					device.setOpenDoorWayId(openDoorWayID + "");
					device.setAdminId(adminID + "");
					device.setIsFortify(isfortify);
					device.setIsLock(isLock);
					device.setName(name);
					device.setAlarmTime(alarmTime + "");
					device.setAutoCloseTime(autoCloseTime + "");
					device.setRoleId(roleId);
					device.setDeviceNick(deviceNick);
					rooms.add(device);
				}
				Log.i(activity.logTag, "房屋列表解析成功！------------->Message:" + message);
				// The whole list is replaced but currentIndex is left as it was, so a shorter list
				// can leave the index past its end; the BaseActivity door methods check the size
				// before using it.
				activity.app.devices = rooms;
				if (handler != null) {
					// Sent after app.devices is set, so the receiver sees the new list.
					handler.sendEmptyMessage(0);
				}
			}
		} catch (JSONException e) {
			Log.e(activity.logTag, "Rooms JSON parse Error!");
		}
		super.onSuccess(statusCode, headers, response);
	}
}
