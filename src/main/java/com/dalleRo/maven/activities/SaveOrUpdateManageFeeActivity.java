/*
 * Lets the user add a new manage-fee entry or edit an existing one, then sends it to the server
 * through ApiService. onCreate reads the launching Intent: the "add" extra picks the mode, and in
 * edit mode the serialized "property" extra fills the phone and name fields. Pressing save
 * validates both fields, then calls addManageFee or updateManageFee. Each of those shows a
 * progress dialog and passes this activity to its response handler.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.model.ManageFee;
import com.dalleRo.maven.model.UserInfo;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

public class SaveOrUpdateManageFeeActivity extends BaseActivity implements View.OnClickListener{
	

	
	/**
	 * Set only from the "add" extra, so it stays false when the Intent carries no extras and
	 * saving then takes the edit branch.
	 */
	boolean addMode;
	
	private EditText phoneEdit;
	
	private EditText nameEdit;
	
	ManageFee property;
	
	private int siteId;
	
	private SharedPreferences prefs;
	
	/**
	 * True only when the "isUpdateConf" extra is set in edit mode; it gates every write in
	 * saveQuickCall.
	 */
	boolean updateConf = false;
	
	/**
	 * Stores the number and label under keys suffixed with siteId, so siteId 12 writes
	 * "quik_name_12" and "quik_call_12". commit writes synchronously, and nothing is written while
	 * updateConf is false.
	 */
	void saveQuickCall(String call, String callName){
		if(updateConf){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("quik_name_"+siteId, callName);
			editor.putString("quik_call_"+siteId, call);
			editor.commit();
		}
	}
	
	private void initViews(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setLeftClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.property_phone_tv);
		nameEdit = (EditText) findViewById(R.id.property_mark_tv);
		
		findViewById(R.id.save_btn).setOnClickListener(this);
		findViewById(R.id.del_btn1).setOnClickListener(this);
		findViewById(R.id.del_btn2).setOnClickListener(this);
	}

	/**
	 * The id argument goes out as "userID", while updateManageFee sends its id as "estateID".
	 */
	void addManageFee(int estateId, String phone, String name){
		ProgressDialogUtil.show(this, null);
		RequestParams requestParams = new RequestParams();
		requestParams.put("userID", String.valueOf(estateId));
		requestParams.put("phone", phone);
		requestParams.put("name", name);
		ApiService.addManageFee(requestParams, new SaveManageFeeResponseHandler(this, this));
	}
	
	/**
	 * Unlike the add path, the submitted phone and name are also handed to the response handler.
	 */
	void updateManageFee(int estateId, String phone, String name){
		ProgressDialogUtil.show(this, "");
		RequestParams requestParams = new RequestParams();
		requestParams.put("estateID", String.valueOf(estateId));
		requestParams.put("phone", phone);
		requestParams.put("name", name);
		ApiService.updateManageFee(requestParams, new UpdateManageFeeResponseHandler(this, this, phone, name));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.del_btn1:
			phoneEdit.setText("");
			break;
			
		case R.id.del_btn2:
			nameEdit.setText("");
			break;
		case R.id.save_btn:
			String phone = phoneEdit.getText().toString();
			String name = nameEdit.getText().toString();
			// Checks run in order: empty phone, phone format, then empty name. The first failure
			// shows a toast and no request is sent.
			if(ToastUtil.isEmpty(phone)){
				ToastUtil.show(this, "");
			}else if(!ToastUtil.isPhoneNumber(phone)){
				ToastUtil.show(this, "请输入正确的电话");
			}else if(ToastUtil.isEmpty(name)){
				ToastUtil.show(this, "");
			}else{
				if(addMode){
					addManageFee(siteId, phone, name);
				}else{
					// Edit mode sends the id of the ManageFee received through the Intent, not
					// siteId.
					updateManageFee(property.id, phone, name);
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.add_update_managefee_layout);
		initViews();
		
		prefs = getSharedPreferences("dallero", Context.MODE_PRIVATE);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			addMode = bundle.getBoolean("add");
			if(!addMode){
				titleBar.setCenterText("");
				property = (ManageFee) bundle.getSerializable("property");
				updateConf = bundle.getBoolean("isUpdateConf");
				if(property != null){
					phoneEdit.setText(property.phone);
					nameEdit.setText(property.name);
				}
			}
		}
		
		// siteId comes from the logged-in account and stays 0 when app.userInfo is null; the add
		// path and the preference keys both read it.
		UserInfo account = app.userInfo;
		if(account != null){
			siteId = account.id;
		}
		
	}

}
