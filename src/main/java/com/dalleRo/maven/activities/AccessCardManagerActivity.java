/*
 * Lists the access cards of the selected device and lets the user page between devices. Cards are
 * requested from ApiService for the device at app.currentIndex in onResume and whenever the left
 * or right door button moves the selection. Each request first gets a fresh result map and a
 * response handler bound to this activity. The adapter is given this activity's handler, so menu
 * choices on a card row come back to it as messages. loadCardStatus and setCardActivated send the
 * other two card requests with the same device and key ids.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.adapter.AccessCardAdapter;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class AccessCardManagerActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText;
	private ListView listView;
	AccessCardAdapter cardAdapter = null;
	/**
	 * Each of these maps is replaced with a new empty map when its matching request starts.
	 */
	Map cardsResult = null;
	Map statusResult = null;
	Map activateResult = null;
	
	/**
	 * Passed to the adapter in initViews; the card row menu sends its choices here as messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AccessCardHandler(this);
		
	void loadCards(String deviceId){
		cardsResult = new HashMap();
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		Log.i(logTag, "driveID:" + deviceId);
		ApiService.getAccessCards(params, new AccessCardManagerCallback(this, this));
	}
	
	void loadCardStatus(String deviceId, String keyId){
		statusResult = new HashMap();
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("keyID", keyId);
		Log.i(logTag, "driveID:" + deviceId + " keyID:" + keyId);
		ApiService.getCardStatus(params, new AccessCardStatusResponseHandler(this, this));		
	}
	
	final void setCardActivated(String deviceId, String keyId, String actived){
		activateResult = new HashMap();
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("keyID", keyId);
		params.put("actived", actived);
		Log.i(logTag, "driveID:" + deviceId + " keyID:" + keyId + " actived:" + actived);
		// Sent through updateCard with mode 1, the card-level mode, and the actived value passed
		// as a string.
		ApiService.updateCard(1,params, new AccessCardActivateResponseHandler(this, this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_access_cards_manager);
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.VISIBLE);
		titleBar.setRightBackgroundResource(R.drawable.top_add);
		titleBar.setLeftClickListener(this);
		titleBar.setRightClickListener(this);
	}

	private void initViews() {
		Button topRightButton = (Button)findViewById(R.id.top_right_buttom);
		titleText = (TextView)findViewById(R.id.top_center_text);
		Button topLeftButton = (Button)findViewById(R.id.top_left_buttom);
		showCurrentDoor(titleText);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter starts with no items, so the list stays empty until setData is called on it.
		cardAdapter = new AccessCardAdapter(this, handler);
		listView.setAdapter(cardAdapter);

		topRightButton.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The title_* ids come from the title bar listeners, and the top_*_buttom ids come from
		// the door buttons found in initViews.
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			Intent newAccessCardIntent = new Intent(this,NewAccessCardActivity.class);
			startActivity(newAccessCardIntent);
			break;
		case R.id.top_right_buttom:
			showNextDoor(titleText);
			// The bounds check keeps currentIndex inside the list: with 3 devices and currentIndex
			// 3, no request is sent and a no-devices toast is shown instead.
			if (app.devices != null && app.devices.size() > app.currentIndex)
				loadCards(app.devices.get(app.currentIndex).getDeviceId());
			else
				Toast.makeText(this, "您还没有设备！", Toast.LENGTH_LONG).show();
			break;
		case R.id.top_left_buttom:
			showPreviousDoor(titleText);
			if (app.devices != null && app.devices.size() > app.currentIndex)
				loadCards(app.devices.get(app.currentIndex).getDeviceId());
			else
				Toast.makeText(this, "您还没有设备！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		Log.i(logTag, "onResume");
		// Reloading here runs on first display and again on every return to this screen, for
		// example from NewAccessCardActivity; with no device in range nothing is sent.
		if (app.devices != null && app.devices.size() > app.currentIndex)
			loadCards(app.devices.get(app.currentIndex).getDeviceId());
		
		super.onResume();
	}
}
