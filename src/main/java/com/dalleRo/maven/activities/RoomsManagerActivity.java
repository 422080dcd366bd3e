/*
 * Shows the selected door-access device and links to its settings screens. The arrow buttons step
 * through devices with BaseActivity's showNextDoor and showPreviousDoor, which update the title
 * text. The three rows open the note, time and open-door-method screens. onResume rewrites the
 * title from the current device, so a note changed elsewhere shows on return.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalleRo.maven.R;

public class RoomsManagerActivity extends BaseActivity implements View.OnClickListener {
	// 标题
	private TextView titleText;

	/**
	 * **************************************** 页面初始化
	 * ****************************************
	 */
	private void initTitleBar(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setCenterText("\u95e8\u7981\u7ba1\u7406");
		titleBar.setRightVisibility(View.GONE);
		titleBar.setLeftClickListener(this);
	}
	
	private void initViews() {
		// title bar
		Button titleRightButton = (Button) findViewById(R.id.top_right_buttom);
		titleText = (TextView) this.findViewById(R.id.top_center_text);
		Button titleLeftButton = (Button) findViewById(R.id.top_left_buttom);	
		// 备注layout
		RelativeLayout notesLayout = (RelativeLayout) findViewById(R.id.notes_layout);
		// 时间layout
		RelativeLayout timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
		// 开门方式layout
		RelativeLayout openDoorLayout = (RelativeLayout) findViewById(R.id.opendoor_layout);
		
		// Sets the title from the selected device before any clicks are wired.
		showCurrentDoor(titleText);
		
		titleRightButton.setOnClickListener(this);
		titleLeftButton.setOnClickListener(this);
		notesLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		openDoorLayout.setOnClickListener(this);
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// intent stays null except in the notes case, which needs extras; the other cases build
		// their intents inline.
		Intent intent = null;
		switch(v.getId()){
		case R.id.title_left_btn:
			this.finish();
			break;
		// On this screen top_right_buttom steps forward and top_left_buttom steps back.
		case R.id.top_right_buttom:
			showNextDoor(titleText);
			break;
		case R.id.top_left_buttom:
			showPreviousDoor(titleText);
			break;
		case R.id.notes_layout:
			intent = new Intent(this, ChangeNoteActivity.class);
			Bundle bundle0 = new Bundle();
			// ChangeNoteActivity receives tag 2 in its extras, and what that value selects is
			// decided there.
			bundle0.putInt("tag", 2);
			intent.putExtras(bundle0);
			startActivity(intent);
			break;
		case R.id.time_layout:
			// No extras are passed to the time or open-door screens.
			startActivity(new Intent(this, TimeSettingActivity.class));
			break;
		case R.id.opendoor_layout:
			startActivity(new Intent(this, OpenDoorMethodActivity.class));
			break;
		default:break;
		}
		
	}
	
    /***********************************************
     * 执行流程
     **********************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayouts(R.layout.layout_frame_title, R.layout.layout_rooms_manager);
		initTitleBar();
		initViews();
	}
	
	/**
	 * 用于修改备注时切换点击门禁返回后的页面显示
	 * */
	@Override
	protected void onResume() {
		// The title is left as it is when currentIndex is out of range, such as for an empty list.
		if (app.devices != null && app.devices.size() > app.currentIndex) {
			// The name is read from app.devices on every resume, so any change to that entry shows
			// when the user returns.
			if(titleText != null){
				String deviceName = app.devices
						.get(app.currentIndex).getName();
				titleText.setText(deviceName);
			}
		}
		super.onResume();
	}
}
