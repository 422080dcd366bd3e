/*
 * Leaves the pager guide for LoginActivity once the user lingers on the page at index 3, counting
 * consecutive scroll callbacks there in the activity's lastPageCount.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideHomeActivity activity;

	GuidePageChangeListener(GuideHomeActivity guideHomeActivity) {
		this.activity = guideHomeActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		Log.i("", "onPageScrollStateChanged: " + state);
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.i("", "onPageScrolled: arg0: " + position + "arg1: " + positionOffset + "arg2: "
				+ positionOffsetPixels);
		// 判断是不是最后一页并且是第二次滑动到最后一页
		if (position == 3 && positionOffsetPixels == 0 && activity.lastPageCount == 1) {
			Intent intent = new Intent(activity, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tag", 0);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}
		// 如果滑动到最后一页次数加一
		if (position == 3) {
			// Any callback at another position resets the count, so login needs two callbacks in a
			// row at index 3: the first only raises the count from 0 to 1, and the next with zero
			// offset starts login.
			activity.lastPageCount++;
		} else {
			activity.lastPageCount = 0;
		}
	}

}
