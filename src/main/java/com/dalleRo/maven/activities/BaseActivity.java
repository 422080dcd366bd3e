/*
 * Gives every screen a shared frame and shared door handling. onCreate must run first because it
 * sets logTag, the inflater and the SZQApplication reference, which the other methods use. The two
 * setContent methods place a title view and a content view inside a common frame layout and wrap
 * the title in a TitleBar. The door methods page through app.devices using app.currentIndex and
 * save the index after each move. loadDoorList asks the server for the user's doors, and its
 * response handler replaces app.devices.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.listener.NetworkStateListener;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.PrefsHelper;
import com.dalleRo.maven.gerenal.SZQApplication;
import com.dalleRo.maven.views.TitleBar;

@SuppressLint("InflateParams")
public class BaseActivity extends Activity implements NetworkStateListener {
	public String logTag;
	public SZQApplication app;
	@SuppressWarnings("unused")
	private final int layoutMode = 1;
	protected View rootView;
	protected LinearLayout contentLayout;
	protected LinearLayout titleLayout;
	protected TitleBar titleBar;
	protected LayoutInflater inflater;
	/**
	 * Built when the activity object is constructed, and used in onResume to report a registration
	 * id each time the screen resumes.
	 */
	private PrefsHelper registrar;

	public BaseActivity() {
		registrar = new PrefsHelper(this);
	}

	/**
	 * Starts LoginActivity with extra tag 0 and does not finish this activity, so it stays beneath
	 * the login screen.
	 */
	public void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("tag", 0);
		startActivity(intent);
	}

	/**
	 * Uses inflater, so it must be called after onCreate. The first call inflates the frame and
	 * the given layouts. The title fills the width at its own height, and the content fills the
	 * whole area. It then makes the frame the content view. Later calls only empty the content
	 * area and post redraws.
	 */
	protected void setContentLayouts(int titleLayout, int contentLayout) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_frame_gerenal, null);
			this.contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
			this.titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			View titlebarContent = inflater.inflate(titleLayout, null);
			View contentView = inflater.inflate(contentLayout, null);
			titleBar = new TitleBar(titlebarContent);
			this.titleLayout.addView(titlebarContent, layoutParams);
			this.contentLayout.addView(contentView, layoutParams2);
			setContentView(rootView);
		} else {
			this.contentLayout.removeAllViews();
			this.titleLayout.postInvalidate();
			this.contentLayout.postInvalidate();
			this.rootView.postInvalidate();
		}
	}

	/**
	 * Works like setContentLayouts but takes views that are already built. On the first call the
	 * given title view becomes the TitleBar's view. Later calls only empty the content area and
	 * post redraws.
	 */
	protected void setContentViews(View titleLayout, View contentLayout) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_frame_gerenal, null);
			this.contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
			this.titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
			titleBar = new TitleBar(titleLayout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.titleLayout.addView(titleLayout, layoutParams);
			this.contentLayout.addView(contentLayout, layoutParams2);
			setContentView(rootView);
		} else {
			this.contentLayout.removeAllViews();
			this.titleLayout.postInvalidate();
			this.contentLayout.postInvalidate();
			this.rootView.postInvalidate();
		}
	}

	/**
	 * The name is written only when devices is loaded, a view is given and currentIndex is inside
	 * the list. Otherwise the view keeps its old text.
	 */
	public void showCurrentDoor(TextView doorName) {
		if (app.devices != null) {
			if (doorName != null) {
				if (app.devices.size() > app.currentIndex) {
					doorName.setText("当前门禁：" + app.devices.get(app.currentIndex).getName());
				}
			}
		}
	}

	/**
	 * userId is sent as the userID parameter; a null handler means no callback on success.
	 */
	public void loadDoorList(String userId, Handler handler) {
		// DoorListResponseHandler receives this activity for logging and for storing the parsed
		// list in app.devices, along with the optional handler it notifies.
		RequestParams params = new RequestParams();
		params.put("userID", userId);
		Log.i(logTag, "userID:" + userId);
		ApiService.getDoorList(params, new DoorListResponseHandler(BaseActivity.this, BaseActivity.this, handler));
	}

	/**
	 * An index past the end changes nothing. At index 0 it only toasts. Otherwise it steps back
	 * one, shows that door and saves the index; with index 1 it moves to 0.
	 */
	public void showPreviousDoor(TextView doorName) {
		if (app.devices != null) {
			if (app.devices.size() > app.currentIndex) {
				if (app.devices != null) {
					if (app.currentIndex == 0) {
						Toast.makeText(this, "没有更多信息!", Toast.LENGTH_LONG).show();
					} else if (app.devices != null) {
						app.currentIndex--;
						doorName.setText("当前门禁：" + app.devices.get(app.currentIndex).getName());
						app.saveDoorIndex();
					}
				}
			}
		}
	}

	@Override
	public void onReconnect() {

	}

	/**
	 * An index past the end changes nothing. Otherwise it either toasts at the last door or moves
	 * forward one, shows that door and saves the index.
	 */
	public void showNextDoor(TextView doorName) {
		if (app.devices != null) {
			if (app.devices.size() > app.currentIndex) {
				if (app.devices != null) {
					// The end is taken from the list as it is now. With 3 doors and index 2, 2+1 == 3
					// stops paging.
					if (app.currentIndex + 1 == app.devices.size()) {
						Toast.makeText(BaseActivity.this, "没有更多信息!", Toast.LENGTH_LONG).show();
					} else if (app.devices != null) {
						app.currentIndex++;
						doorName.setText("当前门禁：" + app.devices.get(app.currentIndex).getName());
						app.saveDoorIndex();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the runtime subclass's simple name, so each screen logs under its own class.
		this.logTag = this.getClass().getSimpleName();
		this.inflater = LayoutInflater.from(this);
		// The cast throws ClassCastException unless the application object is an SZQApplication.
		this.app = (SZQApplication) getApplicationContext();
		this.app.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on the first start.
		registrar.reportRegistrationId("registrationId");
	}
}
