package com.dalleRo.maven.listener;

/**
 * Told when the network comes back.
 */
public interface NetworkStateListener {
	/**
	 * Called on reconnect only. Losing the network has no callback here.
	 */
	void onReconnect();
}
