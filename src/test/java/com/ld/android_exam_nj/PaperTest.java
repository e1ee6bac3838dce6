/*
 * Robolectric tests that drive the paper screens from the main menu: the real-paper list by type,
 * the random paper's info screen, answering and submitting a paper, its timer, the error book row
 * for a self-assessed question, paper history and the scoring rules. The helpers chain together.
 * open builds whatever activity an explicit intent names and drains the main looper. click presses
 * a control and opens the intent that press started. answer taps option buttons and then polls the
 * static QuestionsActivity.questionsMap until the answer is kept. submit goes through the answer
 * card to the report. That map outlives each test inside one JVM, so it is replaced before every
 * test.
 */
package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.TestSupport.page;
import static com.ld.android_exam_nj.TestSupport.pager;
import static com.ld.android_exam_nj.TestSupport.text;
import static com.ld.android_exam_nj.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.QuestionsViewPagerAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.impl._PaperDaoImpl;
import com.ld.android_exam_nj.entity.ExamJsonResult;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** Jobs 15-18: real papers by type, the random paper, taking and submitting a paper, paper history. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

	/**
	 * Without this reset, answers kept by an earlier test in the same JVM would stay in the static
	 * map, and this test's answer() waits and submitted scores would see them.
	 */
	@Before
	public void newProcess() {
		// a new process starts with no answers kept for a paper
		QuestionsActivity.questionsMap = new HashMap<>();
	}

	/** Starts the activity the intent names, as the system would, and runs its posted work. */
	static Activity open(Intent intent) {
		try {
			// The class comes from the intent's component, so only explicit intents can be opened
			// this way.
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume and makes it visible, so
			// its views exist before the looper is drained.
			Activity a = Robolectric.buildActivity(c, intent).setup().get();
			// This runs work the activity posted to the main thread while it started, such as
			// filling a pager, before any assertion reads the views.
			shadowOf(Looper.getMainLooper()).idle();
			return a;
		} catch (ClassNotFoundException e) {
			// Wrapping the checked exception lets callers skip a throws clause while a bad class
			// name still fails the test.
			throw new AssertionError(e);
		}
	}

	/** Clicks a control and opens the activity it starts. */
	static Activity click(Activity a, View control) {
		control.performClick();
		// This relies on the click having started an activity from a; the started intent is then
		// opened like any other.
		return open(TestSupport.nextStarted(a));
	}

	/** Whether the view shows the drawable as its background. */
	static boolean shows(View v, int drawable) {
		// Each getDrawable call gives a new Drawable object, but drawables from the same resource
		// share a cached ConstantState, so identical states mean the background came from that
		// resource.
		return v.getBackground().getConstantState() == v.getResources().getDrawable(drawable).getConstantState();
	}

	/** A paper opened as its row in the papers list opens it. */
	static Activity openPaper(Activity from, String paperId) {
		// The paper is read from the database by id; an unknown id leaves paper null and fails at
		// paper.id below.
		Exam_Paper_Entity paper = new _PaperDaoImpl().findByPaperId(paperId);
		Intent intent = new Intent(from, QuestionsActivity.class);
		intent.putExtra("KEY_PAPER_ENTITY", paper);
		// The 试卷 type puts the question screen in paper mode, which realPapersByTypeAndOpenOne
		// sees as the title 试卷 in red.
		intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷);
		intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", paper.id);
		intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", paper.name);
		return open(intent);
	}

	/** Taps the buttons on the paper's question and waits until the answer is kept. */
	static void answer(Activity questions, int position, String expected, int... buttons) {
		View page = page(questions, position);
		for (int b : buttons) {
			page.findViewById(b).performClick();
		}
		// Kept answers are keyed by question id, so the id is read from the adapter's list at the
		// same position as the page that was tapped.
		String qid = ((QuestionsViewPagerAdapter) pager(questions).getAdapter()).questions.get(position).questionId;
		// The answer reaches the map after the click is handled, so the test polls until myAnswer
		// equals the expected text, such as "B" or "1" for 我会做.
		TestSupport.waitUntil(() -> expected.equals(QuestionsActivity.questionsMap.get(qid).myAnswer));
	}

	/** Opens the answer card and submits the paper; returns the report. */
	static Activity submit(Activity questions) {
		// Both steps use click, so the answer card button and submit_paper must each start the
		// next activity.
		Activity card = click(questions, questions.findViewById(R.id.answer_card_btn_linear));
		return click(card, card.findViewById(R.id.submit_paper));
	}

	@Test
	public void realPapersByTypeAndOpenOne() {
		MainActivity main = TestSupport.startApp();
		Activity papers = click(main, main.findViewById(R.id.zhentimokao));
		// The indicator's first child holds one view per tab, which makes the tab count checkable.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) papers.findViewById(R.id.paper_type_indicator)).getChildAt(0);
		// 组卷模考 has no tab
		assertEquals(2, tabs.getChildCount());
		assertEquals("历年真题", ((TextView) tabs.getChildAt(0)).getText().toString());
		ViewPager pager = (ViewPager) papers.findViewById(R.id.papgers);
		// Each pager page holds its own list of papers, found by the same id.
		ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.papers);
		assertEquals("2025年度考试真题（示例）", text(first.getChildAt(0), R.id.paper_title));
		tabs.getChildAt(1).performClick();
		// The tab click moves the pager through posted work, so the looper is drained before
		// getCurrentItem is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		ListView list = (ListView) pager.getChildAt(1).findViewById(R.id.papers);
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("模拟试卷一（示例）", text(row, R.id.paper_title));
		assertEquals("2026", text(row, R.id.year));
		// Tapping row 0 should start QuestionsActivity for sj02, as the next assertion checks.
		list.performItemClick(row, 0, 0);
		Intent next = TestSupport.nextStarted(papers);
		assertEquals("sj02", next.getStringExtra("KEY_PAPER_OR_CHAPTER_ID"));
		Activity questions = open(next);
		TextView title = (TextView) questions.findViewById(R.id.title);
		assertEquals("试卷", title.getText().toString());
		assertEquals(Color.RED, title.getCurrentTextColor());
		assertEquals(3, pager(questions).getAdapter().getCount());
		assertTrue(text(page(questions, 0), R.id.question_content).startsWith("关于概念的说法"));
	}

	@Test
	public void randomPaperInfoAndStart() {
		MainActivity main = TestSupport.startApp();
		// zujuankaoshi opens the random paper's info screen, whose name, score line and one
		// caption per question type are checked below.
		Activity info = click(main, main.findViewById(R.id.zujuankaoshi));
		assertEquals("组卷模考一（示例）", text(info, R.id.pagerName));
		assertEquals("试卷总分:4/及格分:2", text(info, R.id.cent));
		ViewGroup captions = (ViewGroup) info.findViewById(R.id.exam_type_linear);
		assertEquals(2, captions.getChildCount());
		assertEquals("二、多项选择题（共1题，每题2分）", ((TextView) captions.getChildAt(1)).getText().toString());
		info.findViewById(R.id.kaoshi_btn).performClick();
		Intent next = TestSupport.nextStarted(info);
		// Starting the exam finishes the info screen, so Back returns to the main screen rather
		// than the info page.
		assertTrue(info.isFinishing());
		assertEquals(NJEnum.QuestionsType.试卷, next.getSerializableExtra("KEY_QUESTION_TYPE"));
		assertEquals(3, pager(open(next)).getAdapter().getCount());

		// the second subject has no random paper
		ListView subjects = (ListView) main.findViewById(R.id.menu);
		// Row 1 of the subject menu selects the second subject; the same button then shows a toast
		// instead of starting anything.
		subjects.performItemClick(subjects.getChildAt(1), 1, 1);
		main.findViewById(R.id.zujuankaoshi).performClick();
		assertEquals("暂时没有真题试卷", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void takePaperAndSubmit() {
		MainActivity main = TestSupport.startApp();
		// time left on the timer by a paper opened earlier
		QuestionsActivity.exam_use_time = 30 * 60000;
		Activity questions = openPaper(main, "sj02");
		answer(questions, 0, "B", R.id.b);
		answer(questions, 1, "A", R.id.a);
		answer(questions, 2, "1", R.id.cando_btn);
		// Worked timing: 125 s gives 02:05 or near it; adding 3600 s gives 3725 s, shown as
		// 01:02:xx.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
		assertTrue(text(questions, R.id.title).matches("02:\\d\\d"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
		assertTrue(text(questions, R.id.title).matches("01:02:\\d\\d"));
		Activity report = submit(questions);
		// 3725 s is about 62.08 minutes, and usingtime holds the whole minutes, 62.
		assertEquals("62", value("select usingtime from exam_history where paperid = 'sj02'"));
		assertEquals("试卷名称:模拟试卷一（示例）", text(report, R.id.paper_title));
		assertEquals("总分:7分", text(report, R.id.total_cent));
		assertEquals("6.0", text(report, R.id.my_cent));
		assertEquals("2", text(report, R.id.right_count));
		assertEquals("3", text(report, R.id.all_questionCount));
		// Two right out of three questions gives 2/3, shown as 66.67%.
		assertEquals("66.67%", text(report, R.id.right_per));
	}

	@Test
	public void cannotDoWithoutAChapterRowGoesToTheErrorBook() {
		MainActivity main = TestSupport.startApp();
		// q10, the paper's self-assessed question, in a chapter that has no row
		BaseApplication.liteDatabase.execSQL("update exam_question set chapterId = 'ch999' where id = 'q10'");
		Activity questions = openPaper(main, "sj02");
		answer(questions, 2, "0", R.id.cannotdo_btn);
		TestSupport.waitUntil(() -> "其他,ch999,1".equals(value("select chapter_name || ',' || chapter_id || ',' || sortNo from error_question_history where id = 'q10'")));
	}

	@Test
	public void closedPaperStopsItsTimer() {
		MainActivity main = TestSupport.startApp();
		Activity left = openPaper(main, "sj02");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Back only finishes the activity, so its destroy callback is run explicitly; the 500 ms
		// idle then lets any leftover tick run before the paper is opened again.
		left.onBackPressed();
		new Instrumentation().callActivityOnDestroy(left);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Activity questions = openPaper(main, "sj02");
		// ten ticks, each showing the time before it counts its second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Any timer still running from the closed screen would push this past 00:09.
		assertEquals("00:09", text(questions, R.id.title));
	}

	@Test
	public void paperHistoryToReportAndAnalysis() {
		MainActivity main = TestSupport.startApp();
		// 模拟试卷一 submitted with q01 right, q05 wrong, q10 我会做
		Activity questions = openPaper(main, "sj02");
		answer(questions, 0, "B", R.id.b);
		answer(questions, 1, "A", R.id.a);
		answer(questions, 2, "1", R.id.cando_btn);
		// Only the submission is needed here; the report is reopened below through the history
		// list.
		submit(questions);

		Activity history = click(main, main.findViewById(R.id.shijuanlishi));
		ListView list = (ListView) history.findViewById(R.id.listView);
		View row = list.getChildAt(0);
		assertEquals("模拟试卷一", text(row, R.id.paper_name));
		// The row's info text ends with the total and the score just earned, 7 and 6.0.
		assertTrue(text(row, R.id.paper_info).endsWith(",总分:7分,得分:6.0分"));
		list.performItemClick(row, 0, 0);
		Activity report = open(TestSupport.nextStarted(history));
		assertEquals("6.0", text(report, R.id.my_cent));
		assertEquals("2", text(report, R.id.right_count));
		// caption, then its grid: q01 right, q05 wrong
		ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) report.findViewById(R.id.answer_card_container)).getChildAt(0)).getChildAt(1);
		assertTrue(shows(grid.getChildAt(0).findViewById(R.id.choice_btn), R.drawable.answer_card_right));
		assertTrue(shows(grid.getChildAt(1).findViewById(R.id.choice_btn), R.drawable.answer_card_wrong));

		Activity all = click(report, report.findViewById(R.id.all_analyze));
		assertEquals(3, pager(all).getAdapter().getCount());
		View first = page(all, 0);
		// Full analysis shows each question with its analysis open and its answer buttons hidden.
		assertEquals(View.VISIBLE, first.findViewById(R.id.analyze_layout).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.answer_linear).getVisibility());
		Activity wrong = click(report, report.findViewById(R.id.error_analyze));
		// Only q05, answered A, was wrong, so the wrong-only analysis has a single page.
		assertEquals(1, pager(wrong).getAdapter().getCount());
		assertTrue(text(page(wrong, 0), R.id.right_answer).endsWith("我的答案是:A"));
	}

	@Test
	public void optionalSectionsScoredPerSubject() {
		MainActivity main = TestSupport.startApp();
		// the real paper's 简答题 and 案例分析题 as optional (选做) sections
		BaseApplication.liteDatabase.execSQL("update exam_paper_static set isselect = 1 where id in ('ps13', 'ps14')");
		Activity questions = openPaper(main, "sj01");
		answer(questions, 5, "1", R.id.cando_btn);
		answer(questions, 6, "A", R.id.a);
		answer(questions, 7, "1", R.id.cando_btn);
		// q04 (5) in the first, q07 (2) and q08 (5) in the second optional section all count
		submit(questions);
		assertEquals("12.0", value("select score from exam_history where paperid = 'sj01'"));
		// for this subject only the first answered optional section counts
		BaseApplication.currentSubjectName = "建设工程造价案例分析";
		submit(questions);
		// Only the first answered optional section, worth 5 points, is left; the later caption at
		// index 3 shows no right answers.
		assertEquals("5.0", value("select score from exam_history where paperid = 'sj01'"));
		List<ExamJsonResult> captions = JSON.parseArray(value("select examJsonResult from exam_history where paperid = 'sj01'"), ExamJsonResult.class);
		assertEquals(5, captions.get(2).getScore(), 0);
		assertEquals(0, captions.get(3).getRightCnt());
	}

	@Test
	public void multipleChoiceScoredWholeOrHalf() {
		MainActivity main = TestSupport.startApp();
		Activity questions = openPaper(main, "sj99");
		answer(questions, 0, "C", R.id.c);
		answer(questions, 1, "A", R.id.a);
		// q09 (B、C, 2 points) with one of its options: half a point per option
		answer(questions, 2, "B", R.id.b);
		submit(questions);
		assertEquals("1.5", value("select score from exam_history where paperid = 'sj99'"));
		// both options: the whole 2 points, and a right answer in the report
		answer(questions, 2, "B、C", R.id.c);
		Activity report = submit(questions);
		// The second submission leaves one history row for sj99 rather than adding a new one.
		assertEquals("1", value("select count(*) from exam_history where paperid = 'sj99'"));
		// The whole 2 points for q09 plus the earlier 1.0 gives 3.0.
		assertEquals("3.0", text(report, R.id.my_cent));
		assertEquals("2", text(report, R.id.right_count));
		// Section 1 of the card holds the multiple choice grid, whose cell 0 is q09.
		ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) report.findViewById(R.id.answer_card_container)).getChildAt(1)).getChildAt(1);
		assertTrue(shows(grid.getChildAt(0).findViewById(R.id.choice_btn), R.drawable.answer_card_right));
		Activity wrong = click(report, report.findViewById(R.id.error_analyze));
		assertEquals(1, pager(wrong).getAdapter().getCount());
	}
}
