/*
 * Builds a horizontally scrolling strip of text tabs, one per page of a ViewPager's adapter, and
 * keeps the highlighted tab in step with the pager. setViewPager must come before
 * notifyDataSetChanged or setCurrentItem, because both read mViewPager; it also registers the
 * indicator as the pager's page-change listener. A tab click only moves the pager; the resulting
 * onPageSelected callback calls selectTab, which recolours every tab and scrolls the chosen one
 * toward the centre. Page events are then forwarded to an optional outside listener.
 */
package com.ld.android_exam_nj.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏: 每页一个标签(getPageTitle), 点击标签切换页面
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private final LinearLayout tabLayout;
	private ViewPager mViewPager;
	/**
	 * Outside listener that receives every page event after the indicator handles it; it may stay
	 * null.
	 */
	private ViewPager.OnPageChangeListener mListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill-viewport together with the weight-1 tabs stretches a few short tabs across the
		// whole width instead of leaving a gap.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		// The scroll view holds this one layout as its only child, and every tab is added to it.
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilding from scratch keeps child index equal to page index, which both the click
		// handlers and selectTab rely on.
		tabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// Twelve density-independent pixels turned into pixels, e.g. 24 px at density 2.
		int padding = (int) (getResources().getDisplayMetrics().density * 12);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// Weight 1 shares any spare width equally among the tabs.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		}
		// Restores the highlight after a rebuild, since the new tabs start unselected.
		selectTab(mViewPager.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		selectTab(item);
	}

	/**
	 * 选中的标签蓝字浅蓝底, 其余灰字
	 */
	private void selectTab(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTextColor(selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
			tab.setBackgroundColor(selected ? Color.rgb(0xE3, 0xF2, 0xFD) : Color.TRANSPARENT);
			if (selected) {
				final View selectedTab = tab;
				// Posted so the scroll runs after layout, when the tab's left edge and width are
				// known.
				post(new Runnable() {
					@Override
					public void run() {
						// Centres the tab in the strip: a tab at left 500 and width 100 in a
						// 300-wide strip gives 500 - (300 - 100) / 2 = 400.
						smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Highlighting happens before forwarding, so the outside listener already sees the new tab
		// selected.
		selectTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
