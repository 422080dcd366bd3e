package com.dalleRo.maven.gerenal;

import android.app.Activity;
import android.app.Application;

import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.model.UserInfo;
import com.dalleRo.maven.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the screens share: the user who logged in, the door list and the selected door.
 */
public class SZQApplication extends Application {
	private static final String DOOR_INDEX = "doorIndex";

	public List<Device> devices;
	/**
	 * Restored at start before devices is loaded, so it may point past a shorter list. The screens
	 * check size before using it.
	 */
	public int currentIndex;
	public UserInfo userInfo;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		currentIndex = new PrefsHelper(this).getInt(DOOR_INDEX);
	}

	public void addActivity(Activity activity) {
		// Nothing in this class removes entries.
		activities.add(activity);
	}

	/**
	 * Keeps the selected door for the next start.
	 */
	public void saveDoorIndex() {
		new PrefsHelper(this).putInt(DOOR_INDEX, currentIndex);
	}
}
