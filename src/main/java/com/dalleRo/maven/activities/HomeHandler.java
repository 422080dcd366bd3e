/*
 * Applies door-open results to HomeActivity's switch on the main thread. For what 1 it reads
 * resultMap; a successful open marks the device state as "false", disables the switch, calls
 * onDoorOpened and schedules ResetSwitchTask, which later sends what 2 to re-enable and uncheck
 * the switch.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.util.ProgressDialogUtil;

import java.util.Timer;

/*
 * 子线程发过来的消息
 */
class HomeHandler extends Handler {
	final HomeActivity activity;

	HomeHandler(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		
		switch (msg.what) {
		case 1://接收请求返回的消息
			
			Log.i("HomeActivity","MAP:"+String.valueOf(activity.resultMap));

			// Returning here skips the dismiss below, so an empty map leaves the progress dialog
			// on screen.
			if (activity.resultMap == null || activity.resultMap.size() == 0) {
				
				return;
			}

			ProgressDialogUtil.dismiss();//关闭微型进度条

			Integer statusCode = (Integer) activity.resultMap.get("statusCode");
			// Any status other than 200, or none, just unchecks the switch.
			if (statusCode != null && 200 == statusCode) {

				String message = (String) activity.resultMap.get("message");
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				Integer stateCode = (Integer) activity.resultMap.get("stateCode");
				if (stateCode != null && 200 == stateCode) {

					activity.switchButton.setBackgroundResource(R.drawable.open);
					
					// Assumes app.devices is non-null and currentIndex is in range;
					// BaseSlidingActivity clears the list and resets the index on exit.
					String deviceId = activity.app.devices.get(activity.app.currentIndex).getDeviceId();

					activity.deviceStateStore.save(deviceId, "false");
					activity.switchButton.setEnabled(false);

					activity.onDoorOpened(deviceId);
					
					Log.i("HomeActivity", "服务结束！当前设备的状态已经改为"+activity.app.devices.get(activity.app.currentIndex).getState()
							+"id："+activity.app.devices.get(activity.app.currentIndex).getDeviceId());

					Timer timer = new Timer();
					// The delay is the device's autoCloseTime in seconds: "5" gives 5 * 1000 =
					// 5000 ms; a non-numeric value throws NumberFormatException.
					timer.schedule(new ResetSwitchTask(this, timer), Integer.parseInt(activity.app.devices.get(activity.app.currentIndex).getAutoCloseTime())*1000);
				} else if(stateCode == 205){
					
					Intent intent = new Intent(activity,LoginActivity.class);
					// On stateCode 205 the login screen opens with tag 0, and the switch is left
					// as it is.
					intent.putExtra("tag", 0);
					activity.startActivity(intent);
				}else{
					
					activity.switchButton.setChecked(false);
				}
			} else {

				activity.switchButton.setChecked(false);
			}

			break;

			// Sent by ResetSwitchTask after the delay to re-enable and uncheck the switch.
			case 2:

				activity.switchButton.setEnabled(true);
				activity.switchButton.setChecked(false);
				activity.switchButton.setBackgroundResource(R.drawable.close);

				break;
			
			// what -1 only unchecks the switch.
			case -1:
				
				activity.switchButton.setChecked(false);
				break;
		default:
			break;
		}
	}
}
