/*
 * Puts the activity's stored bitmap into its image view on every message, whatever the what value;
 * the loader thread fills the bitmap first.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 图片显示处理器
 * 
 */
class RecordDetailImageHandler extends Handler {
	final RecordDetailActivity activity;
	
	RecordDetailImageHandler(RecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.imageView.setImageBitmap(this.activity.bitmap);
	}
}
