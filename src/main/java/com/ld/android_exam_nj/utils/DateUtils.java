/*
 * Static helpers that format and parse dates with a new SimpleDateFormat per call, so they share
 * no formatter, and that shift dates by whole days with Calendar.
 */
package com.ld.android_exam_nj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具,默认格式为SQL的date()能识别的"yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	public static String formate(Date date) {
		return formate(date, DEFAULT_PATTERN);
	}

	public static String formate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 解析"yyyy-MM-dd HH:mm:ss"或"yyyy-MM-dd"
	 */
	public static Date parseDate(String date) throws ParseException {
		// The full pattern is tried first; a date-only string fails it and is then parsed by the
		// date pattern as midnight. If both fail, the second ParseException reaches the caller.
		try {
			return parseDate(date, DEFAULT_PATTERN);
		} catch (ParseException e) {
			return parseDate(date, DATE_PATTERN);
		}
	}

	public static Date parseDate(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date);
	}

	/**
	 * 把日期字符串转成pattern格式
	 */
	public static String parseDate2String(String date, String pattern) throws ParseException {
		return formate(parseDate(date), pattern);
	}

	/**
	 * n天之后的日期(n为负数时为之前)
	 */
	public static Date getAfterDay(int n, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return calendar.getTime();
	}

	/**
	 * Shifts by n days and keeps only the date part, for example n = 1 gives the next day's
	 * yyyy-MM-dd.
	 */
	public static String getAfterDayStr(int n, Date date) {
		return formate(getAfterDay(n, date), DATE_PATTERN);
	}

	public static String getBeforeDayStr(int n, Date date) {
		return formate(getAfterDay(-n, date), DATE_PATTERN);
	}

	/**
	 * 从start到end(含两头)的天数,如同一天为1
	 */
	public static int getBetweenDays(Date start, Date end) {
		// The millisecond difference is rounded to whole days before adding 1, so a 23- or 25-hour
		// daylight-saving day still counts as one. For example, start and end two days apart give
		// round(2.0) + 1 = 3, and an end one day before start gives 0.
		return (int) Math.round((end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000.0)) + 1;
	}
}
