package com.dalleRo.maven.activities;

import android.widget.Button;
import android.widget.TextView;

 /**
  * Caches a row's views so recycled rows skip findViewById.
  */
 class ViewHolder {
	TextView nameText;
	Button doButton;
	final ManageFeeAdapter adapter;
	
	ViewHolder(ManageFeeAdapter adapter){
		this.adapter=adapter;
	}
}
