/*
 * A list adapter over a list of ManageFee entries. Each row shows "name : phone" and a button
 * whose tag holds the row position, and the listener passed in reads that position back. A row is
 * drawn red when its name equals the quick-call name saved for the current site, and white
 * otherwise.
 */
package com.dalleRo.maven.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.ManageFee;

import java.util.ArrayList;

class ManageFeeAdapter extends BaseAdapter {

	final ManageFeeListActivity activity;
	
	LayoutInflater inflater;
	View.OnClickListener clickListener;
	ArrayList feeList;
	

	public ManageFeeAdapter(ManageFeeListActivity activity,ArrayList fees,View.OnClickListener listener) {
		this.activity=activity;
		inflater = activity.getLayoutInflater();
		this.clickListener = listener;
		this.feeList=fees;
	}



	@Override
	public int getCount() {
		// A null list counts as empty.
		return feeList != null ? feeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position. getView reads the row object from
		// feeList itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManageFeeViewHolder holder;
		// Rows are inflated once and then reused. The holder kept in the view's tag avoids
		// repeating findViewById and attaching the listener again.
		if (convertView == null) {
			holder=new ManageFeeViewHolder(this);
			convertView = inflater.inflate(R.layout.user_item_layout, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_name_tv);
			holder.doButton = (Button) convertView
					.findViewById(R.id.dobtn);
			holder.doButton.setOnClickListener(clickListener);
			convertView.setTag(holder);

		} else {
			holder = (ManageFeeViewHolder) convertView.getTag();
		}
		// 复用的行也要更新按钮对应的位置
		holder.doButton.setTag(position);
		ManageFee manageFee = (ManageFee) feeList
				.get(position);
		// The saved name is read from key "quik_name_" + siteId; for example, siteId 7 reads
		// "quik_name_7". Both branches set a color because a reused row would otherwise keep its
		// previous one.
		if (activity.prefs.getString("quik_name_"+activity.siteId,"").equals(manageFee.name))
		{
			holder.nameText.setTextColor(Color.RED);
		}
		else
		{
			holder.nameText.setTextColor(Color.WHITE);
		}
		holder.nameText.setText(manageFee.name + " : " + manageFee.phone);
		return convertView;
	}

}
