/*
 * Lets the user set the current device's auto-close time in seconds with minus and plus buttons,
 * then posts it from the title bar's right button. The starting value comes from the device at
 * app.currentIndex. countText holds the number that is sent, and countLabel mirrors it. The
 * request result goes to a TimeSettingResponseHandler that is given this activity.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

public class TimeSettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView countText;
	private TextView countLabel;

	/**
	 * Recreated as an empty map at the start of every setAlarmTimes call.
	 */
	Map resultMap = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new TimeSettingHandler(this);

	private void setAlarmTimes(String deviceID, String alarmTime,
			String autoCloseTime) {
		ProgressDialogUtil.show(this, "");
		resultMap = new HashMap();

		RequestParams requestParams = new RequestParams();
		requestParams.put("deviceID", deviceID);
		requestParams.put("alarmTime", alarmTime);
		requestParams.put("autoCloseTime", autoCloseTime);
		Log.i(logTag, "deviceID:" + deviceID + " autoCloseTime:"
				+ autoCloseTime);
		ApiService.setAlarmTime(requestParams, new TimeSettingResponseHandler(this, this));
	}

	private void initViews() {
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.VISIBLE);
		titleBar.setRightText("");
		titleBar.setLeftClickListener(this);
		titleBar.setRightClickListener(this);
	}

	private void initDoorContact() {
		Button subButton = (Button) findViewById(R.id.doorcontact_sub_button);
		Button addButton = (Button) findViewById(R.id.doorcontact_add_button);
		countText = (TextView) findViewById(R.id.doorcontact_text);
		countLabel = (TextView) findViewById(R.id.time2);
		// Without a device at currentIndex the counter keeps its layout text, and the buttons
		// later parse that text.
		if (app.devices != null && app.devices.size() > app.currentIndex) {

			showCurrentDoor(null);
			String autoCloseTime = app.devices.get(app.currentIndex).getAutoCloseTime();
			countText.setText(autoCloseTime);
			countLabel.setText(autoCloseTime + "");
		}


		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			if (app.devices != null && app.devices.size() > app.currentIndex) {
				// alarmTime is always sent as "10"; only autoCloseTime follows the counter.
				setAlarmTimes(app.devices.get(app.currentIndex).getDeviceId(), "10", countText
						.getText().toString());
			} else {
				Toast.makeText(this, "未找到设备！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.doorcontact_sub_button:
			// Assumes countText holds an integer, since Integer.parseInt throws otherwise. The
			// lower bound is 5: from 6 a press gives 5, and at 5 nothing changes.
			int currSecond = Integer.parseInt(countText.getText().toString());
			if (currSecond > 5) {
				--currSecond;
				countText.setText(currSecond + "");
				countLabel.setText(currSecond + "");
			}
			break;
		case R.id.doorcontact_add_button:
			currSecond = Integer.parseInt(countText.getText().toString());
			// The upper bound is 30: from 29 a press gives 30, and at 30 the value stays.
			if (currSecond < 30) {
				++currSecond;
				countText.setText(currSecond + "");
				countLabel.setText(currSecond + "");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title,
				R.layout.layout_time_setting);
		initViews();
		initDoorContact();
	}

}
