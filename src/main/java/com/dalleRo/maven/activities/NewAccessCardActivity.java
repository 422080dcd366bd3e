/*
 * Collects an access card number and a note for the device at app.currentIndex and sends them to
 * the server through ApiService. The activation button takes one of two paths, chosen by
 * cardFlagMode. When false, it only asks the server for a new card serial for the device. When
 * true, it validates both fields and submits the card, the note and the device id. Each request
 * resets resultMap and passes a callback holding this activity, so responses come back to it;
 * handler is built around the same activity.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.Device;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

//实现按钮点击监听事件
public class NewAccessCardActivity extends BaseActivity 
							 implements OnClickListener{
	
	//声明控件
	EditText cardEdit;
	Button activationButton;
	private EditText noteEdit;
	Map resultMap=null;
	boolean cardFlagMode=false;
	
	//提交激活请求
	private void requestActivation(String deviceId){
		// A fresh map for each request, so values from an earlier response are not carried into
		// this one.
		resultMap=new HashMap();
		RequestParams params=new RequestParams();
		params.put("deviceID", deviceId);
		Log.i(logTag,"driveID:"+deviceId);
		// The callback gets both this activity and its outer reference; the reply is handled
		// there, not in this method.
		ApiService.getNewCardSn(params, new NewAccessCardSnCallback(this, NewAccessCardActivity.this));
	}
	//提交输入卡号请求
	private void submitCard(String deviceId,String cardSn,String cardName){
		resultMap = new HashMap();
		RequestParams params=new RequestParams();
		params.put("deviceID", deviceId);
		// The typed card number goes under the key flag and the note under keyNick.
		params.put("flag", cardSn);
		params.put("keyNick", cardName);
		Log.i(logTag,"driveID:"+deviceId+" flag:"+cardSn+" keyNick:"+cardName);
		ApiService.addAccessCard(params, new NewAccessCardCallback(this, NewAccessCardActivity.this));
	}
	@SuppressLint("HandlerLeak")  
	Handler handler=new NewAccessCardHandler(this);
		  
	private void initTitleBar(){
		titleBar.setLeftVisibility(View.VISIBLE);
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setRightVisibility(View.GONE);
		titleBar.setCenterText("");
		titleBar.setCenterVisibility(View.VISIBLE);
		titleBar.setLeftClickListener(this);
	}
	
	private void bindViews(){
		cardEdit=(EditText)findViewById(R.id.activation_card_edittext);
		Button activationDeleteButton=(Button)findViewById(R.id.activation_card_delete_button);
		noteEdit=(EditText)findViewById(R.id.note_edittext);
		Button noteDeleteButton=(Button)findViewById(R.id.note_delete_button);
		activationButton=(Button)findViewById(R.id.activation_button);
		
		activationDeleteButton.setOnClickListener(this);
		noteDeleteButton.setOnClickListener(this);
		activationButton.setOnClickListener(this);
	}
	
	/**
	 * Checks in order and stops at the first blank field, so only one toast shows; whitespace-only
	 * text counts as blank. Example: card "  " with note "x" shows the card toast and returns
	 * false.
	 */
	private boolean checkInput(){
		boolean noNull=true;
		String cardSn=cardEdit.getText().toString();
		String cardNote=noteEdit.getText().toString();
		if("".equals(cardSn.trim())){
			Toast.makeText(this, "卡号不能为空！", Toast.LENGTH_LONG).show();
			noNull=false;
		}else if("".equals(cardNote.trim())){
			Toast.makeText(this, "备注不能为空！", Toast.LENGTH_LONG).show();
			noNull=false;
		}
		return noNull;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			if(checkInput()){
				// The size check guards get(app.currentIndex): with 2 devices, index 2 fails and
				// the not-found toast is shown instead.
				if(app.devices!=null&&app.devices.size()>app.currentIndex){
					Device device=app.devices.get(app.currentIndex);
					submitCard(device.getDeviceId(), cardEdit.getText().toString(), noteEdit.getText().toString());
				}else{
					Toast.makeText(NewAccessCardActivity.this, "未找到设备！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.activation_card_delete_button:	
			cardEdit.setText("");
			break;
		case R.id.note_delete_button:
			noteEdit.setText("");
			break;
		case R.id.activation_button:
			if(cardFlagMode){
				if(checkInput()){
					if(app.devices!=null&&app.devices.size()>app.currentIndex){
						Device device=app.devices.get(app.currentIndex);
						submitCard(device.getDeviceId(), cardEdit.getText().toString(), noteEdit.getText().toString());
					}else{
						Toast.makeText(NewAccessCardActivity.this, "未找到设备！", Toast.LENGTH_LONG).show();
					}
				}
			}else{
				//激活正常的逻辑处理
				if(app.devices!=null&&app.devices.size()>app.currentIndex){
					// On this path no input is checked; only the device id is sent, asking the
					// server for a new card serial.
					Device device=app.devices.get(app.currentIndex);
					requestActivation(device.getDeviceId());
				}else{
					Toast.makeText(NewAccessCardActivity.this, "未找到设备！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局文件，界面的初始化
		setContentLayouts(R.layout.layout_frame_title, R.layout.layout_new_access_card);
		//标题栏的初始化
		initTitleBar();
		// Must run after setContentLayouts, since findViewById needs the inflated layout.
		bindViews();
	}

}
