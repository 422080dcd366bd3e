/*
 * Names a fingerprint for the selected device and either adds a new one or renames an existing one
 * on the server. onCreate reads the intent: the boolean extra isUpdate picks the mode. A
 * Fingerprint under "finger" supplies the id and the current nick, which prefills the note field.
 * onClick trims the note, refuses an empty one, then calls updateFingerprint or addFingerprint,
 * each passing ApiService a callback that holds this activity.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.Fingerprint;
import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ToastUtil;

public class NewFingerprintsActivity extends BaseActivity
							   implements OnClickListener{
									   
	private TextView hintText;
	private EditText noteEdit;
	private Button recordButton;
	private String deviceId;
	/**
	 * Stays 0 unless a Fingerprint extra is present.
	 */
	private int fingerprintId=0;
	boolean isUpdate=false;
	
	void updateFingerprint(String dId,int fId,String fNick){
		RequestParams params=new RequestParams();
		params.put("deviceID", dId);
		params.put("fingerprintID", fId);
		params.put("fingerprintNick", fNick);
		ApiService.updateFingerprint(params, new NewFingerprintsCallback(this, this));
	}
	
	void addFingerprint(String dId,String fNick){
		RequestParams params=new RequestParams();
		params.put("deviceID", dId);
		params.put("fingerprintNick", fNick);
		// No fingerprint id is sent when adding; only the device and the nick.
		ApiService.addFingerprint(params, new NewFingerprintsSaveCallback(this, this));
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
		noteEdit=(EditText)findViewById(R.id.note_edittext);
		hintText=(TextView)findViewById(R.id.add_update_hint);
		recordButton=(Button)findViewById(R.id.record_fingerprints_button);
		recordButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.record_fingerprints_button:
			// Trimmed, so "  " counts as empty below and the request is skipped by breaking out of
			// the switch.
			String fingerTag = noteEdit.getText().toString().trim();
            //指纹名字为空时提示并返回
            if (ToastUtil.isEmpty(fingerTag)) {
                ToastUtil.show(NewFingerprintsActivity.this, "");
                break;
            }
			if(isUpdate){
				hintText.setText("");
				updateFingerprint(deviceId,fingerprintId,fingerTag);
			}else{
                hintText.setText("");
				addFingerprint(deviceId,fingerTag);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_new_fingerprints);
		initTitleBar();
		bindViews();
		//拿到附加数据
		Intent intent=getIntent();
		if(intent.getBooleanExtra("isUpdate", false)){
			isUpdate=true;
			titleBar.setCenterText("");
			hintText.setText("");
		}else{
			isUpdate=false;
			recordButton.setText("开始录入指纹");
			hintText.setText("");
		}
		
		// Null when the extra is absent; then the note starts blank and fingerprintId stays 0.
		Fingerprint fingerprint=(Fingerprint)intent.getSerializableExtra("finger");
		//拿到指纹ID
		if(fingerprint!=null){
			fingerprintId=fingerprint.id;
			String fingerNick=fingerprint.nick;
			// A null nick is replaced with an empty string so the field gets text rather than
			// null.
			if(fingerNick==null){
				fingerNick="";
			}
			noteEdit.setText(fingerNick);
		}
		Device device;
		// deviceId is left null when no device matches app.currentIndex, and the later request
		// carries that value.
		if(app.devices!=null&&app.devices.size()>app.currentIndex){
			device=app.devices.get(app.currentIndex);
			deviceId=device.getDeviceId();
		}
		 
	}
	
}
