/*
 * Holds shared preference keys, software ids, storage directories and the key file location. The
 * six directory fields are computed when the class first loads, so touching any constant here also
 * creates those folders on the SD card. The key file methods read BaseApplication.instance on each
 * call, so the application object must exist first.
 */
package com.ld.android_exam_nj.common;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.utils.SDCardFileUtils;

import java.io.File;

public class Constants {
	/**
	 * 实体中自定义的JSON字段的值,如名称、密码、头像等
	 */
		public final static String APP_NAME =  "TY_APP_EJSL01"; 
		public final static String KEY_JESSIONID = "jessionid";
		public final static String KEY_USERNAME = "userName";
		public final static String KEY_USER_PWD = "userPwd";		
		public final static String KEY_USER_HEAD_PIC = "userHeadPic";
		public final static String KEY_USER_NICK_NAME = "userNickName";
		public final static String KEY_USER_ID = "userId";
		public final static String SOFTID = "EJSL01";//软件ID
		public final static String SERIESID = "GC0001";//系列id
		/**
		 * Each directory is resolved once at class load. The fields are non-final, so a
		 * reassignment elsewhere changes the path for every later reader.
		 */
		public static String IMAGE_DIR = getFilePath("TY_APP_EJSL01/image/");//图片存放目录
		public static String AUDIO_DIR = getFilePath("TY_APP_EJSL01/audio/");//音频文件目录
		public static String APK_DIR = getFilePath("TY_APP_EJSL01/apk/");//软件安装包
		public static String DATA_DIR = getFilePath("TY_APP_EJSL01/data/");//数据包目录
		public static String LOG_DIR = getFilePath("TY_APP_EJSL01/log/");//日志目录
		public static String TEMP_PATH = getFilePath("TY_APP_EJSL01/temp/");//临时文件目录
		public static String UTF_8 = "UTF-8";
		/**
		 * Format pattern whose %s getKeyFileDirPath fills with the app package name.
		 */
		public static String LD_LYN_HOME="/data/data/%s/ty/";
		public static String HONEY="ty.temp";
		public static String STUDY_DAYS = "study_days";
		public static String KEY_LASTDAY = "key_lastDay";//上次学习的日期
		public static String KEY_STUDY_DAYS = "key_study_days";
		/**
		 * 根据路径判断这个目录存不存在，如果不存在，创建这个目录
		 * 
		 * @param filePath
		 * @return 返回SD卡路径加上filepath显示数据文件的路径。
		 */
		public static String getFilePath(String filePath) {
			String sdPath = SDCardFileUtils.getSDCardPath();
			// The two strings are joined as they are, with no separator added between them.
			filePath = sdPath + filePath;
			File imgCacheDir = new File(filePath);
			// mkdirs also creates missing parent folders; the path is returned whether or not
			// creation succeeded.
			if (!imgCacheDir.exists()) {
				imgCacheDir.mkdirs();
			}
			return filePath;
		}
		
		/**
		 * 获取存储路径
		 */
		public static String getKeyFileDirPath() {
			return String.format(LD_LYN_HOME,
					BaseApplication.instance.getApplicationInfo().packageName);
		}
		
		/**
		 * 获取key文件路径
		 */
		public static String getKeyFilePath() {
			// For a package p this yields /data/data/p/ty/ty.temp.
			return getKeyFileDirPath() + HONEY;
		}
}
