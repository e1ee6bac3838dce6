/*
 * Opens databases shipped in assets and caches each open handle by file name, so repeated calls
 * return the same SQLiteDatabase. initManager must run before getManager, which returns null until
 * then, and the manager keeps the context it was given for the life of the instance.
 */
package com.ld.android_exam_nj;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开assets中预置的数据库:第一次使用时复制到应用的数据库目录,再以读写方式打开并缓存
 */
public class AssetsDatabaseManager {

	private static AssetsDatabaseManager mInstance;
	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		mInstance = new AssetsDatabaseManager(context);
	}

	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/**
	 * A file already in the database directory is never overwritten, so a changed asset reaches
	 * the device only once that file is gone.
	 */
	public SQLiteDatabase getDatabase(String dbFile) {
		SQLiteDatabase db = databases.get(dbFile);
		if (db != null) {
			return db;
		}
		File file = context.getDatabasePath(dbFile);
		if (!file.exists()) {
			copyAssetsFile(dbFile, file);
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		databases.put(dbFile, db);
		return db;
	}

	/**
	 * 复制assets/<name>到目标文件;失败时删除不完整的文件
	 */
	private void copyAssetsFile(String name, File file) {
		// Creates the database directory when it does not exist yet, since FileOutputStream cannot
		// create parent folders.
		file.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// Deleting the partial file makes the next getDatabase call copy again instead of
			// opening a truncated database.
			file.delete();
			throw new RuntimeException("复制数据库失败: " + name, e);
		}
	}
}
