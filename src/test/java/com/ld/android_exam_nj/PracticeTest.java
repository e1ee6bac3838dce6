/*
 * Robolectric tests of practising chapter ch100 of the sample data. They cover opening it from its
 * home row, answering each question type with right or wrong marks, history and error book rows,
 * saved picks coming back when the chapter is reopened, the analysis, caption and knowledge-point
 * toggles, favourites, the answer card's jump and the picture viewer. practise opens the question
 * screen and returns its controller. idle advances the main looper by 100 ms. history and error
 * join several columns into one string so one comparison checks them all, and waitFor polls
 * because saves finish after the click.
 */
package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.TestSupport.page;
import static com.ld.android_exam_nj.TestSupport.pager;
import static com.ld.android_exam_nj.TestSupport.value;
import static com.ld.android_exam_nj.HomeTest.resId;
import static com.ld.android_exam_nj.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.AnswerCardActivity;
import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.QuestionsViewPagerAdapter;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.fragment.QuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Jobs 6-10 and 31: practising 第一章 (ch100) of the sample data, whose questions are, in order,
 * q01 q02 q05 (single choice, answers B C D; order of q02/q05 not fixed), q03 (multiple choice,
 * A、C) and q04 (self-assessed).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/** Taps the answer icon on 第一章's home row and opens the question screen it starts. */
	static ActivityController<QuestionsActivity> practise() {
		MainActivity main = TestSupport.startApp();
		// The home list fills after startup, so the test waits for the chapter's title before
		// tapping.
		TestSupport.waitUntil(() -> HomeTest.rows(main).contains("第一章 基本知识"));
		((ListView) main.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.answer).performClick();
		assertEquals("开始做题", ShadowToast.getTextOfLatestToast());
		// The controller is returned so a test can later deliver a new intent to this same
		// activity.
		ActivityController<QuestionsActivity> c = Robolectric.buildActivity(QuestionsActivity.class, TestSupport.nextStarted(main)).setup();
		idle();
		return c;
	}

	static void idle() {
		// Advancing the clock by 100 ms, not just draining, also runs short delayed posts such as
		// the pager moving on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void click(View page, int id) {
		page.findViewById(id).performClick();
		idle();
	}

	/** my_answer,myanswerisRight of the practice history of a question. */
	static String history(String qid) {
		// group_concat joins every history row of the question with ';', so a second row would
		// show up; "A,0" means answer A, not right.
		return value("select group_concat(my_answer || ',' || myanswerisRight, ';') from exam_question_history where question_id = ?", qid);
	}

	/** error_answer,error_count,wrongFlag of a question's error book row. */
	static String error(String qid) {
		// The result is null when the question has no error book row, as checked for q04.
		return value("select error_answer || ',' || error_count || ',' || wrongFlag from error_question_history where id = ?", qid);
	}

	static void waitFor(String expected, Callable<String> actual) {
		TestSupport.waitUntil(() -> expected.equals(actual.call()));
	}

	@Test
	public void practiseChapterFromItsRow() {
		QuestionsActivity q = practise().get();
		assertEquals("章节", text(q, R.id.title));
		// The question_index "1/3" counts within the run of one type: three single choice
		// questions out of five in all.
		assertEquals(5, pager(q).getAdapter().getCount());
		View first = page(q, 0);
		assertEquals("1/3", text(first, R.id.question_index));
		assertEquals("考点:概念与特征", text(first, R.id.zhishidian));
		assertTrue(text(first, R.id.question_content).startsWith("关于概念的说法，正确的是"));
		assertTrue(first.findViewById(R.id.d).isShown());
		// Only options with text are shown, so this four-option question hides E.
		assertFalse(first.findViewById(R.id.e).isShown());
		// the self-assessed question has 我会做 / 我不会做 instead of A-E
		View essay = page(q, 4);
		assertTrue(essay.findViewById(R.id.cando_btn).isShown());
		assertFalse(essay.findViewById(R.id.a).isShown());
	}

	@Test
	public void answerEachTypeShowsRightOrWrongAndSaves() {
		QuestionsActivity q = practise().get();
		// single choice q01 (answer B): A is wrong, the pager moves on
		View single = page(q, 0);
		click(single, R.id.a);
		assertEquals(R.drawable.answer_card_wrong, resId(single.findViewById(R.id.a)));
		// A single choice answer moves the pager on to the next question.
		assertEquals(1, pager(q).getCurrentItem());
		waitFor("A,0", () -> history("q01"));
		assertEquals("A", value("select myanswer from exam_question where id = 'q01'"));
		// A wrong answer adds an error book row with that answer, count 1 and wrongFlag 1.
		waitFor("A,1,1", () -> error("q01"));
		// multiple choice q03 (answer A、C): each pick coloured, the answer in A→E order, no advance
		View multi = page(q, 3);
		click(multi, R.id.c);
		waitFor("C,0", () -> history("q03"));
		// Picks are stored in A-to-E order, so C then A is kept as "A、C"; multiple choice does not
		// advance the pager.
		click(multi, R.id.a);
		assertEquals(R.drawable.answer_card_right, resId(multi.findViewById(R.id.a)));
		assertEquals(R.drawable.answer_card_right, resId(multi.findViewById(R.id.c)));
		assertEquals(3, pager(q).getCurrentItem());
		waitFor("A、C,1", () -> history("q03"));
		assertEquals("A、C", value("select myanswer from exam_question where id = 'q03'"));
		// self-assessed q04: 我会做 counts as right and stays out of the error book
		View essay = page(q, 4);
		click(essay, R.id.cando_btn);
		assertEquals(R.drawable.answer_card_right, resId(essay.findViewById(R.id.cando_btn)));
		waitFor("1,1", () -> history("q04"));
		assertEquals(null, error("q04"));
	}

	@Test
	public void rightOrWrongPerTypeAndTheErrorBookUpsert() {
		QuestionsActivity q = practise().get();
		View single = page(q, 0);
		click(single, R.id.a);
		waitFor("A,1,1", () -> error("q01"));
		click(single, R.id.c);
		// Each wrong answer raises the count: A gives 1, C gives 2.
		waitFor("C,2,1", () -> error("q01"));
		// right at last: only B is marked, the count stays, the day's history row now says right
		click(single, R.id.b);
		waitFor("B,1", () -> history("q01"));
		assertEquals(R.drawable.answer_card_right, resId(single.findViewById(R.id.b)));
		assertEquals(R.drawable.answer_card_item_bg, resId(single.findViewById(R.id.a)));
		// A right answer keeps the error book row as it was, last wrong answer C and count 2.
		assertEquals("C,2,1", error("q01"));
		// multiple choice: a wrong pick is marked wrong, un-picking clears it
		View multi = page(q, 3);
		click(multi, R.id.b);
		assertEquals(R.drawable.answer_card_wrong, resId(multi.findViewById(R.id.b)));
		waitFor("B,0", () -> history("q03"));
		click(multi, R.id.b);
		assertEquals(R.drawable.answer_card_item_bg, resId(multi.findViewById(R.id.b)));
		// Unpicking the only choice leaves an empty answer, so the history reads ",0".
		waitFor(",0", () -> history("q03"));
		// self-assessed: 我不会做 is wrong and goes into the error book
		View essay = page(q, 4);
		click(essay, R.id.cannotdo_btn);
		assertEquals(R.drawable.answer_card_wrong, resId(essay.findViewById(R.id.cannotdo_btn)));
		waitFor("0,1,1", () -> error("q04"));
		// after the error book is cleared (person centre) a new wrong answer is listed again
		new _ErrorQuestionsHistoryDaoImpl().deleteAllErrorHistory();
		click(page(q, 0), R.id.d);
		waitFor("D,3,1", () -> error("q01"));
	}

	@Test
	public void savedMultipleChoicePicksKeepTheirColoursOnReopen() {
		QuestionsActivity q = practise().get();
		View multi = page(q, 3);
		click(multi, R.id.b);
		click(multi, R.id.c);
		waitFor("B、C,0", () -> history("q03"));
		// the chapter opened again: q03 (A、C) shows B wrong and C right
		QuestionsActivity again = Robolectric.buildActivity(QuestionsActivity.class, q.getIntent()).setup().get();
		View rebuilt = page(again, 3);
		assertEquals(R.drawable.answer_card_wrong, resId(rebuilt.findViewById(R.id.b)));
		assertEquals(R.drawable.answer_card_right, resId(rebuilt.findViewById(R.id.c)));
		assertEquals(R.drawable.answer_card_item_bg, resId(rebuilt.findViewById(R.id.a)));
	}

	@Test
	public void analysisCaptionAndKaodianPopup() {
		QuestionsActivity q = practise().get();
		View first = page(q, 0);
		View analysis = first.findViewById(R.id.analyze_layout);
		assertFalse(analysis.isShown());
		// The analysis button is on the activity and toggles the current page's analysis.
		q.findViewById(R.id.analyze_btn_linear).performClick();
		idle();
		assertTrue(analysis.isShown());
		assertEquals("解析:概念是对事物本质特征的概括，既有内涵也有外延。", text(first, R.id.analyze_text));
		assertEquals("正确答案:B", text(first, R.id.right_answer));
		q.findViewById(R.id.analyze_btn_linear).performClick();
		idle();
		assertFalse(analysis.isShown());

		View caption = first.findViewById(R.id.caption_content);
		click(first, R.id.show_caption_btn);
		assertTrue(caption.isShown());
		assertEquals("单项选择题（每题的备选项中，只有1个最符合题意）", text(first, R.id.caption_content));
		click(first, R.id.show_caption_btn);
		assertFalse(caption.isShown());

		click(first, R.id.zhishidian);
		// The knowledge-point tap shows a popup, reached through the application's shadow.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		String shown = text(pop.getContentView(), R.id.show_tigan);
		assertTrue(shown, shown.startsWith("第一章 基本知识>第一节 基本概念>概念与特征"));
		assertTrue(shown, shown.endsWith("概念是对事物本质特征的概括。掌握概念的内涵与外延，并能区分相近概念。"));
	}

	@Test
	public void collectAndUncollect() {
		QuestionsActivity q = practise().get();
		ImageView icon = (ImageView) q.findViewById(R.id.collect_btn);
		assertEquals(R.drawable.collect, resId(icon));
		q.findViewById(R.id.collect_btn_linear).performClick();
		idle();
		assertEquals("1", value("select favoriteFlag from collection_question_history where id = 'q01'"));
		// A favourite change sets the favourites entry in exam_version to 0, so it is picked up by
		// the next sync.
		assertEquals("0", value("select synchronizedStatus from exam_version where typeCode = 'ExamQuestionFavorite'"));
		// After collecting, the icon switches to the uncollect drawable, and back again after
		// uncollecting.
		assertEquals(R.drawable.uncollect, resId(icon));
		q.findViewById(R.id.collect_btn_linear).performClick();
		idle();
		assertEquals("0", value("select favoriteFlag from collection_question_history where id = 'q01'"));
		assertEquals(R.drawable.collect, resId(icon));
	}

	@Test
	public void answerCardShowsAnswersAndJumpsToAQuestion() {
		ActivityController<QuestionsActivity> c = practise();
		QuestionsActivity q = c.get();
		// The answers are written straight to exam_question, so the card must read them from the
		// database.
		BaseApplication.liteDatabase.execSQL("update exam_question set myanswer = 'A' where id = 'q01'");
		BaseApplication.liteDatabase.execSQL("update exam_question set myanswer = 'A、C' where id = 'q03'");
		q.findViewById(R.id.answer_card_btn_linear).performClick();
		AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class, TestSupport.nextStarted(q)).setup().get();
		List<GridView> grids = grids(card);
		// Three grids, one per run of single choice, multiple choice and self-assessed questions.
		assertEquals(3, grids.size());
		assertEquals("5", text(card, R.id.questionsCount));
		assertEquals(R.drawable.answer_card_wrong, resId(cell(grids.get(0), 0)));
		// Cell 1 has no saved answer, so it keeps the normal background.
		assertEquals(R.drawable.answer_card_normal, resId(cell(grids.get(0), 1)));
		assertEquals(R.drawable.answer_card_right, resId(cell(grids.get(1), 0)));
		assertEquals(R.drawable.answer_card_normal, resId(cell(grids.get(2), 0)));

		// Moving to 0 first makes the jump to position 4 visible.
		pager(q).setCurrentItem(0, false);
		grids.get(2).performItemClick(grids.get(2).getChildAt(0), 0, 0);
		Intent back = TestSupport.nextStarted(card);
		assertEquals(QuestionsActivity.class.getName(), back.getComponent().getClassName());
		// The card's intent is delivered to the existing activity through the controller, as a new
		// intent, not by building a second screen.
		c.newIntent(back);
		idle();
		// Cell 0 of the third grid is the fifth question overall, position 4.
		assertEquals(4, pager(q).getCurrentItem());
		assertEquals("考点:原则的适用", text(page(q, 4), R.id.zhishidian));
	}

	static View cell(GridView grid, int i) {
		return grid.getChildAt(i).findViewById(R.id.choice_btn);
	}

	/** The answer card's grids, one per run of questions of one type. */
	static List<GridView> grids(AnswerCardActivity card) {
		List<GridView> list = new ArrayList<>();
		ViewGroup container = (ViewGroup) card.findViewById(R.id.answer_card_container);
		for (int i = 0; i < container.getChildCount(); i++) {
			// The container also holds caption views, so only GridView children are kept.
			if (container.getChildAt(i) instanceof GridView) {
				list.add((GridView) container.getChildAt(i));
			}
		}
		return list;
	}

	@Test
	public void pictureInAQuestionOpensTheViewer() {
		QuestionsActivity q = practise().get();
		QuestionsViewPagerAdapter adapter = (QuestionsViewPagerAdapter) pager(q).getAdapter();
		// q02 and q05 may come in either order, so the fragment at position 1 tells which page
		// holds q02.
		int at = "q02".equals(((QuestionFragment) adapter.getItem(1)).getEntity().questionId) ? 1 : 2;
		TextView content = (TextView) page(q, at).findViewById(R.id.question_content);
		// The question's picture is expected as exactly one ClickableSpan, whose onClick is called
		// directly.
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(content);
		Dialog viewer = ShadowDialog.getLatestDialog();
		assertTrue(viewer.isShowing());
		ImageView photo = (ImageView) viewer.findViewById(R.id.photoView);
		// The viewer should load the question's picture, not the about drawable.
		assertNotEquals(R.drawable.about, resId(photo));
		// Tapping the viewer's layout closes the dialog.
		viewer.findViewById(R.id.linearLayout).performClick();
		assertFalse(viewer.isShowing());
	}
}
