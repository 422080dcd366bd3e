package com.dalleRo.maven.slidemenu.lib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalleRo.maven.R;
import com.dalleRo.maven.activities.AboutActivity;
import com.dalleRo.maven.activities.ChangePasswordActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.ManageFeeListActivity;
import com.dalleRo.maven.activities.OpinionActivity;
import com.dalleRo.maven.slidemenu.lib.SlidingMenu;

/**
 * The right menu: the account's screens, and logging in as another user (login mode 1). An item
 * opens its screen and closes the menu.
 */
public class RightMenuFragment extends Fragment implements View.OnClickListener {
	private static final int[] ITEMS = { R.id.menu_managefee, R.id.menu_password,
			R.id.menu_opinion, R.id.menu_about, R.id.menu_switch_user };
	private static final Class<?>[] SCREENS = { ManageFeeListActivity.class,
			ChangePasswordActivity.class, OpinionActivity.class, AboutActivity.class,
			LoginActivity.class };

	private final SlidingMenu slidingMenu;

	public RightMenuFragment(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_menu_right, container, false);
		for (int item : ITEMS) {
			view.findViewById(item).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ITEMS.length; i++) {
			if (ITEMS[i] == v.getId()) {
				Intent intent = new Intent(getActivity(), SCREENS[i]);
				// Tag 1 is login mode 1 for LoginActivity; the other screens do not read it.
				intent.putExtra("tag", 1);
				startActivity(intent);
			}
		}
		slidingMenu.showContent();
	}
}
