/*
 * Acts on the choice made in a ManageFee item dialog. Option 0 saves the entry as the site's
 * quick-call name and phone, and option 1 opens SaveOrUpdateManageFeeActivity to edit it. Option 2
 * deletes the entry, first clearing the quick-call keys if they name it. The dialog is dismissed
 * after every choice, including an unknown index.
 */
package com.dalleRo.maven.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalleRo.maven.model.ManageFee;

class ManageFeeDialogListener implements DialogInterface.OnClickListener {
	
	final ManageFeeListActivity activity;

	private final ManageFee manageFee;
	
	

	ManageFeeDialogListener(ManageFeeListActivity activity,ManageFee manageFee) {
		this.activity=activity;
		this.manageFee = manageFee;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			String name = manageFee.name;
			String phone = manageFee.phone;
			
			// Both keys are committed empty and then written again through the same editor. After
			// the second commit they hold this entry's name and phone, and notifyDataSetChanged
			// redraws the rows so this entry turns red.
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("quik_name_"+activity.siteId,"");
			editor.putString("quik_call_"+activity.siteId, "");
			editor.commit();
			
			editor.putString("quik_name_"+activity.siteId,name);
			editor.putString("quik_call_"+activity.siteId, phone);
			editor.commit();
			
			activity.adapter.notifyDataSetChanged();
			 
			break;
		case 1:
			Intent intent = new Intent(activity,
					SaveOrUpdateManageFeeActivity.class);
			// isUpdateConf tells the editor whether this entry, matched by name, is the saved
			// quick-call one. The result returns with request code 1.
			boolean isUpdateConf = activity.prefs.getString("quik_name_"+activity.siteId,"").equals(manageFee.name);
			intent.putExtra("add", false);
			intent.putExtra("isUpdateConf", isUpdateConf);
			intent.putExtra("property", manageFee);
			activity.startActivityForResult(intent, 1);
			break;
		case 2:
			// The match is by name only, so deleting any entry whose name equals the saved one
			// clears the quick-call keys.
			if(activity.prefs.getString("quik_name_"+activity.siteId,"").equals(manageFee.name))
			{
				SharedPreferences.Editor editor1=activity.prefs.edit();
				editor1.putString("quik_name_"+activity.siteId,"");
				editor1.putString("quik_call_"+activity.siteId, "");
				editor1.commit();
			}
			activity.deleteManageFee(manageFee.id,activity.siteId);
			break;
		}
		dialog.dismiss();
	}
}
