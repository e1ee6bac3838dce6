/*
 * Shows the exam history of the current subject and opens a score report for the record that is
 * tapped. onCreate sets the layout and calls initView before initData, which binds the list and
 * empty views. initData loads the records for BaseApplication.currentSubjectId into an
 * ExamHistoryAdapter. A tap looks up the record's paper and starts PaperReportActivity with its
 * extras in a Bundle.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.R;
import com.ld.android_exam_nj.adapter.ExamHistoryAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IPaperDao;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._PaperDaoImpl;
import com.ld.android_exam_nj.entity.Exam_History_Entity;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class PaperHistoryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	@ViewInject(id = R.id.empty_view)
	TextView empty_view;
	
	@ViewInject(id=R.id.listView,itemClick="onItemClick")
	ListView listView;
	
	@ViewInject(click="onClick",id=R.id.back_btn)
	ImageView back_btn;
	
	ExamHistoryAdapter examHistoryAdapter;
	IExamHistoryDao examHistoryDao = new _ExamHistoryDaoImpl();
	List<Exam_History_Entity> list = new ArrayList<Exam_History_Entity>();
	IPaperDao paperDao = new _PaperDaoImpl();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shijuanlishi_activity);
		initView();
		initData();

	}
	
	@Override
	public void initData() {
		// Replaces the field's initial empty list with the records found for the current subject.
		list = examHistoryDao.findAll(BaseApplication.currentSubjectId);
		listView.setAdapter(examHistoryAdapter = new ExamHistoryAdapter(this,list));
		// The list shows empty_view instead of rows whenever the adapter holds zero records.
		listView.setEmptyView(empty_view);
	}
	
	@Override
	public void onClick(View v) {
		if(v == back_btn){
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at the tapped position is the history record itself, so it can be
		// cast directly.
		Exam_History_Entity history = (Exam_History_Entity)parent.getItemAtPosition(position);
        Exam_Paper_Entity paper = paperDao.findByPaperId(history.paperId);
		Intent intent = new Intent(this,PaperReportActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_PAPER_ENTITY", paper);
		// PaperReportActivity reads this type to choose history mode, and it reads
		// KEY_PAPER_OR_CHAPTER_ID below as the paper id for all its lookups.
		bundle.putSerializable("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷历史记录);
		bundle.putString("KEY_PAPER_EXAM_TIME",history.examTime);
		bundle.putString("KEY_PAPER_OR_CHAPTER_ID", paper.id);
		bundle.putString("KEY_PAPER_OR_CHAPTER_NAME", paper.name);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
