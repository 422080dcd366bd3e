/*
 * Wraps a title bar layout. The constructor looks up its buttons and text views by id once, and
 * each setter forwards text, a background, a listener or a visibility to one of them. The root
 * view must contain every id used here, because a setter whose widget was not found would throw
 * NullPointerException. setLeftText changes the left button, while leftTextView can only be shown
 * or hidden.
 */
package com.dalleRo.maven.views;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalleRo.maven.R;

@SuppressLint("ResourceAsColor")
public class TitleBar {
	/**
	 * Public so callers can reach the whole bar, for example to hide or style it.
	 */
	public View rootView = null;
	private Button leftButton = null;
	private TextView leftTextView = null;
	private TextView centerTextView = null;
	private Button centerButton = null;
	private Button rightButton = null;

	public TitleBar(View _view) {
		rootView = _view;
		leftButton = (Button) (_view.findViewById(R.id.title_left_btn));
		centerTextView = (TextView) (_view.findViewById(R.id.title_center));
		leftTextView = (TextView) (_view.findViewById(R.id.title_left));
		centerButton = (Button) (_view.findViewById(R.id.title_center_btn));
		rightButton = (Button) (_view.findViewById(R.id.title_right_btn));
	}

	public void setLeftBackgroundResource(int _id) {
		leftButton.setBackgroundResource(_id);
	}

	public void setLeftClickListener(View.OnClickListener _listener) {
		leftButton.setOnClickListener(_listener);
	}

	public void setLeftText(String _text) {
		leftButton.setText(_text);
	}

	public void setRightBackgroundResource(int _id) {
		rightButton.setBackgroundResource(_id);
	}

	public void setRightClickListener(View.OnClickListener _listener) {
		rightButton.setOnClickListener(_listener);
	}

	public void setRightText(String _text) {
		rightButton.setText(_text);
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE, like every visibility setter here.
	 */
	public void setLeftVisibility(int _visibility) {
		leftButton.setVisibility(_visibility);
	}

	public void setLeftTextVisibility(int _visibility) {
		leftTextView.setVisibility(_visibility);
	}

	public void setCenterText(String _text) {
		centerTextView.setText(_text);
	}

	public void setCenterVisibility(int _visibility) {
		centerTextView.setVisibility(_visibility);
	}

	public void setCenterButtonVisibility(int _visibility) {
		centerButton.setVisibility(_visibility);
	}

	public void setRightVisibility(int _visibility) {
		rightButton.setVisibility(_visibility);
	}
}
