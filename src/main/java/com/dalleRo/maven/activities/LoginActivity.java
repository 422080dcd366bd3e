/*
 * Checks the typed name and password and posts them to the login endpoint, and
 * LoginResponseHandler takes the reply. Once loginPending is set, further presses return at once,
 * and a LoginTimeoutTask with this activity and its timer is scheduled LOGIN_GUARD_MILLIS later.
 * loadDoorList fetches a user's doors for LoginRoomsResponseHandler and passes on the caller's
 * Handler.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

/**
 * Login. Extra "tag" 1 is login mode 1: logging in as another user while a home screen runs.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * How long a login blocks another press of the login button.
	 */
	private static final long LOGIN_GUARD_MILLIS = 3000;

	/**
	 * Read from the "tag" extra; it is 0 when the starting Intent sets none.
	 */
	int loginMode;
	boolean loginPending = false;
	private EditText usernameEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_login);
		loginMode = getIntent().getIntExtra("tag", 0);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftClickListener(this);
		titleBar.setRightVisibility(View.GONE);
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.register_button).setOnClickListener(this);
	}

	void login() {
		// The name is trimmed but the password is sent as typed, so spaces in it count.
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		// Checked before any validation, so a press while a login is pending shows no toast at
		// all.
		if (loginPending) {
			return;
		}
		// The name is checked before the password, so only one missing-field toast appears per
		// press.
		if (ToastUtil.isEmpty(username)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u8d26\u6237\u540d");
		} else if (ToastUtil.isEmpty(password)) {
			ToastUtil.show(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
		} else {
			// Set before the request goes out, so a quick second press is blocked even before any
			// reply arrives.
			loginPending = true;
			Timer timer = new Timer();
			// The task runs on the Timer's thread, not the UI thread.
			timer.schedule(new LoginTimeoutTask(this, timer), LOGIN_GUARD_MILLIS);
			ProgressDialogUtil.show(this, "");
			RequestParams params = new RequestParams();
			params.put("name", username);
			params.put("password", password);
			ApiService.login(params, new LoginResponseHandler(this, this));
		}
	}

	/**
	 * Loads the user's doors; LoginRoomsResponseHandler keeps them and opens the home screen.
	 */
	@Override
	public void loadDoorList(String userId, Handler handler) {
		RequestParams params = new RequestParams();
		// userId arrives as a string; HomeActivity sends the same parameter as String.valueOf of
		// the numeric id.
		params.put("userID", userId);
		ApiService.getDoorList(params, new LoginRoomsResponseHandler(this, this, handler));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.login_button:
			login();
			break;
		case R.id.register_button:
			startActivity(new Intent(this, Register0Activity.class));
			break;
		default:
			break;
		}
	}
}
