/*
 * Handles the submit reply of the first registration step. Every reply has its server message
 * logged and toasted. StateCode 200 adds a long success toast, opens Register1Activity and
 * finishes the current screen, while 205 opens login. Failures only dismiss the progress dialog.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class Register0SubmitHandler extends JsonResponseHandler {
	final Register0Activity activity;

	Register0SubmitHandler(Register0Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		ProgressDialogUtil.dismiss();

		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ProgressDialogUtil.dismiss();

		int stateCode = response.optInt("stateCode");
		String message = response.optString("message");

		Log.i("Register0Activity", message);

		ToastUtil.show(activity, message);

		// Any other code leaves the user on this screen, with only the server message shown.
		if (stateCode == 200) {
			Toast.makeText(
					activity,
					"您已注册成功，请到account.example完善相关资料!",
					Toast.LENGTH_LONG).show();

			Intent intent = new Intent(activity, Register1Activity.class);
			activity.startActivity(intent);

			activity.finish();
		} else if(stateCode == 205) {
			activity.openLogin();
		}

		super.onSuccess(statusCode, headers, response);
	}
}
