package com.dalleRo.maven.slidemenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds the screen's content with a left and a right menu beside it. A menu opens over the content
 * and leaves behindOffset pixels of the content in view, with a shadow on its inner edge; the
 * content is dimmed while a menu is open, and a tap on it closes the menu. A horizontal swipe on
 * the content opens the menu of the side it moves away from, as the touch mode allows.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout contentFrame;
	private final View scrim;
	private final LinearLayout leftHolder;
	private final LinearLayout rightHolder;
	private final FrameLayout leftFrame;
	private final FrameLayout rightFrame;
	private final View leftShadow;
	private final View rightShadow;

	private int mode = LEFT;
	private int behindOffset;
	private boolean fadeEnabled;
	private float fadeDegree;
	private float behindScrollScale;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		// Children draw in the order added: content, then the scrim over it, then the menus over
		// the scrim. This is why a tap on the dimmed content reaches the scrim and not the
		// content.
		contentFrame = new FrameLayout(context);
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrim = new View(context);
		scrim.setBackgroundColor(Color.BLACK);
		scrim.setVisibility(View.GONE);
		scrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		leftFrame = new FrameLayout(context);
		leftShadow = new View(context);
		leftHolder = menuHolder(leftFrame, leftShadow, Gravity.LEFT);
		rightFrame = new FrameLayout(context);
		rightShadow = new View(context);
		// The shadow goes first here so that it sits on the right menu's inner, left edge.
		rightHolder = menuHolder(rightShadow, rightFrame, Gravity.RIGHT);
	}

	private LinearLayout menuHolder(View first, View second, int gravity) {
		LinearLayout holder = new LinearLayout(getContext());
		for (View part : new View[] { first, second }) {
			// The menu frame takes the width the shadow leaves.
			holder.addView(part, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,
					part instanceof FrameLayout ? 1 : 0));
		}
		holder.setVisibility(View.GONE);
		addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		return holder;
	}

	/** The screen's own content, shown when no menu is open. */
	public void setContent(View content) {
		contentFrame.removeAllViews();
		contentFrame.addView(content);
	}

	public void setLeftMenu(View menu) {
		leftFrame.removeAllViews();
		leftFrame.addView(menu);
	}

	public void setRightMenu(int layoutId) {
		rightFrame.removeAllViews();
		rightFrame.addView(LayoutInflater.from(getContext()).inflate(layoutId, rightFrame, false));
	}

	/** LEFT, RIGHT or LEFT_RIGHT: the menus that may open. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShadowWidth(int width) {
		// Both shadows already have LinearLayout params from menuHolder. The new width takes
		// effect at the next layout pass.
		leftShadow.getLayoutParams().width = width;
		rightShadow.getLayoutParams().width = width;
	}

	public void setShadowDrawable(int resId) {
		leftShadow.setBackgroundResource(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		rightShadow.setBackgroundResource(resId);
	}

	/** How much of the content, in pixels, stays in view beside an open menu. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** How dark the content turns while a menu is open, from 0 to 1. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * How far a menu trails behind the swipe that opens it, as a share of its width: 0 shows it in
	 * place at once.
	 */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	/** TOUCHMODE_MARGIN (swipe from the edge), TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void showMenu() {
		// In RIGHT mode this does nothing.
		if (mode != RIGHT) {
			open(leftHolder, rightHolder, 0);
		}
	}

	public void showSecondaryMenu() {
		if (mode != LEFT) {
			open(rightHolder, leftHolder, 0);
		}
	}

	public void showContent() {
		leftHolder.setVisibility(View.GONE);
		rightHolder.setVisibility(View.GONE);
		scrim.setVisibility(View.GONE);
	}

	public boolean isMenuShowing() {
		return leftHolder.getVisibility() == View.VISIBLE || rightHolder.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hiding the other menu first keeps at most one menu open.
	 */
	private void open(LinearLayout menu, LinearLayout other, float trail) {
		other.setVisibility(View.GONE);
		// With a width of 1080 and an offset of 200, the menu is 880 pixels wide. The menu fills
		// the whole view when the width is 0 (before layout) or the offset is at least the width.
		menu.getLayoutParams().width = getWidth() > behindOffset ? getWidth() - behindOffset
				: LayoutParams.MATCH_PARENT;
		menu.setTranslationX(trail);
		menu.setVisibility(View.VISIBLE);
		menu.requestLayout();
		// With fading off, the scrim is transparent but still visible. A tap on the content
		// therefore still closes the menu.
		scrim.setAlpha(fadeEnabled ? fadeDegree : 0f);
		scrim.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a menu is open, touches go to the children, so the scrim's click closes the menu
		// rather than a swipe.
		if (touchModeAbove == TOUCHMODE_NONE || isMenuShowing()) {
			return false;
		}
		// One twentieth of the width, e.g. 54 pixels at 1080. It is both the width of the edge
		// band and the distance a swipe must travel.
		int slop = getWidth() / 20;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float moved = event.getX() - downX;
			// A rightward swipe must start in the left band, and a leftward swipe in the right
			// band.
			boolean fromEdge = moved > 0 ? downX < slop : downX > getWidth() - slop;
			if ((touchModeAbove == TOUCHMODE_FULLSCREEN || fromEdge) && Math.abs(moved) > slop) {
				// Width 1080, offset 200, a 300-pixel swipe and scale 0.5 give (1080 - 200 - 300)
				// * 0.5 = 290 pixels of trail. A swipe longer than the menu gives 0.
				float trail = (getWidth() - behindOffset - Math.abs(moved)) * behindScrollScale;
				if (moved > 0 && mode != RIGHT) {
					// A negative shift pushes the left menu out past the left edge; the right menu
					// is pushed the other way.
					open(leftHolder, rightHolder, -Math.max(trail, 0));
				} else if (moved < 0 && mode != LEFT) {
					open(rightHolder, leftHolder, Math.max(trail, 0));
				}
				// A swipe past the slop is taken from the children even when the mode lets no menu
				// open on that side.
				return true;
			}
		}
		return false;
	}
}
