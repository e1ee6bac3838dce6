/*
 * Static helpers that read a stream into a String, write a String to a file, and check for an
 * active network connection.
 */
package com.ld.android_exam_nj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流、文件和网络状态工具
 */
public class IOUtils {

	/**
	 * 读出整个流(读完关闭),出错时返回已读到的内容
	 */
	public static String readStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Bytes are decoded with the platform default charset, the same one getBytes uses in
		// writeToFile.
		return out.toString();
	}

	/**
	 * 把字符串写入文件(覆盖)
	 */
	public static void writeToFile(String content, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// An existing file is truncated and rewritten; an IOException is printed and not
			// rethrown, so the method returns normally either way.
			out.write(content.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Needs the ACCESS_NETWORK_STATE permission; with no active network, getActiveNetworkInfo
		// returns null and the result is false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
