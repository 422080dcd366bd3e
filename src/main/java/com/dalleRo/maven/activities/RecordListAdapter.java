/*
 * Feeds RecordEntry rows to a list view for one log type, fixed at construction by mode. Each row
 * is inflated once and reused, with a RecordViewHolder kept in its tag so the views are not looked
 * up again.
 */
package com.dalleRo.maven.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.RecordEntry;

import java.util.ArrayList;

/**
 * 记录项列表模型
 * 
 */
class RecordListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	/**
	 * Raw list of RecordEntry items; getView casts every element it shows, so the list must hold
	 * only that type.
	 */
	ArrayList mList;
	
	int mode;
	RecordBrowserActivity mActivity;

	public RecordListAdapter(RecordBrowserActivity activity, int mode, ArrayList list) {
		mActivity = activity;
		this.mode = mode;
		mInflater = mActivity.getLayoutInflater();
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return this.mList != null ? this.mList.size():0;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the RecordEntry at that position.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup viewGroup) {
		RecordViewHolder viewModel = null;

		if(v == null) {
			viewModel = new RecordViewHolder(this);
			v = mInflater.inflate(R.layout.record_list_item, null);

			viewModel.nameText = (TextView) v.findViewById(R.id.item_name_tv);
			viewModel.dateText = (TextView) v.findViewById(R.id.item_date_tv);
			viewModel.typeText = (TextView) v.findViewById(R.id.item_type_tv);

			v.setTag(viewModel);
		} else {
			viewModel = (RecordViewHolder)v.getTag();
		}
		
		// Alternates shading by position parity: rows 0, 2, 4 get the lighter grey and rows 1, 3,
		// 5 the darker one.
		if (pos % 2 == 0) {
			v.setBackgroundColor(Color.parseColor("#d7d7d7"));
		} else {
			v.setBackgroundColor(Color.parseColor("#b0b0b0"));
		}

		RecordEntry item = (RecordEntry) this.mList.get(pos);
		
		// Alarm and doorbell rows hide the name column, and doorbell rows show fixed text in place
		// of item.type. Any other mode shows name, date and type.
		if (this.mode == RecordBrowserActivity.LOG_TYPE_ALARM) {
			viewModel.nameText.setVisibility(View.GONE);
			viewModel.dateText.setText(item.date);
			viewModel.typeText.setText(item.type);
		} else if(this.mode == RecordBrowserActivity.LOG_TYPE_DOORING) {
			viewModel.nameText.setVisibility(View.GONE);
			viewModel.dateText.setText(item.date);
			viewModel.typeText.setText("有人按过门铃");
		} else {
			viewModel.nameText.setText(item.name);
			viewModel.dateText.setText(item.date);
			viewModel.typeText.setText(item.type);
		}
		

		return v;
	}
}
