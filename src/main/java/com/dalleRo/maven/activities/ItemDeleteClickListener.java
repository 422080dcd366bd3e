package com.dalleRo.maven.activities;

import android.view.View;

/**
 * Captures the row position at bind time and forwards delete clicks to the activity.
 */
class ItemDeleteClickListener implements View.OnClickListener {
	private final int position;
	final FingerprintsAdapter adapter;

	ItemDeleteClickListener(FingerprintsAdapter fingerprintsAdapter, int i) {
		this.adapter = fingerprintsAdapter;
		this.position = i;
	}

	@Override
	public void onClick(View v) {

		// The position is only valid for the list as it was when the row was bound.
		adapter.activity.onItemButtonClick(position);
	}
}
