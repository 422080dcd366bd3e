package com.dalleRo.maven.slidemenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalleRo.maven.slidemenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose content sits in a SlidingMenu.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, so getSlidingMenu and setBehindContentView only work once super.onCreate has
		// run.
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * The view behind the content: it becomes the left menu until another is set.
	 */
	public void setBehindContentView(int layoutId) {
		// With no parent given, the layout's root loses its layout_ attributes.
		slidingMenu.setLeftMenu(getLayoutInflater().inflate(layoutId, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}
}
