/*
 * Records the clicked row's index, read from the view's Integer tag, as the activity's
 * selectedIndex, then opens the user menu for that row.
 */
package com.dalleRo.maven.activities;

import android.view.View;

/**
 * 人员项点击监听
 * 
 */
class UserListClickListener implements View.OnClickListener {
	final UserListActivity activity;

	UserListClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.selectedIndex = (Integer) v.getTag();
		this.activity.showUserMenu();
	}
}
