// Stands in for SlidingMenu of the outside library com.tool.slidingmenu_ld:
// a small replacement written for this project, with only what MainActivity and BaseFragment call.
package com.tool.slidingmenu_ld;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左右侧滑菜单：默认显示内容；打开菜单时菜单贴在一侧，内容移到旁边，只留 behindOffset 宽。
 * 没有动画。
 */
public class SlidingMenu extends ViewGroup {
	private static final int CONTENT = 0, LEFT = 1, RIGHT = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private View mContent, mMenu, mSecondaryMenu;
	private int mState = CONTENT;
	private int mBehindOffset, mShadowWidth, mTouchModeAbove;
	private Drawable mShadow;
	private OnOpenListener mOpenListener, mSecondaryOpenListener;
	private OnCloseListener mCloseListener;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mTapOnContent, mSwiped;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setContent(View v) {
		mContent = replace(mContent, v);
	}

	void setMenu(View v) {
		mMenu = replace(mMenu, v);
		applyState();
	}

	public void setSecondaryMenu(int layoutResID) {
		mSecondaryMenu = replace(mSecondaryMenu, LayoutInflater.from(getContext()).inflate(layoutResID, this, false));
		applyState();
	}

	private View replace(View old, View v) {
		if (old != null) {
			removeView(old);
		}
		addView(v);
		return v;
	}

	// 本项目只用 2（左右两侧都有菜单）；哪一侧能打开由是否设置了该侧菜单决定
	public void setMode(int mode) {
	}

	public void setShadowDrawable(int resID) {
		mShadow = getResources().getDrawable(resID);
	}

	public void setShadowWidthRes(int resID) {
		mShadowWidth = getResources().getDimensionPixelSize(resID);
	}

	// 菜单打开时内容留出的宽度
	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getResources().getDimensionPixelSize(resID);
		requestLayout();
	}

	// 1 = 全屏：在内容上任意处横向滑动都能打开菜单
	public void setTouchModeAbove(int mode) {
		// Only mode 1 lets a swipe open a menu in this stub; any other value disables
		// swipe-opening. In the library, margin mode 0 still opens a menu with a swipe that starts
		// at the screen edge.
		mTouchModeAbove = mode;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		mSecondaryOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	// 打开左侧菜单
	public void showMenu() {
		if (mMenu != null && mState != LEFT) {
			mState = LEFT;
			applyState();
			if (mOpenListener != null) {
				mOpenListener.onOpen();
			}
		}
	}

	// 打开右侧菜单
	public void showSecondaryMenu() {
		if (mSecondaryMenu != null && mState != RIGHT) {
			mState = RIGHT;
			applyState();
			if (mSecondaryOpenListener != null) {
				mSecondaryOpenListener.onOpen();
			}
		}
	}

	public void showContent() {
		if (mState != CONTENT) {
			mState = CONTENT;
			applyState();
			if (mCloseListener != null) {
				mCloseListener.onClose();
			}
		}
	}

	// 只有打开的菜单可见（也只有它接收点击）
	private void applyState() {
		if (mMenu != null) {
			mMenu.setVisibility(mState == LEFT ? VISIBLE : GONE);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.setVisibility(mState == RIGHT ? VISIBLE : GONE);
		}
		requestLayout();
		invalidate();
	}

	private int menuWidth(int width) {
		return Math.max(0, width - mBehindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		int menuSpec = MeasureSpec.makeMeasureSpec(menuWidth(w), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(child == mContent ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : menuSpec, hSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t, mw = menuWidth(w);
		if (mMenu != null) {
			mMenu.layout(0, 0, mw, h);
		}
		if (mSecondaryMenu != null) {
			mSecondaryMenu.layout(w - mw, 0, w, h);
		}
		if (mContent != null) {
			int x = mState == LEFT ? mw : mState == RIGHT ? -mw : 0;
			mContent.layout(x, 0, x + w, h);
		}
	}

	// 阴影画在内容靠近打开菜单的一侧
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadow != null && mContent != null && mState != CONTENT) {
			int x = mState == LEFT ? mContent.getLeft() - mShadowWidth : mContent.getRight();
			mShadow.setBounds(x, 0, x + mShadowWidth, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	// 横向滑动：内容状态下向右开左菜单、向左开右菜单；菜单打开时反向滑动或点内容区则收起
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiped = false;
			mTapOnContent = mState != CONTENT && mContent != null && mDownX >= mContent.getLeft() && mDownX < mContent.getRight();
			return mTapOnContent;
		case MotionEvent.ACTION_MOVE:
			if (mSwiped) {
				return true;
			}
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			if (mState == CONTENT && mTouchModeAbove == 1) {
				if (dx > 0) {
					showMenu();
				} else {
					showSecondaryMenu();
				}
			} else if (mState == LEFT && dx < 0 || mState == RIGHT && dx > 0) {
				showContent();
			} else {
				return false;
			}
			mSwiped = true;
			return true;
		case MotionEvent.ACTION_UP:
			if (mTapOnContent && !mSwiped) {
				showContent();
			}
			return false;
		}
		return mSwiped;
	}
}
