/*
 * Collects phone, email and activation code, validates them on the main thread and submits them to
 * a registration URL from a worker thread. The worker parses the reply into a RespJson and posts
 * it to handler. proDialog shows or dismisses the progress dialog on messages 1 and -1. On a
 * success code the handler starts a second background POST with the application's registration
 * code, writes the typed code Base64-encoded to the key file, records that file's MD5 through the
 * DAO and closes the screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.WGWException;
import com.ld.android_exam_nj.common.Constants;
import com.ld.android_exam_nj.db.ITestDao;
import com.ld.android_exam_nj.db.TestDaoImpl;
import com.ld.android_exam_nj.entity.RespJson;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.DeviceUuidFactory;
import com.ld.android_exam_nj.utils.IOUtils;
import com.ld.android_exam_nj.utils.MessageDigestUtils;
import com.ld.android_exam_nj.utils.StringUtils;
import com.ld.android_exam_nj.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 邮箱
	 */
	@ViewInject(id=R.id.email)
	private EditText email;
	
	/**
	 * 电话
	 */
	@ViewInject(id=R.id.tel)
	private EditText tel;
	
	/**
	 * 激活码
	 */
	@ViewInject(id=R.id.regist_num)
	private EditText registNum;
	
	/**注册按钮*/
	@ViewInject(id=R.id.regist_btn,click="onClick")
	private Button regist_btn;
	
	@ViewInject(id=R.id.close,click="onClick")
	private ImageView closeBtn;
	
	/**
	 * Reply codes are matched against RespJson.getCode(): SUCC leads to message what 1 and ERROR
	 * to what 0.
	 */
	private static final String SUCC="1";
	private static final String ERROR="0";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.regist);
		initView();
		initListener();
		initData();
	}
	/**
	 * A what of 1 shows dialog and a what of -1 dismisses it; onClick builds the dialog before
	 * sending 1.
	 */
	Handler proDialog=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				dialog.show();
			}else if(msg.what==-1){
				dialog.dismiss();
			}
		}
	};
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			proDialog.sendEmptyMessage(-1);
			RespJson json=(RespJson) msg.obj;
			UIHelper.ToastMessage(RegistActivity.this, json.getMessage(), 0);
			if(msg.what==1){
				Toast.makeText(RegistActivity.this, json.getMessage(), 0).show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							List<NameValuePair> list=new ArrayList<NameValuePair>();
							// Sends the code held by BaseApplication, not the typed field, and the
							// reply is only logged.
							list.add(new BasicNameValuePair("jhm",BaseApplication.getRegisteCode()));
							String str=AndroidClient.doPostWithString(com.ld.android_exam_nj.common.URLConstance.REGIST_UERCENTER_URL, list);
							
							Log.e("xxxxxxx",str);
						} catch (WGWException e) {
							e.printStackTrace();
						}
					}
				}).start();
				// 保存激活码文件并记录其MD5
				File fileDir=new File(Constants.getKeyFileDirPath());
				// The directory is made first so the key file has a parent to be written into.
				if(!fileDir.exists()){
					fileDir.mkdirs();
				}
				File file=new File(Constants.getKeyFilePath());
				// Base64.DEFAULT ends its output with a line break, so "abc" is written as "YWJj"
				// plus a newline, and the MD5 below covers that text.
				String str=Base64.encodeToString(getString(registNum).getBytes(), Base64.DEFAULT);
				IOUtils.writeToFile(str, file);
				String md5=MessageDigestUtils.getMd5ByFile(file);
				ITestDao dao=new TestDaoImpl();
				dao.addNewDate(md5);
				finish();
			}else{
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, json.getMessage(), 0).show();
			}
		};
	};
	ProgressDialog dialog;
	@Override
	public void onClick(View v) {
		if(v==regist_btn){
			// Checks stop at the first failure and show one toast each, in this order: network,
			// phone, email, then activation code.
			if(!IOUtils.isNetworkAvailable(RegistActivity.this)){
				UIHelper.ToastMessage(RegistActivity.this, "请检查网络连接");
			}else if(StringUtils.isBlank(getString(tel))){
				UIHelper.ToastMessage(RegistActivity.this, "电话不能为空");
			}else if(StringUtils.isBlank(getString(email))){
				UIHelper.ToastMessage(RegistActivity.this, "邮箱不能为空");
			}else if(StringUtils.isBlank(getString(registNum))){
				UIHelper.ToastMessage(RegistActivity.this, "激活码不能为空");
			}else{
				dialog=new ProgressDialog(this);
				dialog.setMessage("正在提交数据...");
				proDialog.sendEmptyMessage(1);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String imei=new DeviceUuidFactory(RegistActivity.this).getDeviceUuIdStr();
						// Placeholders are filled in the order given, and the device UUID is used
						// both alone and inside the display name.
						String realUrl=String.format(com.ld.android_exam_nj.common.URLConstance.REGIST_LMPT_URL,
								"GC0001",
								"EJSL01",
								"",
								imei,
								"加密字符串没用",
								getString(registNum),
								"Android用户 "+imei,
								 getString(tel),
								"",
								"",
								getString(email)
							);
						Message msg=handler.obtainMessage();
						try {
							// Each substring null becomes an empty JSON string before parsing, so
							// {"message":null} turns into {"message":""}.
							String respStr=AndroidClient.doGetWithString(realUrl).replaceAll("null", "\"\"");
							RespJson respJson=JSON.parseObject(respStr, RespJson.class);
							msg.obj=respJson;
							// A null result, or a code other than SUCC or ERROR, sends no message
							// to handler.
							if(respJson!=null){
								if(SUCC.equals(respJson.getCode())){
									msg.what=1;
									handler.sendMessage(msg);
								}else if(ERROR.equals(respJson.getCode())){
									msg.what=0;
									handler.sendMessage(msg);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							RespJson mRespJson=new RespJson();
							mRespJson.setMessage("返回数据格式错误");
							msg.obj=mRespJson;
							msg.what=0;
							handler.sendMessage(msg);
						} catch (WGWException e) {
							e.printStackTrace();
							RespJson mRespJson=new RespJson();
							mRespJson.setMessage("服务器忙,请稍后激活");
							msg.obj=mRespJson;
							msg.what=0;
							handler.sendMessage(msg);
						}
					}
				}
				).start();
			}
		}else if(v==closeBtn){
			finish();
		}
	}
	
	/**
	 * Returns the text unchanged when it is not blank; a null view, null text or blank text gives
	 * an empty string.
	 */
	String getString(TextView textview){
		if(textview==null){
			return "";
		}
		if(textview.getText()==null){
			return "";
		}
		if(StringUtils.isNotBlank(textview.getText().toString())){
			return textview.getText().toString();
		}else{
			return "";
		}
	}
}
