package com.dalleRo.maven.slidemenu.lib.fragment;

import android.content.Intent;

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
public class RightMenuFragment extends LeftMenuFragment {
	/**
	 * Paired with SCREENS by index. The last item, switch user, opens LoginActivity.
	 */
	private static final int[] ITEMS = { R.id.menu_managefee, R.id.menu_password,
			R.id.menu_opinion, R.id.menu_about, R.id.menu_switch_user };
	private static final Class<?>[] SCREENS = { ManageFeeListActivity.class,
			ChangePasswordActivity.class, OpinionActivity.class, AboutActivity.class,
			LoginActivity.class };

	/**
	 * Only the layout and the item and screen lists differ; click handling comes from
	 * LeftMenuFragment.
	 */
	public RightMenuFragment(SlidingMenu slidingMenu) {
		super(slidingMenu, R.layout.layout_menu_right, ITEMS, SCREENS);
	}

	@Override
	protected Intent screenIntent(Class<?> screen) {
		// Tag 1 is login mode 1 for LoginActivity; the other screens do not read it.
		return super.screenIntent(screen).putExtra("tag", 1);
	}
}
