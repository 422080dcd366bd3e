/*
 * Shows a fortification state picture and toggles it on each tap. lockState holds 1 for the closed
 * picture and 0 for the open one; initViews draws the starting state and each tap flips the value
 * and swaps the background. The state lives only in this activity, is not sent anywhere, and
 * starts at 1 each time the activity is created. Both title buttons close the screen.
 */
package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalleRo.maven.R;

public class AccessControlStatueActivity extends BaseActivity implements View.OnClickListener {
	private ImageView statueImage;
	private int lockState = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_access_control_statue);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setLeftTextVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setRightVisibility(View.VISIBLE);
		titleBar.setRightText("");
		titleBar.setLeftClickListener(this);
		titleBar.setRightClickListener(this);
	}

	private void initViews() {
		statueImage = (ImageView) findViewById(R.id.access_control_statue_image);
		if (lockState == 1) {
			statueImage.setBackgroundResource(R.drawable.fortification_close);
		} else if (lockState == 0) {
			statueImage.setBackgroundResource(R.drawable.fortification_open);
		}

		statueImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			finish();
			break;
		case R.id.access_control_statue_image:
			// Only 1 and 0 are handled; any other value would leave both the picture and the state
			// unchanged.
			if (lockState == 1) {
				lockState = 0;
				statueImage.setBackgroundResource(R.drawable.fortification_open);
			} else if (lockState == 0) {
				lockState = 1;
				statueImage.setBackgroundResource(R.drawable.fortification_close);
			}
			break;
		default:
			break;
		}
	}
}
