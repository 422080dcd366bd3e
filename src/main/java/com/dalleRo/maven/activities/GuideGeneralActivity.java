/*
 * Shows a guide image with a skip button; pressing skip starts LoginActivity with a tag of 0 in
 * its extras and finishes this activity, so back does not return to the guide.
 */
package com.dalleRo.maven.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalleRo.maven.R;

/*
 * 引导页
 */
public class GuideGeneralActivity extends Activity implements
		View.OnClickListener{

	public Button skipButton;
	
	public ImageView guideImage;

	@Override
	public void onClick(View v) {
		// Only the skip button is registered for clicks, so any other id falls to the default
		// branch.
		switch (v.getId()) {
			case R.id.skip_button:
				Intent intent = new Intent(this,LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tag", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.frame_guide_gerenal);
		
		guideImage = (ImageView)findViewById(R.id.image);
		
		skipButton = (Button)findViewById(R.id.skip_button);
	    
	    skipButton.setOnClickListener(this);
		
	}

}
