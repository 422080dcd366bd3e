package com.dalleRo.maven.activities;

import com.dalleRo.maven.R;

import java.util.Timer;

/**
 * Restores and unchecks the switch after the delay and marks the device state as "true" again.
 */
class UpdateSwitchRunnable implements Runnable {
	final DelayedStateTask task;
	private final String deviceId;
	private final Timer timer;

	UpdateSwitchRunnable(DelayedStateTask delayedStateTask, String deviceId,
			Timer timer) {
		
		this.task = delayedStateTask;
		this.deviceId = deviceId;
		this.timer = timer;
	}

	@Override
	public void run() {

		task.activity.switchButton.setBackgroundResource(R.drawable.close);

		task.activity.deviceStateStore.save(deviceId, "true");

		task.activity.switchButton.setEnabled(true);
		task.activity.switchButton.setChecked(false);

		// Cancelled only after the UI update has run, which ends the timer thread for this
		// one-shot reset.
		timer.cancel();
	}

}
