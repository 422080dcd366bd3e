/*
 * Lists the fingerprints recorded on the door at app.currentIndex, and lets the user rename,
 * delete or add them. onCreate wires the title buttons and the list adapter, then loadFingerprints
 * posts the door's id and hands the reply to FingerprintsListResponseHandler. Adding goes through
 * NewFingerprintsActivity, and a RESULT_OK coming back reloads the whole list from the server.
 */
package com.dalleRo.maven.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.Fingerprint;
import com.dalleRo.maven.net.ApiService;
import com.dalleRo.maven.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The current door's fingerprints. A row's button renames or deletes one; the title's add button
 * records a new one.
 */
public class FingerprintsManagerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onItemButtonClick indexes this list by row position, so it must stay in the same order as
	 * the rows the adapter shows.
	 */
	ArrayList<Fingerprint> fingerprints = new ArrayList<Fingerprint>();
	FingerprintsAdapter adapter;
	/**
	 * The row whose menu was opened; a confirmed delete removes it.
	 */
	int selectedPosition;
	/**
	 * Stays 0 when no user is logged in, because onCreate copies it only when app.userInfo is set.
	 */
	int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_fingerprints_manager);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftClickListener(this);
		titleBar.setRightBackgroundResource(R.drawable.top_add);
		titleBar.setRightClickListener(this);
		adapter = new FingerprintsAdapter(this, this);
		((ListView) findViewById(R.id.fingerprints_listview)).setAdapter(adapter);
		if (app.userInfo != null) {
			userId = app.userInfo.id;
		}
		loadFingerprints();
	}

	void loadFingerprints() {
		// The size check keeps get(currentIndex) in range; with no door list, or an index past its
		// end, only a toast appears and nothing is requested.
		if (app.devices != null && app.devices.size() > app.currentIndex) {
			RequestParams params = new RequestParams();
			params.put("deviceID", app.devices.get(app.currentIndex).getDeviceId());
			ApiService.getFingerprints(params, new FingerprintsListResponseHandler(this, this));
		} else {
			ToastUtil.show(this, "没有设备数据");
		}
	}

	/**
	 * position must be a valid index of fingerprints or get throws; the fingerprint at that index
	 * goes to the dialog's listener.
	 */
	void onItemButtonClick(int position) {
		selectedPosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "重命名", "删除" },
				new FingerprintDialogClickListener(this, fingerprints.get(position)));
		builder.show();
	}

	void deleteFingerprint(int userId, int fingerprintId) {
		RequestParams params = new RequestParams();
		params.put("userID", userId);
		params.put("fingerprintID", fingerprintId);
		ApiService.deleteFingerprint(params, new FingerprintDeleteResponseHandler(this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any RESULT_OK reloads; backing out of the add screen
		// leaves the list as it is.
		if (resultCode == RESULT_OK) {
			loadFingerprints();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			startActivityForResult(new Intent(this, NewFingerprintsActivity.class), 1);
			break;
		default:
			break;
		}
	}
}
