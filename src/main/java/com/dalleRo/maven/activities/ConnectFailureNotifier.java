/*
 * Shows a "connection to server failed" toast; VideoSocketThread posts it with runOnUiThread when
 * its socket loop ends with an I/O error.
 */
package com.dalleRo.maven.activities;

import com.dalleRo.maven.util.ToastUtil;

class ConnectFailureNotifier implements Runnable {
	final VideoSocketThread socketThread;

	ConnectFailureNotifier(VideoSocketThread socketThread) {
		this.socketThread = socketThread;
	}

	@Override
	public void run() {
		ToastUtil.show(socketThread.activity, "链接服务器失败！");
	}
}
