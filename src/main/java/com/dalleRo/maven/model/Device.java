package com.dalleRo.maven.model;

/**
 * One door of the user, as the door list gives it. Numbers are kept as strings.
 */
public class Device {
	/**
	 * DeviceStateStore matches doors by this id with equals, so ids match by text.
	 */
	private String deviceId;
	private String sn;
	private String openDoorWayId;
	private String adminId;
	private String isFortify;
	private String isLock;
	private String name;
	private String alarmTime;
	/**
	 * Whole seconds as a string. HomeActivity parses it with Integer.parseInt, so it must hold an
	 * integer, e.g. "5".
	 */
	private String autoCloseTime;
	private String roleId;
	private String deviceNick;
	/**
	 * "false" while the door stands open after the switch, "true" once it is closed again.
	 */
	private String state;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getOpenDoorWayId() {
		return openDoorWayId;
	}

	public void setOpenDoorWayId(String openDoorWayId) {
		this.openDoorWayId = openDoorWayId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setIsFortify(String isFortify) {
		this.isFortify = isFortify;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getAutoCloseTime() {
		return autoCloseTime;
	}

	public void setAutoCloseTime(String autoCloseTime) {
		this.autoCloseTime = autoCloseTime;
	}

	/**
	 * Comma-separated role ids of the user on this door.
	 */
	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setDeviceNick(String deviceNick) {
		this.deviceNick = deviceNick;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
