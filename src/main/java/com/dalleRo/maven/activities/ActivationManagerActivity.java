/*
 * Collects a device activation code and a remark, checks both, and submits them to
 * ApiService.activateDevice. The save button runs validateInput and, only when it passes,
 * submitActivation, which resets resultMap and hands the response to an ActivationResponseHandler
 * bound to this activity. Each delete button clears its own field. onCreate also copies the
 * logged-in user's id from app.userInfo.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.UserInfo;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class ActivationManagerActivity extends BaseActivity implements View.OnClickListener{
	
	Map resultMap = null;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ActivationHandler(this);
		
	private EditText codeEdit, remarksEdit;
	
	/**
	 * Stays 0 when app.userInfo is null at creation.
	 */
	int userId;
	
	/**
	 * The code is checked before the remarks, so only the first blank field gets a toast; trimming
	 * makes a whitespace-only entry such as "  " count as blank.
	 */
	private boolean validateInput(String code, String remarks) {
		boolean valid = false;
		if ("".equals(code.trim())) {
			Toast.makeText(this, "设备激活码不能为空", Toast.LENGTH_SHORT).show();
		}else if ("".equals(remarks.trim())) {
			Toast.makeText(this, "门禁备注不能为空", Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		
		return valid;
	}
	
	private void submitActivation(String code, String remark) {
		// resultMap is replaced by an empty map before each submission.
		resultMap = new HashMap();
		RequestParams params = new RequestParams();
		params.put("", code);
		params.put("name", remark);
		Log.i(logTag, "" + code + " name:" + remark);
		ApiService.activateDevice(params, new ActivationResponseHandler(this, this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_activation_manager);
		initTitleBar();
		initViews();
		
		UserInfo userInfo = app.userInfo;
		if (userInfo != null) {
			userId = userInfo.id;
		}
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
		codeEdit = (EditText)findViewById(R.id.activation_code_edittext);
		Button deleteCodeButton = (Button) findViewById(R.id.edit_delete_button1);
		remarksEdit = (EditText)findViewById(R.id.housing_remarks_edittext);
		Button deleteRemarkButton = (Button) findViewById(R.id.edit_delete_button2);
		Button saveButton = (Button) findViewById(R.id.save_button);
		
		deleteCodeButton.setOnClickListener(this);
		deleteRemarkButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.save_button:
			String code = codeEdit.getText().toString();
			String remark = remarksEdit.getText().toString();
				// The untrimmed text is read here; validation trims only for its blank check, so
				// the submitted values keep any surrounding spaces.
				if (validateInput(code, remark))
					submitActivation(code, remark);
			break;
		case R.id.edit_delete_button1:
			codeEdit.setText("");
			break;
		case R.id.edit_delete_button2:
			remarksEdit.setText("");
			break;
		default:
			break;
		}
	}
}
