/*
 * Acts on the choice made in a fingerprint's option dialog: item 0 opens NewFingerprintsActivity
 * in update mode for that fingerprint, and item 1 asks the activity to delete it.
 */
package com.dalleRo.maven.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalleRo.maven.model.Fingerprint;

class FingerprintDialogClickListener implements DialogInterface.OnClickListener {
	private final Fingerprint fingerprint;
	final FingerprintsManagerActivity activity;

	FingerprintDialogClickListener(FingerprintsManagerActivity fingerprintsManagerActivity,
			Fingerprint finger) {
		this.activity = fingerprintsManagerActivity;
		this.fingerprint = finger;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {


		switch (which) {
		case 0://修改指纹信息
			
			Intent intent = new Intent(activity, NewFingerprintsActivity.class);
			// The Fingerprint travels as an intent extra, so it must be Serializable or
			// Parcelable.
			intent.putExtra("finger", fingerprint);
			intent.putExtra("isUpdate", true);
			// The manager reloads the list on any RESULT_OK, whatever the request code.
			activity.startActivityForResult(intent, 2);
			break;
		case 1:
			
			activity.deleteFingerprint(activity.userId, fingerprint.id);
			break;
		}
		// The dialog is dismissed for every choice, including unmatched ones.
		dialog.dismiss();
	}
}
