package com.dalleRo.maven.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user: the one who logged in, or a user authorized on a door.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String userName;
	public String nick;
	public boolean actived;

	public UserInfo(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		userName = json.optString("userName");
		nick = json.optString("nick");
		// A missing "actived" key gives false.
		actived = json.optBoolean("actived");
	}
}
