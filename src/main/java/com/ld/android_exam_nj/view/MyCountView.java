/*
 * Draws a two-ring pie chart with a percentage in the middle. onMeasure derives a square geometry
 * from the offered width. setAnswerAndRightPro stores the counts and sweep angles and requests a
 * redraw. onDraw paints a grey outer disc with a blue wedge for answered questions, then a lighter
 * inner disc with a green wedge for correct ones, then the rounded correct percentage.
 */
package com.ld.android_exam_nj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class MyCountView extends TextView {
	Paint paint;
	int width, space, height, s_endRight, s_startLeft, s_startTop, s_height;
	float answer_pro, right_pro, all_count, answer_count, right_count;

	public MyCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.e("xxx", "宽:" + View.MeasureSpec.getSize(widthMeasureSpec) + "高:" + View.MeasureSpec.getSize(heightMeasureSpec));
		width = View.MeasureSpec.getSize(widthMeasureSpec);
		// With width 700, space is 100, so the outer oval spans 3 to 700 and the inner one 103 to
		// 600.
		space = width / 7;
		height = width;
		s_startLeft = space;
		s_startTop = space;
		s_endRight = width - space;
		s_height = height - space;
	}
	RectF big_oval, small_oval;
	@Override
	protected void onDraw(Canvas canvas) {
		Log.e("xxx", "----" + getWidth());
		big_oval = new RectF(3, 3, width, height);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffd2d2d2);
		canvas.drawArc(big_oval, -90, 360, true, paint);
		if (answer_count > 0) {
			paint.setColor(0xff0f96c3);
			canvas.drawArc(big_oval, -90, answer_pro, true, paint);
		}
		small_oval = new RectF(s_startLeft + 3, s_startTop + 3, s_endRight, s_height);
		paint.setColor(0xffdddddd);
		canvas.drawArc(small_oval, -90, 360, true, paint);
		if (right_count > 0) {
			paint.setColor(0xff96c952);
			canvas.drawArc(small_oval, -90, right_pro, true, paint);
		}
		paint.setColor(Color.BLACK);
		paint.setTextSize(width / 4.0f);
		// Before the setter has run, all_count is 0, so 0/0 gives NaN, which Math.round turns into
		// "0%".
		String text = Math.round(100.0f * right_count / all_count) + "%";
		float y = height / 2.0f + width / 25 + 6;
		// The x position is chosen by text length so that "5%", "50%" and "100%" sit roughly
		// centred; text of any other length is not drawn.
		if (text.length() == 2) {
			canvas.drawText(text, width / 2.8f, y, paint);
		} else if (text.length() == 3) {
			canvas.drawText(text, width / 3.8f, y, paint);
		} else if (text.length() == 4) {
			canvas.drawText(text, width / 5f, y, paint);
		}
	}
	public void setAnswerAndRightPro(int allCount, int answercount, int rightcount) {
		// A zero total returns early, which keeps the previous values and skips the redraw.
		if (allCount==0) return;
		all_count = allCount;
		// This is integer arithmetic: 7 of 9 answered gives exactly 280 degrees, and 1 of 7 gives
		// 51 rather than 51.4.
		answer_pro = answercount * 360 / allCount;
		right_pro = rightcount * 360 / allCount;
		answer_count = answercount;
		right_count = rightcount;
		invalidate();
	}
}
