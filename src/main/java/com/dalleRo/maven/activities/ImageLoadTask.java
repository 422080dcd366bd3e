/*
 * Downloads the detail image on a background thread: it opens imageUrl, decodes the stream into
 * the activity's bitmap field, then sends empty message 0 so the activity handler shows the image
 * on its own thread.
 */
package com.dalleRo.maven.activities;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载线程
 * 
 */
class ImageLoadTask implements Runnable  {
	
	RecordDetailUpdater updater;
	
	ImageLoadTask(RecordDetailUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		try {
			// 定义一个URL对象
			URL url = new URL(this.updater.responseHandler.activity.imageUrl);
			// 打开这个URL对应的输入流
			InputStream is = url.openStream();
			// 将is装换为bitmap
			this.updater.responseHandler.activity.bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// 通知Handler刷新界面
			this.updater.responseHandler.activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a network error, is only printed, so no
			// message is sent and the image view keeps its current content.
			e.printStackTrace();
		}
	}
	
}
