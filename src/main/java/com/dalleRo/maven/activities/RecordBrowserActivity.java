package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.RecordEntry;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ToastUtil;
import com.dalleRo.maven.views.RefreshListView;

import java.util.ArrayList;

/**
 * Shows open-door and doorbell logs for the selected device in two lists inside a ViewFlipper; the
 * device comes from app.devices at currentIndex.
 */
public class RecordBrowserActivity extends BaseActivity implements
		View.OnClickListener {
	static final int TAB_OPENDOOR = 0;
	static final int TAB_DOORING = 1;
	static final int LOG_TYPE_OPENDOOR = 1;
	static final int LOG_TYPE_DOORING = 2;
	static final int LOG_TYPE_ALARM = 3;

	/**
	 * Holds a TAB_ value, not a LOG_TYPE_ value; it starts on the open-door tab the screen opens on.
	 */
	int currentTab = TAB_OPENDOOR;

	private TextView titleText;
	// 开门记录
	RecordListAdapter openDoorAdapter;
	RefreshListView openDoorList;
	LinearLayout openDoorFooter;
	boolean openDoorLoading;

	// 按门记录
	RecordListAdapter doorBellAdapter;
	RefreshListView doorBellList;
	LinearLayout doorBellFooter;
	boolean doorBellLoading;

	ViewFlipper viewFlipper;

	String deviceId = "";
	/**
	 * onDeviceChanged compares against this so that stepping back onto the same device does not
	 * request again.
	 */
	String lastDeviceId = ""; // 记录上一次请求的门禁ID

	/**
	 * Pages are 1-based; requestPage asks for page + 1, so these hold the last page already shown.
	 */
	int openDoorPage = 1;
	int doorBellPage = 1;
	int pageSize = 50;

	/**
	 * Raw lists passed to the adapters; clearing adapter items clears these same lists.
	 */
	ArrayList<RecordEntry> openDoorItems = new ArrayList<>();
	ArrayList<RecordEntry> doorBellItems = new ArrayList<>();

	ArrayList allItems = new ArrayList<>();

	int openDoorCount;
	int doorBellCount;

	boolean openDoorRefreshing = false;
	boolean doorBellRefreshing = false;

	boolean refreshing = false;

	Handler handler = new RecordBrowserHandler(this);

	/**
	 * ****************************************** 页面初始化
	 * *******************************************
	 */
	private void initViews() {
		// title bar
		Button titleRightButton = (Button) findViewById(R.id.top_right_buttom);
		titleText = (TextView) this.findViewById(R.id.top_center_text);
		Button titleLeftButton = (Button) findViewById(R.id.top_left_buttom);
		{
			this.showCurrentDoor(titleText);
			titleRightButton.setOnClickListener(this);
			titleLeftButton.setOnClickListener(this);
			titleBar.setLeftVisibility(View.VISIBLE);
			titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
			titleBar.setCenterText("\u8bb0\u5f55\u67e5\u770b");
			titleBar.setRightVisibility(View.GONE);
			titleBar.setLeftClickListener(this);
		}
		// layouts
		{
			viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
			openDoorList = (RefreshListView) findViewById(R.id.opendoor_listview);
			doorBellList = (RefreshListView) findViewById(R.id.dooring_listview);
			// adapters
			openDoorAdapter = new RecordListAdapter(this, LOG_TYPE_OPENDOOR,
					openDoorItems);
			openDoorList.setAdapter(openDoorAdapter);
			doorBellAdapter = new RecordListAdapter(this, LOG_TYPE_DOORING,
					doorBellItems);
			doorBellList.setAdapter(doorBellAdapter);
			// Footer
			openDoorFooter = (LinearLayout) inflater.inflate(
					R.layout.load_more_view1, null);

			doorBellFooter = (LinearLayout) inflater.inflate(
					R.layout.load_more_view2, null);
			openDoorFooter.setVisibility(View.GONE);
			doorBellFooter.setVisibility(View.GONE);
			// 添加Footer
			openDoorList.addFooterView(openDoorFooter);
			doorBellList.addFooterView(doorBellFooter);
			// item click listener
			openDoorList
					.setOnItemClickListener(new RecordBrowserOpenDoorItemClickListener(
							this));
			doorBellList
					.setOnItemClickListener(new RecordBrowserDoorBellItemClickListener(
							this));
			// 下拉刷新
			openDoorList.setOnRefreshListener(new RecordBrowserOpenDoorPageListener(this));
			doorBellList
					.setOnRefreshListener(new RecordBrowserDoorBellPageListener(this));
			// 滚动
			openDoorList.setOnScrollListener(new RecordBrowserOpenDoorScrollListener(this));
			doorBellList.setOnScrollListener(new RecordBrowserDoorBellScrollListener(this));
			
		}
		// 标签
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.record_group);
		radioGroup
				.setOnCheckedChangeListener(new RecordBrowserTabCheckListener(
						this));

	}

	/**
	 * Takes a LOG_TYPE_ value. If currentIndex is out of range nothing happens and no toast is
	 * shown; the toast appears only when the list is null.
	 */
	void loadRecords(int logType) {
		if (app.devices != null) {
			if (app.devices.size() > app.currentIndex) {
				deviceId = app.devices
						.get(app.currentIndex).getDeviceId();
				lastDeviceId = deviceId;
				// An empty device id sends no request, so the lists stay empty.
				if (!deviceId.equals("")) {
					requestRecords(deviceId, logType, pageSize);
				}
			}
		} else {
			ToastUtil.show(this, "\u6ca1\u6709\u8bbe\u5907\u4fe1\u606f");
		}
	}

	/**
	 * Loads the next page: with openDoorPage at 2 this requests page 3. Any other log type sends
	 * an empty logType with page 1. Results go to the paging callback, not the first-page handler.
	 */
	void requestPage(final String deviceId, int logType) {
		String logTypeString = "";
		int page = 1;
		switch (logType) {
		case LOG_TYPE_OPENDOOR:
			logTypeString = "openDoor";
			page = openDoorPage + 1;
			break;
		case LOG_TYPE_DOORING:
			logTypeString = "doorBell";
			page = doorBellPage + 1;
			break;
		default:
			break;
		}
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("logType", logTypeString);
		params.put("page", page);
		params.put("pageSize", pageSize);
		ApiService.getRecordList(params, new RecordBrowserLoadCallback(this, this, logType));
	}

	// 远程读取门禁的记录日志
	void requestRecords(String deviceId, int logType, int pageSize) {
		String logTypeStr = "";
		int requestPage = 1;
		switch (logType) {
		case LOG_TYPE_OPENDOOR:
			logTypeStr = "openDoor";
			requestPage = openDoorPage;
			break;
		case LOG_TYPE_DOORING:
			logTypeStr = "doorBell";
			requestPage = doorBellPage;
			break;
		case LOG_TYPE_ALARM:
			logTypeStr = "alarm";
			break;
		default:
			break;
		}
		RequestParams params = new RequestParams();
		params.put("deviceID", deviceId);
		params.put("logType", logTypeStr);
		params.put("page", requestPage);
		params.put("pageSize", pageSize);
		ApiService.getRecordList(params, new RecordListResponseHandler(this, this, logType));
	}

	/**
	 * Pull-to-refresh entry point. Resets the current tab's page and count and reloads that tab.
	 * With no device, trigger tells it to end the list's refresh spinner, since no response
	 * will arrive to end it.
	 */
	void refresh(boolean trigger) {
		if (!ToastUtil.isEmpty(deviceId)) {
			switch (currentTab) {
			case TAB_OPENDOOR:
				openDoorPage = 1;
				openDoorCount = 0;
				requestRecords(deviceId, LOG_TYPE_OPENDOOR, pageSize);
				break;
			case TAB_DOORING:
				doorBellPage = 1;
				doorBellCount = 0;
				requestRecords(deviceId, LOG_TYPE_DOORING, pageSize);
				break;
			default:
				break;
			}
		} else {
			if (trigger) {
				switch (currentTab) {
				case TAB_OPENDOOR:
					openDoorList.onRefreshComplete();
					break;
				case TAB_DOORING:
					doorBellList.onRefreshComplete();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Takes a LOG_TYPE_ value, not a TAB_ value.
	 */
	void clearList(int logType) {
		switch (logType) {
		case LOG_TYPE_OPENDOOR:
			if (openDoorAdapter.mList != null) {
				openDoorAdapter.mList.clear();
				openDoorAdapter.notifyDataSetChanged();
			}
			break;
		case LOG_TYPE_DOORING:
			if (doorBellAdapter.mList != null) {
				doorBellAdapter.mList.clear();
				doorBellAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both lists are cleared only when the device changed, so picking the same device again keeps
	 * them.
	 */
	void onDeviceChanged() {
		if (app.devices != null) {
			if (app.devices.size() > app.currentIndex) {
				deviceId = app.devices
						.get(app.currentIndex).getDeviceId();
				if (!deviceId.equals(lastDeviceId)) {
					clearAdapters();
					lastDeviceId = deviceId;
					openDoorPage = 1;
					doorBellPage = 1;
					openDoorCount = 0;
					doorBellCount = 0;
					switch (currentTab) {
					case TAB_OPENDOOR:
						requestRecords(deviceId, LOG_TYPE_OPENDOOR, pageSize);
						break;
					case TAB_DOORING:
						requestRecords(deviceId, LOG_TYPE_DOORING, pageSize);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	void clearAdapters() {
		if (openDoorAdapter.mList != null) {
			openDoorAdapter.mList.clear();
			openDoorAdapter.notifyDataSetChanged();
		}
		if (doorBellAdapter.mList != null) {
			doorBellAdapter.mList.clear();
			doorBellAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * *********************************** 点击事件
	 * ***************************************
	 */
	@Override
	public void onClick(View v) {
		// The right button steps back and the left one steps forward here; this screen's layout
		// shows top_right_buttom as "<" on the left and top_left_buttom as ">" on the right.
		switch (v.getId()) {
		case R.id.title_left_btn:
			this.finish();
			break;
		case R.id.top_right_buttom:
			showPreviousDoor(titleText);
			onDeviceChanged();
			break;
		case R.id.top_left_buttom:
			showNextDoor(titleText);
			onDeviceChanged();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayouts(R.layout.layout_frame_title,
				R.layout.layout_record_browser);
		this.initViews();
		// Opens on open-door records (LOG_TYPE_OPENDOOR), the tab currentTab starts on.
		this.loadRecords(LOG_TYPE_OPENDOOR);
	}

}
