/*
 * Provides a ListView with a hidden header that the user pulls down to ask for a refresh. init
 * inflates the header, measures it and hides it above the list with a negative top padding.
 * onScroll records the first visible position, so onTouchEvent only starts tracking a pull when
 * the list is at its top. onTouchEvent moves state between DONE, PULL, RELEASE and REFRESHING, and
 * updateHeaderState redraws the header for each state. A release in RELEASE calls the
 * OnRefreshListener, and the caller must then call onRefreshComplete to hide the header; nothing
 * happens until setOnRefreshListener turns the feature on.
 */
package com.dalleRo.maven.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalleRo.maven.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility", "SimpleDateFormat" })
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	// RELEASE means the header is pulled far enough that lifting the finger refreshes, PULL means
	// it is partly shown but not far enough, and DONE means it is hidden and idle.
	private static final int RELEASE = 0;
	private static final int PULL = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;

	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private LinearLayout headView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;

	private int headWidth;
	private int headHeight;
	private int state;

	private LayoutInflater inflater;

	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	// Y of the touch where pull tracking began; every pull distance is measured from it.
	private int startY;
	private int firstVisibleItem;
	// Set when entering RELEASE so that a later return to PULL plays the arrow's back rotation;
	// ACTION_UP clears it.
	private boolean flipPending;
	// True once a touch has begun at the list top; it stops later moves from resetting startY.
	private boolean isTouching;

	private OnRefreshListener refreshListener;
	private boolean refreshEnabled;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);

		// Inflated with no parent, so it has no layout params until measureView supplies defaults.
		headView = (LinearLayout) inflater.inflate(R.layout.head, null);

		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);

		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);

		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// The header is not laid out yet, so it is measured by hand; its height sets the hide
		// offset and the pull thresholds.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		headView.setPadding(0, -headHeight, 0, 0);
		headView.invalidate();

		// Added as a non-selectable header with no data, so it occupies list position 0.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);

		// Both rotations turn about the arrow's centre, and fillAfter keeps the arrow at its end
		// angle after the animation stops.
		rotateUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		// Pull-to-refresh stays off until setOnRefreshListener is called.
		state = DONE;
		refreshEnabled = false;
	}

	// Measures a view that is not attached yet. Missing params default to full width and wrapped
	// height, a positive fixed height is measured exactly, and any other height is left
	// unspecified so the view reports its natural height.
	private void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);

		int tempHeight = params.height;

		int heightSpec;

		if (tempHeight > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(tempHeight, View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}

		view.measure(widthSpec, heightSpec);
	}

	// Applies the current state to the header widgets and padding; it must be called after every
	// change to state.
	private void updateHeaderState() {
		switch (state) {
		case RELEASE:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);
			tipsTextView.setText("松开刷新");
			break;
		case PULL:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE稍态转变过来的
			if (flipPending) {
				flipPending = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			break;

		case REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headView.setPadding(0, -headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			// Resets the arrow image so the next pull starts from the plain down arrow.
			arrowImageView.setImageResource(R.drawable.arrow_down);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 通知监听器开始刷新
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 外部调用
	 */
	public void onRefreshComplete() {
		// Must be called after each refresh finishes: the touch handling ignores pulls in
		// REFRESHING, so this is the only way out of that state.
		state = DONE;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String time = simpleDateFormat.format(new Date());
		lastUpdatedTextView.setText("最近更新:" + time);
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Position 0 is the header added in init, so 0 here means the list is scrolled to its top.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When refresh is off, every event goes straight to ListView.
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0) {
					if (!isTouching) {
						isTouching = true;
						startY = (int) event.getY();
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();
				// If the list reaches its top during a scroll, tracking starts from this move, so
				// the pull is measured from here and not from the original down.
				if (!isTouching) {
					if (firstVisibleItem == 0) {
						isTouching = true;
						startY = moveY;
					}
				}
				if (state == REFRESHING || !isTouching || state == LOADING)
					break;
				// 在RELEASE下来更新状态
				if (state == RELEASE) {
					// Pins the list to the header while the header is being stretched.
					setSelection(0);
					// 往上推了推,从松开刷新状态到推的状态
					if (((moveY - startY) / 3 < headHeight) && (moveY - startY) > 0) {
						state = PULL;
						updateHeaderState();
					} else if (moveY - startY <= 0) {
						state = DONE;
						updateHeaderState();
					}
				}
				// 由下拉刷新状态下来转变,或者由done或者下拉刷新状态转变到松开刷新
				if (state == PULL) {
					setSelection(0);
					// 下拉到可以进入RELEASE的状态
					if ((moveY - startY) / 3 >= headHeight) {
						state = RELEASE;
						flipPending = true; // 由done或者下拉刷新状态转变到松开刷新
						updateHeaderState();
						Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
					} else if (moveY - startY <= 0) { // 上推到顶了
						state = DONE;
						updateHeaderState();
					}
				}
				// done状态下
				if (state == DONE) {
					// From DONE any downward drag starts a pull; this block follows the PULL
					// block, so the padding update below still runs in the same event.
					if (moveY - startY > 0) {
						state = PULL;
						updateHeaderState();
					}
				}
				// 更新头部的大小
				if (state == PULL) {
					// The drag is divided by 3 to damp the header. With headHeight 60, a 90px drag
					// gives padding -30 (half shown), and 180px gives 0, the point where the PULL
					// block switches to RELEASE.
					headView.setPadding(0, -headHeight + (moveY - startY) / 3, 0, 0);
				}
				// 更新头部的大小
				if (state == RELEASE) {
					// Past the threshold the padding turns positive, for example 30 for a 270px
					// drag with a 60px header, which adds space above the header.
					headView.setPadding(0, (moveY - startY) / 3 - headHeight, 0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing in PULL cancels and hides the header; releasing in RELEASE shows the
				// full header in REFRESHING and only then notifies the listener.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL) {
						state = DONE;
						updateHeaderState();
					}
					if (state == RELEASE) {
						state = REFRESHING;
						updateHeaderState();
						notifyRefresh();
					}
				}
				// Cleared so the next gesture captures a new startY.
				isTouching = false;
				flipPending = false;
				break;
			}
		}
		// Always passed on, so ListView still scrolls normally during and after a pull.
		return super.onTouchEvent(event);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Sets the last-updated text so the header shows a time before the first refresh.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String time = simpleDateFormat.format(new Date());
		lastUpdatedTextView.setText("最近更新:" + time);
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新监听器, 同时启用下拉刷新
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		// A null listener still turns on pulling; notifyRefresh then skips the callback, and the
		// header stays in REFRESHING until onRefreshComplete.
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}
}
