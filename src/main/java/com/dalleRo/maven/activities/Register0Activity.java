/*
 * Collects sign-up details and registers a new user. The verify button checks the username and
 * phone, then requestVerifyCode asks the server to send an SMS code. The title bar's right button
 * runs submit, which validates every field in order and calls register with that code and a
 * registration id read from preferences. Server replies go to Register0ResponseHandler and
 * Register0SubmitHandler, each given this activity. The agreement checkbox is tied to
 * AgreementActivity: checking it opens that screen, and the screen's result can set the box again.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.PrefsHelper;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import java.util.Timer;

@SuppressLint("InflateParams")
public class Register0Activity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Passed to startActivityForResult when the agreement screen opens; onActivityResult compares
	 * the result code, not this value.
	 */
	private final int requestCode = 1;
	// 注册信息
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText oncePasswordEdit;
	private EditText phoneEdit;
	private EditText emailEdit;
	private CheckBox agreeCheckBox; // 协议勾选框
	private EditText verifyCodeEdit; // 短信验证码
	Button verifyButton;

	private PrefsHelper prefs;

	/**
	 * *************************************** 页面初始化
	 * ****************************************
	 */
	private void initTitleBar() {
		titleBar.setLeftVisibility(View.VISIBLE);// 返回按钮
		titleBar.setLeftText("\u8fd4\u56de");
		titleBar.setCenterText("\u7528\u6237\u6ce8\u518c");// 标题
		titleBar.setRightVisibility(View.VISIBLE);// 右边按钮
		titleBar.setRightText("\u4e0b\u4e00\u6b65");
		titleBar.setLeftClickListener(this);// 点击事件
		titleBar.setRightClickListener(this);
	}

	private void initViews() {
		this.usernameEdit = (EditText) findViewById(R.id.username_edit); // 用户名
		this.passwordEdit = (EditText) findViewById(R.id.password_edit); // 新密码
		this.oncePasswordEdit = (EditText) findViewById(R.id.once_password_edit); // 验证密码
		this.phoneEdit = (EditText) findViewById(R.id.phone_edit); // 电话号码
		this.emailEdit = (EditText) findViewById(R.id.email_edit); // 邮箱
		this.agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox); // 协议
		this.verifyCodeEdit = (EditText) findViewById(R.id.verify_mms_edit); // 验证码输入框
		this.verifyButton = (Button) findViewById(R.id.verify_mms_button);// 验证按钮
		agreeCheckBox.setOnCheckedChangeListener(this);// 注册监听
		// This runs after the listener is set, so if the box starts unchecked this call fires
		// onCheckedChanged and opens the agreement screen straight away.
		agreeCheckBox.setChecked(true);// 默认同意注册协议

		this.verifyButton.setOnClickListener(this);
	}

	/**
	 * ************************************* 短信验证线程
	 * ****************************************
	 */

	int countdownSeconds = 60;// 60s倒计时

	/**
	 * Created the first time a countdown starts and kept for later ones.
	 */
	Timer countdownTimer = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(this);

	/**
	 * Disables the verify button so no second code can be requested from it, then schedules a
	 * CountdownTask on the shared timer with a 1000 ms delay and a 1000 ms period.
	 */
	final void startCountdown() {
		verifyButton.setEnabled(false);
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
	}

	/**
	 * ************************************ 短信验证网络请求
	 * *******************************************
	 */

	void requestVerifyCode(String name, String mobile) {
		ProgressDialogUtil.show(this, "\u8bf7\u7a0d\u540e..");
		RequestParams para = new RequestParams();
		para.put("name", name);
		para.put("mobile", mobile);
		// Register0ResponseHandler handles the reply and gets this activity for both of its
		// arguments.
		ApiService.sendVerifyCode(para, new Register0ResponseHandler(this, this));
	}

	/******************************* 注册网络请求 ******************************************/

	void register(String name, String password, String mobile, String email,
			String registrationId, String checkCode) {
		ProgressDialogUtil.show(this, "\u6ce8\u518c\u4e2d\uff0c\u8bf7\u7a0d\u540e..");
		RequestParams entity = new RequestParams();
		entity.put("name", name);
		entity.put("password", password);
		entity.put("email", email);
		entity.put("mobile", mobile);
		// registrationId comes from preferences in submit and is sent as read, even when it is
		// empty.
		entity.put("registrationID", registrationId);
		entity.put("validCode", checkCode);
		Log.e(logTag, "registrationID:" + registrationId);
		ApiService.register(entity, new Register0SubmitHandler(this, this));
	}

	/**
	 * The checks run in a fixed order, only the first failure shows a toast, and register is
	 * called only when all of them pass. For example, username "bob" with password "abc" gets past
	 * the first three checks, then fails the 6-16 length check, so no request is sent.
	 */
	void submit() {
		// 输入的内容
		final String username = usernameEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString().trim();
		final String oncePassword = oncePasswordEdit.getText().toString();
		final String phone = phoneEdit.getText().toString().trim();
		final String email = emailEdit.getText().toString();
		final String verifyCode = verifyCodeEdit.getText().toString();

		// 从SharedPreferences中读取registrationID
		prefs = new PrefsHelper(this);
		// Read again on each submit from a new PrefsHelper.
		final String registrationId = prefs.getString("registrationId");
		System.out
				.println("sharedPreferences --> registrationId=" + registrationId);

		if (ToastUtil.isEmpty(username)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u8d26\u6237\u540d");
		} else if (username.length() > 16) {
			ToastUtil.show(this, "\u8d26\u6237\u540d\u4e0d\u80fd\u5927\u4e8e16\u4f4d");
		} else if (ToastUtil.isEmpty(password)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
		} else if (password.length() > 16 || password.length() < 6) {
			ToastUtil.show(this, "\u5bc6\u7801\u957f\u5ea6\u5e94\u4e3a6-16\u4f4d");
		} else if (!oncePassword.trim().equals(password.trim())) {
			ToastUtil.show(this, "\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01");
		} else if (ToastUtil.isEmpty(phone)) {
			ToastUtil.show(this, "\u7535\u8bdd\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (!ToastUtil.isMobileNumber(phone)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
		} else if (phone.length() < 11) {
			ToastUtil.show(this, "\u624b\u673a\u53f7\u7801\u957f\u5ea6\u4e3a11\u4f4d");
		} else if (ToastUtil.isEmpty(email)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u90ae\u7bb1\u5730\u5740");
		} else if (!ToastUtil.isEmail(email)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u90ae\u4ef6\u5730\u5740");
		} else if (ToastUtil.isEmpty(verifyCode)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u83b7\u53d6\u5230\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801");
		} else if (!this.agreeCheckBox.isChecked()) {
			Toast toast = Toast.makeText(this, "\u60a8\u4e0d\u540c\u610f\u8be5\u534f\u8bae\uff0c\u65e0\u6cd5\u5b8c\u6210\u6ce8\u518c\uff01",
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			register(username, password, phone, email, registrationId,
					verifyCode);
		}
	}

	/**
	 * ************************************ 处理Intent回传结果
	 * *******************************************
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a result code of 1 is acted on, and data must then carry extras holding the
		// agreement flag, which becomes the checkbox state.
		if (1 == resultCode) {
			// 读取bundle中的标记
			boolean agree = data.getExtras().getBoolean("agreement");
			this.agreeCheckBox.setChecked(agree);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * *********************************** 事件处理
	 * ***************************************
	 */

	// 协议选框点击事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking the box opens the agreement screen; unchecking does nothing here, and
		// submit later refuses to register.
		if (isChecked) {
			Intent intent = new Intent();
			intent.setClass(Register0Activity.this, AgreementActivity.class);
			startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			this.finish();
			break;
		case R.id.title_right_btn:
			this.submit();
			break;
		// Requesting a code repeats submit's username and phone checks in the same order, but
		// skips the password, email and agreement checks.
		case R.id.verify_mms_button:
			String username = this.usernameEdit.getText().toString();
			String phone = this.phoneEdit.getText().toString().trim();
			if (ToastUtil.isEmpty(username.trim())) {
				ToastUtil.show(this, "\u8bf7\u8f93\u5165\u8d26\u6237\u540d");
			} else if (ToastUtil.isEmpty(phone)) {
				ToastUtil.show(this, "\u7535\u8bdd\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (!ToastUtil.isMobileNumber(phone)) {
				ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
			} else if (phone.length() < 11) {
				ToastUtil.show(this, "\u624b\u673a\u53f7\u7801\u957f\u5ea6\u4e3a11\u4f4d");
			} else {
				requestVerifyCode(username, phone);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * ****************************************** Activity入口
	 * *******************************************
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title frame and the registration form are inflated separately and handed to
		// BaseActivity together.
		setContentViews(
				LayoutInflater.from(this).inflate(R.layout.layout_frame_title,
						null),
				LayoutInflater.from(this).inflate(R.layout.layout_register0,
						null));
		initTitleBar();
		initViews();
	}

}
