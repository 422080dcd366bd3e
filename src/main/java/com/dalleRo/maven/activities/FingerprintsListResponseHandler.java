/*
 * Loads the user's fingerprints. It shows a progress dialog on start, builds a new list from the
 * reply's rows on stateCode 200, opens login on 205, and otherwise shows the message and empties
 * the list. The dialog is closed in onFinish.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import java.util.ArrayList;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.model.Fingerprint;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class FingerprintsListResponseHandler extends JsonResponseHandler {
	final FingerprintsManagerActivity activity;

	FingerprintsListResponseHandler(FingerprintsManagerActivity fingerprintsManagerActivity,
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
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		
		int stateCode = response.optInt("stateCode");
		
		if (stateCode == 200) {
			
			JSONArray jsonJSONArray = response.optJSONObject("data").optJSONArray("rows");//取出 data 中的 rows 数组
			// A fresh list replaces the old one; the adapter reads activity.fingerprints on every
			// call, so it sees the new rows after the notify.
			activity.fingerprints = new ArrayList<Fingerprint>();
			for (int i=0; i<jsonJSONArray.length(); i++) {
				
				JSONObject jsonObject = jsonJSONArray.optJSONObject(i);
				Fingerprint finger = new Fingerprint(jsonObject);
				activity.fingerprints.add(finger);
			}
			activity.adapter.notifyDataSetChanged();
		} else if (stateCode == 205) {
			
			activity.openLogin();
		} else {
			
			String remark = response.optString("message");
			ToastUtil.show(activity, remark);
			// Emptying the list here keeps rows from an earlier load off screen after an error
			// code.
			activity.fingerprints = new ArrayList<Fingerprint>();
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onFinish() {
		
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
