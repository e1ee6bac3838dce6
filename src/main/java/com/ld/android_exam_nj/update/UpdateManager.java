/*
 * Checks for a newer app package on a worker thread, then on the main thread compares versionCode
 * with the installed one and asks the user. If the user agrees, it downloads the APK on another
 * worker thread and hands it to the system installer through an ACTION_VIEW intent. handler,
 * download and toast are package-private, so DataUpdateManager reuses them.
 */
package com.ld.android_exam_nj.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.common.Constants;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 软件版本更新: 后台检查新版本,询问后下载安装包并交给系统安装
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	// 结果都回到主线程处理
	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Created lazily without locking and never reset, so every caller shares one instance and one
	 * handler.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 检查新版本
	 * @param isShowMsg 是否提示"已是最新版本"和检查失败
	 * @param isStartUp 是否为启动时的检查(启动时以 isShowMsg=false 静默检查)
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg, boolean isStartUp) {
		new Thread() {
			public void run() {
				try {
					final Update update = AndroidClient.checkVersion(context);
					handler.post(new Runnable() {
						public void run() {
							// Compared as integers; a reply of 0 when no package exists never
							// exceeds an installed version code of 1 or more.
							if (update != null && update.versionCode > BaseApplication.getVersionCode(context)) {
								showUpdateDialog(context, update);
							} else if (isShowMsg) {
								UIHelper.ToastMessage(context, "当前已是最新版本");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					if (isShowMsg) {
						toast(context, "检查更新失败");
					}
				}
			}
		}.start();
	}

	private void showUpdateDialog(final Context context, final Update update) {
		// A null updateLog adds nothing; otherwise it follows the version name on a new line.
		new AlertDialog.Builder(context).setTitle("软件版本更新")
				.setMessage("发现新版本 " + update.versionName + (update.updateLog == null ? "" : "\n" + update.updateLog))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(context, update);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void downloadApk(final Context context, final Update update) {
		UIHelper.ToastMessage(context, "正在下载新版本...");
		new Thread() {
			public void run() {
				try {
					// Saved as versionCode plus ".apk" in APK_DIR, for example versionCode 2 gives
					// "2.apk", overwriting an earlier download of that version.
					final File apk = download(update.downloadUrl, new File(Constants.APK_DIR, update.versionCode + ".apk"));
					handler.post(new Runnable() {
						public void run() {
							// 交给系统安装
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// NEW_TASK lets startActivity succeed when context is not an Activity,
							// such as an application context.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Goes through toast, which posts to the main thread, because a Toast made on
					// this worker thread would fail without a Looper.
					toast(context, "下载失败");
				}
			}
		}.start();
	}

	/**
	 * 下载文件(在后台线程调用)
	 */
	static File download(String url, File file) throws Exception {
		// Streams the body straight to the file in 8192-byte chunks. The file's parent directory
		// must already exist, as nothing here creates it, and any failure reaches the caller as an
		// exception.
		InputStream in = AndroidClient.doGetWithInputStream(url);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// Both streams are closed whether or not a read or write fails.
			out.close();
			in.close();
		}
		return file;
	}

	/**
	 * Can be called from any thread, because the toast is posted to the main looper.
	 */
	void toast(final Context context, final String msg) {
		handler.post(new Runnable() {
			public void run() {
				UIHelper.ToastMessage(context, msg);
			}
		});
	}
}
