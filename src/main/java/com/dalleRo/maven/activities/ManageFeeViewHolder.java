/*
 * Holds a row's name text and action button, so ManageFeeAdapter can reuse inflated rows without
 * looking the views up again.
 */
package com.dalleRo.maven.activities;

import android.widget.Button;
import android.widget.TextView;

 class ManageFeeViewHolder {
	TextView nameText;
	Button doButton;
	final ManageFeeAdapter adapter;
	
	ManageFeeViewHolder(ManageFeeAdapter adapter){
		this.adapter=adapter;
	}
}
