/*
 * Lets the user change the password. The save button runs validateAndSubmit, which checks the
 * three fields in order and, when all pass, calls changePassword to send the old and new values to
 * ApiService.updatePassword with a response handler bound to this activity. The back arrow closes
 * the screen.
 */
package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ToastUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_changepassword);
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
		oldPasswordEdit = (EditText)findViewById(R.id.old_password_edittext);
		newPasswordEdit = (EditText)findViewById(R.id.new_password_edittext);
		confirmPasswordEdit = (EditText)findViewById(R.id.once_new_password_edittext);
		
		Button savePasswordButton = (Button)findViewById(R.id.save_password_button);
		savePasswordButton.setOnClickListener(this);
	}
	
	void changePassword(String oldPassword, String newPassword){
		RequestParams params = new RequestParams();
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		ApiService.updatePassword(params, new ChangePasswordResponseHandler(this,this));
	}
	
	/**
	 * Checks stop at the first failure and each shows one toast: old password blank, new password
	 * blank, new length outside 6 to 16, confirmation blank, confirmation not equal to the new
	 * password.
	 */
	void validateAndSubmit(){
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if(ToastUtil.isEmpty(oldPassword)){
			ToastUtil.show(this, "密码不能为空");
		}else if(ToastUtil.isEmpty(newPassword)){
			ToastUtil.show(this, "");
		}else if(newPassword.length() < 6 || newPassword.length() > 16){
			ToastUtil.show(this, "密码长度为6-16个字符");

		}else if(ToastUtil.isEmpty(confirmPassword)){
			ToastUtil.show(this, "两次密码不一致");
		}else if(!confirmPassword.equals(newPassword)){
			ToastUtil.show(this, "两次输入不一致");
		}else {
			changePassword(oldPassword, newPassword);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.save_password_button:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}
}
