/*
 * Callback that RefreshListView calls when a pull-to-refresh gesture is released.
 */
package com.dalleRo.maven.views;

public interface OnRefreshListener {
	void onRefresh();
}
