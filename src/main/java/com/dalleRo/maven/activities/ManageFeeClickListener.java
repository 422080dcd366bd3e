/*
 * A row-button click listener. It reads the position that ManageFeeAdapter stored in the button's
 * tag and asks the activity to show that row's item menu.
 */
package com.dalleRo.maven.activities;

import android.view.View;

class ManageFeeClickListener implements View.OnClickListener {
	
	 /*物管的右菜单的单击监听器*/
	final ManageFeeListActivity activity;
	
	ManageFeeClickListener(ManageFeeListActivity activity){
		this.activity=activity;
	}
	

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		activity.showItemMenu(tag);
	}
}
