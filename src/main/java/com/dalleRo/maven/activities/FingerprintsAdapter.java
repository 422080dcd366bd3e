/*
 * Binds FingerprintsManagerActivity's fingerprints list to rows that show a nickname and a button.
 * Every call reads activity.fingerprints afresh, so replacing that list and calling
 * notifyDataSetChanged is enough to refresh.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.Fingerprint;

public class FingerprintsAdapter extends BaseAdapter {
	final FingerprintsManagerActivity activity;

	public FingerprintsAdapter(FingerprintsManagerActivity fingerprintsManagerActivity,
			Context context) {
		super();
		this.activity = fingerprintsManagerActivity;
		inflater = LayoutInflater.from(context);
	}
    
    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * inflater set in the constructor.
     */
    private LayoutInflater inflater = null;

	@Override
	public int getCount() {
		return activity.fingerprints.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.fingerprints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The holder is not stored on the view, so both child views are looked up again on each
		// bind.
		FingerprintViewHolder holder = new FingerprintViewHolder(this);
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.user_item_layout, null);
		}
		
		holder.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
		holder.doButton = (Button) convertView.findViewById(R.id.dobtn);
		Fingerprint finger = activity.fingerprints.get(position);
		if (finger != null) {
			
			holder.nameView.setText(finger.nick);
		}
		// A new listener is attached on each bind, so a recycled row reports its current position.
		holder.doButton.setOnClickListener(new ItemButtonClickListener(this, position));
		return convertView;
	}

}
