/*
 * Timer callback that clears BaseSlidingActivity's exitPressed flag and then cancels its one-shot
 * Timer so the timer thread ends.
 */
package com.dalleRo.maven.activities;

import java.util.Timer;
import java.util.TimerTask;

class ExitResetTask extends TimerTask {
	private final Timer timer;
	final BaseSlidingActivity activity;

	ExitResetTask(BaseSlidingActivity baseSlidingActivity, Timer timer) {
		this.activity = baseSlidingActivity;
		this.timer = timer;
	}

	@Override
	public void run() {
		//5 秒后重置退出标识
		activity.exitPressed = false;
		timer.cancel();
	}
}
