/*
 * Runs an HTTP request off the UI thread, parses the JSON reply into the class given at
 * construction, and reports back on the UI thread. doInBackground runs only the first request,
 * through getMessageList. It keeps a WGWException, ParseException or IOException in the error
 * field instead of throwing it. onPostExecute then calls the listener's onError if error is set;
 * otherwise it calls onSuccess with click_type, hasNext[0] and the result. With no listener,
 * nothing is reported.
 */
package com.ld.android_exam_nj.common;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.WGWException;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.StringUtils;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 *从服务器端 获取 json数据 源，并转换成  赋值给相应的beans集合
 */
public class ServerBeansGetterTask<T extends Serializable> extends AsyncTask<HttpUriRequest, Integer, T>{
	/**
	 * Passed unchanged to onSuccess as clickType; it is package-private, so code in the same
	 * package can set it before execute.
	 */
	int click_type;//当前用户的操作类型
	/**
	 * One-element array handed to getMessageList; slot 0 is what onSuccess receives as hasNext.
	 */
	boolean hasNext[] = new boolean[1];// 是否有下一页数据
	private Class<T> cls;
	private final static int DEFAULT_CLICK_TYPE = -1000;
	private OnReceiveMessageListener<T> receiveMessageListener;
	private Exception error;// 请求或解析失败时的异常，交给 onPostExecute

	public ServerBeansGetterTask(Class<T> cls, OnReceiveMessageListener<T> receiveMessageListener) {
		this.cls = cls;
		this.receiveMessageListener = receiveMessageListener;
	}

	public ServerBeansGetterTask(Class<T> cls) {
		this(cls, null);
	}

	/**
	 * 1.从服务器获取数据源 json
	 * 2.将 json 转换成对象
	 * 在新线程中运行，所以不要有界面上数据改动 
	 */
	@Override
	protected T doInBackground(HttpUriRequest... params) {
		// A null array or a null first request returns null with no error set, so the listener
		// still gets onSuccess with null.
		if (params == null) {
			return null;
		}
		HttpUriRequest uriRequest = params[0];
		if (uriRequest != null) {
			try {
				return getMessageList(uriRequest, hasNext);
			} catch (WGWException e) {
				error = e;
			} catch (ParseException e) {
				error = e;
			} catch (IOException e) {
				error = e;
			}
		}
		return null;
	}

	/**
	 * 处理实体类 +事件 (on the UI thread): a failed request reaches onError, any other onSuccess
	 */
	@Override
	protected void onPostExecute(T beans) {
		Log.d("xx", "onPostExecute");
		if (receiveMessageListener != null && error != null) {
			receiveMessageListener.onError(error);
		} else if (receiveMessageListener != null) {
			Log.d("xx","-----"+isCancelled());
			// A NullPointerException thrown by the listener is caught and printed rather than
			// crashing the UI thread.
			try {
				receiveMessageListener.onSuccess(click_type, hasNext[0], beans);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCancelled() {
		Log.d("xx", "onCancelled" + isCancelled());
		if (!isCancelled()) {
			super.onCancelled();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	public OnReceiveMessageListener<T> getReceiveMessageListener() {
		return receiveMessageListener;
	}

	public void setReceiveMessageListener(OnReceiveMessageListener<T> receiveMessageListener) {
		this.receiveMessageListener = receiveMessageListener;
	}

	public Class<T> getCls() {
		return cls;
	}

	public void setCls(Class<T> cls) {
		this.cls = cls;
	}

	public T getMessageList(HttpUriRequest request, boolean[] isHasNext) throws ParseException, IOException, WGWException {
		String responseStr = "";
		HttpResponse response = AndroidClient.execute(request);
		// A null response or a blank body returns null without any parsing.
		if (response != null) {
			responseStr = EntityUtils.toString(response.getEntity(), "UTF-8");
		}
		Log.e("xxxx---->", responseStr);
		if (StringUtils.isBlank(responseStr)) {
			return null;
		}

		return JSON.parseObject(responseStr, cls);// 将JSON化的字符串转换成类对象
	}

	public static interface OnReceiveMessageListener<T extends Serializable> {
		/**
		 * 获取数据成功回调方法
		 */
		public void onSuccess(int clickType, boolean hasNext, T t) throws NullPointerException;

		/**
		 * 获取数据出错时回调方法
		 */
		public void onError(Exception e);
	}
}
