/*
 * Lets a GridView placed inside a scrolling parent measure tall enough to show every row at once.
 */
package com.ld.android_exam_nj.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 放在ScrollView中的GridView, 显示全部高度
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size that fits in MeasureSpec's 30 size bits lets the grid
		// report its full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
