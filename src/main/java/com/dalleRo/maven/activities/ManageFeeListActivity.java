/*
 * Lists the logged-in user's property-management contacts and lets them be made the quick call,
 * edited, deleted or added. loadManageFees posts siteId as userID, and
 * ManageFeeListResponseHandler takes the reply. showItemMenu opens a three-item dialog whose
 * ManageFeeDialogListener gets that row's ManageFee. Adding opens SaveOrUpdateManageFeeActivity
 * with "add" set to true, and a RESULT_OK coming back reloads the list.
 */
package com.dalleRo.maven.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.ManageFee;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The user's property-management contacts. A row's button makes it the quick call, edits or
 * deletes it; the title's add button adds one.
 */
public class ManageFeeListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the quick call as "quik_name_" and "quik_call_" followed by siteId, the user's id.
	 */
	SharedPreferences prefs;
	/**
	 * Copied from app.userInfo.id in onCreate and sent as userID; it stays 0 when no user is
	 * logged in.
	 */
	int siteId;
	/**
	 * A raw list: showItemMenu casts each element to ManageFee, so it must hold ManageFee objects
	 * only.
	 */
	ArrayList feeList = new ArrayList();
	ManageFeeAdapter adapter;
	View.OnClickListener clickListener = new ManageFeeClickListener(this);
	ListView listView;
	/**
	 * Built along with the activity on the main thread, so anything posted to it runs on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * The row whose menu was opened; a confirmed delete removes it.
	 */
	int deletePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_managefee_list);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftClickListener(this);
		titleBar.setRightBackgroundResource(R.drawable.top_add);
		titleBar.setRightClickListener(this);
		listView = (ListView) findViewById(R.id.managefee_listview);
		// A private preferences file named "dallero", where the quick-call keys are kept.
		prefs = getSharedPreferences("dallero", Context.MODE_PRIVATE);
		if (app.userInfo != null) {
			siteId = app.userInfo.id;
		}
		// Runs even with no user, and then posts userID 0.
		loadManageFees();
	}

	void loadManageFees() {
		RequestParams params = new RequestParams();
		params.put("userID", siteId);
		ApiService.getManageFees(params, new ManageFeeListResponseHandler(this, this));
	}

	void showItemMenu(int position) {
		deletePosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "设为快捷呼叫", "编辑", "删除" },
				new ManageFeeDialogListener(this, (ManageFee) feeList.get(position)));
		builder.show();
	}

	/**
	 * The siteId parameter hides the field of that name; the value passed, not the field, is sent
	 * as userID.
	 */
	void deleteManageFee(int estateId, int siteId) {
		RequestParams params = new RequestParams();
		params.put("estateID", estateId);
		params.put("userID", siteId);
		ApiService.deleteManageFee(params, new ManageFeeDeleteResponseHandler(this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; any RESULT_OK from the editor reloads the whole list.
		if (resultCode == RESULT_OK) {
			loadManageFees();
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
			Intent intent = new Intent(this, SaveOrUpdateManageFeeActivity.class);
			intent.putExtra("add", true);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
}
