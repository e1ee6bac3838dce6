/*
 * Checks the server for a newer question-data package on a worker thread, then compares its
 * dbVersion with the local one on the main thread. If it is newer, it asks the user and downloads
 * and imports the package on another worker thread. It uses UpdateManager's main-thread handler
 * and toast helper instead of owning its own, and the singleton is made lazily without locking.
 */
package com.ld.android_exam_nj.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.common.Constants;
import com.ld.android_exam_nj.db.DBHelper;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.UIHelper;

import java.io.File;

/**
 * 题库数据更新: 后台检查新数据包,询问后下载并导入数据库
 * (数据包自带新的 exam_dbVersion 记录,导入后数据版本即为新版本)
 */
public class DataUpdateManager {

	private static DataUpdateManager updateManager;

	private final UpdateManager appUpdateManager = UpdateManager.getUpdateManager();

	public static DataUpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new DataUpdateManager();
		}
		return updateManager;
	}

	/**
	 * 检查新数据包
	 * @param isShowMsg 是否提示"已是最新"和检查失败
	 */
	public void checkDataUpdate(final Context context, final boolean isShowMsg) {
		new Thread() {
			public void run() {
				try {
					final Update update = AndroidClient.checkDataVersion(context);
					appUpdateManager.handler.post(new Runnable() {
						public void run() {
							// A null reply, or a dbVersion not above the local one, counts as up
							// to date. Since a missing package reports 0, it never prompts while
							// the local version is 0 or more.
							if (update != null && update.dbVersion > BaseApplication.getDBVersion()) {
								showUpdateDialog(context, update);
							} else if (isShowMsg) {
								UIHelper.ToastMessage(context, "当前数据已是最新版本");
							}
						}
					});
				} catch (Exception e) {
					// Failures land here on the worker thread, so the message goes through toast,
					// which posts it to the main thread.
					e.printStackTrace();
					if (isShowMsg) {
						appUpdateManager.toast(context, "检查数据更新失败");
					}
				}
			}
		}.start();
	}

	private void showUpdateDialog(final Context context, final Update update) {
		new AlertDialog.Builder(context).setTitle("数据更新")
				.setMessage("发现新的题库数据(版本" + update.dbVersion + "),是否更新?")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						updateData(context, update);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void updateData(final Context context, final Update update) {
		UIHelper.ToastMessage(context, "正在更新数据...");
		new Thread() {
			public void run() {
				boolean ok = false;
				try {
					// The file is named after the new version, for example dbVersion 3 gives
					// "3.sql" in DATA_DIR, and an existing file of that name is overwritten.
					File file = UpdateManager.download(update.dataUrl, new File(Constants.DATA_DIR, update.dbVersion + ".sql"));
					ok = DBHelper.initExportXml(BaseApplication.liteDatabase, file, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// ok stays false if either the download or the import throws, so one message
				// covers both failures; it is posted to the main thread because this runs on the
				// worker.
				appUpdateManager.toast(context, ok ? "数据更新完成" : "数据更新失败");
			}
		}.start();
	}
}
