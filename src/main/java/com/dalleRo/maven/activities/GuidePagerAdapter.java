/*
 * Serves the views in the activity's guideViews list as pager pages, adding each to the ViewPager
 * when created and removing it by position when destroyed.
 */
package com.dalleRo.maven.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
	final GuideHomeActivity activity;

	GuidePagerAdapter(GuideHomeActivity guideHomeActivity) {
		this.activity = guideHomeActivity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView(activity.guideViews.get(position));
	}

	@Override
	public int getItemPosition(Object object) {

		// The default result treats existing pages as unchanged, so notifyDataSetChanged does not
		// rebuild them.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.guideViews.get(position));

		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		return activity.guideViews.get(position);
	}

	@Override
	public int getCount() {
		return activity.guideViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
