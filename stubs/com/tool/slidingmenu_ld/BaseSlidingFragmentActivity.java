// Stands in for BaseSlidingFragmentActivity of the outside library com.tool.slidingmenu_ld:
// a small replacement written for this project, with only what MainActivity calls.
package com.tool.slidingmenu_ld;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 带左右侧滑菜单的 FragmentActivity。内容、左菜单、右菜单都放在同一个 SlidingMenu 里，
 * 它就是窗口的内容视图，所以 findViewById 能找到三者的所有控件。
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	// 左侧菜单的布局
	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	// 主内容的布局
	@Override
	public void setContentView(int layoutResID) {
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}
}
