/*
 * Shows a scrollable agreement text with reject and agree buttons and returns the choice to the
 * caller. It extends plain Activity, so it sets its own layout without the shared title frame.
 * Either button sets result code 1 with a boolean extra named agreement, false for reject and true
 * for agree, and then finishes.
 */
package com.dalleRo.maven.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalleRo.maven.R;

public class AgreementActivity extends Activity implements View.OnClickListener{

	private final int resultAgreement = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_agreement);
		TextView agreementContent = (TextView)findViewById(R.id.agreement_content);
		Button rejectButton = (Button)findViewById(R.id.reject_btn);
		Button agreeButton = (Button)findViewById(R.id.agree_btn);
		
		// Without a movement method a plain TextView does not scroll text that overflows it.
		agreementContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		rejectButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {
		case R.id.reject_btn:
			intent.putExtra("agreement", false);
			this.setResult(resultAgreement, intent);
			finish();
			break;
		case R.id.agree_btn:
			intent.putExtra("agreement", true);
			this.setResult(resultAgreement, intent);
			finish();
		default:
			break;
		}
	}
}
