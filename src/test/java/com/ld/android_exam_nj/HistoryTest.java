/*
 * Checks the practice history, the error book, the collections and keyword search against the
 * app's local database under Robolectric, together with the DAO counts behind them. The helpers
 * write history rows straight through the DAOs, in the shape the question screen would store them.
 * Each test seeds data, opens a screen through a home-screen button and compares shown texts and
 * list rows. row idles the main looper before reading a list child, and TestSupport.waitUntil
 * polls wherever a screen fills in later.
 */
package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.PaperTest.click;
import static com.ld.android_exam_nj.PaperTest.open;
import static com.ld.android_exam_nj.TestSupport.page;
import static com.ld.android_exam_nj.TestSupport.pager;
import static com.ld.android_exam_nj.TestSupport.text;
import static com.ld.android_exam_nj.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.QuestionsViewPagerAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_History_Entity;
import com.ld.android_exam_nj.entity.Exam_CollectionQuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionHistory_Entity;
import com.ld.android_exam_nj.entity.LianXiLiShiItemEntity;
import com.ld.android_exam_nj.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Jobs 19-22: practice history, the error book, the collections, search. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * The date-time string DateUtils.formate gives for now; the first ten characters serve as the
	 * day key that the practice-history rows show.
	 */
	static final String NOW = DateUtils.formate(new Date());
	static final String TODAY = NOW.substring(0, 10);

	/** A practice answer as QuestionFragment stores it. */
	static void practised(String subject, String qid, String myAnswer, int right, String time) {
		Exam_QuestionHistory_Entity h = new Exam_QuestionHistory_Entity();
		// A fresh id on every call; practiceCountsPerDayAndSubject shows that the DAO still keeps
		// a single row per question and day.
		h.setId(UUID.randomUUID().toString());
		h.setQuestionId(qid);
		h.setSubjectId(subject);
		h.setAnswerTime(time);
		h.setMyAnswer(myAnswer);
		// The last-update time is set to the answer time, so a row dated yesterday stays entirely
		// in yesterday.
		h.setLastUpdateTime(time);
		h.setMyanswerisRight(right);
		new _ExamQuestionHistoryDaoImpl().insertLianXiLiShi(h);
	}

	/** A question collected as QuestionFragment collects it (a second call uncollects it). */
	static void collect(String qid, String chapterId) {
		Exam_CollectionQuestionEntity c = new Exam_CollectionQuestionEntity();
		c.questionId = qid;
		c.chapterId = chapterId;
		c.subjectId = "km01";
		c.lastUpdateTime = NOW;
		// inserOrUpdate toggles the flag: the tests rely on a second call for the same question
		// uncollecting it and a third collecting it again.
		new _CollectionHistoryDaoImpl().inserOrUpdate(c);
	}

	static View row(ListView list, int position) {
		// Idling first lets pending adapter updates and layout run, so the child for the position
		// exists.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	@Test
	public void practiceHistoryToReportAnalysisAndMasteredPoints() {
		MainActivity main = TestSupport.startApp();
		// Three km01 answers today, two right (q01, q04): 2/3 shows as the 66.7% rate asserted
		// below.
		practised("km01", "q01", "B", 1, NOW);
		practised("km01", "q02", "A", 0, NOW);
		practised("km01", "q04", "1", 1, NOW);
		// a wrong answer in the other subject the same day, in none of the report's lists
		practised("km02", "q11", "A", 0, NOW);
		// 概念与特征 marked mastered today
		Exam_Chapter_History_Entity point = new Exam_Chapter_History_Entity();
		point.chapterId = "ch111";
		point.isFinish = 1;
		point.finishTime = NOW;
		point.subjectId = "km01";
		// One point mastered today; it appears both in the day row's "掌握1知识点" and in the report's
		// points button.
		new _ExamChapterHistoryDaoImpl().insert(point);

		Activity days = click(main, main.findViewById(R.id.lianxilishi));
		ListView list = (ListView) days.findViewById(R.id.listView);
		assertEquals(TODAY, text(row(list, 0), R.id.date));
		// Only km01's three answers are counted, so km02's q11 from the same day leaves the
		// figures unchanged.
		assertEquals("答题3道,正确2道,正确率66.7%,掌握1知识点", text(row(list, 0), R.id.lianxi_info));
		list.performItemClick(row(list, 0), 0, 0);
		// The report is built from the intent the history screen started, picked up with
		// TestSupport.nextStarted.
		Activity report = open(TestSupport.nextStarted(days));
		assertEquals("练习名称:" + TODAY + "练习", text(report, R.id.paper_title));
		assertEquals("道/3道", text(report, R.id.all_count));
		assertEquals("2", text(report, R.id.my_right_count));
		// a caption and a grid per 辅类型: 单项选择题 (q01, q02), 简答题 (q04)
		assertEquals(4, ((ViewGroup) report.findViewById(R.id.answer_card_container)).getChildCount());

		Activity all = click(report, report.findViewById(R.id.all_analyze));
		// Full analysis pages through all three answered km01 questions with the analysis already
		// open.
		assertEquals(3, pager(all).getAdapter().getCount());
		assertEquals(View.VISIBLE, page(all, 0).findViewById(R.id.analyze_layout).getVisibility());
		Activity wrong = click(report, report.findViewById(R.id.error_analyze));
		// The first wrong page is q02, whose answer was A.
		assertTrue(text(page(wrong, 0), R.id.right_answer).endsWith("我的答案是:A"));
		// q11 was answered wrong today as well, but it belongs to km02 and must not show up in
		// km01's wrong list.
		for (Exam_QuestionEntity q : ((QuestionsViewPagerAdapter) pager(wrong).getAdapter()).questions) {
			assertNotEquals("q11", q.questionId);
		}

		assertEquals("掌握1个知识点", text(report, R.id.zhishidian_btn));
		Activity points = click(report, report.findViewById(R.id.zhishidian_btn));
		assertEquals("概念与特征", text(row((ListView) points.findViewById(R.id.listView), 0), R.id.jingjiang_name));
	}

	@Test
	public void errorBookByChapter() {
		MainActivity main = TestSupport.startApp();
		// 概念与特征 practised: q01 right, q02 wrong twice
		Intent practice = new Intent(main, QuestionsActivity.class);
		// Chapter practice of the point ch111, whose questions include q01 and q02.
		practice.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.章节);
		practice.putExtra("KEY_PAPER_OR_CHAPTER_ID", "ch111");
		Activity questions = open(practice);
		// Page 0 is q01, where B is the right answer, so no error is recorded.
		page(questions, 0).findViewById(R.id.b).performClick();
		// error_question_history rows are keyed by question id, so q02's count is read by id.
		String errorCount = "select error_count from error_question_history where id = 'q02'";
		page(questions, 1).findViewById(R.id.a).performClick();
		// Waiting for the first error count to land keeps the second wrong answer from overtaking
		// it.
		TestSupport.waitUntil(() -> "1".equals(value(errorCount)));
		page(questions, 1).findViewById(R.id.b).performClick();
		TestSupport.waitUntil(() -> "2".equals(value(errorCount)));

		Activity book = click(main, main.findViewById(R.id.cuotiben));
		assertEquals("我的错题", text(book, R.id.title));
		ListView list = (ListView) book.findViewById(R.id.question_list);
		assertEquals("第一章 基本知识", text(row(list, 0), R.id.chapter_name));
		TextView count = (TextView) row(list, 0).findViewById(R.id.chapter_pro);
		// Only q02 is wrong in chapter one, and a non-zero count is drawn in red.
		assertEquals("错题:1道", count.getText().toString());
		assertEquals(Color.RED, count.getCurrentTextColor());
		assertEquals("错题:0道", text(row(list, 1), R.id.chapter_pro));
		// the chapter opens to its sections, each with its own count
		list.performItemClick(row(list, 0), 0, 0);
		// Expanding chapter one inserts its two sections below it: two chapters plus two sections
		// make four rows.
		assertEquals(4, list.getCount());
		assertEquals("错题:1道", text(row(list, 1), R.id.chapter_pro));
		assertEquals("错题:0道", text(row(list, 2), R.id.chapter_pro));

		// Row 1 is now chapter one's first section, the one holding q02.
		Activity errors = click(book, row(list, 1).findViewById(R.id.look));
		assertEquals(1, pager(errors).getAdapter().getCount());
		// Error review hides the answer card and the option buttons and shows the last answer
		// given together with the error count.
		assertEquals(View.GONE, errors.findViewById(R.id.answer_card_btn_linear).getVisibility());
		View q = page(errors, 0);
		assertEquals(View.GONE, q.findViewById(R.id.answer_linear).getVisibility());
		assertTrue(text(q, R.id.right_answer).contains("我的答案是:B"));
		assertTrue(text(q, R.id.right_answer).endsWith("错误次数:2"));
	}

	@Test
	public void collectionsByChapter() {
		MainActivity main = TestSupport.startApp();
		collect("q03", "ch112");
		// collected, then uncollected
		collect("q05", "ch121");
		// The second call uncollects q05, so chapter two ends up with no collected question.
		collect("q05", "ch121");

		Activity collections = click(main, main.findViewById(R.id.shoucangtimu));
		assertEquals("我的收藏", text(collections, R.id.title));
		ListView list = (ListView) collections.findViewById(R.id.question_list);
		assertEquals("收藏:1道", text(row(list, 0), R.id.chapter_pro));
		assertEquals("收藏:0道", text(row(list, 1), R.id.chapter_pro));
		Activity questions = click(collections, row(list, 0).findViewById(R.id.look));
		assertEquals(1, pager(questions).getAdapter().getCount());
		View q = page(questions, 0);
		assertTrue(text(q, R.id.question_content).startsWith("下列属于常用分类方法的有"));
		// Collected questions open with their analysis already visible.
		assertEquals(View.VISIBLE, q.findViewById(R.id.analyze_layout).getVisibility());
	}

	@Test
	public void searchByKeywordAndEmptyKeyword() {
		MainActivity main = TestSupport.startApp();
		Activity search = click(main, main.findViewById(R.id.search_question));
		ListView list = (ListView) search.findViewById(R.id.listView);
		// each chapter's count of questions whose text holds the keyword
		TestSupport.waitUntil(() -> "5道".equals(text(row(list, 0), R.id.chapter_pro)) && "4道".equals(text(row(list, 1), R.id.chapter_pro)));
		EditText keyword = (EditText) search.findViewById(R.id.question_condition);
		// Spaces around the keyword still find the two matches in chapter one, so the search
		// ignores them.
		keyword.setText(" 原则 ");
		search.findViewById(R.id.search_btn).performClick();
		TestSupport.waitUntil(() -> "2道".equals(text(row(list, 0), R.id.chapter_pro)) && "0道".equals(text(row(list, 1), R.id.chapter_pro)));
		Activity found = click(search, row(list, 0).findViewById(R.id.answer));
		// Opening the found questions also shows a start toast.
		assertEquals("开始做题", ShadowToast.getTextOfLatestToast());
		assertEquals(2, pager(found).getAdapter().getCount());
		assertTrue(text(page(found, 0), R.id.question_content).contains("原则"));

		// an empty keyword finds every question again
		keyword.setText("");
		search.findViewById(R.id.search_btn).performClick();
		// Only chapter one is awaited; its 5 confirms that every question matches again.
		TestSupport.waitUntil(() -> "5道".equals(text(row(list, 0), R.id.chapter_pro)));
		assertEquals(5, pager(click(search, row(list, 0).findViewById(R.id.answer))).getAdapter().getCount());
	}

	@Test
	public void practiceCountsPerDayAndSubject() {
		TestSupport.startApp();
		IExamQuestionHistoryDao dao = new _ExamQuestionHistoryDaoImpl();
		// A practice time one day back, so the answers fall on two separate days.
		String yesterday = DateUtils.formate(DateUtils.getAfterDay(-1, new Date()));
		practised("km01", "q01", "B", 1, yesterday);
		practised("km01", "q02", "A", 0, NOW);
		practised("km01", "q05", "D", 1, NOW);
		practised("km02", "q11", "D", 1, NOW);
		// the same question again the same day: one row, with the latest answer
		practised("km01", "q02", "C", 1, NOW);
		// Days come oldest first: yesterday has q01 (1 right), and today has q05 and q02 replaced
		// by its right retry (2 right).
		List<LianXiLiShiItemEntity> days = dao.getLianXiLiShiItemData("km01");
		assertEquals(2, days.size());
		assertEquals("答题1道,正确1道,正确率100.0%", days.get(0).lianxi_info);
		assertEquals("答题2道,正确2道,正确率100.0%", days.get(1).lianxi_info);
		// Two here is the number of km01 practice days, not the three distinct questions.
		assertEquals(2, dao.getAllReadyLearnCoung("km01"));
		assertEquals(2, dao.getLianXiLiShiItemDataBySubjectAndDate("km01", TODAY).rightCount);
		// q02's retry was right and km02's q11 was answered D correctly, so today has no wrong
		// answers in either query.
		assertEquals(0, dao.findAllErrorQuestionsBySubjectIdAndDate("km01", TODAY).size());
		assertEquals(0, dao.findAllErrorQuestionsByDate(TODAY).size());
	}

	@Test
	public void errorAndCollectionCounts() {
		TestSupport.startApp();
		IErrorQuestionsHistoryDao errors = new _ErrorQuestionsHistoryDaoImpl();
		// a right answer is no error
		errors.addOrUpdateErrorHistory("q01", "B", "B", "概念与特征", "ch111", "", 3, "", "", "km01");
		// Two wrong answers for q01 (A, then C) give errorCount 2; the earlier equal answer added
		// nothing.
		errors.addOrUpdateErrorHistory("q01", "A", "B", "概念与特征", "ch111", "", 3, "", "", "km01");
		errors.addOrUpdateErrorHistory("q01", "C", "B", "概念与特征", "ch111", "", 3, "", "", "km01");
		errors.addOrUpdateErrorHistory("q11", "A", "D", "准备工作", "ch311", "", 3, "", "", "km02");
		assertEquals(2, errors.findErrorHistoryById("q01").errorCount);
		// km02's q11 error is not part of km01's count.
		assertEquals(1, errors.getCount("km01"));
		// ch110 is the section that holds the point ch111, so counting by it finds q01; ch200
		// holds none.
		assertEquals(1, errors.findAllErrorByChapterId("ch110"));
		assertEquals(0, errors.findAllErrorByChapterId("ch200"));
		assertTrue(errors.deleteAllErrorHistory());
		assertEquals(0, errors.getCount("km01"));
		assertEquals(0, errors.findAllErrorQuestionByChapterId("ch100").size());

		ICollectionHistoryDao collections = new _CollectionHistoryDaoImpl();
		collect("q03", "ch112");
		assertEquals(1, collections.getCount("km01"));
		collect("q03", "ch112");
		// The second call uncollected q03, so chapter ch100 counts nothing.
		assertEquals(0, collections.findAllCollectionByChapter("ch100"));
		collect("q03", "ch112");
		// The third call collects q03 again, and it is counted under its section ch110.
		assertEquals(1, collections.findAllCollectionByChapter("ch110"));
		assertTrue(collections.deleteAllCollectionHistory());
		assertEquals(0, collections.getCount("km01"));
	}
}
