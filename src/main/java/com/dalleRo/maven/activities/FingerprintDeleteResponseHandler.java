/*
 * Handles the reply to deleting one fingerprint: the progress dialog shows on start and closes on
 * failure or finish, and a stateCode of 200 removes the row at the activity's selectedPosition and
 * refreshes the list.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class FingerprintDeleteResponseHandler extends JsonResponseHandler {
	final FingerprintsManagerActivity activity;

	FingerprintDeleteResponseHandler(FingerprintsManagerActivity fingerprintsManagerActivity,
			Context context) {
		super(context);
		this.activity = fingerprintsManagerActivity;
	}
	
	@Override
	public void onStart() {
		ProgressDialogUtil.show(activity, "");
		super.onStart();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		
		ProgressDialogUtil.dismiss();
		super.onFailure(statusCode, headers, responseString, throwable);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		
		// The server message is shown for every stateCode, before the branch.
		ToastUtil.show(activity, response.optString("message"));
		int stateCode = response.optInt("stateCode");
		if (stateCode == 200) {
			
			// Relies on selectedPosition still indexing the deleted entry; the int argument
			// removes by position.
			activity.fingerprints.remove(activity.selectedPosition);
			activity.adapter.notifyDataSetChanged();
		} else if(stateCode == 205){
			
			activity.openLogin();
		}
		super.onSuccess(statusCode, headers, response);
	}
	
	@Override
	public void onFinish() {
		
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
