/*
 * Lets the user drag an ImageView with one finger and resize it with a two-finger pinch by moving
 * its own frame inside the parent. onTouchEvent sets touchMode: the first finger down chooses
 * dragging, and a second finger more than 10px away chooses zooming. Lifting an extra finger stops
 * both until the next down. Dragging calls moveTo, and pinching calls zoom, which moves every edge
 * by a fixed fraction of the current size.
 */
package com.dalleRo.maven.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 0x01;
	private static final int MODE_ZOOM = 0x02;
	private static final int MODE_ZOOM_OUT = 0x03;
	private static final int MODE_ZOOM_IN = 0x04;

	private int touchMode = MODE_NONE;
	/**
	 * Fraction of the current width and height that each zoom step adds to or removes from every
	 * side.
	 */
	private float zoomStep = 0.04f;
	private float lastSpacing, currentSpacing;

	private int downX, downYOffset;// 按中位置
	private int rawDownX, rawDownY;// 按中时在屏幕上的点

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(0, 0, 0, 0);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * MODE_ZOOM_OUT enlarges the frame and MODE_ZOOM_IN shrinks it. With rate 0.04, a 200x100 view
	 * moves each side by 8px across and 4px down, becoming 216x108 or 184x92.
	 */
	private void zoom(float rate, int zoomMode) {
		if (zoomMode == MODE_ZOOM_OUT) {
			setFrame(getLeft() - (int) (getWidth() * rate), getTop() - (int) (getHeight() * rate), getRight()
					+ (int) (getWidth() * rate), getBottom() + (int) (getHeight() * rate));
		} else if (zoomMode == MODE_ZOOM_IN) {
			setFrame(getLeft() + (int) (getWidth() * rate), getTop() + (int) (getHeight() * rate), getRight()
					- (int) (getWidth() * rate), getBottom() - (int) (getHeight() * rate));
		}
	}

	private void moveTo(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger of a pinch stops zooming, and the remaining finger does not drag
			// until a new down.
			touchMode = MODE_NONE;
			break;
		case MotionEvent.ACTION_DOWN:
			touchMode = MODE_DRAG;
			rawDownX = (int) event.getRawX();
			rawDownY = (int) event.getRawY();
			downX = (int) event.getX();
			downYOffset = rawDownY - getTop(); // 点击的位置距标题栏的位置
			if (event.getPointerCount() == 2) {
				lastSpacing = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_DRAG) {
				// The view moves to this event's position only while it stays within these pixel
				// limits of the current one.
				rawDownX = (int) event.getRawX();
				rawDownY = (int) event.getRawY();
				if (Math.abs(rawDownX - downX - getLeft()) < 88 && Math.abs(rawDownY - downYOffset - getTop()) < 85) {
					// Keeps the touch point at the same spot inside the view: the new left is
					// screen x minus downX, the new top is screen y minus downYOffset, and the
					// size does not change.
					moveTo(rawDownX - downX, rawDownY - downYOffset, rawDownX + getWidth() - downX, rawDownY
							- downYOffset + getHeight());
				}
			} else if (touchMode == MODE_ZOOM && spacing(event) > 10f) {
				currentSpacing = spacing(event);
				// Only the sign of the spacing change picks the direction. lastSpacing advances
				// only after a step, so small finger movements build up until they pass 5px.
				float rate = currentSpacing - lastSpacing;
				if (Math.abs(rate) <= 5) {
					break;
				}
				if (rate > 0) {
					zoom(zoomStep, MODE_ZOOM_OUT);
				} else {
					zoom(zoomStep, MODE_ZOOM_IN);
				}
				lastSpacing = currentSpacing;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (spacing(event) > 10f) {
				touchMode = MODE_ZOOM;
				lastSpacing = spacing(event);
			}
			break;

		}
		// Consumes every event so this view receives the rest of each gesture.
		return true;
	}
}
