/*
 * Set-up hooks an activity calls to build its views, listeners and data.
 */
package com.ld.android_exam_nj;

public interface IViewInstaller {

	void initView();
	void initListener();
	void initData();
	
}
