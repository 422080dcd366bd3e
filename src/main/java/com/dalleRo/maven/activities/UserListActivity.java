/*
 * Lists the authorized users of the current device and lets the owner add, delete, activate or
 * deactivate them. refreshUsers reads the device id at app.currentIndex and calls loadUsers, whose
 * response handler is given this activity. The list, adapter and selectedIndex sit in
 * package-visible fields that the helper classes given this activity can reach. The header arrows
 * switch the current door and reload, and the add button opens SaveUpdateUserActivity for a
 * result.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.model.UserInfo;
import com.dalleRo.maven.util.ToastUtil;

import java.util.ArrayList;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class UserListActivity extends BaseActivity implements View.OnClickListener{

	private TextView centerText;
	
	private int estateId;
	
	String deviceId;
	
	ArrayList userList = new ArrayList();
	
	UserListAdapter adapter;
	
	ListView userListView;
	
	int selectedIndex;
	
	protected Handler handler = new UserListHandler(this);
	
	View.OnClickListener clickListener = new UserListClickListener(this);
	
	private TextView userLabel;
	
	// Does nothing when app.devices is null or currentIndex is out of range. An empty device id
	// shows a toast instead of sending a request.
	final void refreshUsers(){
		if(app.devices != null){
			if(app.devices.size() > app.currentIndex){
				deviceId = app.devices.get(app.currentIndex).getDeviceId();
				if(!ToastUtil.isEmpty(deviceId)){
					loadUsers(deviceId);
				}else{
					ToastUtil.show(this, "没有设备数据");
				}
			}
		}
		
	}
	
	private void initViews(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.VISIBLE);
		titleBar.setLeftClickListener(this);
		titleBar.setRightBackgroundResource(R.drawable.top_add);
		titleBar.setRightClickListener(this);
		userLabel = (TextView) findViewById(R.id.user_label);
		userListView = (ListView) findViewById(R.id.users_listview);
		Button rightButton = (Button) findViewById(R.id.top_right_buttom);
		centerText = (TextView) findViewById(R.id.top_center_text);
		Button leftButton = (Button) findViewById(R.id.top_left_buttom);
		showCurrentDoor(centerText);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}
	
	void deleteUser(int userId, String deviceId){
		RequestParams params = new RequestParams();
		
		params.put("userID", userId);
		params.put("deviceID", deviceId);
		
		ApiService.deleteAuthUser(params, new UserDeleteResponseHandler(this, this));
	}
	
	void setUserActive(int userId, String deviceId, boolean active){
		RequestParams params = new RequestParams();
		
		params.put("userID", userId);
		params.put("deviceID", deviceId);
		// true is sent as "actived" 0 and false as 1.
		params.put("actived", active ? 0 : 1);
		
		ApiService.setAuthUserActived(params, new UserStatusResponseHandler(this, this));
	}
	
	void loadUsers(String deviceId){
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		ApiService.getAuthUsers(params, new UserListResponseHandler(this, this));
	}
	
	void showUserMenu(){
		// Reads the user at selectedIndex, so it must hold a valid list position before this runs.
		// The dialog listener is given the same active flag.
		boolean activated = ((UserInfo)userList.get(selectedIndex)).actived;
		String[] values = null;
		if(activated){
			values = new String[]{"", "", ""};
		}else{
			values = new String[]{"", "", ""};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(values, new UserOptionClickListener(this, activated));
		builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the child reports RESULT_OK, so backing out of the add screen leaves
		// the list unchanged.
		if(resultCode == RESULT_OK){
			refreshUsers();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			Intent intent = new Intent(this, SaveUpdateUserActivity.class);
			intent.putExtra("add", true);
			// Request code 1; onActivityResult ignores the code and checks only the result.
			startActivityForResult(intent, 1);
			break;
		case R.id.top_right_buttom:
			// The right header button steps to the previous door and the left one to the next.
			// Each reload then uses the new currentIndex.
			showPreviousDoor(centerText);
			refreshUsers();
			
			break;
		case R.id.top_left_buttom:
			showNextDoor(centerText);
			refreshUsers();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_userlist);
		initViews();
		
		UserInfo account = app.userInfo;
		if(account != null){
			estateId = account.id;
		}
		refreshUsers();
	}

}
