/*
 * Shows frames from the current device in an ImageView and offers an open-door button. onCreate
 * takes the device serial number. If it has one and the network is up, it starts a
 * VideoSocketThread; with no network, msgError goes to the handler instead. The socket channel,
 * data streams and latest frame are package-visible fields that the thread and handler, both given
 * this activity, can reach. onPause and onDestroy close the channel if it is connected.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.util.ToastUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.channels.SocketChannel;

@SuppressLint("HandlerLeak")
public class VideoMonitorActivity extends BaseActivity implements View.OnClickListener {

	Button openButton;

	ImageView monitorView;

	String deviceSn;

	DataInputStream inputStream = null;

	DataOutputStream outputStream = null;

	/**
	 * Message codes for the handler; of these, only msgError is sent from this class.
	 */
	private final int msgReady = 1;
	private final int msgFrame = 2;
	private final int msgError = 3;

	SocketChannel socketChannel = null;
	Bitmap frame = null;

	/**
	 * Reads four bytes as a big-endian int, so {0x00,0x00,0x01,0x02} gives 258. The top byte uses
	 * a long mask, and the compound |= narrows the result back to int, so bytes[0] = 0x80 yields a
	 * negative value. The array needs at least four bytes.
	 */
	public static int bytesToInt(byte[] bytes) {
		int value = bytes[3] & 0xFF;
		value |= ((bytes[2] << 8) & 0xFF00);
		value |= ((bytes[1] << 16) & 0xFF0000);
		value |= (bytes[0] << 24 & 0xFF000000L);
		return value;
	}

	Handler handler = new VideoMonitorHandler(this);

	private void initViews() {
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setLeftClickListener(this);

		monitorView = (ImageView) findViewById(R.id.monitor_view);
		openButton = (Button) findViewById(R.id.open_button);
	}

	private void bindListeners() {
		openButton.setOnClickListener(this);
	}

	void startStream() {
		Log.v(logTag, "begin .....................");

		if (ToastUtil.isNetworkAvailable(this)) {
			VideoSocketThread thread = new VideoSocketThread(this);
			thread.start();
		} else {
			handler.sendEmptyMessage(msgError);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.open_button:
			if (app.devices != null && app.devices.size() > app.currentIndex) {
				String deviceId = app.devices.get(app.currentIndex).getDeviceId();
				// Relies on HomeActivity.homeInstance having been set by a HomeActivity before
				// this screen opens.
				HomeActivity.homeInstance.openDoor(deviceId, "0", this);
			} else {
				Toast.makeText(this, "未找到设备！", Toast.LENGTH_LONG).show();
			}

			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title,
				R.layout.layout_video_monitor);
		initViews();
		bindListeners();

		// The VM policy uses penaltyDeath, so a leaked SQLite object ends the process. The thread
		// policy only logs disk and network work done on the main thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);

			StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build();
			StrictMode.setVmPolicy(vmpolicy);
		}

		if (app.devices != null) {
			if (app.devices.size() > app.currentIndex) {
				deviceSn = app.devices.get(app.currentIndex).getSn();

				if (!ToastUtil.isEmpty(deviceSn)) {
					startStream();
				}
			} else {
				ToastUtil.show(this, "没有设备数据");
			}
		} else {
			ToastUtil.show(this, "没有设备数据");
		}
	}

	@Override
	protected void onDestroy() {
		if (socketChannel != null && socketChannel.isConnected()) {
			try {
				socketChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (socketChannel != null && socketChannel.isConnected()) {
			try {
				socketChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Leaving the screen ends the activity, so the stream never resumes; coming back needs a
		// new launch.
		finish();
		super.onPause();
	}

}
