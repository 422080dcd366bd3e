/*
 * Lets the user pick one of five door-opening modes for the current device and save it. bindViews
 * reads the device's stored openDoorWayId, parses it to an int and checks the matching radio
 * button. After that, onCheckedChanged keeps openDoorMode in step with the group. The save button
 * sends openDoorMode as a string with the device id and shows a progress dialog while
 * OpenDoorMethodCallback, which holds this activity, handles the reply. handler is built around
 * the same activity.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class OpenDoorMethodActivity extends BaseActivity 
												   implements OnClickListener,
												   OnCheckedChangeListener{
	
	/**
	 * 0 means no mode chosen yet; 1 to 5 match the constants below, which are also the values
	 * saved.
	 */
	int openDoorMode=0;
	private final int modeFingerprint=1;
	private final int modeCard=2;
	private final int modeCardAndFingerprint=3;
	private final int modeCardOrFingerprint=4;
	private final int modeNone=5;
	Map resultMap;
	
	Handler handler=new OpenDoorMethodHandler(this);
	
	//选中门禁方式
	private void selectOpenMode(int mode){
		RadioButton mCurButton;
		// A mode outside 1 to 5 matches no case and leaves every radio button unchecked.
		switch(mode){
		case modeFingerprint:
			mCurButton=(RadioButton)findViewById(R.id.open_fingerprint);
			mCurButton.setChecked(true);
			break;
		case modeCard:
			mCurButton=(RadioButton)findViewById(R.id.open_card);
			mCurButton.setChecked(true);
			break;
		case modeCardAndFingerprint:
			mCurButton=(RadioButton)findViewById(R.id.open_card_fingerprint);
			mCurButton.setChecked(true);
			break;
		case modeCardOrFingerprint:
			mCurButton=(RadioButton)findViewById(R.id.open_card_or_fingerprint);
			mCurButton.setChecked(true);
			break;
		case modeNone:
			mCurButton=(RadioButton)findViewById(R.id.all_no);
			mCurButton.setChecked(true);
			break;
		}
	}
	//网络请求向服务器端保存数据
	private void saveOpenMode(String deviceId,String openDoorWayId){
		ProgressDialogUtil.show(this, "");
		// Reset per request so results from an earlier save are not reused.
		resultMap = new HashMap();
		RequestParams params=new RequestParams();
		params.put("deviceID", deviceId);
		params.put("openDoorWayID", openDoorWayId);
		Log.i(logTag,"deviceID:"+deviceId+" openDoorWayID:"+openDoorWayId);
		ApiService.setOpenDoorWay(params, new OpenDoorMethodCallback(this, OpenDoorMethodActivity.this));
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
		RadioGroup openGroup=(RadioGroup)findViewById(R.id.openTypeRadioGroup);
		Button saveButton=(Button)findViewById(R.id.save_button);
		showCurrentDoor(null);
		if(app.devices!= null&&app.devices.size()>app.currentIndex){
			Device device=app.devices.get(app.currentIndex);
			String openDoorWayId=device.getOpenDoorWayId();
			// Integer.valueOf throws NumberFormatException if the stored id is null or not a
			// number.
			openDoorMode=Integer.valueOf(openDoorWayId);
			Log.i(logTag, "init-->openDoorStatue:"+openDoorMode);
			// Runs before the group's listener is set below, so this initial check does not go
			// through onCheckedChanged; openDoorMode already holds the value.
			selectOpenMode(openDoorMode);
		}
		openGroup.setOnCheckedChangeListener(this);
		saveButton.setOnClickListener(this);
	}
	
	//记录选中的开门方式
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.open_card:
			openDoorMode=modeCard;
			break;
		case R.id.open_fingerprint:
			openDoorMode=modeFingerprint;
			break;
		case R.id.open_card_fingerprint:
			openDoorMode=modeCardAndFingerprint;
			break;
		case R.id.open_card_or_fingerprint:
			openDoorMode=modeCardOrFingerprint;
			break;
		case R.id.all_no:
			openDoorMode=modeNone;
			break;
		}
	}

	//设置的是何种钥匙的模式的问题
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.save_button:
			// An openDoorMode of 0 also falls to the not-found toast. Example: mode 3 with a valid
			// device saves openDoorWayID "3".
			if(app.devices!=null&&app.devices.size()>app.currentIndex&&openDoorMode!=0){
				saveOpenMode
				(app.devices.get(app.currentIndex).getDeviceId(), openDoorMode + "");
			}else{
				Toast.makeText(OpenDoorMethodActivity.this, "未找到设备！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.title_left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_opendoor_method);
		initTitleBar();
		bindViews();
	}


}
