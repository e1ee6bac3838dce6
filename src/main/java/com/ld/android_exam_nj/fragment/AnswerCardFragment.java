/*
 * Builds an answer card screen: a vertical list of numbered caption headers, each followed by a
 * five-column grid of question cells, filled from a source chosen by the question type passed in
 * the host activity's intent. For a live paper, building the grids also scores each answer. Scores
 * go into one ExamJsonResult per caption and into a running total, and answer items collect in a
 * shared list. The submit button saves these as an exam history record. Tapping any cell reopens
 * the question screen at that question's position in the whole card.
 */
package com.ld.android_exam_nj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.PaperReportActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.ChoicesAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IPaperStaticDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._PaperStaticDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.ExamJsonResult;
import com.ld.android_exam_nj.entity.Exam_FuLeiXing_Entity;
import com.ld.android_exam_nj.entity.Exam_History_Entity;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.MyAnswerItem;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;
import com.ld.android_exam_nj.view.LoadingDialogView;
import com.ld.android_exam_nj.view.MyGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Fragment that lays out the answer card and, when a paper is being taken, scores it and saves the
 * submission.
 */
@SuppressLint("ValidFragment")
public class AnswerCardFragment extends BaseFragment implements View.OnClickListener{

	@ViewInject(id = R.id.sv)
	ScrollView scrollView;
    @ViewInject(id = R.id.pagerName)
	TextView pagerName_tv;
    @ViewInject(id = R.id.questionsCount)
	TextView questionCount_tv;
    @ViewInject(click="onClick",id = R.id.submit_paper)
    Button submit_paper;
	IQuestionDao questionDao = new _QuestionDaoImpl();
	IPaperStaticDao paperStaticDao = new _PaperStaticDaoImpl();
	IExamHistoryDao examHistoryDao = new _ExamHistoryDaoImpl();
	IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
	List<Exam_FuLeiXing_Entity> fuleixingList = new ArrayList<Exam_FuLeiXing_Entity>();
	String fuleixingId = "";
	@ViewInject(id = R.id.answer_card_container)
	LinearLayout layoutContainer;
	/**
	 * Number of questions already placed in earlier grids. Each ChoicesAdapter receives it as its
	 * offset, so a cell's position on the whole card is this offset plus its grid position.
	 */
	int tempCount;
	String paperOrChapterId;
	String paperOrChapterName;
	private NJEnum.QuestionsType questionsType;
	String exam_time;
	String condition;
	LoadingDialogView loadingDialogView;
	Exam_Paper_Entity paper_entity;
	/**
	 * Every answer item appended while grids are built. On submit it is serialised to JSON as the
	 * saved answers, so items removed from it are not stored.
	 */
	List<MyAnswerItem> list = new ArrayList<MyAnswerItem>();
	/**
	 * One per-caption result, added only in live paper mode; serialised on submit.
	 */
	List<ExamJsonResult> examJsonResules = new ArrayList<ExamJsonResult>();
	/**
	 * Points earned across all captions, summed by countScore and saved as the history score.
	 */
	float fullScore = 0;
	/**
	 * Answered items scored so far in selectable captions for subjects other than the one named in
	 * getMyGridView; it is never reset, so the limit of 20 spans all such captions.
	 */
	int isSelectCounter = 0;
	/**
	 * Set once any question in a selectable caption of the named subject has been answered; later
	 * selectable captions for that subject are then not scored.
	 */
	boolean countFirst = false;
	List<Boolean> booleanList = new ArrayList<Boolean>();

	@Override
	protected View inflactContentView(ViewGroup container) {
		// Created here because initData shows this dialog straight away.
		loadingDialogView = new LoadingDialogView(getActivity());
		return inflater.inflate(R.layout.answer_card_view,null);
	}

