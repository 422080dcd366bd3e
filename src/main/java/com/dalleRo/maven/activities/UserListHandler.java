/*
 * Applies list changes on the handler's thread. Message 0 builds a new UserListAdapter over
 * userList and sets it on the list view. Message 1 removes the entry at selectedIndex, refreshes
 * the adapter and reloads the users. Message 2 only reloads. Message 1 relies on the adapter that
 * message 0 sets.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 人员列表处理器
 * 
 */
class UserListHandler extends Handler {
	final UserListActivity activity;
	
	UserListHandler(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 加载请求结果
			this.activity.adapter = new UserListAdapter(this.activity, this.activity.userList, this.activity.clickListener);
			this.activity.userListView.setAdapter(this.activity.adapter);
			
			break;
		case 1:
			// 执行删除操作
			this.activity.userList.remove(this.activity.selectedIndex);
			// 刷新列表项
			this.activity.adapter.notifyDataSetChanged();
			// 刷新人员列表
			this.activity.refreshUsers();
			break;

		case 2:
			this.activity.refreshUsers();
			break;
		}

		super.handleMessage(msg);
	}
}
