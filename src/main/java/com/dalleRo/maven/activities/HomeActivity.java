/*
 * Shows the selected door from app.devices and opens it when the switch is turned on. The arrow
 * buttons move app.currentIndex by one, save it and reset the switch, while onResume refreshes the
 * name and asks again for the logged-in user's door list. Turning the switch on calls openDoor,
 * whose reply goes to OpenDoorResponseHandler; onDoorOpened then starts a Timer that runs
 * DelayedStateTask after the door's auto-close time. The static homeInstance is set in onCreate
 * and cleared in onDestroy only while it still points at this instance.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The home screen: the current door, paged with the door picker, and the switch that opens it.
 * The title buttons open the left and right menus.
 */
@SuppressLint("HandlerLeak")
public class HomeActivity extends BaseSlidingActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * The running home screen; a second login closes it, and the video screen opens doors through
	 * it.
	 */
	static HomeActivity homeInstance;

	ToggleButton switchButton;
	Map resultMap = new HashMap();
	Handler handler = new HomeHandler(this);
	DeviceStateStore deviceStateStore = new DeviceStateStore(this);
	private TextView doorName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeInstance = this;
		setupContentLayouts(R.layout.layout_frame_title, R.layout.layout_home);
		titleHolder.setLeftText("菜单");
		titleHolder.setLeftClickListener(this);
		titleHolder.setRightText("更多");
		titleHolder.setRightClickListener(this);
		doorName = (TextView) findViewById(R.id.top_center_text);
		findViewById(R.id.top_left_buttom).setOnClickListener(this);
		findViewById(R.id.top_right_buttom).setOnClickListener(this);
		switchButton = (ToggleButton) findViewById(R.id.switch_button);
		switchButton.setOnCheckedChangeListener(this);
		showCurrentDoor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCurrentDoor();
		if (app.userInfo != null) {
			RequestParams params = new RequestParams();
			params.put("userID", String.valueOf(app.userInfo.id));
			ApiService.getDoorList(params, new RoomListResponseHandler(this, this));
		}
	}

	@Override
	protected void onDestroy() {
		// A newer HomeActivity may already have replaced the static reference; clearing it only
		// when it is still this one keeps the newer screen reachable.
		if (homeInstance == this) {
			homeInstance = null;
		}
		super.onDestroy();
	}

	void showCurrentDoor() {
		// Does nothing when the list is missing or currentIndex is past its end, so the previous
		// text stays.
		if (app.devices != null && app.devices.size() > app.currentIndex) {
			doorName.setText("当前门禁：" + app.devices.get(app.currentIndex).getName());
		}
	}

	private void showDoor(int index) {
		// Example: with three doors at index 2, the right arrow asks for 3, which fails the bound
		// check and only shows a toast, and the index stays 2.
		if (app.devices != null && index >= 0 && index < app.devices.size()) {
			app.currentIndex = index;
			app.saveDoorIndex();
			showCurrentDoor();
			// Unchecking does not send a request, because onCheckedChanged acts only when the
			// switch becomes checked.
			switchButton.setChecked(false);
		} else {
			ToastUtil.show(this, "没有更多信息!");
		}
	}

	/**
	 * Sends the open-door request; OpenDoorResponseHandler puts the answer in resultMap for
	 * HomeHandler.
	 */
	void openDoor(String deviceId, String openType, Context context) {
		// The progress dialog and the handler use the given context, which need not be this
		// activity.
		ProgressDialogUtil.show(context, "");
		// A fresh map for each request, so an earlier answer is not left in it for the new one.
		resultMap = new HashMap();
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("openType", openType);
		ApiService.openDoor(params, new OpenDoorResponseHandler(this, context));
	}

	/**
	 * The door stands open: it is marked closed again and the switch restored after its auto-close
	 * time.
	 */
	void onDoorOpened(String deviceId) {
		Timer timer = new Timer();
		// autoCloseTime is a string of seconds; a value that is not an integer makes parseInt
		// throw. Example: "5" gives a 5000 ms delay.
		int seconds = Integer.parseInt(app.devices.get(app.currentIndex).getAutoCloseTime());
		// The task gets this activity, the door's id and the timer, and runs once on the timer's
		// own thread, not the UI thread.
		timer.schedule(new DelayedStateTask(this, deviceId, timer), seconds * 1000);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			if (app.devices != null && app.devices.size() > app.currentIndex) {
				// The switch always sends open type "0"; other callers of openDoor pass their own
				// type and context.
				openDoor(app.devices.get(app.currentIndex).getDeviceId(), "0", this);
			} else {
				ToastUtil.show(this, "未找到设备！");
				// Unchecking here calls this method again with isChecked false, which does
				// nothing.
				switchButton.setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			slidingMenu.showMenu();
			break;
		case R.id.title_right_btn:
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.top_left_buttom:
			// Steps one door back; at index 0 showDoor gets -1 and rejects it.
			showDoor(app.currentIndex - 1);
			break;
		case R.id.top_right_buttom:
			showDoor(app.currentIndex + 1);
			break;
		default:
			break;
		}
	}
}
