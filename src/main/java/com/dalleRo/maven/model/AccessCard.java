package com.dalleRo.maven.model;

import java.io.Serializable;

/**
 * An access card of a door; actived is "true" for a card in use and "false" for a lost one.
 */
public class AccessCard implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cardId;
	/**
	 * Held as text rather than a boolean, so checks must compare the string.
	 */
	private String actived;
	private String name;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getActived() {
		return actived;
	}

	public void setActived(String actived) {
		this.actived = actived;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
