/*
 * Holds the name text and action button of one user row, so UserListAdapter can refill a recycled
 * row without looking its views up again.
 */
package com.dalleRo.maven.activities;

import android.widget.Button;
import android.widget.TextView;

class UserItemViewHolder {
	final UserListAdapter adapter;
	TextView nameText;
	Button doButton;

	UserItemViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
