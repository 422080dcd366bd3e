package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalleRo.maven.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide: four pages in a ViewPager. Swiping past the last page, or the skip button,
 * leads to login.
 */
public class GuideHomeActivity extends GuideGeneralActivity {
	/**
	 * One ImageView is built per entry, in this order.
	 */
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,
			R.drawable.guide_4 };

	List<View> guideViews = new ArrayList<View>();
	/**
	 * How many times the pager has come to rest on the last page in a row.
	 */
	int lastPageCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int page : PAGES) {
			ImageView pageView = new ImageView(this);
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			pageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageView.setImageResource(page);
			guideViews.add(pageView);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		// The pages are built above, before the adapter and listener are attached.
		pager.setAdapter(new GuidePagerAdapter(this));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
