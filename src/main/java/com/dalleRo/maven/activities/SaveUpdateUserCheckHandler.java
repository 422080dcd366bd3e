/*
 * On message 1, ticks the permission check boxes of SaveUpdateUserActivity from the ids in
 * roleIds: 3 is open door, 4 doorbell, 5 history, 6 open-door tip and 7 alarm. Boxes are only ever
 * checked, never unchecked, and other ids are ignored.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 保存或更新用户项选择处理器
 * 
 */
class SaveUpdateUserCheckHandler extends Handler {
	final SaveUpdateUserActivity activity;

	SaveUpdateUserCheckHandler(SaveUpdateUserActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		
		switch (what) {
		case 1:
			// 根据已有角色勾选对应权限项
			if (this.activity.roleIds != null
					&& this.activity.roleIds.size() > 0) {
				for (Object obj : this.activity.roleIds) {
					// The cast to Integer assumes roleIds holds only Integer role ids.
					Integer privilege = (Integer) obj;
					if (privilege == 3) {
						this.activity.openDoorCheck
								.setChecked(true);
					} else if (privilege == 5) {
						this.activity.historyCheck.setChecked(true);
					} else if (privilege == 4) {
						this.activity.doorbellCheck.setChecked(true);
					} else if (privilege == 6) {
						this.activity.openDoorTipCheck
								.setChecked(true);
					} else if (privilege == 7) {
						this.activity.alarmCheck.setChecked(true);
					}
				}
			}

		}

		super.handleMessage(msg);
	}

}
