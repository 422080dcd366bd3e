/*
 * Loads one page of records for the single log type given at construction into the browser
 * activity's lists. For stateCode 200 it records the total once, replaces the open-door or
 * doorbell item list with the returned rows, and sends an empty message whose what equals the log
 * type so the activity refreshes that list. Failures and other codes clear that type's list; 205
 * opens login instead. The progress dialog is shown at start and dismissed on failure and at
 * finish.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import com.dalleRo.maven.model.RecordEntry;
import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录项响应处理器
 * 
 */
class RecordListResponseHandler extends JsonResponseHandler {

	RecordBrowserActivity activity;
	private final int type;

	RecordListResponseHandler(RecordBrowserActivity activity,
			Context context, int type) {
		super(context);
		this.activity = activity;
		this.type = type;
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
		activity.clearList(this.type);
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		String message = response.optString("message");
		int stateCode = response.optInt("stateCode");

		if (stateCode == 200) {
			JSONObject data = response.optJSONObject("data");
			
			//设置总数
			switch (type) {
			case RecordBrowserActivity.LOG_TYPE_OPENDOOR:
				// The total is taken only while the stored count is still 0, so later pages keep
				// the first nonzero total.
				if (activity.openDoorCount == 0) {
					activity.openDoorCount = data.optInt("total");
				}

				break;
			case RecordBrowserActivity.LOG_TYPE_DOORING:
				if (activity.doorBellCount == 0) {
					activity.doorBellCount = data.optInt("total");
				}

				break;

			default:
				break;
			}

			// Types other than open door and doorbell reach the default branches, so their rows
			// are not stored, though the refresh message is still sent.
			JSONArray list = data.optJSONArray("rows");
			
			if (list != null && list.length() > 0) {
				switch (type) {
				case RecordBrowserActivity.LOG_TYPE_OPENDOOR:
					// Clearing before adding makes each reply replace the previous page instead of
					// appending to it.
					if (activity.openDoorItems.size() > 0) {
						activity.openDoorItems.clear();
					}

					for (int i = 0; i < list.length(); i++) {
						JSONObject obj = list.optJSONObject(i);
						RecordEntry item = new RecordEntry(obj);

						activity.openDoorItems.add(item);
					}
					break;
				case RecordBrowserActivity.LOG_TYPE_DOORING:
					if (activity.doorBellItems.size() > 0) {
						activity.doorBellItems.clear();
					}

					for (int i = 0; i < list.length(); i++) {
						JSONObject obj = list.optJSONObject(i);
						RecordEntry item = new RecordEntry(obj);

						activity.doorBellItems.add(item);
					}
					break;
				
				default:
					break;

				}

				// 发送消息
				activity.handler.sendEmptyMessage(this.type);
			} else {
				//清空数据模型
				activity.clearList(this.type);
				activity.handler.sendEmptyMessage(this.type);
			}

		} else if (stateCode == 205) {
			// No refresh message is sent for 205, so the list keeps its current contents.
			activity.openLogin();
		} else {
			// 异常
			ToastUtil.show(activity, message);
			
			activity.clearList(this.type);
			activity.handler.sendEmptyMessage(this.type);
		}

		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFinish() {
		ProgressDialogUtil.dismiss();
		super.onFinish();
	}
}
