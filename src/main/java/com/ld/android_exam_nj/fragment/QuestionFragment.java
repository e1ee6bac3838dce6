/*
 * Shows one exam question and records the user's answer to it. The host sets the entity, the mode
 * (questionsType), the position, the total count and the section count before initData runs,
 * because initData reads all of them. initData fills the text views from the entity, picks which
 * panels show for the mode, and restores earlier selections onto the option buttons. An answer
 * click sets myAnswer on the UI thread. A background thread then saves it to the question table,
 * to the activity's shared questionsMap or to the practice history, and to the error history when
 * it is wrong. Three Handlers run the knowledge-point popup, the collect icon and the analysis
 * toggle.
 */
package com.ld.android_exam_nj.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.MyImageGetter;
import com.ld.android_exam_nj.common.MyTagHandler;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.common.NJEnum.QuestionsType;
import com.ld.android_exam_nj.common.StudyDaysCountSP;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.db.IJingJiangDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamVersionDaoImpl;
import com.ld.android_exam_nj.db.impl._JingJiangDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Content_Entity;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_CollectionQuestionEntity;
import com.ld.android_exam_nj.entity.Exam_Count_Entity;
import com.ld.android_exam_nj.entity.Exam_ErrorQuestionHistoryEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionHistory_Entity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;
import com.ld.android_exam_nj.view.MyPopupWindow;
import com.ld.android_exam_nj.view.SelectButton;

import java.util.Date;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.UUID;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 答题页面
 */
