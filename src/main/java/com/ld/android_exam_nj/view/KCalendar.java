/*
 * Builds its grid in code: a header row and six rows of seven TextView cells, each tagged with its
 * date string, starting at the current month. lastMonth and nextMonth move the year and month and
 * repaint the grid. setCalendarDayBgColor stores a background per date string, so marks persist
 * across month changes and reappear whenever their date is on screen. Clicks report the row, the
 * column and the cell's date tag.
 */
package com.ld.android_exam_nj.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历: 一行星期(从周日开始)加6x7的日期格, 前后月的日期也显示(灰色)。
 */
public class KCalendar extends LinearLayout {
	private static final String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Locale.US keeps the digits ASCII, so cell tags match yyyy-MM-dd keys passed to
	 * setCalendarDayBgColor.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	/**
	 * Indexed by row then column; column 0 is Sunday, matching WEEKS.
	 */
	private final TextView[][] cells = new TextView[6][7];
	// 日期(yyyy-MM-dd) -> 背景资源
	private final Map<String, Integer> bgMap = new HashMap<String, Integer>();
	private int calendarYear;
	// 1-12
	private int calendarMonth;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout weekRow = newRow();
		for (String week : WEEKS) {
			weekRow.addView(newCell(week));
		}
		for (int r = 0; r < 6; r++) {
			LinearLayout row = newRow();
			for (int c = 0; c < 7; c++) {
				// Copies of r and c are needed because the anonymous listener can capture only
				// final locals.
				final int row_ = r, col = c;
				TextView cell = newCell("");
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							// The tag is read at click time, so the reported date belongs to the
							// month shown now, not the one shown when the listener was made.
							onCalendarClickListener.onCalendarClick(row_, col, (String) v.getTag());
						}
					}
				});
				cells[r][c] = cell;
				row.addView(cell);
			}
		}
		Calendar today = Calendar.getInstance();
		calendarYear = today.get(Calendar.YEAR);
		// calendarMonth is kept 1-based while Calendar.MONTH is 0-based, hence the +1 here and the
		// -1 in showMonth.
		calendarMonth = today.get(Calendar.MONTH) + 1;
		showMonth();
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView newCell(String text) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		// The cell is 36 dp tall, converted to pixels; its width comes from weight 1, so the seven
		// cells share a row equally.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
		cell.setLayoutParams(new LayoutParams(0, height, 1));
		return cell;
	}

	/**
	 * 填充当前月的42个日期格
	 */
	private void showMonth() {
		Calendar cal = Calendar.getInstance();
		// clear drops the current time fields, so only the year, month and day set next count.
		cal.clear();
		cal.set(calendarYear, calendarMonth - 1, 1);
		// Steps back to the Sunday on or before the 1st: a 1st on Wednesday (DAY_OF_WEEK 4) moves
		// SUNDAY(1) - 4 = -3 days, and a 1st on Sunday moves 0. The 42 cells then always cover the
		// whole month, since at most 6 + 31 = 37 of them are needed.
		cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 7; c++) {
				TextView cell = cells[r][c];
				cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
				cell.setTag(format.format(cal.getTime()));
				// Days of the previous or next month get the lighter gray.
				cell.setTextColor(cal.get(Calendar.MONTH) == calendarMonth - 1 ? Color.DKGRAY : Color.LTGRAY);
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		showBgColor();
	}

	private void showBgColor() {
		for (TextView[] row : cells) {
			for (TextView cell : row) {
				Integer bg = bgMap.get(cell.getTag());
				// Resource 0 clears the background, so a cell reused for an unmarked date loses
				// the mark it showed for an older month.
				cell.setBackgroundResource(bg == null ? 0 : bg);
			}
		}
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	public void lastMonth() {
		// Pre-decrement: month 1 becomes 0, which wraps to 12 of the previous year; nextMonth
		// mirrors this, so 12 becomes 13 and wraps to 1 of the next year.
		if (--calendarMonth < 1) {
			calendarMonth = 12;
			calendarYear--;
		}
		onMonthChanged();
	}

	public void nextMonth() {
		if (++calendarMonth > 12) {
			calendarMonth = 1;
			calendarYear++;
		}
		onMonthChanged();
	}

	private void onMonthChanged() {
		showMonth();
		// The listener is told after the grid is repainted, so it can call setCalendarDayBgColor
		// for the new month straight away.
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	public void setCalendarDayBgColor(String date, int resId) {
		// Replaces any mark already stored for the same date. The key must be in yyyy-MM-dd form
		// to match a cell tag, and all 42 cells are repainted on each call.
		bgMap.put(date, resId);
		showBgColor();
	}

	public void setCalendarDayBgColor(Date date, int resId) {
		setCalendarDayBgColor(format.format(date), resId);
	}

	public void removeAllBgColor() {
		bgMap.clear();
		showBgColor();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	public interface OnCalendarClickListener {
		/**
		 * dateFormat is the clicked cell's yyyy-MM-dd tag, which may fall in the adjacent month.
		 */
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}
}
