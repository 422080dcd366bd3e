/*
 * Builds a slide-out menu from a layout whose clickable views each start one activity. The public
 * constructor supplies the default layout and the two default tables. A subclass passes its own
 * layout and tables through the protected constructor, and it can change the intent each item
 * sends by overriding screenIntent. onCreateView makes this fragment the listener of every listed
 * id. onClick maps the clicked id back to its index to pick the screen, then closes the menu
 * through the shared SlidingMenu.
 */
package com.dalleRo.maven.slidemenu.lib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalleRo.maven.R;
import com.dalleRo.maven.activities.AccessCardManagerActivity;
import com.dalleRo.maven.activities.AccessControlStatueActivity;
import com.dalleRo.maven.activities.ActivationManagerActivity;
import com.dalleRo.maven.activities.FingerprintsManagerActivity;
import com.dalleRo.maven.activities.NotifyManagerActivity;
import com.dalleRo.maven.activities.RecordBrowserActivity;
import com.dalleRo.maven.activities.RoomsManagerActivity;
import com.dalleRo.maven.activities.UserListActivity;
import com.dalleRo.maven.activities.VideoMonitorActivity;
import com.dalleRo.maven.slidemenu.lib.SlidingMenu;

/**
 * The left menu: the screens of the current door. An item opens its screen and closes the menu.
 */
public class LeftMenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * Paired by index with SCREENS: menu_fortification, at index 4, opens
	 * AccessControlStatueActivity, the fifth class.
	 */
	private static final int[] ITEMS = { R.id.menu_access_cards, R.id.menu_activation,
			R.id.menu_rooms, R.id.menu_notify, R.id.menu_fortification, R.id.menu_records,
			R.id.menu_video, R.id.menu_users, R.id.menu_fingerprints };
	private static final Class<?>[] SCREENS = { AccessCardManagerActivity.class,
			ActivationManagerActivity.class, RoomsManagerActivity.class, NotifyManagerActivity.class,
			AccessControlStatueActivity.class, RecordBrowserActivity.class, VideoMonitorActivity.class,
			UserListActivity.class, FingerprintsManagerActivity.class };

	private final SlidingMenu slidingMenu;
	private final int layoutId;
	private final int[] items;
	private final Class<?>[] screens;

	public LeftMenuFragment(SlidingMenu slidingMenu) {
		this(slidingMenu, R.layout.layout_menu_left, ITEMS, SCREENS);
	}

	/** A menu of the given layout whose items open the screens at the same places. */
	protected LeftMenuFragment(SlidingMenu slidingMenu, int layoutId, int[] items, Class<?>[] screens) {
		this.slidingMenu = slidingMenu;
		this.layoutId = layoutId;
		this.items = items;
		this.screens = screens;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		for (int item : items) {
			// findViewById returns null for an id that the layout lacks, so every id in items must
			// be present in layoutId or this line throws.
			view.findViewById(item).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < items.length; i++) {
			// There is no break, so an id listed twice in items would start each of its screens.
			if (items[i] == v.getId()) {
				startActivity(screenIntent(screens[i]));
			}
		}
		// Runs on every click, matched or not, so the menu slides shut as the new screen opens.
		slidingMenu.showContent();
	}

	protected Intent screenIntent(Class<?> screen) {
		return new Intent(getActivity(), screen);
	}
}
