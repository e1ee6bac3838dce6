/*
 * Thin wrappers that show a short or timed Toast and a confirm dialog; call them on the main
 * thread, and give the dialog an Activity context, since an AlertDialog cannot be shown from an
 * application context.
 */
package com.ld.android_exam_nj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示信息和对话框
 */
public class UIHelper {

	public static void ToastMessage(Context context, String msg) {
		ToastMessage(context, msg, Toast.LENGTH_SHORT);
	}

	public static void ToastMessage(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * 确定/取消对话框,确定时执行listener
	 */
	public static void showOkOrCancleDialog(Context context, String message, String title,
			DialogInterface.OnClickListener listener) {
		// Cancel gets a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
	}
}
