/*
 * Shows the splash layout and reads the "guide" preference into guideState. After three seconds it
 * runs a SplashTimerTask, which is given this activity.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dalleRo.maven.R;
import com.dalleRo.maven.util.PrefsHelper;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public class SplashActivity extends BaseActivity {

	PrefsHelper settings;
	int guideState;
	
	void initSettings(){
		settings = new PrefsHelper(this);
		guideState = settings.getInt("guide");
	}
	
	/**
	 * Empty hook called between initSettings and scheduleJump; subclasses can override it.
	 */
	protected void initData(){
		
	}
	protected void scheduleJump(){
		// Timer runs the task on its own background thread, not the UI thread.
		new Timer().schedule(new SplashTimerTask(this), 3000);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
//		初始化
		initSettings();
		initData();
		scheduleJump();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.b.f.c(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.b.f.b(this);
	}

}
