/*
 * A timer task that clears activity.loginPending when it fires and then cancels its own Timer, so
 * it runs once for that Timer.
 */
package com.dalleRo.maven.activities;

import java.util.Timer;
import java.util.TimerTask;

 class LoginTimeoutTask extends TimerTask {
	

	final LoginActivity activity;
	private final Timer timer;
	
	LoginTimeoutTask(LoginActivity activity,Timer timer){
		this.activity=activity;
		this.timer=timer;
	}

	
	@Override
	public void run() {
		activity.loginPending = false;
		timer.cancel();
	}
}
