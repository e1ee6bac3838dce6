/*
 * Wraps a cancelable dialog that shows a spinning image and a fixed loading text. The constructor
 * builds the view and loads the animation once. show restarts that animation before showing the
 * dialog, and hidden cancels it, so one instance can be shown and hidden many times.
 */
package com.ld.android_exam_nj.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;

public class LoadingDialogView {
	Dialog dataLoadedDialog = null;
	/**
	 * Kept as a field so show can restart the same animation each time the dialog reappears.
	 */
	Animation loadingAnimation;
	ImageView loadingImage;

	public LoadingDialogView(Activity activity) {
		dataLoadedDialog = new Dialog(activity, R.style.loading_dialog);
		View v = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.loading_view);
		loadingImage = (ImageView) v.findViewById(R.id.loading_img);
		TextView tipTextView = (TextView) v.findViewById(R.id.loading_text);

		loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.whirl_loading);
		loadingImage.startAnimation(loadingAnimation);
		tipTextView.setText("正在加载...");// 设置加载信息
		dataLoadedDialog.setContentView(v);
		// The back key and touches outside also cancel the dialog, so hidden is not the only way
		// it closes.
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// This second call replaces the content set above with only the loading_view layout, at
		// MATCH_PARENT both ways.
		dataLoadedDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
	}

	public boolean isShowing() {
		return dataLoadedDialog.isShowing();
	}

	public void show() {
		if (dataLoadedDialog != null) {
			loadingImage.startAnimation(loadingAnimation);
			dataLoadedDialog.show();
		}
	}

	public void hidden() {
		if (dataLoadedDialog != null) {
			dataLoadedDialog.cancel();
		}

	}

}
