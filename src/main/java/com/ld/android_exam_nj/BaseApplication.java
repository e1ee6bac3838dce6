/*
 * Holds process-wide state for the exam app. On start it sets the static instance, initialises the
 * asset database manager, caches package info, opens a private preferences file, loads a typeface
 * from assets, records the display size and installs the crash handler. Static maps hold chapter
 * lists per subject id, and the chapter, error and collection getters all read the entry for
 * currentSubjectId, so that field must be set before they are used. Instance helpers wrap
 * preference reads and writes and give package metadata with fallback values.
 */
package com.ld.android_exam_nj;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.WindowManager;

import com.ld.android_exam_nj.common.Constants;
import com.ld.android_exam_nj.db.IExamDBVersionDao;
import com.ld.android_exam_nj.db.impl._ExamDBVersionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
	public static BaseApplication instance;
	File dbFile;
	public static final String DATEBASEKEY = "wadata";
	public static final String TY_SHARE = "TYKST.db";

	public static final String OPERATER_CONSTOM = "operater_constom";
	public static final String TYPEFACE = "font/FZLTHJW.mp3";
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Typeface typeface = null;
	public static SQLiteDatabase liteDatabase;
	public static int mWidth;
	public static int mHeight;

	public static String currentSubjectId;
	public static String currentSubjectName;
	/**
	 * The outer key is a subject id and the inner map groups chapter lists by a string key; the
	 * three maps below have the same shape.
	 */
	public static Map<String, Map<String, List<Exam_Chapter_Entity>>> map = new HashMap<String, Map<String, List<Exam_Chapter_Entity>>>();
	public static Map<String, Map<String, List<Exam_Chapter_Entity>>> learnScheduleMap = new HashMap<String, Map<String, List<Exam_Chapter_Entity>>>();
	public static Map<String, Map<String, List<Exam_Chapter_Entity>>> error_map = new HashMap<String, Map<String, List<Exam_Chapter_Entity>>>();
	public static Map<String, Map<String, List<Exam_Chapter_Entity>>> collection_map = new HashMap<String, Map<String, List<Exam_Chapter_Entity>>>();
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AssetsDatabaseManager.initManager(this);
		pm = getPackageManager();
		try {
			// If the lookup fails, pi stays null and the version and name getters below return
			// their fallbacks instead.
			pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		preferences = getSharedPreferences(TY_SHARE, MODE_PRIVATE);
		editor = preferences.edit();
		// Loaded once here; getTypeface hands out this same instance.
		typeface = Typeface.createFromAsset(getAssets(),TYPEFACE);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
        // The handler object is built before this call, so its constructor captures the handler
        // that was default until now and can fall back to it.
        Thread.setDefaultUncaughtExceptionHandler(WGWException.getAppExceptionHandler());
	}
	
	/**
	 * Returns null when no chapter map is stored for the current subject, including when
	 * currentSubjectId has not been set.
	 */
	public static Map<String, List<Exam_Chapter_Entity>> getCurrentSubjectChapterMap() {
		return map.get(BaseApplication.currentSubjectId);
	}
	public static Map<String, List<Exam_Chapter_Entity>> getErrorChapterMap() {
		return error_map.get(BaseApplication.currentSubjectId);
	}
	
	public static Map<String, List<Exam_Chapter_Entity>> getCollectionChapterMap() {
		return collection_map.get(BaseApplication.currentSubjectId);
	}
	
	/**
	 * commit writes synchronously; its success result is ignored.
	 */
	public void saveSharePerference(String key,boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	public void saveSharePerference(String key,String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Missing keys read as false here and as an empty string in the String variant.
	 */
	public boolean getBooleanFromSharePerference(String key) {
		return preferences.getBoolean(key, false);
	}
	
	public String getStringFromSharePerference(String key) {
		return preferences.getString(key, "");
	}
	
	public Typeface getTypeface() {
		return this.typeface;
	}
	
    PackageManager pm;
    PackageInfo pi = null;  
	public String getApkVersionName() {
		if (null == pi) {
			return "undefined";
		} else {
			return pi.versionName;
		}
	}

	public Integer getAPKVersionCode() {
		if (null == pi) {
			return -1;
		} else {
			return pi.versionCode;
		}
	}

	public String getAPKName() {
		if (null == pi) {
			return "未命名";
		} else {
			return pi.packageName;
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 获取当前程序的包信息
	 */
	public PackageInfo getPackageInfo() {
		// Falls back to an empty PackageInfo rather than null, so callers such as the crash report
		// can read versionName and versionCode without a null check.
		PackageInfo pi = null;
		try {
			PackageManager pm = getPackageManager();
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (pi == null) {
			pi = new PackageInfo();
		}
		return pi;
	}
	
	public static boolean isRegisteUser() {
		return true;
	}
	
	public static String getRegisteCode() {
		// Reads the key file, whose content is Base64 text, and returns the decoded string; if the
		// file does not exist the result is an empty string.
		File file = new File(Constants.getKeyFilePath());
		String register_code = "";
		try {
			register_code = IOUtils.readStream(new FileInputStream(file));
			register_code = new String(Base64.decode(register_code, Base64.DEFAULT));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return register_code;
	}
	
	public static int getVersionCode(Context context){
        // Returns 0 when the package lookup fails.
        int v = 0;
        try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
			context.getPackageName(),0);
			v = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return v;
	}
	
	public static int getDBVersion() {
		// Builds a DAO on each call and returns the versionCode of the record it reports as the
		// newest database version.
		IExamDBVersionDao dao = new _ExamDBVersionDaoImpl();
		return dao.getNewDBVersion().versionCode;
	}
}
