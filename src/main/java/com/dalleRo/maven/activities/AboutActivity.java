/*
 * Shows the about screen inside the shared title frame. onCreate sets the frame and content
 * layouts and then a title bar with only a back arrow and no right button; initViews has no work
 * to do. The back arrow is the only view given a click listener.
 */
package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.view.View;

import com.dalleRo.maven.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_about);
		initTitleBar();
		initViews();
	}


	private void initTitleBar() {
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setLeftClickListener(this);
	}
	private void initViews() {
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the left title button has this activity as its listener, so every other id falls to
		// default.
		case R.id.title_left_btn:
			finish();
			break;

		default:
			break;
		}		
	}

}
