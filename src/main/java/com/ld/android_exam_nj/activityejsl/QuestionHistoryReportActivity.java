/*
 * Shows the report for one past practice session, picked by the date passed as KEY_DATE. The
 * report has a header with the name, time, question count and right count, then an answer card
 * built from the session's stored questions. initData reads the summary and the learned chapters
 * from the history DAOs. initQuestionHisoryAnswerCard then walks the session's questions in order,
 * adding a collapsible caption for each sub-type group and a five-column grid of that group's
 * questions. Grid cells and the two analysis buttons open QuestionsActivity with this activity's
 * own intent extras, so the caller's date, type and name carry through.
 */
package com.ld.android_exam_nj.activityejsl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.adapter.ChoicesAdapter;
import com.ld.android_exam_nj.adapter.PopupZhiShiDianAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.LianXiLiShiItemEntity;
import com.ld.android_exam_nj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuestionHistoryReportActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(id = R.id.title)
	TextView title;
	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView back_btn;
	@ViewInject(click = "onClick", id = R.id.all_analyze)
	TextView all_analyze;
	@ViewInject(click = "onClick", id = R.id.error_analyze)
	TextView error_analyze;
	@ViewInject(click = "onClick", id = R.id.zhishidian_btn)
	TextView zhishidian_btn;
	@ViewInject(id = R.id.all_count)
	TextView all_count;
	@ViewInject(id = R.id.my_right_count)
	TextView my_right_count;
	@ViewInject(id = R.id.paper_title)
	TextView paper_title;
	@ViewInject(id = R.id.submit_paper_time)
	TextView submit_paper_time;
	@ViewInject(id = R.id.answer_card_container)
	LinearLayout layoutContainer;
	@ViewInject(id = R.id.scroll_view)
	ScrollView scroll_view;
	/**
	 * Session key from KEY_DATE. Every DAO query here uses it together with
	 * BaseApplication.currentSubjectId.
	 */
	String date;
	/**
	 * Chapters recorded for this session and subject; only the list's size is shown, on the
	 * knowledge-point button.
	 */
	List<Exam_Chapter_Entity> exam_chapter_history_list;
	IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
	IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();
	List<Exam_QuestionEntity> list;
	PopupZhiShiDianAdapter popupZhiShiDianAdapter;
	Dialog dataLoadedDialog;
	String paperName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_history_report_view);
		// Both extras are read before initData, because the DAO lookups and the header text depend
		// on them.
		date = this.getIntent().getStringExtra("KEY_DATE");
		paperName = this.getIntent().getStringExtra("KEY_PAPER_OR_CHAPTER_NAME");
		
		initView();
		// initData writes straight into the view fields, so it comes after initView.
		initData();
	}

	@Override
	public void initData() {
		paper_title.setText("练习名称:" + paperName);
		submit_paper_time.setText("练习时间:" + date);
		LianXiLiShiItemEntity lianXiLiShiItem = examQuestionHistoryDao.getLianXiLiShiItemDataBySubjectAndDate(BaseApplication.currentSubjectId, date);
		// With allCount 20 this shows "道/20道"; the right count goes into its own view on the next
		// line.
		all_count.setText("道/" + lianXiLiShiItem.allCount + "道");
		my_right_count.setText(String.valueOf(lianXiLiShiItem.rightCount));
		exam_chapter_history_list = chapterHistoryDao.getExamChapterEntitysByDate(date, BaseApplication.currentSubjectId);
		// With 3 chapters recorded for the date, the button reads "掌握3个知识点".
		zhishidian_btn.setText("掌握" + exam_chapter_history_list.size() + "个知识点");
		initQuestionHisoryAnswerCard();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.getIntent();
	}
	
	/**
	 * Groups the questions by consecutive runs of fuleixingId in the order the DAO returns them,
	 * without sorting. For ids A,A,B: i=0 opens caption 1 with temp=[A]; i=1 adds to temp; i=2
	 * sees a new id, adds the grid for [A,A], then opens caption 2 with temp=[B]. Since B is the
	 * last question, its grid is added at once. An empty result adds nothing but the scroll reset.
	 */
	private void initQuestionHisoryAnswerCard() {
		List<Exam_QuestionEntity> questions = examQuestionHistoryDao.findAllQuestionsBySubjectIdAndDate(BaseApplication.currentSubjectId, date);
		List<Exam_QuestionEntity> tempQuestions = null;
		int size = questions.size();
		int questionTypeIndex = 0;
		// Running sub-type id; a question whose id differs from it starts a new group.
		String fuleixingId = "";
		for (int i = 0; i < size; i++) {
			Exam_QuestionEntity exam_QuestionEntity = questions.get(i);
			if (!fuleixingId.equals(exam_QuestionEntity.fuleixingId)) {
				// The previous group's grid is added only when the next group begins, so it sits
				// below its own caption and above the new one.
				if (i != 0) {
					MyGridView gridView = getMyGridView(tempQuestions, true);
					layoutContainer.addView(gridView);
				}
				
				LinearLayout questionTypeLayout = new LinearLayout(this);
				questionTypeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				questionTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				questionTypeLayout.setOrientation(LinearLayout.VERTICAL);
				// Captions are numbered from 1 in the order their groups first appear.
				questionTypeIndex += 1;
				final View captionView = getCaptionLayout(questionTypeIndex, exam_QuestionEntity.fuleixingDesc, exam_QuestionEntity.fuleixingName);
				questionTypeLayout.addView(captionView);
				
				layoutContainer.addView(questionTypeLayout);
				
				tempQuestions = new ArrayList<Exam_QuestionEntity>();
				tempQuestions.add(exam_QuestionEntity);
				fuleixingId = exam_QuestionEntity.fuleixingId;
				// A group whose only question is the last one must add its grid here, because no
				// later id change will do it.
				if (i == size-1) {
					MyGridView gridView = getMyGridView(tempQuestions, true);
					layoutContainer.addView(gridView);
				}
			} else {
				tempQuestions.add(exam_QuestionEntity);
				// Last question of a group with several members: its grid is added here, since the
				// loop ends without another change.
				if (i == size-1) {
					MyGridView gridView = getMyGridView(tempQuestions, true);
					layoutContainer.addView(gridView);
					tempQuestions = new ArrayList<Exam_QuestionEntity>();
				}
			}
		}

		// Posted so the scroll runs after the newly added views are laid out; scrolling at once
		// would act on the old content height.
		scroll_view.post(new Runnable() {
			public void run() {
				scroll_view.fullScroll(View.FOCUS_UP);
			}
		});
	}
	
	/**
	 * The detail text is tagged "detail_"+typeIndex, and the image toggles that view between
	 * VISIBLE and GONE. The lookup searches captionView only, so each caption toggles just its own
	 * detail even though the tag numbers repeat across pages.
	 */
	private View getCaptionLayout(final int typeIndex, String captionName, String fuleixingName) {
		final View captionView = LayoutInflater.from(this).inflate(R.layout.answer_card_tixing_layout, null);
		TextView fuleixing_index = (TextView) captionView.findViewById(R.id.fuleixing_index);
		TextView fuleixing_name = (TextView) captionView.findViewById(R.id.fuleixing_name);
		ImageView img = (ImageView) captionView.findViewById(R.id.img);
		TextView xixing_xiangqing = (TextView) captionView.findViewById(R.id.tixing_xiangxi);
		xixing_xiangqing.setText(captionName);
		xixing_xiangqing.setTag("detail_" + typeIndex);
		fuleixing_index.setText(typeIndex + "");
		fuleixing_name.setText(fuleixingName);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				View view = captionView.findViewWithTag("detail_"+typeIndex);
				if (view != null) {
					if (view.getVisibility() == View.VISIBLE) {
						view.setVisibility(View.GONE);
					} else {
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		return captionView;
	}

	/**
	 * Builds a five-column grid for one group. The adapter gets the group's list, 0 and
	 * judgeRightOrWrong; every call in this class passes true.
	 */
	private MyGridView getMyGridView(List<Exam_QuestionEntity> list, boolean judgeRightOrWrong) {
		MyGridView gridView = new MyGridView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(layoutParams);
		
		gridView.setHorizontalSpacing(16);
		gridView.setVerticalSpacing(16);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		gridView.setNumColumns(5);
		gridView.setPadding(45, 10, 45, 10);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		ChoicesAdapter choicesAdapter = new ChoicesAdapter(this, list, 0, judgeRightOrWrong);
		gridView.setAdapter(choicesAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QuestionHistoryReportActivity.this, QuestionsActivity.class);
				Bundle bundle = QuestionHistoryReportActivity.this.getIntent().getExtras();
				// showLocation is a 1-based string, so "7" opens position 6. The bundle is this
				// activity's own extras, so the caller's date and type go along.
				bundle.putInt("KEY_QUESTION_POSITION", Integer.parseInt((((Exam_QuestionEntity)parent.getItemAtPosition(position))).showLocation)-1);
				QuestionHistoryReportActivity.this.startActivity(intent.putExtras(bundle));
			}
		});
		return gridView;
	}

	@Override
	public void onClick(View v) {
		// All three buttons reuse this activity's intent and only change its target class. The two
		// analysis buttons also replace KEY_QUESTION_TYPE, with the full-history or the
		// wrong-answer-history type.
		if (v == all_analyze) {
			Intent intent = this.getIntent();
			intent.setClass(this, QuestionsActivity.class);
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.练习历史记录);
			startActivity(intent);
		} else if (v == error_analyze) {
			Intent intent = this.getIntent();
			intent.setClass(this, QuestionsActivity.class);
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.练习错题历史记录);
			startActivity(intent);
		} else if (v == back_btn) {
			finish();
		} else if (v == zhishidian_btn) {
			Intent intent = this.getIntent();
			intent.setClass(this, LearnedChapterActivity.class);
			startActivity(intent);
		}
	}
}
