/*
 * Acts on a choice in the option dialog for the user at activity.selectedIndex, then dismisses the
 * dialog. Choice 0 sets that user's active state to the flag given at construction. Choice 1 opens
 * SaveUpdateUserActivity in edit mode with the user. Choice 2 deletes the user for
 * activity.deviceId.
 */
package com.dalleRo.maven.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalleRo.maven.model.UserInfo;

import java.io.Serializable;

class UserOptionClickListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;
	private final boolean activated;

	UserOptionClickListener(UserListActivity activity, boolean activated) {
		this.activity = activity;
		this.activated = activated;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Read before the switch for every choice, so selectedIndex must point inside userList
		// even for choices that do not use the id.
		int userID = ((UserInfo) activity.userList.get(activity.selectedIndex)).id;
		switch (which) {
		case 0:
			activity.setUserActive(userID, activity.deviceId, activated);
			break;
		case 1:
			Intent intent = new Intent(activity, SaveUpdateUserActivity.class);
			intent.putExtra("add", false);
			// The UserInfo is passed as a Serializable extra, so the editor receives a copy.
			intent.putExtra("authuser", (Serializable) activity.userList.get(activity.selectedIndex));
			// onActivityResult reloads the list on any RESULT_OK, whatever the request code.
			activity.startActivityForResult(intent, 2);
			break;
		case 2:
			activity.deleteUser(userID, activity.deviceId);
			break;
		}
		dialog.dismiss();
	}
}
