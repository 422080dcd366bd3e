package com.dalleRo.maven.activities;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the row widgets; it is rebuilt for each row rather than reused.
 */
class ViewHolder {
	Button deleteButton;
	TextView nameView;
	final FingerprintsAdapter adapter;

	ViewHolder(FingerprintsAdapter fingerprintsAdapter) {
		this.adapter = fingerprintsAdapter;
	}

}
