/*
 * Runs once per timer tick on the timer's thread, decrements the activity's shared
 * countdownSeconds, and posts the new value to the handler as what 1 with arg1 set to the seconds.
 */
package com.dalleRo.maven.activities;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final Register0Activity activity;
	
	CountdownTask(Register0Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.countdownSeconds--;

		Message message = new Message();
		message.what = 1;
		// 将剩余秒数存放到msg中
		message.arg1 = this.activity.countdownSeconds;
		// 将msg这个message对象发送给Handler
		this.activity.handler.sendMessage(message);

		// At zero the counter is reset to 60 for the next run, and the timer is cancelled and
		// cleared; starting from 60, the sixtieth tick sends 0.
		if (this.activity.countdownSeconds <= 0) {
			this.activity.countdownSeconds = 60;
			this.activity.countdownTimer.cancel();
			this.activity.countdownTimer = null;
		}
	}
}
