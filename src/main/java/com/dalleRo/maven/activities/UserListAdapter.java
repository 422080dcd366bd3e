/*
 * Feeds UserListActivity's users to a list view, one row per user. Each row shows the name, white
 * for an active user and red for an inactive one. Every row's button shares one click listener and
 * carries its row position as a tag, so the listener can tell which user was tapped.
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
import com.dalleRo.maven.model.UserInfo;

import java.util.ArrayList;

class UserListAdapter extends BaseAdapter {
	final UserListActivity activity;
	/**
	 * A raw list; getView casts each element to UserInfo, so it must hold only UserInfo objects.
	 */
	ArrayList users;
	LayoutInflater inflater;

	View.OnClickListener clickListener;

	public UserListAdapter(UserListActivity ctx, ArrayList users, View.OnClickListener l) {
		activity = ctx;
		inflater = ctx.getLayoutInflater();
		this.users = users;
		clickListener = l;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the user; callers look users up in the list.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		UserItemViewHolder holder;
		// Only a new row inflates its layout, looks up its views and attaches the listener. The
		// holder is stored as the row's tag for reuse.
		if (view == null) {
			holder = new UserItemViewHolder(this);
			view = inflater.inflate(R.layout.user_item_layout, null);
			holder.nameText = (TextView) view.findViewById(R.id.item_name_tv);
			holder.doButton = (Button) view.findViewById(R.id.dobtn);
			holder.doButton.setOnClickListener(clickListener);
			view.setTag(holder);
		} else
			holder = (UserItemViewHolder) view.getTag();
		// A recycled view gets the position of the row it now shows.
		holder.doButton.setTag(i);

		UserInfo userInfo = (UserInfo) users.get(i);
		holder.nameText.setText(userInfo.name);
		if (userInfo.actived) {
			holder.nameText.setTextColor(Color.WHITE);
		} else {
			holder.nameText.setTextColor(Color.RED);
		}

		return view;
	}
}
