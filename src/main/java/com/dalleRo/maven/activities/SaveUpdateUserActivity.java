/*
 * Creates or edits an authorized user of the current device: a username, a nickname and a set of
 * permission checkboxes that are sent as a comma-separated role list. onCreate picks the device at
 * app.currentIndex. In edit mode it fills the fields from the "authuser" extra and requests that
 * user's roles. The title bar's right button validates both names and posts everything through
 * ApiService.saveAuthUser.
 */
package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.model.UserInfo;
import com.dalleRo.maven.util.ToastUtil;

import java.util.ArrayList;

public class SaveUpdateUserActivity extends BaseActivity implements View.OnClickListener{
	
	EditText usernameEdit;
	
	EditText nicknameEdit;
	
	CheckBox openDoorCheck;
	
	CheckBox historyCheck;
	
	CheckBox doorbellCheck;
	
	CheckBox openDoorTipCheck;
	
	CheckBox alarmCheck;
	
	boolean addMode;
	
	ArrayList roleIds = new ArrayList();
	
	ImageView clearButton;
	
	/**
	 * Stays null when app.devices has no entry at app.currentIndex, and it is passed to the
	 * requests as it is.
	 */
	String deviceId;
	
	Handler handler = new SaveUpdateUserCheckHandler(this);
	
	private void initViews(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.VISIBLE);
		titleBar.setLeftClickListener(this);
		titleBar.setRightClickListener(this);
		titleBar.setRightText("");
		
		usernameEdit = (EditText) findViewById(R.id.username_tv);
		nicknameEdit = (EditText) findViewById(R.id.nickname_tv);
		openDoorCheck = (CheckBox) findViewById(R.id.opendoor_chk);
		historyCheck = (CheckBox) findViewById(R.id.history_chk);
		doorbellCheck = (CheckBox) findViewById(R.id.doorbell_chk);
		openDoorTipCheck = (CheckBox) findViewById(R.id.opendoor_tip_chk);
		alarmCheck = (CheckBox) findViewById(R.id.alarm_chk);
		// Kept as a field so edit mode can make it unclickable after its listener has been set.
		clearButton = (ImageView) findViewById(R.id.del_btn1);
		findViewById(R.id.del_btn1).setOnClickListener(this);
		findViewById(R.id.del_btn2).setOnClickListener(this);
	}
	
	/**
	 * onCreate calls this only after deviceId has been resolved, so the request carries the
	 * current device.
	 */
	void loadUserRoles(String deviceId, int id){
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("userID", id);
		
		ApiService.getUserRoles(params, new SaveUpdateUserLoadRolesHandler(this, this));
	}
	
	void saveUser(String deviceId, String username, String nickname, String roleIDs){
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("userName", username);
		params.put("nick", nickname);
		params.put("roleID", roleIDs);
		ApiService.saveAuthUser(params, new SaveUpdateUserResponseHandler(this, this));
	}
	
	/**
	 * Appends one id per checked box in a fixed order, then strips the trailing comma. For
	 * example, with only open-door and alarm checked it builds "3,7," and returns "3,7". With
	 * nothing checked it returns an empty string.
	 */
	String getRoleIds(){
		String roleIDs = "";
		if(openDoorCheck.isChecked()){
			roleIDs += "3,";
		}
		if(historyCheck.isChecked()){
			roleIDs += "5,";
		}
		if(doorbellCheck.isChecked()){
			roleIDs += "4,";
		}
		if(openDoorTipCheck.isChecked()){
			roleIDs += "6,";
		}
		if(alarmCheck.isChecked()){
			roleIDs += "7,";
		}
		
		if(roleIDs.length() > 0){
			roleIDs = roleIDs.substring(0, roleIDs.length() - 1);
		}
		return roleIDs;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.del_btn1:
			usernameEdit.setText("");
			break;
		case R.id.del_btn2:
			nicknameEdit.setText("");
			break;
		case R.id.title_right_btn:
			// Both values are trimmed, so input made only of spaces counts as empty.
			String username = usernameEdit.getText().toString().trim();
			String nickname = nicknameEdit.getText().toString().trim();
			
			if(ToastUtil.isEmpty(username)){
				ToastUtil.show(this, "请输入用户名");
			}else if(ToastUtil.isEmpty(nickname)){
				ToastUtil.show(this, "");
			}else{
				String rolesIds = getRoleIds();
				saveUser(deviceId, username, nickname, rolesIds);
			}
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.add_user_authorize_layout);
		initViews();
		
		// The size check keeps get() inside the list when currentIndex points past the last
		// device.
		if(app.devices != null && app.devices.size() > app.currentIndex){
			deviceId = app.devices.get(app.currentIndex).getDeviceId();
		}
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			addMode = bundle.getBoolean("add");
			if(!addMode){
				titleBar.setCenterText("");
				// In edit mode the username can't change: the field loses focus and the clear
				// button stops taking clicks. This has to come after initViews, because
				// setOnClickListener makes a view clickable again.
				usernameEdit.setFocusable(false);
				clearButton.setClickable(false);
				UserInfo ui = (UserInfo) bundle.getSerializable("authuser");
				if(ui != null){
					usernameEdit.setText(ui.userName);
					nicknameEdit.setText(ui.nick);
					loadUserRoles(deviceId, ui.id);
				}
			}
		}
	}

}
