/*
 * Runs ChangeNoteActivity's follow-up work on the thread that owns this handler: what 0 finishes
 * the activity, and what 1 reads the codes that ChangeNoteResponseHandler stored in resultMap.
 */
package com.dalleRo.maven.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangeNoteHandler extends Handler {
	final ChangeNoteActivity activity;

	ChangeNoteHandler(ChangeNoteActivity changeNoteActivity) {
		this.activity = changeNoteActivity;
	}

	@Override
	public void handleMessage (Message msg) {
		
		String message = "";
		
		switch (msg.what) {
	        
	        case 0:
	          
	        	activity.finish();
	          
	        	break;
	        
	        case 1://提交修改数据后返回数据处理
	        	
	        	// Unboxing throws NullPointerException if a key is missing, so both the success and
	        	// the failure path store statusCode and stateCode.
	        	int statusCode = (Integer) activity.resultMap.get("statusCode");
	        	int stateCode = (Integer) activity.resultMap.get("stateCode");
	        	
				// A non-200 HTTP status shows nothing; for 200 the message is shown, then
				// stateCode 200 reloads the door list and 205 opens login.
				if (statusCode == 200) {
					
					message = (String) activity.resultMap.get("message");
					Toast.makeText(activity, message,Toast.LENGTH_LONG).show();
					if (stateCode == 200) {
						
						activity.loadDoorList(activity.app.userInfo.id
								+ "", activity.handler);
						
					} else if (stateCode == 205) {
						
						activity.openLogin();
					}
				}
	        	break;
		}
	}
}