	@Override
	public void initData() {
		loadingDialogView.show();
		this.paper_entity = (Exam_Paper_Entity)getActivity().getIntent().getSerializableExtra("KEY_PAPER_ENTITY");
		this.paperOrChapterId = getActivity().getIntent().getStringExtra("KEY_PAPER_OR_CHAPTER_ID");
		this.paperOrChapterName = getActivity().getIntent().getStringExtra("KEY_PAPER_OR_CHAPTER_NAME");
		this.questionsType = (NJEnum.QuestionsType)getActivity().getIntent().getSerializableExtra("KEY_QUESTION_TYPE");
		this.exam_time = getActivity().getIntent().getStringExtra("KEY_PAPER_EXAM_TIME");
		this.condition = getActivity().getIntent().getStringExtra("KEY_CONDITION");
		pagerName_tv.setText(paperOrChapterName);
		// Live paper mode is the only mode that shows the submit button and keeps per-caption
		// results. Both paper modes group questions by the paper's stored captions. Every other
		// mode groups a flat question list by its fuleixingId, with no result object, so nothing
		// is scored.
		if(NJEnum.QuestionsType.试卷.equals(questionsType)){
			submit_paper.setVisibility(View.VISIBLE);
			initPaperAnswerCard(false,false);
		}else if(NJEnum.QuestionsType.章节.equals(questionsType)){
			initQuestionHistoryAnswerCard((List) NJEnum.QuestionsType.章节.getQuestions(paperOrChapterId,null,condition),null,true);
		}else if(NJEnum.QuestionsType.试卷历史记录.equals(questionsType)){

				initPaperAnswerCard(false,true);

		}else if(NJEnum.QuestionsType.练习历史记录.equals(questionsType)){

			initQuestionHistoryAnswerCard(examQuestionHistoryDao.findAllQuestionsBySubjectIdAndDate(BaseApplication.currentSubjectId, this.paperOrChapterId),null,true);

		}else if(NJEnum.QuestionsType.试卷错题历史记录.equals(questionsType)){
			initQuestionHistoryAnswerCard(questionDao.findAllErrorQuestionsHistoryInPaper(paperOrChapterId, exam_time),null,true);
		}else if(NJEnum.QuestionsType.练习错题历史记录.equals(questionsType)){
			initQuestionHistoryAnswerCard(examQuestionHistoryDao.findAllErrorQuestionsBySubjectIdAndDate(BaseApplication.currentSubjectId, this.paperOrChapterId),null,true);
		}
		// Posted so the scroll runs after the newly added views are laid out; called directly it
		// would act on the old content height.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	/**
	 * Groups consecutive questions that share a fuleixingId, so the list must already be ordered
	 * by that id; a repeated id that is not adjacent starts a new group. Each group adds a caption
	 * view and then its grid straight to the container. For example, ids A, A, B give caption 1,
	 * grid of two, then caption 2 and grid of one with offset 2. An empty list adds nothing and
	 * shows 0.
	 */
	private void initQuestionHistoryAnswerCard(List<Exam_QuestionEntity> questions,ExamJsonResult examJsonResule,boolean judgeRightOrWrong){
		List<Exam_QuestionEntity> tempQuestions = null;
		int size = questions.size();
		int questionTypeIndex = 0;
		String fuleixingId = "";
		for(int i=0;i<size;i++){
			Exam_QuestionEntity exam_QuestionEntity = questions.get(i);
			if(!fuleixingId.equals(exam_QuestionEntity.fuleixingId)){
				// A new group closes the previous one: its grid goes in before the new caption,
				// then the offset grows by its size.
				if(i != 0){
					MyGridView gridView = getMyGridView(examJsonResule,tempQuestions,judgeRightOrWrong,false);
					layoutContainer.addView(gridView);
					tempCount +=tempQuestions.size();
				}
				LinearLayout layout = new LinearLayout(getActivity());
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.setOrientation(LinearLayout.VERTICAL);
				View captionView = getCaptionLayout(++questionTypeIndex, exam_QuestionEntity.fuleixingDesc,exam_QuestionEntity.fuleixingName);
				layout.addView(captionView);
				layoutContainer.addView(layout);
				tempQuestions = new ArrayList<Exam_QuestionEntity>();
				tempQuestions.add(exam_QuestionEntity);
				fuleixingId = exam_QuestionEntity.fuleixingId;
				// A group that starts on the last question has no later change of id to close it,
				// so its grid is added here.
				if(i == size-1){
					MyGridView gridView = getMyGridView(examJsonResule,tempQuestions,judgeRightOrWrong,false);
					layoutContainer.addView(gridView);
				}
			}else{
				tempQuestions.add(exam_QuestionEntity);
				if(i==size-1){
					MyGridView gridView = getMyGridView(examJsonResule,tempQuestions,judgeRightOrWrong,false);
					layoutContainer.addView(gridView);
					tempQuestions = new ArrayList<Exam_QuestionEntity>();
					tempCount +=tempQuestions.size();
				}
			}

		}
		// Shows the length of the input list, not tempCount.
		questionCount_tv.setText(String.valueOf(questions.size()));
		loadingDialogView.hidden();
	}

	/**
	 * Builds one header and grid per stored caption of the paper, in the order the DAO returns
	 * them, and counts the questions into tempCount, which becomes the shown total.
	 */
	private void initPaperAnswerCard(boolean isError,boolean judgeRightOrWrong){
        //试卷题型
		List<Exam_Paper_Static_Entity> captions = paperStaticDao.findAllCaptionsByPaperId(paperOrChapterId);
		int size = captions.size();
		for(int i=0;i<size;i++){
			Exam_Paper_Static_Entity caption = captions.get(i);
			List<Exam_QuestionEntity> tempList= questionDao.findQuestionsByPaperIdAndCaptionId(paperOrChapterId,caption.captionId);
			List<Exam_QuestionEntity> list = null;
			ExamJsonResult examJsonResule = null;
			// In live paper mode the database rows are swapped for the in-memory entities of
			// QuestionsActivity's questionsMap, which hold the answers given so far. A fresh
			// result object records the caption name and question count.
			if(NJEnum.QuestionsType.试卷.equals(this.questionsType)){
				list = new ArrayList<Exam_QuestionEntity>();
				Map<String,Exam_QuestionEntity> map = QuestionsActivity.questionsMap;
				for(Exam_QuestionEntity exam_QuestionEntity : tempList){
					list.add(map.get(exam_QuestionEntity.questionId));
				}
				examJsonResule = new ExamJsonResult();
				examJsonResule.setCaption(caption.captionName);
				examJsonResule.setQuestioncnt(tempList.size() + "");
			}else if(NJEnum.QuestionsType.试卷历史记录.equals(this.questionsType)){
				Map<String,String> map = examHistoryDao.findAllMyAnswerByPaperId(paperOrChapterId);
				for(Exam_QuestionEntity exam_QuestionEntity : tempList){
					exam_QuestionEntity.myAnswer = map.get(exam_QuestionEntity.questionId);
				}
			}
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			View captionView = getCaptionLayout(i+1, caption.captionName,caption.fuleixingName);
			boolean isSelectTemp;
			// Only isselect equal to 1 makes the caption selectable; null or any other value
			// leaves it scored in full.
			if(caption.isselect == null){
				isSelectTemp = false;
			}else if(caption.isselect == 1){
				isSelectTemp = true;
			}else{
				isSelectTemp = false;
			}
			MyGridView gridView = getMyGridView(examJsonResule,list == null ? tempList:list,judgeRightOrWrong,isSelectTemp);
			if(NJEnum.QuestionsType.试卷.equals(this.questionsType)){
				examJsonResules.add(examJsonResule);
			}
			layout.addView(captionView);
			layout.addView(gridView);
			layoutContainer.addView(layout);
			// Added after the grid is built, so this grid's adapter got the count of earlier
			// captions only.
			tempCount +=tempList.size();
		}
		questionCount_tv.setText(String.valueOf(tempCount));
		loadingDialogView.hidden();
	}

	/**
	 * Appends one answer item per question to the shared list and scores it through countScore.
	 * The adapter always gets the full question list, so every cell is shown even when the loop
	 * stops early.
	 */
	private MyGridView getMyGridView(ExamJsonResult examJsonResule,List<Exam_QuestionEntity> tempList,boolean judgeRightOrWrong,boolean isselect){
		// Reset per grid, so the check below compares against this grid's questions only.
		booleanList = new ArrayList<Boolean>();
		final MyGridView gridView = new MyGridView(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(layoutParams);
		gridView.setHorizontalSpacing(16);
		gridView.setVerticalSpacing(16);
		gridView.setGravity(Gravity.CENTER);
		gridView.setNumColumns(5);
		gridView.setPadding(45, 10, 45, 10);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		for (Exam_QuestionEntity exam_QuestionEntity : tempList) {
			MyAnswerItem answerItem =  new MyAnswerItem();
			answerItem.setQid(exam_QuestionEntity.questionId);
			answerItem.setAnswer(exam_QuestionEntity.answer);
			answerItem.setMyanswer(exam_QuestionEntity.myAnswer);
			answerItem.setQuestionTypeId(exam_QuestionEntity.questionTypeId);
			list.add(answerItem);
			if(!isselect){
				countScore(examJsonResule,exam_QuestionEntity,answerItem);
			}else{
				// For this subject, each answered question in the first selectable caption that
				// has one is scored and kept; unanswered ones are dropped from the saved list.
				// Once every question of that grid has been seen, countFirst records whether any
				// was answered. If it was, later grids of this kind keep their items unscored.
				if(BaseApplication.currentSubjectName.equals("建设工程造价案例分析")){
					if(!countFirst){
						boolean trueFalseTemp = countScore(examJsonResule,exam_QuestionEntity,answerItem);
						if(!trueFalseTemp){
							list.remove(answerItem);
						}
						booleanList.add(trueFalseTemp);
						if(booleanList.size() == tempList.size()){
							for(boolean booleanTemp : booleanList){
								countFirst = countFirst | booleanTemp;
							}
						}
					}
				}else{
					// Other subjects score answered items in selectable captions until 20 have
					// been counted. The item that would go past that is removed, and the loop
					// stops, so the rest of this grid adds no items.
					if(isSelectCounter < 20){
						if(countScore(examJsonResule,exam_QuestionEntity,answerItem)){
							isSelectCounter++;
						}
					}else{
						list.remove(answerItem);
						break;
					}
				}
			}

		}
		ChoicesAdapter choicesAdapter = new ChoicesAdapter(getActivity(), tempList,tempCount,judgeRightOrWrong);
		gridView.setAdapter(choicesAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Activity activity = getActivity();
				// Reuses the activity's own intent, so every extra it was started with goes along
				// to the question screen.
				Intent intent = activity.getIntent();
				intent.setClass(activity, QuestionsActivity.class);
				intent.putExtra("KEY_QUESTION_POSITION", ((ChoicesAdapter)parent.getAdapter()).getTempCount() + position);
				startActivity(intent);
			}
		});
		return gridView;
	}


