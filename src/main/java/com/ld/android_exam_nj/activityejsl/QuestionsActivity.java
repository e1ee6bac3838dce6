/*
 * Shows a set of questions in a QuestionsViewPagerFragment, with the kind of set taken from the
 * KEY_QUESTION_TYPE extra; without it the activity finishes at once. The whole extras bundle
 * becomes the fragment's arguments, and onNewIntent passes a new bundle to that same fragment
 * instead of making another. For exam papers the title turns into a red elapsed-time clock, driven
 * by a Handler that reposts a Runnable every second. The public static fields are shared with any
 * class that reads them; onDestroy stops the clock and swaps questionsMap for an empty map.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.fragment.QuestionsViewPagerFragment;
import com.ld.android_exam_nj.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuestionsActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.title)
    private TextView title;
	
	@ViewInject(click="onClick", id = R.id.back_btn)
    private ImageView back_btn;
	
	@ViewInject(click="onClick", id = R.id.analyze_btn_linear)
    private LinearLayout mAnalyze_btn_linear;
	
	@ViewInject(click="onClick", id = R.id.answer_card_btn_linear)
    private LinearLayout mAnswer_card_btn_linear;
	
	@ViewInject(click="onClick", id = R.id.collect_btn_linear)
	private LinearLayout mCollect_btn_linear;
	
	@ViewInject(id = R.id.collect_btn)
    private ImageView mCollect_btn;
	
	public QuestionsViewPagerFragment questionsScrollFragment;
	
	/**
	 * Static, so it outlives a single instance. onDestroy assigns a new empty map rather than
	 * clearing this one, so a holder of the old reference still sees the old entries.
	 */
	public static Map<String, Exam_QuestionEntity> questionsMap = new HashMap<String, Exam_QuestionEntity>();
	NJEnum.QuestionsType questionsType;

	public static int questionCount;
	
	/**
	 * Elapsed milliseconds. Each tick shows the value before adding 1000, so the first tick, one
	 * second after start, shows "00:00".
	 */
	public static long exam_use_time = 0;
	public static boolean stopJishi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions_view);
		Log.e("xxx", "-----------onCreate---------------");
		questionsType = (NJEnum.QuestionsType)(getIntent().getSerializableExtra("KEY_QUESTION_TYPE"));
		// With no type there is nothing to show, and initView calls questionsType.name(), so the
		// activity finishes before reaching it.
		if(questionsType == null) {
			UIHelper.ToastMessage(this, "数据暂无法查看!");
			finish();
		}
		else {
			initView();
			initFragment();
			initCountDown();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// i is public and static, so resetting it on every return to the foreground is visible to
		// all other readers.
		i = 0;
	}

	private void initFragment() {
		Bundle bundle = getIntent().getExtras();
		questionsScrollFragment = new QuestionsViewPagerFragment();
		// The fragment gets the exact extras this activity was started with, including
		// KEY_QUESTION_TYPE and any position key the caller set.
		questionsScrollFragment.setArguments(bundle);
		changeFragment(R.id.frame1, questionsScrollFragment);
	}
	
	
	public static int i = 0;
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Under an hour the time shows as mm:ss, so 125000 ms gives "02:05"; from 3600000 ms
			// on, the HH:mm:ss format below replaces it.
			SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			String hms = formatter.format(exam_use_time);
			// Formatted in UTC, so the elapsed time shows the same in every zone. For example,
			// 3725000 ms shows as "01:02:05".
			if(exam_use_time >= 60 * 60 * 1000) {
				//指定解析时间成时分秒,24小时制
				SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
				formatter2.setTimeZone(TimeZone.getTimeZone("UTC"));
				hms = formatter2.format(exam_use_time);
			}
			title.setText(hms);
			exam_use_time += 1000;
			// Once stopJishi is true, no further tick is posted. onDestroy sets it and drops the pending tick.
			if(!stopJishi) {
				handler.postDelayed(this, 1000);
			}
        }
        
    };
    private void initCountDown() {
    	// Only exam papers get the clock. Because stopJishi and exam_use_time are static, both are
    	// reset here before the first tick, in case an earlier instance left them stopped or
    	// counted up.
    	if(NJEnum.QuestionsType.试卷.equals(questionsType)) {
	    	title.setTextColor(Color.RED);
	    	stopJishi = false;
	    	// 新开的试卷从0开始计时
	    	exam_use_time = 0;
	    	handler.postDelayed(runnable, 1000);
    	}
    }

	Exam_Chapter_Entity exam_chapter_Entity;
	Exam_Chapter_Entity exam_coll_charpter_entity;
	Exam_Chapter_Entity exam_error_charpter_entity;
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("xxx", "-----------onNewIntent---------------");
		// Later getIntent calls, such as the answer-card button's, then use the new extras.
		this.setIntent(intent);
		if (questionsScrollFragment != null) {
			questionsScrollFragment.setNewIntent(getIntent().getExtras());
		}
	}

	@Override
	public void initView() {
		super.initView();
		// Wrong-answer and favourite sets hide the answer-card button, and exam papers hide the
		// analysis button; any other type shows both.
		if(NJEnum.QuestionsType.错题.equals(questionsType)) {
			mAnswer_card_btn_linear.setVisibility(View.GONE);
		}
		else if(NJEnum.QuestionsType.收藏.equals(questionsType)) {
			mAnswer_card_btn_linear.setVisibility(View.GONE);
		}
		else if(NJEnum.QuestionsType.试卷.equals(questionsType)) {
			mAnalyze_btn_linear.setVisibility(View.GONE);
		}
		// The enum constant's name is the title; for exam papers the first clock tick overwrites
		// it.
		title.setText(questionsType.name());
	}


	@Override
	public void onClick(View v) {
		if(v == mAnswer_card_btn_linear) {
			// Reuses this activity's intent, so AnswerCardActivity receives the same extras,
			// including the question type.
			Intent answercardIntent = this.getIntent();
			answercardIntent.setClass(this, AnswerCardActivity.class);
			this.startActivity(answercardIntent);
		}
		else if(v == mAnalyze_btn_linear) {
			if (questionsScrollFragment != null) {
				questionsScrollFragment.showOrHiddenAnalyzeView();
			}
		}
		else if(v == mCollect_btn_linear) {
			if (questionsScrollFragment != null) {
				questionsScrollFragment.saveOrDelCollectionQuestion();
			}
		}
		else if(v == back_btn) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sets the drawable named collect; showCollectQuestion below sets the one named uncollect.
	 */
	public void showUnCollectQuestion() {
		mCollect_btn.setImageDrawable(this.getResources().getDrawable(R.drawable.collect));
	}

	public void showCollectQuestion() {
		mCollect_btn.setImageDrawable(this.getResources().getDrawable(R.drawable.uncollect));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopJishi keeps a tick that is already running from reposting, and removeCallbacks drops
		// one still queued; together they stop the clock.
		stopJishi = true;
		handler.removeCallbacks(runnable);
		questionsMap = new HashMap<String, Exam_QuestionEntity>();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the type, though onRestoreInstanceState reads it from the intent.
		outState.putSerializable("KEY_QUESTION_TYPE", questionsType);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		questionsType = (NJEnum.QuestionsType)(getIntent().getSerializableExtra("KEY_QUESTION_TYPE"));
	}
}
