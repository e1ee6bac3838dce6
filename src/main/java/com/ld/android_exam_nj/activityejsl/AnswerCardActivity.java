/*
 * Hosts an answer-card fragment that receives this activity's intent extras. The fragment is
 * rebuilt when a new intent arrives, and only the on-screen back button closes the screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ld.android_exam_nj.fragment.AnswerCardFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 答题卡页面
 */
public class AnswerCardActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView backImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_card_layout);
		initView();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so initData reads the new extras; otherwise getIntent would still
		// return the first intent.
		this.setIntent(intent);
		initData();
	}

	@Override
	public void initData() {
		AnswerCardFragment answerCardFragment = new AnswerCardFragment();
		answerCardFragment.setArguments(getIntent().getExtras());
		changeFragment(R.id.answer_card_linear,answerCardFragment);
	}

	@Override
	public void onClick(View v) {
		if(v==backImg){
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Because the back key is consumed here, the hardware back button does nothing on this
			// screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
