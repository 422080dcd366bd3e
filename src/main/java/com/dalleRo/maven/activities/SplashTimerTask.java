/*
 * Runs once on the timer's thread and picks the next screen. When guideState is 0, it stores guide
 * as 1 and opens GuideHomeActivity; otherwise it opens LoginActivity with tag 0. The splash screen
 * finishes in both cases.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Bundle;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

	SplashActivity activity;

	SplashTimerTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 判断是否为第一次运行，加载引导页面
		if (this.activity.guideState == 0) {
			this.activity.settings.putInt("guide", 1);
			Intent intent = new Intent(this.activity, GuideHomeActivity.class);

			this.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(this.activity, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tag", 0);
			intent.putExtras(bundle);
			
			this.activity.startActivity(intent);
		}

		this.activity.finish();
	}

}
