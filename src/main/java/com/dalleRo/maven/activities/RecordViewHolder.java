/*
 * Holds the three text views of one record row so that a reused row can be refilled without
 * looking them up again.
 */
package com.dalleRo.maven.activities;

import android.widget.TextView;

/**
 * 记录项试图模型
 * 
 */
class RecordViewHolder {

	TextView nameText; 
	TextView dateText;  
	TextView typeText;
	final RecordListAdapter adapter;

	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}

}
