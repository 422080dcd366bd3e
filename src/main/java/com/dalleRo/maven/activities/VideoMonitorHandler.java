/*
 * Applies VideoSocketThread's results on the UI thread. Message 1 shows the latest decoded frame;
 * messages 2 and 3 show toasts about address settings and about a poor network.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class VideoMonitorHandler extends Handler {
	final VideoMonitorActivity activity;

	VideoMonitorHandler(VideoMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// decodeByteArray returns null for bytes it cannot decode, and then the previous image
			// stays on screen.
			if (activity.frame != null) {
				activity.monitorView.setImageBitmap(activity.frame);
			}
			break;
		case 2:
			Toast.makeText(activity, "请检查IP以及端口填写是否正确！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "网络不佳，请检查网络或重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
