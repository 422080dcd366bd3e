/*
 * Shows and changes two per-device notification switches, door opening and doorbell, for the
 * device at app.currentIndex. onResume and the left and right title buttons call refreshDevice,
 * which takes the current device id and requests its settings; the title buttons first move the
 * shown door. Clicking a switch sends its current flag to the server, with a callback that also
 * gets the button and that flag. setNotifyState keeps the flags and the button drawables in step.
 * Which switch rows are visible is decided once, in onCreate, from the device's comma-separated
 * role list.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ToastUtil;

public class NotifyManagerActivity extends BaseActivity 
								implements OnClickListener{
	
	private String deviceId;
	@SuppressLint("HandlerLeak")
	Handler handler=new NotifyManagerHandler(this);
	
	private TextView titleText;
	View openDoorTipView;
	View doorbellTipView;
	Button openDoorButton;
	Button doorbellButton;
	
	boolean openDoorNotify=false;
	boolean doorbellNotify=false;
	boolean alarmHint=false;
	boolean infraredHint=false;
	
	/**
	 * Only the two switch ids update a flag; any other button still gets its drawable changed.
	 * Example: setNotifyState(doorbellButton, true) sets doorbellNotify and shows the on drawable.
	 */
	void setNotifyState(Button notifyButton,boolean on){
		switch(notifyButton.getId()){
		case R.id.open_door_notify:
			openDoorNotify=on;
			break;
		case R.id.doorbell_notify:
			doorbellNotify=on;
			break;
		}
		if(on){
			notifyButton.setBackgroundResource(R.drawable.on);
		}else{
			notifyButton.setBackgroundResource(R.drawable.off);
		}
	}
	
	void loadNotifySettings(String deviceID){
		RequestParams params=new RequestParams();
		params.put("deviceID", deviceID);
		ApiService.getNotifySettings(params, new NotifyManagerLoadCallback(this, this));
	}
	
	void saveNotifySetting(String deviceID,boolean checked,Button notifyButton){
		RequestParams params=new RequestParams();
		params.put("deviceID", deviceID);
		switch(notifyButton.getId()){
		case R.id.open_door_notify:
			// The value sent is 0 when the stored flag is true and 1 when it is false; e.g.
			// openDoorNotify false sends openDoorHint=1.
			params.put("openDoorHint", checked?0:1);
			break;
		case R.id.doorbell_notify:
			params.put("doorBellHint", checked?0:1);
			break;
		}
		// The button and flag go to the callback so the reply can be tied to the switch that was
		// clicked.
		ApiService.setNotifySettings(params, new NotifyManagerSwitchCallback(this, this, notifyButton, checked));
	}
	
	void showTipViews(){
		if(app.devices!=null&&app.devices.size()>app.currentIndex){
			Device device=app.devices.get(app.currentIndex);
			String powers=device.getRoleId();//权限
			
			if(ToastUtil.isEmpty(powers)){
				return;
			}
			// Each comma-separated token is tested on its own, so "4,6" makes both tip views
			// visible. "1" shows both, while "7" and unknown tokens show none. Tokens are compared
			// exactly, so " 6" with a leading space does not match.
			String[] p=powers.split(",");
			if(p!=null&&p.length>0){
				for(int i=0;i<p.length;i++){
					if(p[i].equals("1")){
						doorbellTipView.setVisibility(View.VISIBLE);
						openDoorTipView.setVisibility(View.VISIBLE);
					}else if(p[i].equals("4")){
						//有門鈴提示也
						doorbellTipView.setVisibility(View.VISIBLE);
					}else if(p[i].equals("6")){
						openDoorTipView.setVisibility(View.VISIBLE);
					}else if(p[i].equals("7")){
					}
				}
			}
		}
	}
	
	private void initTitleBar(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setLeftClickListener(this);
	}
	
	private void bindViews(){
		Button titleRightButton=(Button)findViewById(R.id.top_right_buttom);//title弹窗切换
		titleText=(TextView)findViewById(R.id.top_center_text);
		Button titleLeftButton=(Button)findViewById(R.id.top_left_buttom);//titile弹窗切换
		showCurrentDoor(titleText);
		titleRightButton.setOnClickListener(this);
		titleLeftButton.setOnClickListener(this);
		openDoorTipView=findViewById(R.id.open_tip_view);
		doorbellTipView=findViewById(R.id.doorbering_tip_view);
		openDoorButton=(Button)findViewById(R.id.open_door_notify);
		openDoorButton.setOnClickListener(this);
		doorbellButton=(Button)findViewById(R.id.doorbell_notify);
		doorbellButton.setOnClickListener(this);
	}
	
	/**
	 * 刷新数据的让取得当期的deviceID
	 */
	void refreshDevice(){
		// If devices is non-null but the index is past its end, deviceId keeps its previous value
		// and that device's settings are reloaded; with no earlier value nothing is requested.
		if(app.devices!=null)
		{
			if(app.devices.size() > app.currentIndex){
				deviceId = app.devices.get(app.currentIndex).getDeviceId();
			}
			if(deviceId!=null){
				loadNotifySettings(deviceId);
			}
		}else{
			ToastUtil.show(NotifyManagerActivity.this, "没有找到设备");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_right_buttom:
			showNextDoor(titleText);
			refreshDevice();
			break;
		case R.id.top_left_buttom:
			showPreviousDoor(titleText);
			refreshDevice();
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.open_door_notify:
			saveNotifySetting(deviceId, openDoorNotify, openDoorButton);
			break;
		case R.id.doorbell_notify:
			saveNotifySetting(deviceId, doorbellNotify, doorbellButton);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_notify_manage);
		initTitleBar();
		bindViews();
		// Runs only here, so switching doors with the title buttons does not redo tip visibility.
		showTipViews();//显示
	}

	@Override
	protected void onResume() {
		// Runs on each return to the screen, including right after onCreate, so the settings first
		// load here.
		refreshDevice();
		super.onResume();
	}

}
