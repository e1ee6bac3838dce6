/*
 * Shows a lesson fragment for one chapter taken from the intent, with an optional practice button
 * and a control button that marks the chapter as mastered. Marking completes the chapter's
 * learning-schedule entry and stores a history record. A chapter that already has a history record
 * instead gets a control button that only closes the screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Chapter_History_Entity;
import com.ld.android_exam_nj.fragment.JingJiangFragment;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.UIHelper;

import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class JingJiangActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView backImg;
	
	@ViewInject(click = "onClick", id = R.id.lianxi_btn)
	ImageView lianxi_btn;
	
	@ViewInject(click = "onClick", id = R.id.ctrl)
	Button ctrl;
	
	/**
	 * Read from "KEY_SHOW_LIANXI_BTN"; it defaults to false, which hides the practice button.
	 */
	boolean show_lianxi_btn;
	Exam_Chapter_Entity chapter;
	IExamLearnScheduleInfoDao examLearnScheduleInfoDao = new _ExamLearnScheduleInfoDaoImpl(); 
	IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jingjiang_view);
		// Callers must supply the chapter, because both onCreate and the control button
		// dereference it.
		this.chapter = (Exam_Chapter_Entity) getIntent().getSerializableExtra("KEY_CHARPTER_ENTITY");
		this.show_lianxi_btn = getIntent().getBooleanExtra("KEY_SHOW_LIANXI_BTN",false);
		initView();
		if(show_lianxi_btn){
			lianxi_btn.setVisibility(View.VISIBLE);
		}else{
			lianxi_btn.setVisibility(View.GONE);
		}
		initData();
		// 已掌握的知识点只允许关闭页面
		if (chapterHistoryDao.findByChapterId(chapter.id)!=null){
			ctrl.setText("您已掌握该知识点");
			// This listener replaces the one that view injection attached in initView. For a
			// mastered chapter the ctrl branch of onClick is therefore never reached, and no
			// second history record is written.
			ctrl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void initData() {
		JingJiangFragment jingJiangFragment = new JingJiangFragment();
		jingJiangFragment.setArguments(getIntent().getExtras());
		changeFragment(R.id.jingjiang_content_container, jingJiangFragment);
	}
	
	@Override
	public void onClick(View v) {
		if(v==backImg){
			finish();
		}else if(v==ctrl){
			// The chapter id is passed as the schedule info id.
			examLearnScheduleInfoDao.doneByInfoId(chapter.id);
			Exam_Chapter_History_Entity exam_Chapter_History = new Exam_Chapter_History_Entity();
			exam_Chapter_History.chapterId = chapter.id;
			exam_Chapter_History.isFinish = 1;
			exam_Chapter_History.finishTime = DateUtils.formate(new Date());
			exam_Chapter_History.currentVersion = 0;
			exam_Chapter_History.synchronizedStatus = 0;
			exam_Chapter_History.lastUpdateTime = DateUtils.formate(new Date());
			exam_Chapter_History.subjectId = BaseApplication.currentSubjectId;
			chapterHistoryDao.insert(exam_Chapter_History);	
			UIHelper.ToastMessage(this, "恭喜您已经掌握该知识点");
			finish();
		}else if(v==lianxi_btn){
			Intent intent = new Intent(this, QuestionsActivity.class);
			// Copies every extra of this intent, including the chapter, to the practice screen,
			// which then replaces this one.
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
		}
	}
}
