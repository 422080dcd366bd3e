package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalleRo.maven.activities.GuideHomeActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	@Test
	public void firstRunShowsTheGuideAndLaterRunsGoToLogin() {
		List<Activity> first = AppStart.follow();
		assertEquals(SplashActivity.class, first.get(0).getClass());
		assertEquals(GuideHomeActivity.class, first.get(first.size() - 1).getClass());

		List<Activity> later = AppStart.follow();
		assertEquals(2, later.size());
		assertEquals(LoginActivity.class, later.get(1).getClass());
	}
}
