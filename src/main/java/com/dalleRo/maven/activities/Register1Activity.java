/*
 * Binds a door-access device to the account. The save button sends the activation code as sn and
 * the note as name through ApiService, and Register1ResponseHandler takes the reply. The delete
 * buttons empty their fields, and both title buttons close the screen, so skipping does the same
 * as going back.
 */
package com.dalleRo.maven.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalleRo.maven.R;
import com.dalleRo.maven.net.ApiService;
import com.loopj.android.http.RequestParams;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

/**
 * 绑定门禁界面
 * */
public class Register1Activity extends BaseActivity implements View.OnClickListener {
	private EditText activationCodeEdit;
	private EditText noteEdit;

	// 应用状态栏TitleBar设置
	private void initTitleBar() {
		titleBar.setLeftVisibility(View.VISIBLE);// 返回按钮
		titleBar.setLeftBackgroundResource(R.drawable.white_left_arrow);
		titleBar.setCenterText("\u6ce8\u518c");// 标题
		titleBar.setRightVisibility(View.VISIBLE);// 右边按钮
		titleBar.setRightText("\u8df3\u8fc7");
		titleBar.setLeftClickListener(this);// 点击事件
		titleBar.setRightClickListener(this);
	}

	private void initViews() {
		this.activationCodeEdit = (EditText) findViewById(R.id.activation_code_edittext);
		Button activationCodeDeleteButton = (Button) findViewById(R.id.edit_delete_button1);
		this.noteEdit = (EditText) findViewById(R.id.access_control_note_edittext);
		// The button ids skip 2: edit_delete_button1 clears the code and edit_delete_button3
		// clears the note.
		Button noteDeleteButton = (Button) findViewById(R.id.edit_delete_button3);
		Button saveButton = (Button) findViewById(R.id.save_button);
		activationCodeDeleteButton.setOnClickListener(this);
		noteDeleteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/** 绑定门禁 */
	void bindDevice(String sn, final String nickName) {
		// The progress dialog goes up before the request and shows no message.
		ProgressDialogUtil.show(this, null);
		RequestParams entity = new RequestParams();
		entity.put("sn", sn);
		entity.put("name", nickName);
		ApiService.bindDevice(entity, new Register1ResponseHandler(this, this));
	}

	@Override
	public void onClick(View v) {
		// Each case is chosen by view id, and clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.save_button:
			// 输入的内容
			final String activationCode = activationCodeEdit.getEditableText()
					.toString();
			final String note = noteEdit.getEditableText().toString();
			// 先判空
			if (ToastUtil.isEmpty(activationCode)) {
				ToastUtil.show(this, "\u8bbe\u5907\u6fc0\u6d3b\u7801\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (ToastUtil.isEmpty(note)) {
				ToastUtil.show(this, "\u95e8\u7981\u5907\u6ce8\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				this.bindDevice(activationCode, note);
			}
			break;
		case R.id.edit_delete_button1:
			this.activationCodeEdit.setText("");
			break;
		case R.id.edit_delete_button3:
			this.noteEdit.setText("");
			break;
		case R.id.title_left_btn:
			this.finish();
			break;
		// Skip finishes exactly as back does, and nothing is bound.
		case R.id.title_right_btn:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts are inflated with no parent and passed to BaseActivity's setContentViews.
		setContentViews(
				LayoutInflater.from(this).inflate(R.layout.layout_frame_title,
						null),
				LayoutInflater.from(this)
						.inflate(R.layout.layout_register1, null));
		initTitleBar();
		initViews();
	}
}
