/*
 * Turns one aggregated row of answer history into a display line. initData reads the answer_date,
 * allCount and rightCount columns, trims the date to year-month-day and builds a summary string of
 * count, correct count and accuracy with one decimal place.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;

public class LianXiLiShiItemEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String date;
	public String lianxi_info;
	public int allCount;
	public int rightCount;
	@Override
	public void initData(Cursor cursor) {
		String dateTime = cursor.getString(cursor.getColumnIndex("answer_date"));
		
		// If the date cannot be parsed, the stack trace is printed and date keeps its previous
		// value (null on a new object); the counts and summary are still filled.
		try
		{
			date= DateUtils.formate(DateUtils.parseDate(dateTime),"yyyy-MM-dd") ;
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		allCount = cursor.getInt(cursor.getColumnIndex("allCount"));
		rightCount = cursor.getInt(cursor.getColumnIndex("rightCount"));
		// Multiplying by 1.0 first makes the division floating point. For example, 6 right out of
		// 8 gives 75.0, so the text ends with "正确率75.0%". Integer division would give 0 instead.
		lianxi_info = "答题"+allCount+"道,正确"+rightCount+"道,正确率"+
				new DecimalFormat("0.0").format(1.0*rightCount/allCount*100)+"%";
	}

}