	/**
	 * Returns true only when a result object exists and the trimmed answer is not blank, whether
	 * right or wrong. A blank cent counts as 0; a cent that is not a number makes Float.valueOf
	 * throw. Every scored question adds its cent to the caption's full score, answered or not.
	 * Points earned go to both the caption score and the fragment's running total.
	 */
	private boolean countScore(ExamJsonResult examJsonResule,Exam_QuestionEntity exam_QuestionEntity,MyAnswerItem answerItem){
		boolean result = true;
		if(examJsonResule == null){
			result = false;
		}else{
			float fullScore = examJsonResule.getFullScore();
			examJsonResule.setFullScore(fullScore+ Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" :exam_QuestionEntity.cent));
			String myAnswer =StringUtils.trimToEmpty(answerItem.getMyanswer());
			if(StringUtils.isBlank(myAnswer)){
				examJsonResule.setUnAnsweredCnt(examJsonResule.getUnAnsweredCnt()+1);
				result = false;
			}else{
				// For this question type, an answer of exactly "1" counts as right and earns the
				// full cent; any other answer counts as wrong.
				if(NJEnum.QuestionType.问答题.id().equals(exam_QuestionEntity.questionTypeId)){
					if("1".equals(answerItem.getMyanswer())){
						float score = examJsonResule.getScore();
						examJsonResule.setScore(score+Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" :exam_QuestionEntity.cent));
						this.fullScore=this.fullScore+Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" :exam_QuestionEntity.cent);
						examJsonResule.setRightCnt(examJsonResule.getRightCnt()+1);
					}else{
						examJsonResule.setWrongCnt(examJsonResule.getWrongCnt()+1);
					}
				}else if(NJEnum.QuestionType.多项选择题.id().equals(exam_QuestionEntity.questionTypeId)){
					// An exact match ignores the "、" separators on both sides, so "A、B" matches the
					// answer "AB" or "A、B".
					if(!answerItem.getAnswer().replace("、", "").equals(myAnswer.replace("、", ""))){
						// A partial answer is right only if every option chosen is a substring of
						// the correct answer. It then earns 0.5 per option instead of the cent.
						// For example, answer "A、B、C" and my answer "A、C" give 2 options and 1.0
						// point. "A、D" is wrong, because D is not found.
						String[] myAnswers = myAnswer.split("、");

						boolean isRight =false;
						int currentCount = 0;
						for (int i = 0; i < myAnswers.length; i++) {
							if(answerItem.getAnswer().contains(myAnswers[i])){
								isRight = true;
								currentCount++;
							}else{
								isRight = false;
								break;
							}
						}
						if(isRight){
							//结算分数
							this.fullScore =(float) (this.fullScore+currentCount*0.5);
							examJsonResule.setScore((float) (examJsonResule.getScore()+currentCount*0.5));
							examJsonResule.setRightCnt(examJsonResule.getRightCnt()+1);
						}
						else{
							examJsonResule.setWrongCnt(examJsonResule.getWrongCnt()+1);
						}
					}else{
						float score = examJsonResule.getScore();
						examJsonResule.setScore(score+Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" : exam_QuestionEntity.cent));
						this.fullScore=this.fullScore+Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" :exam_QuestionEntity.cent);
						examJsonResule.setRightCnt(examJsonResule.getRightCnt()+1);
					}
				}else{
					// All other types need the untrimmed answer to equal the correct answer
					// exactly.
					if(answerItem.getAnswer().equals(answerItem.getMyanswer())){
						float score = examJsonResule.getScore();
						examJsonResule.setScore(score+Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" :exam_QuestionEntity.cent));
						this.fullScore= this.fullScore + Float.valueOf(StringUtils.isBlank(exam_QuestionEntity.cent) ? "0" : exam_QuestionEntity.cent);
						examJsonResule.setRightCnt(examJsonResule.getRightCnt()+1);
					}else{
						examJsonResule.setWrongCnt(examJsonResule.getWrongCnt()+1);
					}
				}
			}
		}
		return result;
	}

	/**
	 * The detail text is tagged with the caption index so that the image can find it inside this
	 * header and toggle it between visible and gone.
	 */
	private View getCaptionLayout(int i,String captionName,String fuleixingName){
		final View captionView = LayoutInflater.from(getActivity()).inflate(R.layout.answer_card_tixing_layout, null);
		TextView fuleixing_index = (TextView) captionView.findViewById(R.id.fuleixing_index);
		TextView fuleixing_name = (TextView) captionView.findViewById(R.id.fuleixing_name);
		ImageView img = (ImageView)captionView.findViewById(R.id.img);
		TextView xixing_xiangqing = (TextView) captionView.findViewById(R.id.tixing_xiangxi);
		xixing_xiangqing.setText(captionName);
		xixing_xiangqing.setTag("detail_" + i);
		fuleixing_index.setText("" + i);
		fuleixing_name.setText(fuleixingName);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = captionView.findViewWithTag("detail_" + i);
				if(view != null){
					if(view.getVisibility() ==View.VISIBLE){
						view.setVisibility(View.GONE);
					}
					else{
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		return captionView;
	}
	@Override
	public void onClick(View v) {
       // Only reachable in live paper mode, the only mode that sets paper_entity and shows the
       // button.
       if(v == submit_paper){
		   Exam_History_Entity exam_History_Entity = new Exam_History_Entity();
		   exam_History_Entity.id = UUID.randomUUID().toString();
		   exam_History_Entity.name = paperOrChapterName;
		   exam_History_Entity.paperId = paperOrChapterId;
		   exam_History_Entity.subjectId = BaseApplication.currentSubjectId;
		   exam_History_Entity.paperTypeId = paper_entity.paperTypeId;
		   exam_History_Entity.examTime = DateUtils.formate(new Date());
		   exam_History_Entity.myAnswer = JSON.toJSONString(list);
		   exam_History_Entity.score = String.valueOf(fullScore);
		   exam_History_Entity.examJsonResult = JSON.toJSONString(examJsonResules);
		   // The elapsed time is stored in milliseconds; dividing by 60000 truncates to whole
		   // minutes, so 150000 ms is saved as 2.
		   exam_History_Entity.usingtime = (int)(QuestionsActivity.exam_use_time/60000L);
		   exam_History_Entity.fullscore = paper_entity.totalCent;
		   exam_History_Entity.fulltime = paper_entity.examTime;
		   exam_History_Entity.asname = paper_entity.asname;
		   examHistoryDao.addOrUpdateHistory(exam_History_Entity);
		   // Resets the shared timer and sets stopJishi once the record has been saved.
		   QuestionsActivity.exam_use_time = 0L;
		   QuestionsActivity.stopJishi = true;
		   Intent intent = new Intent(getActivity(),PaperReportActivity.class);
		   // The exam time is put into the fragment's arguments before they are copied into the
		   // report intent, so the report screen receives it with the other arguments.
		   this.getArguments().putString("KEY_PAPER_EXAM_TIME",exam_History_Entity.examTime);
		   intent.putExtras(getArguments());
		   getActivity().startActivity(intent);
	   }
	}
}
