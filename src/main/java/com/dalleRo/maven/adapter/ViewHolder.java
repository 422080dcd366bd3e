/*
 * Caches one row's action button and name label, plus the owning adapter, for reuse by recycled
 * rows.
 */
package com.dalleRo.maven.adapter;

import android.widget.Button;
import android.widget.TextView;

//包含item中所有的控件
class ViewHolder {
	final AccessCardAdapter adapter;

	ViewHolder(AccessCardAdapter adapter) {
		this.adapter = adapter;
	}

	Button actionButton;
	TextView nameView;
}
