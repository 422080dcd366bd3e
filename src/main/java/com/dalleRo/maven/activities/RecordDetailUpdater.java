/*
 * Runs on the activity handler's thread. It writes the log time into contentText and, when an
 * image URL was set, starts an ImageLoadTask on a new thread so the download does not block that
 * thread.
 */
package com.dalleRo.maven.activities;

/**
 * 明细信息处理器
 * 
 */
class RecordDetailUpdater implements Runnable {
	
	final RecordDetailResponseHandler responseHandler;
	
	RecordDetailUpdater(RecordDetailResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		// 修改更新时间
		responseHandler.activity.contentText.setText(responseHandler.activity.logDate);
		
		// 如果图片地址不为空，那么加载图片
		if (responseHandler.activity.imageUrl != null) {
			new Thread(new ImageLoadTask(this)).start();
		}
		
	}

}
