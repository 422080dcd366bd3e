/*
 * Base activity that builds a left-and-right sliding menu and a shared title-plus-content frame
 * for its subclasses. onCreate records the class name, the application object and an inflater,
 * then configures the SlidingMenu before filling both menus with fragments, because each fragment
 * receives that menu. Subclasses call setupContentLayouts to place their own title and content
 * layouts in the frame. The back key is intercepted: a first press arms exitPressed and a timer,
 * and a second press within five seconds clears the application's device list and finishes.
 */
package com.dalleRo.maven.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalleRo.maven.R;
import com.dalleRo.maven.gerenal.SZQApplication;
import com.dalleRo.maven.slidemenu.lib.SlidingMenu;
import com.dalleRo.maven.slidemenu.lib.app.SlidingFragmentActivity;
import com.dalleRo.maven.slidemenu.lib.fragment.LeftMenuFragment;
import com.dalleRo.maven.slidemenu.lib.fragment.RightMenuFragment;
import com.dalleRo.maven.views.TitleBar;

import java.util.Timer;

/*
 * 基本界面(包含侧滑菜单)
 */
@SuppressLint("InflateParams")
public class BaseSlidingActivity extends SlidingFragmentActivity{
	
	/**
	 * 当前界面类名
	 */
	public String className;
	/**
	 * 布局解释器
	 */
	protected LayoutInflater inflater;
	/**
	 * 根视图
	 */
	protected View rootView;
	/**
	 * 自定义布局
	 */
	protected LinearLayout contentLayout;
	/**
	 * Container for the inflated title layout; both it and contentLayout stay null until
	 * setupContentLayouts first runs.
	 */
	protected LinearLayout titleLayout;
	/**
	 * 侧滑菜单
	 */
	protected SlidingMenu slidingMenu;
	/**
	 * Left menu view inflated from frame_menu_left and handed to the sliding menu as a view, while
	 * the right menu is given only as a layout id.
	 */
	protected View leftMenuView;
	/**
	 * 标题
	 */
	protected TitleBar titleHolder;
	
	/**
	 * 全局变量SZQApplication
	 */
	public SZQApplication app;
    /**
     * 是否需要退出app标识
     */
	protected boolean exitPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		className = this.getClass().getSimpleName();
		
		app = (SZQApplication) this.getApplicationContext();
		inflater = LayoutInflater.from(this);
		
		// Order matters: initMenuFragments passes slidingMenu to both fragments and calls
		// setLeftMenu and setRightMenu on it, so it must already be set.
		initSlidingMenu();
		initMenuFragments();
	}
	
	protected void setupContentLayouts(int titleLayoutId, int contentLayoutId) {
		
		// Only the first call builds the frame; later calls remove the content views and request
		// redraws without inflating the given layouts.
		if (rootView == null) {
			
			// Inflated with no parent, so the children get explicit LayoutParams: the title
			// matches the width at its own height, and the content matches the parent in both
			// directions.
			rootView = inflater.inflate(R.layout.layout_frame_gerenal, null);
			
			contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
			titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			View title = inflater.inflate(titleLayoutId, null);
			View content = inflater.inflate(contentLayoutId, null);
			
			titleHolder = new TitleBar(title);
			
			titleLayout.addView(title, params);
			contentLayout.addView(content, paramsContent);
			
			setContentView(rootView);
		} else {
			contentLayout.removeAllViews();
            titleLayout.postInvalidate();
            contentLayout.postInvalidate();
            rootView.postInvalidate();
			
		}
    }
	// 初始化侧滑菜单
	protected void initSlidingMenu() {
		
		this.setBehindContentView(R.layout.menu_frame);//设置侧滑菜单的布局
		// 配置sliding menu
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);//设置为左右侧边栏模式
		// On a 1080-pixel-wide display the shadow is 1080 / 40 = 27 px; integer division drops any
		// remainder.
		slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 40);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
    	slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		// For a 1080-pixel-wide display the offset is 1080 / 5 = 216 px.
		slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 5);//菜单展开后主界面露出屏幕宽度的1/5
		slidingMenu.setFadeEnabled(true);//设置SlidingMenu的渐变色
		slidingMenu.setFadeDegree(0.40f);//设置SlidingMenu渐变色的比例
		slidingMenu.setBehindScrollScale(0);//SlidingMenu滑动时的缩放比例
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);//设置界面可滚动的模式
	}

	// 使用Fragment来填充侧滑菜单
	private void initMenuFragments() {
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// 建立左侧边栏的操作界面
		leftMenuView = LayoutInflater.from(this).inflate(R.layout.frame_menu_left,null);      //取得frame layout xml介面
		LeftMenuFragment leftFragment = new LeftMenuFragment(slidingMenu);
		slidingMenu.setLeftMenu(leftMenuView);
		// The container ids left_frame and right_frame must exist in the menu layouts set here, or
		// the fragment manager cannot place the fragments when the transaction runs.
		transaction.add(R.id.left_frame, leftFragment);
		
		// 建立右侧边栏的操响应作界面
		RightMenuFragment rightFragment = new RightMenuFragment(slidingMenu);
		slidingMenu.setRightMenu(R.layout.frame_menu_right);
		transaction.add(R.id.right_frame, rightFragment);
		
		// commit only schedules the transaction, so the fragments attach after this method
		// returns.
		transaction.commit(); // 提交事务
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Stays false for the back key, so that key is reported as unhandled; every other key
		// returns the superclass result.
		boolean superValue = false;
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        		
        	if (!exitPressed) {
        		
        		exitPressed = true;
        		Toast.makeText(getApplicationContext(), "再按一次退出程序",
        				Toast.LENGTH_SHORT).show();
        		
        		// Each first press starts its own Timer; ExitResetTask clears the flag after 5000
        		// ms and cancels that Timer, so a second press counts only within that window.
        		Timer timer = new Timer();
				timer.schedule(new ExitResetTask(this, timer), 5000);
        	} else {
        		
        		// The device list and index live on the application object, which outlives this
        		// activity, so they are reset before finishing.
        		if (app.devices != null) {
					
					app.devices.clear();
				}
        		app.currentIndex = 0;
        		this.finish();
        		
        	}
        } else {
			
			superValue = super.onKeyDown(keyCode, event);
		}
		
		return superValue;
	}
	
}