@SuppressLint("ValidFragment")
public class QuestionFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * ViewInject binds each field to the view with that id in the inflated layout, and fields that
	 * set click to onClick send their taps to this fragment's onClick.
	 */
	@ViewInject(id = R.id.sv)
	ScrollView scrollView;

	@ViewInject(id = R.id.question_index)
	TextView question_index;

	@ViewInject(id = R.id.tixing_index)
	TextView tixing_index;

	@ViewInject(id = R.id.question_title_part)
	TextView question_title_part;

	@ViewInject(id = R.id.caption_content)
	TextView questionType_desc;

	@ViewInject(id = R.id.question_content)
	TextView question_content;

	@ViewInject(id = R.id.analyze_text)
	TextView analyzer;

	@ViewInject(id = R.id.right_answer)
	TextView rightAnswer;

	@ViewInject(id = R.id.paper_name)
	TextView paper_name;

	@ViewInject(id = R.id.parent_question_title)
	TextView parentTitle;

	@ViewInject(click = "onClick", id = R.id.zhishidian)
	TextView zhishidian;

	@ViewInject(id = R.id.analyze_layout)
	LinearLayout analyze_layout;

	/**
	 * Hidden in the history, 错题 and 收藏 modes, where the question is only reviewed and not
	 * answered.
	 */
	@ViewInject(id = R.id.answer_linear)
	private FrameLayout answer_linear;

	/**
	 * Holds the A to E buttons; initData shows it for every question type except 问答题.
	 */
	@ViewInject(id = R.id.option_selector)
	LinearLayout option_selector;

	/**
	 * Holds cando_btn and cannotdo_btn and is shown only for 问答题.
	 */
	@ViewInject(id = R.id.option_selector_yes_or_no)
	LinearLayout option_selector_yes_or_no;
	
	/**
	 * Anchor view passed to the popup window that initView creates.
	 */
	@ViewInject(id = R.id.framelayout)
	private View frameLayout;
	
	

	/**
	 * The two 问答题 buttons store "1" (cando_btn) or "0" (cannotdo_btn) in myAnswer.
	 */
	@ViewInject(click = "onClick", id = R.id.cando_btn)
	SelectButton cando_btn;
	@ViewInject(click = "onClick", id = R.id.cannotdo_btn)
	SelectButton cannotdo_btn;
	@ViewInject(click = "onClick", id = R.id.a)
	SelectButton a;
	@ViewInject(click = "onClick", id = R.id.b)
	SelectButton b;
	@ViewInject(click = "onClick", id = R.id.c)
	SelectButton c;
	@ViewInject(click = "onClick", id = R.id.d)
	SelectButton d;
	@ViewInject(click = "onClick", id = R.id.e)
	SelectButton e;

	/**
	 * Maps each option letter to its button so initAllAnswer can compare keys with stored answers.
	 * E is added only when the question has more than four options, so the map holds four or five
	 * entries, and repeated initData calls replace entries rather than adding new ones.
	 */
	private HashMap<String, SelectButton> btns = new HashMap<String, SelectButton>();

	@ViewInject(click = "onClick", id = R.id.show_caption_btn)
	ImageView show_caption_btn;
	
	/**
	 * Letter values for single-choice answers; a click stores one of these, and it is compared as
	 * a whole string with entity.answer.
	 */
	public static final String A = "A";
	public static final String B = "B";
	public static final String C = "C";
	public static final String D = "D";
	public static final String E = "E";
	private Exam_QuestionEntity entity;
	private NJEnum.QuestionsType questionsType;
	/**
	 * Zero-based position; only the 收藏 and 错题 counters read it, adding one before display.
	 */
	private int position_;
	private int allCount;
	private int questionTypeCount;// 问题总类别数量
	private boolean isFromShiJuanJieXi = false;
	MyTagHandler myTagHandler;
	/**
	 * Answer built from the latest click: one letter, letters joined by 、 for multiple choice, or
	 * "1"/"0" for 问答题. It stays empty until a click.
	 */
	String myAnswer = "";
	/**
	 * Each fragment instance creates its own DAO objects; they are used from both the UI thread
	 * and the save thread.
	 */
	IQuestionDao questionDao = new _QuestionDaoImpl();
	IErrorQuestionsHistoryDao errorQuestionsHistoryDao = new _ErrorQuestionsHistoryDaoImpl();
	ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();
	IChapterDao chapterDao = new _ChapterDaoImpl();
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	IExamQuestionHistoryDao lianXiLiShiDao = new _ExamQuestionHistoryDaoImpl();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached mView may still be attached to an earlier container, and a View can have only
		// one parent, so it is detached before being returned again; otherwise adding it would
		// throw.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflactContentView(container);
		}

		return mView;
	}

	@Override
	protected View inflactContentView(ViewGroup container) {
		// Inflated with no parent, so the root's layout params are applied only when a container
		// adds it.
		return inflater.inflate(R.layout.question_view, null);
	}

	@Override
	public void initView() {
		super.initView();
		// The popup is built over the injected frameLayout and is later shown by
		// jingjiangpop_handler.
		myPopupWindow = new MyPopupWindow(frameLayout, getActivity());
	}

	@Override
	public void initData() {
		myTagHandler = new MyTagHandler(getActivity());
		// History modes show the analysis and hide the answer buttons. 试卷 keeps the buttons and
		// shows the paper section caption. Every other mode, such as 章节, keeps the buttons and
		// shows the subtype description.
		if (QuestionsType.试卷历史记录.equals(questionsType)
				|| QuestionsType.试卷错题历史记录.equals(questionsType)) {
			analyze_layout.setVisibility(View.VISIBLE);
			answer_linear.setVisibility(View.GONE);
			questionType_desc.setText(entity.caption_Name);
		} else if (QuestionsType.练习历史记录.equals(questionsType)
				|| QuestionsType.练习错题历史记录.equals(questionsType)) {
			analyze_layout.setVisibility(View.VISIBLE);
			answer_linear.setVisibility(View.GONE);
			tixing_index.setVisibility(View.GONE);
			questionType_desc.setText(entity.fuleixingDesc);
		} else if (QuestionsType.错题.equals(questionsType)
				|| QuestionsType.收藏.equals(questionsType)) {
			analyze_layout.setVisibility(View.VISIBLE);
			answer_linear.setVisibility(View.GONE);
			tixing_index.setVisibility(View.GONE);
			questionType_desc.setText(entity.fuleixingDesc);
		} else if (QuestionsType.试卷.equals(questionsType)) {
			tixing_index.setVisibility(View.GONE);
			questionType_desc.setText(entity.caption_Name);
		} else {
			questionType_desc.setText(entity.fuleixingDesc);
		}
		// initQuestionLocation runs after this and may hide tixing_index again for 收藏, 错题 and 章节.
		initQuestionType(entity);
		question_title_part.setText(entity.fuleixingName);
		zhishidian.setText("考点:" + entity.chapterName);
		initQuestionLocation();
		initRightAnswer();
		// A non-blank relationship marks a sub-question. The parent title is loaded only when
		// missing and is cached on the entity, so a later initData skips the query.
		if (StringUtils.isNotBlank(entity.relationship)) {
			parentTitle.setVisibility(View.VISIBLE);
			if (StringUtils.isBlank(entity.parentTitle)) {
				entity.parentTitle = questionDao
						.getParentTitle(entity.relationship);
			}
			// MyImageGetter supplies inline images and myTagHandler handles custom tags;
			// LinkMovementMethod makes the resulting links respond to taps.
			parentTitle
					.setText(Html.fromHtml(entity.parentTitle, new MyImageGetter(
							parentTitle, getActivity()), myTagHandler));
			parentTitle.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			parentTitle.setVisibility(View.GONE);
		}

		question_content
				.setText(Html.fromHtml(entity.title, new MyImageGetter(question_content,
						getActivity()), myTagHandler));
		question_content.setMovementMethod(LinkMovementMethod.getInstance());

		analyzer.setText(Html.fromHtml("解析:" + entity.analysis, new MyImageGetter(
				analyzer, getActivity()), myTagHandler));
		analyzer.setMovementMethod(LinkMovementMethod.getInstance());
		btns.put(A, a);
		btns.put(B, b);
		btns.put(C, c);
		btns.put(D, d);
		// With four or fewer options the E button keeps the layout's visibility and is left out of
		// btns, so initAllAnswer never touches it.
		if (entity.optionLength > 4) {
			btns.put(E, e);
			e.setVisibility(View.VISIBLE);
		}
		// Must follow the btns setup above, because initAllAnswer iterates that map.
		initAllAnswer();
		if (NJEnum.QuestionType.问答题.id().equals(entity.questionTypeId)) {
			option_selector.setVisibility(View.GONE);
			option_selector_yes_or_no.setVisibility(View.VISIBLE);
		} else {
			option_selector_yes_or_no.setVisibility(View.GONE);
			option_selector.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the answer line. For 问答题 a stored "0" reads 我不会做 and any other non-blank value reads
	 * 我会做; for example, "1" shows 我会做. For choice types, 、 is stripped from the shown answers, so
	 * "A、C" displays as AC.
	 */
	private void initRightAnswer(){
		if (NJEnum.QuestionType.问答题.id().equals(entity.questionTypeId)) {// 问答题
			if (StringUtils.isBlank(entity.myAnswer)) {
				rightAnswer.setText(Html.fromHtml("正确答案:"
						+ "<font color='green'>"
						+ StringUtils.trimToEmpty(entity.answer) + "</font> ",
						new MyImageGetter(rightAnswer, mContext), myTagHandler));
			} else {
				rightAnswer.setText(Html.fromHtml("正确答案:"
						+ "<font color='green'>"
						+ StringUtils.trimToEmpty(entity.answer) + "</font> "
						+ " 我的答案:" + "<font color='red'>"
						+ ("0".equals(StringUtils
								.trimToEmpty(entity.myAnswer)) ? "我不会做"
								: "我会做") + "</font>", new MyImageGetter(
						rightAnswer, mContext), myTagHandler));
			}
			rightAnswer.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			String rightAnswerStr = "";
			String myAnserStr = "　我的答案是:";
			if (StringUtils.isNotBlank(entity.myAnswer)) {
				if (QuestionsType.错题.equals(questionsType)) {
					// In 错题 mode the entity must be an Exam_ErrorQuestionHistoryEntity, or this
					// cast throws ClassCastException; the cast gives access to the error count.
					Exam_ErrorQuestionHistoryEntity errorQuestionHistory = (Exam_ErrorQuestionHistoryEntity) this.entity;
					rightAnswerStr = "正确答案:"
							+ "<font color='green'>"
							+ StringUtils.trimToEmpty(entity.answer)
							+ "</font> "
							+ myAnserStr
							+ "<font color='red'>"
							+ StringUtils.trimToEmpty(
									errorQuestionHistory.myAnswer).replaceAll(
									"、", "") + "</font>" + " \n错误次数:"
							+ "<font color='red'>"
							+ errorQuestionHistory.errorCount + "</font>";
				} else {
					rightAnswerStr = "正确答案:"
							+ "<font color='green'>"
							+ StringUtils.trimToEmpty(entity.answer)
							+ "</font> "
							+ myAnserStr
							+ "<font color='red'>"
							+ StringUtils.trimToEmpty(
									entity.myAnswer)
									.replaceAll("、", "") + "</font>";
				}
			} else {
				rightAnswerStr = "正确答案:"
						+ "<font color='green'>"
						+ StringUtils.trimToEmpty(entity.answer).replaceAll("、",
								"") + "</font>";
			}
			// Unlike the 问答题 branch, no image getter or tag handler is passed, so this line
			// renders plain formatted text.
			rightAnswer.setText(Html.fromHtml(rightAnswerStr));
		}
	}

	/**
	 * Builds the "current/total" counter. In 收藏 and 错题 modes it is position_ + 1 over allCount;
	 * for example, position_ 4 and allCount 20 give "5/20". Other modes use the entity's
	 * showLocation and showAllCount. The paper name line shows the chapter name in 收藏, 错题, 练习历史记录
	 * and 章节, and the paper name otherwise.
	 */
	private void initQuestionLocation() {
		String temp_question_index = "";
		if (QuestionsType.收藏.equals(questionsType)
				|| QuestionsType.错题.equals(questionsType)) {
			// The right side is evaluated first: position_ + 1 is integer addition and only then
			// joined to "/", so the result is "5/20", not "41/20".
			temp_question_index += position_ + 1 + "/" + allCount;
			tixing_index.setVisibility(View.GONE);
			paper_name.setText(entity.chapterName);
		} else if (QuestionsType.练习历史记录.equals(questionsType)) {
			temp_question_index += entity.showLocation + "/" + entity.showAllCount;
			paper_name.setText(entity.chapterName);
		} else if (QuestionsType.章节.equals(questionsType)) {
			temp_question_index += entity.showLocation + "/" + entity.showAllCount;
			paper_name.setText(entity.chapterName);
			tixing_index.setVisibility(View.GONE);
		} else {
			temp_question_index += entity.showLocation + "/" + entity.showAllCount;
			paper_name.setText(entity.paper_name);
		}
		// Every branch puts a "/" in the text, so indexOf finds it. For "5/20", the "5" at 0..1 is
		// drawn at 21dp in blue and "/20" at 1..4 at 16dp.
		SpannableString ssSpan = new SpannableString(temp_question_index);
		ssSpan.setSpan(new AbsoluteSizeSpan(21, true), 0,
				temp_question_index.indexOf("/"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssSpan.setSpan(new ForegroundColorSpan(Color.rgb(39, 137, 176)), 0,
				temp_question_index.indexOf("/"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssSpan.setSpan(new AbsoluteSizeSpan(16, true),
				temp_question_index.indexOf("/"),
				temp_question_index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		question_index.setText(ssSpan);
	}

	/**
	 * Builds the section counter from the entity's tixingIndex and questionTypeCount; for "2/5",
	 * "2" is drawn at 12dp and "/5" at 9dp. The true flag makes the sizes dip units.
	 */
	private void initQuestionType(Exam_QuestionEntity entity) {
		String tixing_index_str = entity.tixingIndex + "/" + questionTypeCount;
		SpannableString tixingSpan = new SpannableString(tixing_index_str);
		tixingSpan.setSpan(new AbsoluteSizeSpan(12, true), 0,
				tixing_index_str.indexOf("/"),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tixingSpan.setSpan(new AbsoluteSizeSpan(9, true),
				tixing_index_str.indexOf("/"), tixing_index_str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tixing_index.setText(tixingSpan);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Toggles the analysis panel through analyze_layout_handler's message queue instead of inline.
	 */
	public void showOrHiddenCurrentAnalyzeView() {
		analyze_layout_handler.sendEmptyMessage(0);
	}

	/**
	 * Builds a collection row and hands it to inserOrUpdate. Chapter id, name and sort order come
	 * from the chapter table when the row exists; otherwise the entity's own chapter fields and
	 * sort order 1 are used. The version for 试题收藏 is updated afterwards, and the new row starts at
	 * version 0 with synchronizedStatus 0.
	 */
	public void saveOrDelCurrentQuesionToCollections() {
		// 收藏本题
		Exam_Chapter_Entity chapter_Entity = getRealChapter(entity.chapter_Id);
		Exam_CollectionQuestionEntity collectionQuestionEntity = new Exam_CollectionQuestionEntity();
		collectionQuestionEntity.questionId = entity.questionId;
		collectionQuestionEntity.chapterId = chapter_Entity == null ? entity.chapter_Id
				: chapter_Entity.id;
		collectionQuestionEntity.chapterName = chapter_Entity == null ? entity.chapterName
				: chapter_Entity.name;
		collectionQuestionEntity.caption_Name = entity.caption_Name;
		collectionQuestionEntity.sortNo = chapter_Entity == null ? 1
				: chapter_Entity.sortno;
		collectionQuestionEntity.paper_id = entity.paper_id;
		collectionQuestionEntity.paper_name = entity.paper_name;
		collectionQuestionEntity.currentVersion = 0;
		collectionQuestionEntity.lastUpdateTime = DateUtils.formate(new Date());
		collectionQuestionEntity.synchronizedStatus = 0;
		collectionQuestionEntity.subjectId = entity.subjectId;
		collectionHistoryDao.inserOrUpdate(collectionQuestionEntity);
		examVersionDao.updateExamVersion(TypeCodeEnum.试题收藏, null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 保存我的答案数据
	 */
	private synchronized void saveMyAnsewerData() {
		// Setting entity.myAnswer first means a later initData or initRightAnswer on this entity
		// shows the new answer.
		entity.myAnswer = myAnswer;
		Exam_Count_Entity count_Entity = new Exam_Count_Entity();
		count_Entity.paperid = entity.paper_id;
		count_Entity.qid = entity.questionId;
		count_Entity.allCount = allCount;
		// Choice answers count as right only on an exact string match, so a multiple-choice answer
		// such as "A、C" must use the same letter order and separator as entity.answer. For 问答题
		// only "1" counts as right, and other question types keep the default value.
		if (NJEnum.QuestionType.多项选择题.id().equals(entity.questionTypeId)
				|| NJEnum.QuestionType.单项选择题.id().equals(entity.questionTypeId)) {
			if (myAnswer.equals(entity.answer)) {
				count_Entity.right_or_wrong = 1;
			} else {
				count_Entity.right_or_wrong = 0;
			}
		} else if (NJEnum.QuestionType.问答题.id().equals(entity.questionTypeId)) {
			if ("1".equals(myAnswer)) {
				count_Entity.right_or_wrong = 1;
			} else {
				count_Entity.right_or_wrong = 0;
			}
		}

		questionDao.updateMyQuestionAnswer(
				entity.questionId, myAnswer);

		// In 试卷 mode the answer goes into the activity's static questionsMap, keyed by question
		// id, and no practice history is written. In every other mode each click inserts a new
		// history row.
		if (QuestionsType.试卷.equals(questionsType)) {
			QuestionsActivity.questionsMap
					.get(entity.questionId).myAnswer = myAnswer;
		} else {
			lianXiLiShiDao.insertLianXiLiShi(inflactAnswerQuestionHistory(count_Entity.right_or_wrong));
		}

		saveErrorHistory();
	}

	/**
	 * Each call gets a fresh random UUID, so every answer click adds its own history row rather
	 * than replacing an earlier one. The answer time and last-update time come from two separate
	 * Date calls.
	 */
	private Exam_QuestionHistory_Entity inflactAnswerQuestionHistory(int right_or_wrong){
		Exam_QuestionHistory_Entity questionHistory = new Exam_QuestionHistory_Entity();
		questionHistory.setId(UUID.randomUUID().toString());
		questionHistory.setQuestionId(entity.questionId);
		questionHistory.setChapterId(entity.chapter_Id);
		questionHistory.setSubjectId(entity.subjectId);
		questionHistory.setAnswerTime(DateUtils.formate(new Date()));
		questionHistory.setSynchronizedStatus(0);
		questionHistory.setMyAnswer(myAnswer);
		questionHistory.setLastUpdateTime(DateUtils.formate(new Date()));
		questionHistory.setCurrentVersion(0);
		questionHistory.setRemark("");
		questionHistory.setMyanswerisRight(right_or_wrong);
		return questionHistory;
	}
	
	/**
	 * Records the current question in the error book. If the chapter row is missing, the entity's
	 * own chapter data is used instead.
	 */
	private void addErrorHistory() {
		Exam_Chapter_Entity chapter_Entity = getRealChapter(entity.chapter_Id);
		errorQuestionsHistoryDao.addOrUpdateErrorHistory(
				entity.questionId, myAnswer,
				entity.answer,
				chapter_Entity == null ? entity.chapterName
						: chapter_Entity.name,
				chapter_Entity == null ? entity.chapter_Id
						: chapter_Entity.id, entity.caption_Name,
				chapter_Entity == null ? 1 : chapter_Entity.sortno,
				entity.paper_id, entity.paper_name, entity.subjectId);
	}

	/**
	 * 向错题数据库中插入错题
	 */
	private void saveErrorHistory() {
		if (NJEnum.QuestionType.多项选择题.id().equals(entity.questionTypeId)
				|| NJEnum.QuestionType.单项选择题.id().equals(entity.questionTypeId)) {
			// Only a wrong choice answer is recorded.
			if (!myAnswer.equals(entity.answer)) {
				addErrorHistory();
			}
		} else if (NJEnum.QuestionType.问答题.id().equals(entity.questionTypeId)) {// 问答题
			// Only 我不会做 ("0") is recorded.
			if ("0".equals(myAnswer)) {
				addErrorHistory();
			} else if ("1".equals(myAnswer)) {
				
			}
		}
	}

	/**
	 * 获取章节信息
	 * 
	 * @param chapterId
	 * @return
	 */
	private Exam_Chapter_Entity getRealChapter(String chapterId) {
		// Callers treat a null result as a missing chapter and fall back to the entity's own
		// chapter fields.
		return chapterDao.findChapterById(chapterId);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the caption toggle and the knowledge-point link counts as an answer
		// button. Before handling it, the study day is recorded through StudyDaysCountSP. In
		// 试卷历史记录 mode the click handlers leave myAnswer as it was, but the save still runs with
		// that value.
		if (v == show_caption_btn) {
			if (questionType_desc.getVisibility() == View.VISIBLE) {
				questionType_desc.setVisibility(View.GONE);
			} else {
				questionType_desc.setVisibility(View.VISIBLE);
			}
		} else if (v == zhishidian) {
			// Builds and shows the knowledge-point popup for this question's chapter.
			jingjiangpop_handler.sendEmptyMessage(0);
		} else {
			StudyDaysCountSP.getInstance(getActivity(),
					BaseApplication.currentSubjectId).initLastDay();
			if (NJEnum.QuestionType.单项选择题.id().equals(entity.questionTypeId)) {// 单选题
				clickSingleChoiceAnswer(v);
			} else if (NJEnum.QuestionType.多项选择题.id().equals(entity.questionTypeId)) {// 多项选择
				clickMutiChoiceAnswer(v);
			} else if (NJEnum.QuestionType.问答题.id().equals(entity.questionTypeId)) {// 问答题
				clickYesOrNoAnswer(v);
			}
			// The save reads myAnswer after the click handler above has set it. The database
			// writes happen on a new thread for every answer click, one save at a time.
			new Thread(new Runnable() {
				public void run() {
					saveMyAnsewerData();
				}
			}).start();
		}
	}

	/**
	 * Picking either button stores the answer, highlights it, clears the other button, and
	 * advances the activity's scroll fragment to the next question. The host activity must be a
	 * QuestionsActivity for the cast to succeed.
	 */
	private void clickYesOrNoAnswer(View v) {
		if (!QuestionsType.试卷历史记录.equals(questionsType)) {
			if (v == cando_btn) {// 我会做
				myAnswer = "1";
				cando_btn.setSelected(true, true, questionsType);
				cannotdo_btn.setSelected(false, false, questionsType);
				((QuestionsActivity) getActivity()).questionsScrollFragment
						.showNext();
			} else if (v == cannotdo_btn) {// 我不会做
				myAnswer = "0";
				cannotdo_btn.setSelected(true, false, questionsType);
				cando_btn.setSelected(false, false, questionsType);
				((QuestionsActivity) getActivity()).questionsScrollFragment
						.showNext();
			}
		}
	}

	/**
	 * 多项选择题点击事件
	 * 
	 * @param v
	 */
	private void clickMutiChoiceAnswer(View v) {
		// Each click toggles one button, then myAnswer is rebuilt from all five buttons in A to E
		// order, so the click order does not matter. For example, selecting C and then A gives
		// "A、C". With nothing selected the result is "". Unlike single choice, this does not
		// advance to the next question, so several options can be picked.
		if (!QuestionsType.试卷历史记录.equals(questionsType)) {
			myAnswer = "";
			if (v == a) {
				a.setSelected(!a.isSelected(), entity.answer.contains("A"),
						questionsType);
			} else if (v == b) {
				b.setSelected(!b.isSelected(), entity.answer.contains("B"),
						questionsType);
			} else if (v == c) {
				c.setSelected(!c.isSelected(), entity.answer.contains("C"),
						questionsType);
			} else if (v == d) {
				d.setSelected(!d.isSelected(), entity.answer.contains("D"),
						questionsType);
			} else if (v == e) {
				e.setSelected(!e.isSelected(), entity.answer.contains("E"),
						questionsType);
			}
			if (a.isSelected()) {
				myAnswer += "A、";
			}
			if (b.isSelected()) {
				myAnswer += "B、";
			}
			if (c.isSelected()) {
				myAnswer += "C、";
			}
			if (d.isSelected()) {
				myAnswer += "D、";
			}
			if (e.isSelected()) {
				myAnswer += "E、";
			}
			// Removes the separator left by the last appended letter, turning "A、C、" into "A、C".
			if (myAnswer.endsWith("、")) {
				myAnswer = myAnswer.substring(0, myAnswer.length() - 1);
			}
		}
	}

	/**
	 * 答题选择按钮点击事件
	 * 
	 * @param v
	 */
	private void clickSingleChoiceAnswer(View v) {
		// Stores the clicked letter; onbtnSelected then repaints the buttons and moves to the next
		// question.
		if (!QuestionsType.试卷历史记录.equals(questionsType)) {
			if (v == a) {
				myAnswer = A;
				onbtnSelected(a, a, b, c, d, e);
			} else if (v == b) {
				myAnswer = B;
				onbtnSelected(b, a, b, c, d, e);
			} else if (v == c) {
				myAnswer = C;
				onbtnSelected(c, a, b, c, d, e);
			} else if (v == d) {
				myAnswer = D;
				onbtnSelected(d, a, b, c, d, e);
			} else if (v == e) {
				myAnswer = E;
				onbtnSelected(e, a, b, c, d, e);
			}
		}
	}

	/**
	 * The varargs list includes selectedBtn itself, and every button gets the same correctness
	 * flag. For example, with answer "B" and a click on A, all five buttons get false.
	 */
	private void onbtnSelected(SelectButton selectedBtn, SelectButton... btns) {
		for (SelectButton btn : btns) {
			if (selectedBtn == btn) {
				btn.setSelected(true, entity.answer.equals(myAnswer),
						questionsType);
			} else {
				btn.setSelected(false, entity.answer.equals(myAnswer),
						questionsType);
			}
		}
		((QuestionsActivity) getActivity()).questionsScrollFragment.showNext();
	}

	/**
	 * Restores the buttons from a saved answer. In 试卷 mode answers are read from
	 * QuestionsActivity.questionsMap, where saveMyAnsewerData keeps them during the exam; other
	 * modes read entity.myAnswer. Each button is cleared first so that state from earlier use of
	 * the view does not carry over.
	 */
	private void initAllAnswer() {
		if (NJEnum.QuestionType.单项选择题.id().equals(entity.questionTypeId)) {
			for (Entry<String, SelectButton> entry : btns.entrySet()) {
				entry.getValue().setSelected(false);
				if (QuestionsType.试卷.equals(questionsType)) {
					String myAnswerInMap = QuestionsActivity.questionsMap
							.get(entity.questionId).myAnswer;
					if (StringUtils.isNotBlank(myAnswerInMap)) {
						if (myAnswerInMap.equals(entry.getKey())) {
							entry.getValue().setSelected(true,
									entity.answer.equals(entry.getKey()),
									QuestionsType.试卷);
						}
					}
				} else {
					if (entry.getKey().equals(
							entity.myAnswer)) {
						entry.getValue().setSelected(true,
								entity.answer.equals(entry.getKey()),
								questionsType);
					} else {
						entry.getValue().setSelected(false,
								entity.answer.equals(entry.getKey()),
								questionsType);
					}
				}
			}
		} else if (NJEnum.QuestionType.多项选择题.id().equals(entity.questionTypeId)) {
			// Multiple-choice matching uses contains, so a stored "A、C" selects both the A and C
			// buttons.
			for (Entry<String, SelectButton> entry : btns.entrySet()) {
				entry.getValue().setSelected(false);
				if (QuestionsType.试卷.equals(questionsType)) {
					String myAnswerInMap = StringUtils
							.trimToEmpty(QuestionsActivity.questionsMap
									.get(entity.questionId).myAnswer);
					if (StringUtils.isNotBlank(myAnswerInMap)) {
						if (myAnswerInMap.contains(entry.getKey())) {
							entry.getValue()
									.setSelected(
											true,
											StringUtils
													.trimToEmpty(
															entity.myAnswer)
													.contains(entry.getKey()),
											QuestionsType.试卷);
						}
					}
				} else {
					if (StringUtils
							.trimToEmpty(entity.myAnswer)
							.contains(entry.getKey())) {
						entry.getValue()
								.setSelected(
										true,
										StringUtils
												.trimToEmpty(
														entity.answer)
												.contains(entry.getKey()),
										questionsType);
					} else {
						entry.getValue()
								.setSelected(
										false,
										StringUtils
												.trimToEmpty(
														entity.myAnswer)
												.contains(entry.getKey()),
										questionsType);
					}
				}
			}
		} else if (NJEnum.QuestionType.问答题.id().equals(entity.questionTypeId)) {// 问答题
			// In 试卷 mode any non-blank value other than "0" restores 我会做. Outside it, only the
			// exact values "0" and "1" restore a selection.
			if (QuestionsType.试卷.equals(questionsType)) {
				String myAnswerInMap = QuestionsActivity.questionsMap.get(entity.questionId).myAnswer;
				if (StringUtils.isNotBlank(myAnswerInMap)) {
					if (myAnswerInMap.equals("0")) {
						cannotdo_btn.setSelected(true, false, questionsType);
						cando_btn.setSelected(false, false, questionsType);
					} else {
						cando_btn.setSelected(true, true, questionsType);
						cannotdo_btn.setSelected(false, false, questionsType);
					}
				}
			} else {
				if ("0".equals(entity.myAnswer)) {
					cannotdo_btn.setSelected(true, false, questionsType);
					cando_btn.setSelected(false, false, questionsType);
				} else if ("1".equals(entity.myAnswer)) {
					cando_btn.setSelected(true, true, questionsType);
					cannotdo_btn.setSelected(false, false, questionsType);
				}
			}
		}
	}

	/**
	 * Created in initView and shown by jingjiangpop_handler.
	 */
	MyPopupWindow myPopupWindow;
	IJingJiangDao jiangDao = new _JingJiangDaoImpl();
	/**
	 * Handles taps on the knowledge-point link: it looks up the chapter content and the chapter
	 * path name and shows them in the popup, separated by a newline. When no content row exists,
	 * only the path name and the newline are shown.
	 */
	Handler jingjiangpop_handler = new Handler() {
		public void handleMessage(Message msg) {
			Exam_Chapter_Content_Entity content_Entity = jiangDao.findByChapterId(entity.chapter_Id);
			String chapterPathName = chapterDao.getJingjiangContentByChapterPath(entity.chapterPath);
			myPopupWindow.showMyPop(chapterPathName + "\n" + (content_Entity == null ? "" : content_Entity.content));
		}
	};
	
	/**
	 * Shows the question as collected only when a collection row exists and its favoriteFlag is 1;
	 * a missing row or any other flag shows it as not collected. Both calls go to the
	 * QuestionsActivity host.
	 */
	Handler collection_icon_handler = new Handler() {
		public void handleMessage(Message msg) {
			Exam_CollectionQuestionEntity collectionEntity = collectionHistoryDao.findCollectionHistoryById(entity.questionId);
			if (collectionEntity == null) {
				((QuestionsActivity) getActivity()).showUnCollectQuestion();
			} else if (collectionEntity.favoriteFlag == 1) {
				((QuestionsActivity) getActivity()).showCollectQuestion();
			} else {
				((QuestionsActivity) getActivity()).showUnCollectQuestion();
			}
		}
	};

	/**
	 * Skips the toggle when the analysis layout has not been bound.
	 */
	Handler analyze_layout_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (analyze_layout != null) {
				if (analyze_layout.getVisibility() == View.VISIBLE) {
					analyze_layout.setVisibility(View.GONE);
				} else {
					analyze_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public int getPosition_() {
		return position_;
	}

	/**
	 * Read only by the 收藏 and 错题 counters, which display position_ + 1.
	 */
	public void setPosition_(int position_) {
		this.position_ = position_;
	}

	public int getAllCount() {
		return allCount;
	}

	/**
	 * Denominator of the 收藏 and 错题 counters; it is also copied into the answer count record on
	 * each save.
	 */
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public Exam_QuestionEntity getEntity() {
		return entity;
	}

	/**
	 * Must be set before initData, which reads it without a null check. In 错题 mode it must be an
	 * Exam_ErrorQuestionHistoryEntity.
	 */
	public void setEntity(Exam_QuestionEntity entity) {
		this.entity = entity;
	}

	public QuestionsType getQuestionsType() {
		return questionsType;
	}

	public void setQuestionsType(QuestionsType questionsType) {
		this.questionsType = questionsType;
	}

	public int getQuestionTypeCount() {
		return questionTypeCount;
	}

	/**
	 * Denominator of the section counter that initQuestionType builds.
	 */
	public void setQuestionTypeCount(int questionTypeCount) {
		this.questionTypeCount = questionTypeCount;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public boolean isFromShiJuanJieXi() {
		return isFromShiJuanJieXi;
	}

	public void setFromShiJuanJieXi(boolean isFromShiJuanJieXi) {
		this.isFromShiJuanJieXi = isFromShiJuanJieXi;
	}
}
