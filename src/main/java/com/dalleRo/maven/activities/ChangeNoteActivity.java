/*
 * Edits either an access card's note or the current device's name, chosen by the int extra tag
 * read in onCreate. Mode 1 also reads the card passed as the serializable extra accessCard and
 * hides the door switcher. Mode 2 shows the switcher, fills the field with the selected device's
 * name and refills it on each door change. Saving checks that the text is not blank and that a
 * device is selected, then saveNote shows a progress dialog and calls ApiService.updateCard with
 * the mode and matching parameters.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.AccessCard;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ChangeNoteActivity extends BaseActivity implements View.OnClickListener{

	Map resultMap = null;
	
	Handler handler = new ChangeNoteHandler(this);
	
	private TextView titleText;
	private EditText noteEdit;
	private int editMode; // 1: 修改卡片备注, 2: 修改设备名称

	private AccessCard accessCard;
	
	/**
	 * formMode 1 sends deviceID, keyID and keyNick; formMode 2 sends deviceID and the text as
	 * name; any other value sends deviceID only. The mode is also passed on to updateCard.
	 */
	private void saveNote(int formMode,String deviceId, String keyId, String keyNick) {
		ProgressDialogUtil.show(this, "");
		resultMap = new HashMap();
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		if(formMode == 1){
			params.put("keyID", keyId);
			params.put("keyNick", keyNick);
			Log.i(logTag, "driveID:" + deviceId + " keyID:" + keyId + " keyNick:" + keyNick);
		}else if(formMode ==2){
			params.put("name", keyNick);
			Log.i(logTag, "driveID:" + deviceId + " name:"  + keyNick);
		}
		ApiService.updateCard(formMode,params, new ChangeNoteResponseHandler(this, this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_change_note);
		
		// The intent must carry extras holding tag, because getExtras returns null when there are
		// none and the next line reads from the result.
		Bundle mBundle = getIntent().getExtras();
		editMode = mBundle.getInt("tag");
		// The card is only read, and only needed, in mode 1.
		if(editMode == 1)
			accessCard = (AccessCard) mBundle.getSerializable("accessCard");
		
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setLeftClickListener(this);
	}

	private void initViews() {
		RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.room_top_layout);
		Button topRightButton = (Button)findViewById(R.id.top_right_buttom);
		titleText = (TextView)findViewById(R.id.top_center_text);
		Button topLeftButton = (Button)findViewById(R.id.top_left_buttom);
		TextView textView = (TextView)findViewById(R.id.title_text);
		
		noteEdit = (EditText)findViewById(R.id.access_control_note_edittext);
		Button deleteButton = (Button)findViewById(R.id.edit_delete_button1);
		Button saveButton = (Button)findViewById(R.id.save_btn);
		
		// In mode 1 the door switcher is hidden, so the device used on save stays the one selected
		// before this screen opened.
		if(editMode == 1){
			if(accessCard != null)
				noteEdit.setText(accessCard.getName());
			topLayout.setVisibility(View.GONE);
			textView.setText("");
		}
		else if(editMode == 2){
			// The name is only filled when currentIndex is in range; with no devices the field
			// starts empty.
			if(app.devices != null && app.devices.size() > app.currentIndex){
				showCurrentDoor(titleText);
				noteEdit.setText(app.devices.get(app.currentIndex).getName());
			}
			topLayout.setVisibility(View.VISIBLE);
			textView.setText("");
		}

		topRightButton.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	private boolean checkNoteNotEmpty(){
		boolean noEmpty = false;
		if("".equals(noteEdit.getText().toString().trim())){
			Toast.makeText(this, "修改备注信息不能为空！", Toast.LENGTH_LONG).show();
		}else {
			noEmpty = true;
		}
		return noEmpty;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.top_right_buttom:
			// After the selection moves, the field is refilled with the new device's name,
			// replacing any unsaved edit.
			showNextDoor(titleText);
			if(app.devices != null && app.devices.size() > app.currentIndex)
				noteEdit.setText(app.devices.get(app.currentIndex).getName());
			break;
		case R.id.top_left_buttom:
			showPreviousDoor(titleText);
			if(app.devices != null && app.devices.size() > app.currentIndex)
				noteEdit.setText(app.devices.get(app.currentIndex).getName());
			break;
		case R.id.edit_delete_button1:
			noteEdit.setText("");
			break;
		case R.id.save_btn:	
			if(checkNoteNotEmpty()){
				if (app.devices != null && app.devices.size() > app.currentIndex) {
					// The note is trimmed before sending, so "  hall  " is saved as "hall".
					String note = noteEdit.getText().toString().trim();
					String deviceId = app.devices.get(app.currentIndex).getDeviceId();
					// Mode 1 takes the key id from the card given at start and the device id from
					// the current selection; any other mode sends no key id.
					if(editMode == 1){
						String keyId = accessCard.getCardId();
						saveNote(editMode,deviceId, keyId, note);
					}else {
						saveNote(editMode, deviceId, null, note);
					}
				}else {
					Toast.makeText(this, "未找到设备！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
