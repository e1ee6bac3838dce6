/*
 * Shows the splash screen while startup work runs, then opens MainActivity. onCreate records the
 * first-use date once, shows the loading dialog and starts two title animations. It then makes
 * sure the database directory exists, opens the asset database into BaseApplication.liteDatabase,
 * and initializes the exam version of every TypeCodeEnum value on a worker thread. A runnable on
 * handler2 polls animIsLoaded once a second. When the bounce animation has ended it sends HIDDEN,
 * which hides the dialog and starts MainActivity.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ld.android_exam_nj.AssetsDatabaseManager;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.DBHelper;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.db.impl._ExamVersionDaoImpl;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;
import com.ld.android_exam_nj.view.LoadingDialogView;

import java.io.File;
import java.util.Date;

public class WelcomeActivity                   extends BaseActivity {
	
	Animation pushUpAnimation;
	Animation bounceAnimation;
	Animation alphaAnimation;
	boolean animIsLoaded=false;
	
	
	public static final String RECEIVE_EXPORT_SUCCESS="com.tywh.activity.InitExamQuestionReceiver";
	TextView tyTitle1,tyTitle2;
	
	File dbFile;
	static final int SHOW = 0 ;
	static final int HIDDEN = 1 ;
	
	LoadingDialogView loadingDialogView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // The start date is saved only when none is stored yet, so later launches keep the first
        // value.
        String startUseDate=BaseApplication.instance.getStringFromSharePerference("KEY_START_USER_APP_DATE");
        if(StringUtils.isBlank(startUseDate)){
        	BaseApplication.instance.saveSharePerference("KEY_START_USER_APP_DATE", DateUtils.formate(new Date()));
        }
        
        mApplication = (BaseApplication) getApplication(); 
        loadingDialogView=new LoadingDialogView(this);
        handler.sendEmptyMessage(SHOW);
        initViews();
        registeLoadDataReceiver();
        initDBFile();
        BaseApplication.liteDatabase = AssetsDatabaseManager.getManager().getDatabase(DBHelper.DB_NAME);
        // Navigation below waits only for the animation flag, not for this thread to finish.
        new Thread(new Runnable() {
			@Override
			public void run() {
				IExamVersionDao examVersionDao=new _ExamVersionDaoImpl ();
				for (TypeCodeEnum typeCode : TypeCodeEnum.values()) {
					examVersionDao.initExamVersion(typeCode);	
				}				
			}
		}).start();
        //等待动画结束后进入主界面
        initAnimAndDataLoadListener();
	}
	Handler handler2 = new Handler() ;
	/**
	 * SHOW opens the loading dialog; HIDDEN closes it, starts MainActivity and finishes this
	 * screen.
	 */
	Handler handler = new Handler(){

		@Override
		public synchronized void  handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==SHOW){
				loadingDialogView.show();
			}else if(msg.what==HIDDEN){
				loadingDialogView.hidden();
				startMainActivity();
			}
		}
	} ;
	
	private void initViews() {
		tyTitle1=(TextView) findViewById(R.id.ty_title1);
		tyTitle2=(TextView) findViewById(R.id.ty_title2);
		pushUpAnimation=AnimationUtils.loadAnimation(this, R.anim.welcom_push_up_in);
		bounceAnimation=AnimationUtils.loadAnimation(this, R.anim.welcom_push_right_in);
		bounceAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.bounce_interpolator));
		// Only the bounce animation's end sets animIsLoaded, since the push-up animation has no
		// listener.
		bounceAnimation.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				WelcomeActivity.this.animIsLoaded=true;
				System.out.println("动画加载完毕...");
			}});
		tyTitle1.startAnimation(pushUpAnimation);
		tyTitle2.startAnimation(bounceAnimation);
	}
	
	private void initDBFile(){
		//数据库处理
				//数据库存放位置:
				dbFile=getDatabasePath(DBHelper.DB_NAME);
				if(!dbFile.getParentFile().exists()){
					dbFile.getParentFile().mkdirs();
				}
	}
	
	private void registeLoadDataReceiver(){
	}
	
	private void startMainActivity(){
		Intent intent=new Intent(WelcomeActivity.this,  MainActivity.class);
		 startActivity(intent);
		 finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's default key handling is
		// skipped on this screen.
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initAnimAndDataLoadListener(){
		// The first check runs as soon as the main looper reaches it, then every 1000 ms. If the
		// animation ends at 2.3 s, HIDDEN is sent at the check near 3 s.
		handler2.post(new Runnable(){

			@Override
			public synchronized void run() {
				if(WelcomeActivity.this.animIsLoaded){
					handler.sendEmptyMessage(HIDDEN);
				}else{
					handler2.postDelayed(this, 1000);
				}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the dialog whenever the screen leaves the foreground, including when MainActivity
		// starts.
		if(loadingDialogView!=null){
			loadingDialogView.hidden();
		}
	}
	
}
