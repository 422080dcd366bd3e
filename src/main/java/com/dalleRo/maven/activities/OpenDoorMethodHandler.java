package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/*
 * 开门方式设置 - 异步更新UI消息队列
 */
class OpenDoorMethodHandler extends Handler {

    final OpenDoorMethodActivity activity;
	
	OpenDoorMethodHandler(OpenDoorMethodActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		// 更新UI显示保存开门方式结果
        switch (msg.what) {
        case 1:
        	// Unboxing fails with an exception if the key is missing; the failure callback sets
        	// statusCode and stateCode too.
        	int statusCode = (Integer) activity.resultMap.get("statusCode");
        	int stateCode = (Integer) activity.resultMap.get("stateCode");

	        // The message is shown only for HTTP 200.
	        if (statusCode == 200) {
	        	String message = (String) activity.resultMap.get("message");
	            // 显示返回结果
	            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

	            // stateCode 200 keeps the saved open mode on the current door and closes; 205 goes
	            // to login.
	            if (stateCode == 200) {
		            // 更新本地开门方式
                    activity.app.devices.get(activity.app.currentIndex).setOpenDoorWayId(String.valueOf(activity.openDoorMode));
		            // 关闭开门方式设置页面
		            activity.finish();
	            } else if (stateCode == 205) {
	            	activity.openLogin();
	    		}
	        }
        	break;
        }
    }
}
