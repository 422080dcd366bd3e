/*
 * Sends free text entered by the user to the server as feedback. The save button passes the edit
 * text's content to submitOpinion, which puts it under "content" and passes ApiService a callback
 * that holds this activity. The left title button closes the screen.
 */
package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;

public class OpinionActivity extends BaseActivity 
						implements OnClickListener{
	private EditText opinionEdit;
	//提交意见至服务器端
	private void submitOpinion(String opinion){
		RequestParams params=new RequestParams();
		params.put("content", opinion);
		Log.i(logTag,"content:"+opinion);
		ApiService.submitOpinion(params, new OpinionCallback(this, OpinionActivity.this));
	}
	
	private void initTitleBar(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setLeftClickListener(this);
	}
	
	private void bindViews(){
		opinionEdit=(EditText)findViewById(R.id.opinon_edit);
		Button saveButton=(Button)findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.save_button:
			// The text is sent as typed, without trimming, so empty or whitespace-only input still
			// goes out.
			submitOpinion(opinionEdit.getText().toString());
			break;
		case R.id.title_left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_opinion);
		initTitleBar();
		bindViews();
	}

}
