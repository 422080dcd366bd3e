/*
 * Holds one row's button and name view; FingerprintsAdapter builds a new one on each getView call.
 */
package com.dalleRo.maven.activities;

import android.widget.Button;
import android.widget.TextView;

class FingerprintViewHolder {
	Button doButton;
	TextView nameView;
	final FingerprintsAdapter adapter;

	FingerprintViewHolder(FingerprintsAdapter fingerprintsAdapter) {
		this.adapter = fingerprintsAdapter;
	}

}
