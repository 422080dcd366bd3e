package com.dalleRo.maven.activities;

import android.view.View;

/**
 * Captures the row position at bind time and forwards button clicks to the activity.
 */
class ItemButtonClickListener implements View.OnClickListener {
	private final int position;
	final FingerprintsAdapter adapter;

	ItemButtonClickListener(FingerprintsAdapter fingerprintsAdapter, int position) {
		this.adapter = fingerprintsAdapter;
		// Fixed when the row is bound. onItemButtonClick indexes the activity's list with it.
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The position is only valid for the list as it was when the row was bound.
		adapter.activity.onItemButtonClick(position);
	}
}
