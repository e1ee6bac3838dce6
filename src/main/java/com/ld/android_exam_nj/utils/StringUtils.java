/*
 * Null-tolerant string checks that trim before testing length, so "  " counts as blank and
 * trimToEmpty never returns null.
 */
package com.ld.android_exam_nj.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 去掉首尾空白,null返回""
	 */
	public static String trimToEmpty(String str) {
		return str == null ? "" : str.trim();
	}
}
