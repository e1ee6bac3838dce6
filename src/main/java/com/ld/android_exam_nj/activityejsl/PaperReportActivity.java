/*
 * Shows the report for one submitted paper: score, right-answer count and percentage, and an
 * answer card of questions grouped by caption. The paper id and the question type come from the
 * starting intent. initData fills the summary from the paper's history record, whose myAnswer JSON
 * is parsed into per-question items. It then calls initPaperAnswerCard, which adds one header and
 * one five-column grid per caption. Tapping a grid cell or an analysis button reuses the same
 * intent to open QuestionsActivity at a position. The back button resets the static
 * QuestionsActivity.questionsMap that paper mode reads.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.R;
import com.ld.android_exam_nj.adapter.ChoicesAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IPaperStaticDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._PaperStaticDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.ExamJsonResult;
import com.ld.android_exam_nj.entity.Exam_History_Entity;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.MyAnswerItem;
import com.ld.android_exam_nj.view.MyGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class PaperReportActivity extends BaseActivity implements android.view.View.OnClickListener{
	
	@ViewInject(id = R.id.paper_title)
	TextView paper_title;
	
	@ViewInject(id = R.id.submit_paper_time)
	TextView submit_paper_time;
	
	@ViewInject(id = R.id.total_cent)
	TextView total_cent;
	
	@ViewInject(id = R.id.my_cent)
	TextView my_cent;
	
	@ViewInject(id = R.id.right_count)
	TextView right_count;
	
	@ViewInject(id = R.id.all_questionCount)
	TextView all_questionCount;
	
	
	@ViewInject(id = R.id.right_per)
	TextView right_per;
	
	@ViewInject(id = R.id.answer_card_container)
	LinearLayout layoutContainer;//答案卡，GridView的容器

	@ViewInject(id = R.id.scroll_view)
	ScrollView scroll_view;		 //答案卡 的ScrollView
	
	
	@ViewInject(click="onClick",id=R.id.all_analyze)
	TextView all_analyze;

	@ViewInject(click="onClick",id=R.id.error_analyze)
	TextView error_analyze;
	
	@ViewInject(click="onClick",id=R.id.back_btn)
	ImageView back_btn;
	
	@ViewInject(id = R.id.title)
	TextView title;
	
	IQuestionDao questionDao = new _QuestionDaoImpl();
	
	IPaperStaticDao paperStaticDao = new _PaperStaticDaoImpl();
	
	IExamHistoryDao examHistoryDao = new _ExamHistoryDaoImpl();
	
	/**
	 * Paper id taken from KEY_PAPER_OR_CHAPTER_ID and used for every history, caption and question
	 * lookup.
	 */
	String paperId;
	
	/**
	 * Decides how the answer card is filled: from the shared question map in paper mode, or from
	 * saved answers in history mode.
	 */
	NJEnum.QuestionsType questionsType;
	
	/**
	 * Running total of the questions in the captions already added, passed to each grid's adapter
	 * as its starting offset. With captions of 10 and 5 questions, the grids get offsets 0 and 10.
	 * It is never reset, so it assumes the card is built once.
	 */
	int tempCount;
    
	// 题目id -> 我的答案
		Map<String,String> exam_history_question_map = new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_report_view);
		paperId = getIntent().getStringExtra("KEY_PAPER_OR_CHAPTER_ID");
		questionsType = (NJEnum.QuestionsType)getIntent().getSerializableExtra("KEY_QUESTION_TYPE");
		initView();
		initData();
	}
	
	@Override
	public void initData() {

		Exam_History_Entity history = examHistoryDao.findByPaperId(paperId);
		paper_title.setText("试卷名称:"+history.name);
		submit_paper_time.setText("交卷时间:"+history.lastUpdateTime);
		total_cent.setText("总分:"+history.fullscore+"分");
		my_cent.setText(String.valueOf(history.score));
		
		// Each parsed item carries the question id, type, correct answer and my answer, and the
		// item count is the question total shown above.
		List<MyAnswerItem> myAnswers = JSON.parseArray(history.myAnswer, MyAnswerItem.class);
		all_questionCount.setText(String.valueOf(myAnswers.size()));
		int count = 0;
		String myAnswer,answer;
		
		for (MyAnswerItem item : myAnswers) {
			myAnswer = item.getMyanswer();
			answer = item.getAnswer();
			
			//将json中的题目id和我的答案放入map,这样就可以通过题目id来获得我们的答案
			exam_history_question_map.put(item.getQid(), item.getMyanswer());
			
			// A single-choice item is right only when my answer equals the correct answer exactly.
			if(NJEnum.QuestionType.单项选择题.id().equals(item.getQuestionTypeId())){
				if(answer.equals(myAnswer)){
					count++;
				}
			}else if(NJEnum.QuestionType.多项选择题.id().equals(item.getQuestionTypeId())){
				// Multiple choice counts as right only when splitting my answer on "、" gives as
				// many parts as the answer has characters and every part occurs in the answer. For
				// answer "ABD", my answer "A、B、D" gives three parts, all found. The answer's own
				// "、" separators are not counted.
				answer = answer.replace("、", "");
				String[] myanwser = myAnswer.split("、");
				if(myanwser.length == answer.length()){
					// The loop stops at the first part of my answer that is missing from the
					// answer, leaving isRight false. It stays true only when all parts were found.
					boolean isRight = false;
					for (int i = 0; i < answer.length(); i++) {
						if(answer.contains(myanwser[i])){
							isRight = true;
						}else{
							isRight = false;
							break;
						}
					}
					if(isRight)
						count++;
				}
			}else if(NJEnum.QuestionType.问答题.id().equals(item.getQuestionTypeId())){
				// An essay question is counted as right when my answer is "1"; its answer field is
				// not compared.
				if("1".equals(myAnswer)){
					count++;
				}
			}
		}
		
		right_count.setText(String.valueOf(count));

		DecimalFormat df = new DecimalFormat("0.00");
		// 7 right of 10 gives 70.0, shown as "70.00%". With no items, the division is 0.0/0, which
		// yields NaN rather than throwing.
		double percent = (double)count / myAnswers.size() * 100.0;
		right_per.setText(new StringBuilder().append(df.format(percent)).append("%").toString());
		initPaperAnswerCard();//初始化答案卡
	}
	
	
	/**
	 * 初始化答案卡信息
	 */
	private void initPaperAnswerCard() {
		// Captions are processed in list order; the 1-based caption index becomes the header
		// number.
		List<Exam_Paper_Static_Entity> captionList = paperStaticDao.findAllCaptionsByPaperId(paperId);
		int count = captionList.size();
		for (int i = 0; i < count; i++) {
			Exam_Paper_Static_Entity item = captionList.get(i);
			List<Exam_QuestionEntity> tempList = questionDao.findQuestionsByPaperIdAndCaptionId(paperId, item.captionId);
			/**
			 * 我们都是从数据库中得到的试卷，需要处理的情况如下：
			 * 		1、试卷模式，可以从数据库中得到试卷。 但题目只需要题目的一些字符串总的id即可，并没有其他的信息。 例如选项，题目，解析等不需要，且得到答案也没有实际的意义。
			 * 			所以题目的选项，解析等信息我们从我们保存的所有题目的Map中和试卷的id来获得答案卡所需要的字段即可。
			 * 		2、历史记录，可以试卷模式的得到试卷。除此之外，还需要根据试卷的id从数据库得到每道题目的answer即可。
			 * 
			 */
			
			List<Exam_QuestionEntity> gridQuestions = null;
			// In paper mode the grid entries are taken from the static
			// QuestionsActivity.questionsMap by question id, in the order of the database list.
			if(NJEnum.QuestionsType.试卷.equals(questionsType)){
				Log.e("xxx","--------试卷进到报告里边-------");
				gridQuestions = new ArrayList<Exam_QuestionEntity>();
				Map<String, Exam_QuestionEntity> questionsMap = QuestionsActivity.questionsMap;
				for (Exam_QuestionEntity exam_QuestionEntity : tempList) {
					gridQuestions.add(questionsMap.get(exam_QuestionEntity.questionId));
				}
			}else if(NJEnum.QuestionsType.试卷历史记录.equals(questionsType)){
				// In history mode the saved answers are attached to the database entities in
				// place, and gridQuestions stays null so these entities are used below.
				Map<String, String> choiceMap = examHistoryDao.findAllMyAnswerByPaperId(paperId);
				for (Exam_QuestionEntity exam_QuestionEntity : tempList) {
					exam_QuestionEntity.myAnswer = choiceMap.get(exam_QuestionEntity.questionId);
				}
			}
		
			LinearLayout linear = new LinearLayout(this);
			linear.setGravity(Gravity.CENTER_HORIZONTAL);
			linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			linear.setOrientation(LinearLayout.VERTICAL);
			
			View captionLayout = getCaptionLayout(i+1, item.captionName,item.fuleixingName);
			// For any type other than the two above, the database list is shown unchanged.
			if(gridQuestions == null){
				gridQuestions = tempList;
			}
			// The grid is built with tempCount as it stood before this caption's questions are
			// added below, so the offset points at this caption's first question.
			MyGridView myGridView = getMyGridView(null, gridQuestions,true);
			linear.addView(captionLayout);
			linear.addView(myGridView);
			layoutContainer.addView(linear);
			tempCount += tempList.size();
		}
		
		// Posting defers the scroll until after the grids just added are laid out; the report then
		// opens at its top.
		scroll_view.post(new Runnable() {
			@Override
			public void run() {
				scroll_view.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	
	/**
	 * Builds one caption header; captionIndex is the 1-based caption number and is also used in the tag of
	 * its detail text.
	 */
	private View getCaptionLayout(final int captionIndex,String tixing,String fuleixingName){
		final View view = LayoutInflater.from(this).inflate(R.layout.answer_card_tixing_layout, null);
		TextView fuleixing_index = (TextView) view.findViewById(R.id.fuleixing_index);
		TextView fuleixing_name = (TextView) view.findViewById(R.id.fuleixing_name);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView xixing_xiangqing = (TextView) view.findViewById(R.id.tixing_xiangxi);
		xixing_xiangqing.setText(tixing);
		// The tag lets the header's click handler find this text again.
		xixing_xiangqing.setTag("detail_"+captionIndex);
		fuleixing_index.setText(""+captionIndex);
		fuleixing_name.setText(fuleixingName);
		
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search is limited to this header's own view, so each arrow toggles only its
				// own detail text.
				View detailView = view.findViewWithTag("detail_"+captionIndex);
				if(detailView!=null){
					// The detail text toggles between VISIBLE and GONE; any other state becomes
					// VISIBLE.
					if(detailView.getVisibility() == View.VISIBLE){
						detailView.setVisibility(View.GONE);
					}else{
						detailView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	
		return view;
	}
	

	/**
	 * Builds one answer-card grid whose adapter gets the current tempCount as its offset. A tapped
	 * cell opens QuestionsActivity at the adapter's getTempCount() plus the cell position. For
	 * example, position 3 in a grid whose adapter reports 10 opens question 13.
	 */
	private MyGridView getMyGridView(final ExamJsonResult examJsonResule,List<Exam_QuestionEntity> list,final boolean judgeRightOrWrong) {
		MyGridView myGridView = new MyGridView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		myGridView.setLayoutParams(lp);
		myGridView.setHorizontalSpacing(16);
		myGridView.setVerticalSpacing(16);
		myGridView.setGravity(Gravity.CENTER);
		myGridView.setNumColumns(5);
		myGridView.setPadding(45, 10, 45, 10);
		myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ChoicesAdapter adapter = new ChoicesAdapter(this,list, tempCount, judgeRightOrWrong);
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reusing this activity's intent carries the paper id and the other incoming
				// extras on to QuestionsActivity; setClass only changes the target.
				Intent intent =  getIntent();
				intent.setClass(PaperReportActivity.this, QuestionsActivity.class);
				intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷历史记录);
				intent.putExtra("KEY_QUESTION_POSITION", ((ChoicesAdapter)parent.getAdapter()).getTempCount()+position);
				startActivity(intent);
			}
		});
		return myGridView;
	}
	

	@Override
	public void onClick(View v) {
		if(v == all_analyze){
			Intent intent = getIntent();
			intent.setClass(this, QuestionsActivity.class);
			// The full analysis always opens at its first question, whatever cell was tapped before.
			intent.putExtra("KEY_QUESTION_POSITION", 0);
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷历史记录);
			startActivity(intent);
		}else if(v == error_analyze){
			Intent intent = getIntent();
			intent.setClass(this, QuestionsActivity.class);
			intent.putExtra("KEY_QUESTION_POSITION", 0);
			// Wrong-answer analysis uses its own type and also starts at position 0.
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷错题历史记录);
			startActivity(intent);
		}else if(v == back_btn){
			// A new empty map replaces the shared question map before closing, so a later report
			// in paper mode does not see this paper's entries.
			QuestionsActivity.questionsMap = new HashMap<String,Exam_QuestionEntity>();
			finish();
		}
	}
	
}
