/*
 * Handles replies for the new-card screen, reading them from activity.resultMap instead of from
 * the message. what 1 answers the card declaration, and what 2 answers a request that returns a
 * new card id.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs on the thread whose looper it was created on and reads the activity's resultMap.
 */
class NewAccessCardHandler extends Handler {

	final NewAccessCardActivity activity;
	
	NewAccessCardHandler(NewAccessCardActivity activity){
		this.activity=activity;
	}


	@Override
	public void handleMessage(Message msg) {

		int statusCode;
		int stateCode;
		String message;
		switch (msg.what) {

		/* 声明卡异步响应句 */
		case 1:
			// Both codes are unboxed before any check, so the sender must store "statusCode" and
			// "stateCode" before sending. On success the message is shown and the screen closes.
			// 205 opens login, and other codes show the message and keep the screen open.
			statusCode = (Integer) activity.resultMap.get("statusCode");
			stateCode = (Integer) activity.resultMap.get("stateCode");
			if (statusCode == 200) {

				if (stateCode == 200) {
					message = (String) activity.resultMap.get("message");
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					activity.finish();
				} else {
					if (stateCode == 205) {
						activity.openLogin();
					} else {
						message = (String) activity.resultMap.get("message");
						Toast.makeText(activity, message, Toast.LENGTH_LONG)
								.show();
					}
				}

			}
			break;

		/* 请求激活或挂失异步响应句柄 */
		case 2:
			statusCode = (Integer) activity.resultMap.get("statusCode");
			stateCode = (Integer) activity.resultMap.get("stateCode");
			if (statusCode == 200) {

				if (stateCode == 200) {
					// The returned "sn" fills the card field, cardFlagMode is set, and the button
					// label changes.
					String newCardId = (String) activity.resultMap.get("sn");
					activity.cardEdit.setText(newCardId);
					activity.cardFlagMode = true;
					activity.activationButton.setText("保存");

				} else {
					if (stateCode == 205) {
						activity.openLogin();
					}
				}

			} else {
				// Unlike what 1, a non-200 HTTP status shows the stored message here. A non-200
				// stateCode other than 205 shows nothing.
				message = (String) activity.resultMap.get("message");
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
			break;

		}

	}

}
