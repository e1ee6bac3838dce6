/*
 * Common base for the app's activities. Each activity registers with AppManager on create and is
 * removed on destroy; the crash handler queries AppManager for the current activity and uses it to
 * finish them all. Subclasses call setContentView, then initView to inject annotated views, then
 * their own initData, usually swapping a fragment in with changeFragment.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ld.android_exam_nj.AppManager;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.IViewInstaller;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FragmentActivity implements IViewInstaller{

	BaseApplication mApplication;
	FragmentManager mFragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		AppManager.getAppManager().addActivity(this);
		mApplication = (BaseApplication) getApplication();
		mFragmentManager = getSupportFragmentManager();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	public void changeFragment(int id,Fragment fragment){
		// Zero animation resources mean no custom animation.
		changeFragment(id,fragment,0,0);
	}
	
	public void changeFragment(int id,Fragment fragment,int in,int out){
		FragmentTransaction transaction=mFragmentManager.beginTransaction();
		transaction.setCustomAnimations(in, out);
		transaction.replace(id,fragment);
		transaction.commit();
	}
	
	@Override
	public  void initView() {
		// Needs setContentView first, since the annotated ids are looked up in the content view.
		FinalActivity.initInjectedView(this);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		
	}

}
