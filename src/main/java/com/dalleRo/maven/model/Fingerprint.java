package com.dalleRo.maven.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A fingerprint recorded on a door, with the name it was saved under.
 */
public class Fingerprint implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String nick;

	/**
	 * A missing "id" gives 0 and a missing "nick" an empty string, because the opt methods do not
	 * throw.
	 */
	public Fingerprint(JSONObject json) {
		id = json.optInt("id");
		nick = json.optString("nick");
	}
}
