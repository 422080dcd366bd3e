package com.dalleRo.maven.model;

import org.json.JSONObject;

/**
 * One open-door, doorbell or alarm record of a door.
 */
public class RecordEntry {
	public int id;
	public String name;
	public String date;
	public String type;

	public RecordEntry(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		// The date comes from the "logDate" key.
		date = json.optString("logDate");
		type = json.optString("type");
	}
}
