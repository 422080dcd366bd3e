/*
 * Shows the detail of one access log record. onCreate builds the title bar and views, then reads
 * the record id and type from the launching intent. It takes the device id from the selected
 * device and asks the server for the detail through ApiService, with a RecordDetailResponseHandler
 * bound to this activity.
 */
package com.dalleRo.maven.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;

public class RecordDetailActivity extends BaseActivity implements
		View.OnClickListener {

	Bitmap bitmap = null;

	String logDate;
	String imageUrl;

	// 控件
	ImageView imageView;
	TextView contentText;

	Handler handler = new RecordDetailImageHandler(this);

	private void initViews() {
		// 应用状态栏TitleBar设置
		{
			titleBar.setLeftVisibility(View.VISIBLE);
			titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
			titleBar.setCenterText("\u8bb0\u5f55\u8be6\u60c5");
			titleBar.setRightVisibility(View.GONE);
			titleBar.setLeftClickListener(this);
		}
		imageView = (ImageView) findViewById(R.id.detail_iv);
		contentText = (TextView) findViewById(R.id.detail_tv);
	}

	/**
	 * Ids go to the server as decimal strings.
	 */
	void loadDetail(int deviceId, int logId, String logType) {
		RequestParams params = new RequestParams();
		params.put("deviceID", String.valueOf(deviceId));
		params.put("logID", String.valueOf(logId));
		params.put("logType", logType);
		ApiService.getRecordDetail(params, new RecordDetailResponseHandler(this, this));
	}

	/**
	 * Only the title bar's back button is handled, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayouts(R.layout.layout_frame_title,
				R.layout.record_detail);
		this.initViews();
		Bundle bundle = this.getIntent().getExtras();
		// getInt yields 0 when the logid extra is absent, and the check below treats 0 as no
		// record.
		int logID = bundle.getInt("logid"), deviceID = 0;
		String logType = bundle.getString("logtype");
		// The device id must parse as an integer or Integer.valueOf throws; app.devices must be
		// non-null with currentIndex in range.
		deviceID = Integer.valueOf(app.devices
				.get(app.currentIndex).getDeviceId());
		// A request needs both a nonzero id and a non-empty type; otherwise nothing is sent and
		// nothing loads.
		if (logID != 0 && !logType.equals(""))
			loadDetail(deviceID, logID, logType);
	}
}
