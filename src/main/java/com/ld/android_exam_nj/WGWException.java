/*
 * Serves two roles. As an exception, it wraps a cause and tags it with a type byte and an optional
 * HTTP status, which static factories choose from the cause's class. As the app's default
 * uncaught-exception handler, built through getAppExceptionHandler, it formats a crash report from
 * the current activity and posts it as JSON on a background thread. It then closes every activity
 * and exits the process. When it cannot handle a crash, it passes it to the handler that was
 * default when it was created.
 */
package com.ld.android_exam_nj;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.utils.AndroidClient;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

/**
 * App异常处理类，用于应用程序Crash时，将异常错误报告上传到服务器。
 */
public class WGWException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * One of the TYPE_ constants below; it stays 0 in the handler instance, which is built with
	 * the no-argument constructor.
	 */
	private byte type;
	/**
	 * HTTP status for TYPE_HTTP_CODE; every other factory passes 0.
	 */
	private int code;
	private static final boolean Debug = false;
	/**
	 * 系统默认的UncaughtException处理类
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private WGWException() {
		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private WGWException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public int getType() {
		return this.type;
	}

	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_SOCKET = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;
	public final static byte TYPE_XML = 0x05;
	public final static byte TYPE_IO = 0x06;
	public final static byte TYPE_RUN = 0x07;

	/**
	 * http状态码异常
	 */
	public static WGWException http(int code) {
		return new WGWException(TYPE_HTTP_CODE, code, null);
	}

	public static WGWException http(Exception e) {
		return new WGWException(TYPE_HTTP_ERROR, 0, e);
	}

	public static WGWException socket(Exception e) {
		return new WGWException(TYPE_SOCKET, 0, e);
	}

	/**
	 * 缺省IO异常
	 */
	public static WGWException io(Exception e) {
		// Connection failures are classed as network errors before the generic IOException check;
		// any non-IO exception becomes TYPE_RUN.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new WGWException(TYPE_NETWORK, 0, e);
		} else if (e instanceof IOException) {
			return new WGWException(TYPE_IO, 0, e);
		}
		return run(e);
	}

	/**
	 * XML解析异常
	 */
	public static WGWException xml(Exception e) {
		return new WGWException(TYPE_XML, 0, e);
	}

	/**
	 * 缺省其它异常
	 */
	public static WGWException network(Exception e) {
		// ConnectException is a SocketException, so this check must stay ahead of the
		// SocketException branch or connection failures would be tagged TYPE_SOCKET; anything
		// unmatched is tagged TYPE_HTTP_ERROR.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new WGWException(TYPE_NETWORK, 0, e);
		} else if (e instanceof HttpException) {
			return WGWException.http(e);
		} else if (e instanceof SocketException) {
			return WGWException.socket(e);
		}
		return http(e);
	}

	/**
	 * APP运行时异常
	 */
	public static WGWException run(Exception e) {
		return new WGWException(TYPE_RUN, 0, e);
	}

	/**
	 * 提示错误信息（当前不做任何提示）
	 */
	public void makeToast(Context ctx) {
		switch (this.getType()) {
		default:
			return;
		}
	}

	/**
	 * 获取APP异常崩溃处理对象
	 */
	public static WGWException getAppExceptionHandler() {
		return new WGWException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true once it has started the report thread, and the previous
		// handler is then skipped; it returns false for a null throwable or when no activity is
		// current.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 自定义异常处理:收集错误信息&发送错误报告
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		final Activity context =  AppManager.getAppManager().currentActivity();
		if(context==null)
			return false;
		// The report text is built here on the crashing thread; only the upload runs on the
		// worker.
		final String crashReport = getCrashReport(context, ex);
		
		// The crash may be on the main thread, where Android forbids network calls, so the upload
		// gets its own thread.
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					Bug bug = new Bug();
					// The user id sent is the decoded registration code, or an empty string when
					// the key file is missing.
					bug.setUserId(BaseApplication.getRegisteCode());
					bug.setSoftId("EJSL01");
					bug.setTitle("Android系统自动提交");
					bug.setErrorMessage(crashReport);
					bug.setDbVersion(BaseApplication.getDBVersion());
					bug.setClientVersion(BaseApplication.getVersionCode(context));
					bug.setDriverInfo("Android: " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.MODEL + ")" + '\n');
					String json = JSON.toJSONString(bug);
					AndroidClient.doPostWithString(com.ld.android_exam_nj.common.URLConstance.BUG_SUBMIT, json);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs whether or not the upload succeeded, so the app shuts down after every
					// handled crash.
					AppManager.getAppManager().finishAllActivity();
					System.exit(0);
					Looper.loop();
				}
			}
		}.start();
		return true;
	}

	/**
	 * 获取APP崩溃异常报告
	 */
	private String getCrashReport(Context context, Throwable ex) {
		// The cast requires the application to be a BaseApplication; getPackageInfo never returns
		// null, so the reads below need no check.
		PackageInfo pinfo = ((BaseApplication) context.getApplicationContext()).getPackageInfo();
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Version: " + pinfo.versionName + "(" + pinfo.versionCode + ")" + '\n');
		exceptionStr.append("Android: " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.MODEL + ")" + '\n');
		exceptionStr.append("Exception: " + ex.getMessage() + '\n');
		StackTraceElement[] elements = ex.getStackTrace();
		// Adds one line per frame of the top-level throwable's stack, after the version, device
		// and message lines.
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + '\n');
		}
		return exceptionStr.toString();
	}
	
	/**
	 * Upload payload; fastjson serializes it through the getters below.
	 */
	class Bug implements Serializable{
		private static final long serialVersionUID = 1L;
		private String userId;
		private String softId;
		private String title;
		private String errorMessage;
		private Integer dbVersion;
		private Integer clientVersion;
		private String driverInfo;
		
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getSoftId() {
			return softId;
		}
		public void setSoftId(String softId) {
			this.softId = softId;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getErrorMessage() {
			return errorMessage;
		}
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
		public Integer getDbVersion() {
			return dbVersion;
		}
		public void setDbVersion(Integer dbVersion) {
			this.dbVersion = dbVersion;
		}
		public Integer getClientVersion() {
			return clientVersion;
		}
		public void setClientVersion(Integer clientVersion) {
			this.clientVersion = clientVersion;
		}
		public String getDriverInfo() {
			return driverInfo;
		}
		public void setDriverInfo(String driverInfo) {
			this.driverInfo = driverInfo;
		} 
		
	}
}
