package com.dalleRo.maven.activities;

import com.dalleRo.maven.model.Device;

/**
 * Keeps a door's open state on its Device in the app's door list.
 */
class DeviceStateStore {
	final HomeActivity activity;

	DeviceStateStore(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sets state on every device with this id. Does nothing when the door list is null or no id
	 * matches. deviceId must not be null, since equals is called on it.
	 */
	void save(String deviceId, String state) {
		if (activity.app.devices != null) {
			for (Device device : activity.app.devices) {
				if (deviceId.equals(device.getDeviceId())) {
					device.setState(state);
				}
			}
		}
	}
}
