package com.dalleRo.maven.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalleRo.maven.model.UserInfo;

import java.io.Serializable;

class UserOptionClickListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;
	private final boolean allowDelete;

	UserOptionClickListener(UserListActivity activity, boolean allowDelete) {
		this.activity = activity;
		this.allowDelete = allowDelete;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reads the row chosen by selectedIndex, so that index must still point into userList when
		// the dialog item is clicked.
		int userID = ((UserInfo) activity.userList.get(activity.selectedIndex)).id;
		// Item order in the dialog fixes the meaning: 0 toggles active state, 1 opens the editor,
		// 2 deletes.
		switch (which) {
		case 0:
			activity.setUserActive(userID, activity.deviceId, allowDelete);
			break;
		case 1:
			Intent intent = new Intent(activity, SaveUpdateUserActivity.class);
			intent.putExtra("add", false);
			intent.putExtra("authuser", (Serializable) activity.userList.get(activity.selectedIndex));
			// Request code 2 is what onActivityResult must match to see the edit result.
			activity.startActivityForResult(intent, 2);
			break;
		case 2:
			activity.deleteUser(userID, activity.deviceId);
			break;
		}
		dialog.dismiss();
	}
}
