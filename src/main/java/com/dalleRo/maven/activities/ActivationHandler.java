/*
 * Reacts, on its Looper's thread, to message 1 from ActivationResponseHandler by reading
 * ActivationManagerActivity.resultMap. With HTTP 200 it toasts the server message, then on
 * stateCode 200 closes the activity and on 205 opens login.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ActivationHandler extends Handler {
	final ActivationManagerActivity activity;

	ActivationHandler(ActivationManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// statusCode must be in resultMap before message 1 arrives; both senders of message 1
			// put it first.
			int statusCode = (Integer) activity.resultMap.get("statusCode");
			// Any other HTTP status ends handling here without a toast.
			if (statusCode == 200) {
				String message = (String) activity.resultMap.get("message");
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				if ((Integer) activity.resultMap.get("stateCode") == 200) {
					// A userId of 0 skips the door-list reload; the activity closes either way
					// on 200.
					if (activity.userId != 0)
						activity.loadDoorList(activity.userId + "", null);
					activity.finish();
				} else if ((Integer) activity.resultMap.get("stateCode") == 205) {
					activity.openLogin();
				}
			}
			break;
		default:
			break;
		}
	}
}
