/*
 * Timer callback that sends what 2 to the activity's handler if the switch is still checked, and
 * then cancels its Timer.
 */
package com.dalleRo.maven.activities;

import java.util.Timer;
import java.util.TimerTask;

class ResetSwitchTask extends TimerTask {
	private final Timer timer;
	
	final HomeHandler handler;

	ResetSwitchTask(HomeHandler homeHandler, Timer timer) {
		
		this.handler = homeHandler;
		this.timer = timer;
	}

	@Override
	public void run() {

		if (handler.activity.switchButton.isChecked()) {

			handler.activity.handler.sendEmptyMessage(2);
		}
		timer.cancel();
	}
}
