/*
 * Builds a contact from one JSON object of the contact list; optInt and optString give defaults
 * instead of throwing when a key is missing.
 */
package com.dalleRo.maven.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A property-management contact of the user.
 */
public class ManageFee implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String phone;

	public ManageFee(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		phone = json.optString("phone");
	}
}
