/*
 * Returns the external storage root path with a trailing slash, so callers can append file names
 * directly.
 */
package com.ld.android_exam_nj.utils;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDCardFileUtils {

	/**
	 * SD卡根目录,以"/"结尾
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
