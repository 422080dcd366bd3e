/*
 * Timer callback that moves work onto HomeActivity's UI thread, handing UpdateSwitchRunnable the
 * device id and the Timer so the runnable can cancel it.
 */
package com.dalleRo.maven.activities;

import java.util.Timer;
import java.util.TimerTask;

class DelayedStateTask extends TimerTask {
	final HomeActivity activity;
	private final String deviceId;
	private final Timer timer;

	DelayedStateTask(HomeActivity homeActivity, String deviceId,
			Timer timer) {
		
		this.activity = homeActivity;
		this.deviceId = deviceId;
		this.timer = timer;
	}

	@Override
	public void run() {

		activity.runOnUiThread(new UpdateSwitchRunnable(this, deviceId, timer));
	}
}
