/*
 * Checks the home screen under Robolectric: the chapter list with per-chapter progress, the
 * subject menu on the left, the history counters in the right menu, expanding and collapsing
 * chapter rows, and double Back to leave. rows and names read the list either as shown rows or as
 * adapter items, in both cases skipping the header. Most checks go through TestSupport.waitUntil,
 * because progress texts are filled in after the rows are first drawn.
 */
package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.ChapterAdapter;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** Jobs 1-5: the home screen, its two menus and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** The chapter rows on screen as "name progress|". */
	static String rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Header and other rows lack chapter_name and are skipped.
			if (row.findViewById(R.id.chapter_name) != null) {
				sb.append(text(row, R.id.chapter_name)).append(' ').append(text(row, R.id.chapter_pro)).append('|');
			}
		}
		return sb.toString();
	}

	/** The chapters in the home list's adapter (without the header), as names joined by "|". */
	static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Position 0 is the list header, so items start at 1.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			sb.append(((Exam_Chapter_Entity) list.getItemAtPosition(i)).name).append('|');
		}
		return sb.toString();
	}

	@Test
	public void startShowsFirstSubjectChaptersAndProgress() {
		MainActivity main = TestSupport.startApp();
		// Progress is filled in later than the names, so both texts are polled until they settle.
		TestSupport.waitUntil(() -> rows(main).equals("第一章 基本知识 当前进度:0/5|第二章 实务应用 当前进度:0/4|")
				&& text(main, R.id.answerQuestionBalance).equals("0/9"));
		assertEquals("示例科目一：基础知识", text(main, R.id.subject_name));
		// The chosen subject lives in a static field that other screens read.
		assertEquals("km01", BaseApplication.currentSubjectId);
	}

	@Test
	public void progressCountsAnsweredQuestionsOfTheSubjectOnReturnHome() {
		MainActivity main = TestSupport.startApp();
		TestSupport.waitUntil(() -> rows(main).contains("当前进度:0/5"));
		// answered: q03 (ch100), the case container q06 (type 06, never counted) and q11 (other subject)
		BaseApplication.liteDatabase.execSQL("update exam_question set myanswer = 'A' where id in ('q03', 'q06', 'q11')");
		// back on the home screen from another screen
		Instrumentation in = new Instrumentation();
		// Pausing and resuming stands in for coming back; resume recounts progress, and the rows
		// must show 1/9 and 1/5 below.
		in.callActivityOnPause(main);
		in.callActivityOnResume(main);
		// Only q03 counts: q06 is type 06 and q11 is in km02, so 1 of 9 questions.
		TestSupport.waitUntil(() -> text(main, R.id.answerQuestionBalance).equals("1/9"));
		TestSupport.waitUntil(() -> rows(main).equals("第一章 基本知识 当前进度:1/5|第二章 实务应用 当前进度:0/4|"));
	}

	@Test
	public void leftMenuSwitchesSubject() {
		MainActivity main = TestSupport.startApp();
		View leftMenu = main.findViewById(R.id.menu);
		main.findViewById(R.id.left_menu).performClick();
		assertTrue(leftMenu.isShown());
		ListView subjects = (ListView) leftMenu;
		// Position 1 is the second subject, km02.
		subjects.performItemClick(null, 1, 1);
		TestSupport.waitUntil(() -> rows(main).equals("第一章 操作入门 当前进度:0/1|"));
		assertEquals("示例科目二：实务操作", text(main, R.id.subject_name));
		assertEquals("km02", BaseApplication.currentSubjectId);
		// Choosing a subject also closes the menu.
		assertFalse(leftMenu.isShown());
	}

	@Test
	public void chapterRowExpandsAndCollapses() {
		MainActivity main = TestSupport.startApp();
		ListView list = (ListView) main.findViewById(R.id.listView);
		TestSupport.waitUntil(() -> rows(main).contains("当前进度:0/5"));
		// Position 1 because the header occupies position 0.
		list.performItemClick(null, 1, 0); // 第一章
		assertEquals("第一章 基本知识|第一节 基本概念|第二节 基本原则|第二章 实务应用|", names(list));
		TestSupport.waitUntil(() -> rows(main).contains("第一节 基本概念 当前进度:0/3|"));
		// Child 1, the expanded chapter, switches its open button to the second_on image.
		assertEquals(R.drawable.second_on, resId(list.getChildAt(1).findViewById(R.id.open_btn)));
		list.performItemClick(null, 2, 0); // 第一节
		assertEquals("第一章 基本知识|第一节 基本概念|概念与特征|分类与构成|第二节 基本原则|第二章 实务应用|", names(list));
		list.performItemClick(null, 3, 0); // a knowledge point has no children: nothing changes
		// Six items excluding the header, unchanged by the tap on the point.
		assertEquals(6, list.getAdapter().getCount() - 1);
		// closing the chapter closes its open section too
		list.performItemClick(null, 1, 0);
		assertEquals("第一章 基本知识|第二章 实务应用|", names(list));
		// Reopening shows the sections collapsed again; the section's open state is not kept.
		list.performItemClick(null, 1, 0);
		assertEquals("第一章 基本知识|第一节 基本概念|第二节 基本原则|第二章 实务应用|", names(list));
	}

	@Test
	public void tapOnTheHeaderOutsideItsButtonsDoesNothing() {
		MainActivity main = TestSupport.startApp();
		TestSupport.waitUntil(() -> rows(main).contains("当前进度:0/5"));
		ListView list = (ListView) main.findViewById(R.id.listView);
		int[] label = new int[2], origin = new int[2];
		main.findViewById(R.id.countDaysOrPoint).getLocationInWindow(label);
		list.getLocationInWindow(origin);
		// One pixel inside the top-left corner of the header label, converted to the list's own
		// coordinates.
		float x = label[0] - origin[0] + 1, y = label[1] - origin[1] + 1;
		// Down followed by up at the same spot 50 ms later makes a tap on the header outside its
		// buttons.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The tap must neither finish the activity nor change the rows.
		assertFalse(main.isFinishing());
		assertEquals("第一章 基本知识 当前进度:0/5|第二章 实务应用 当前进度:0/4|", rows(main));
	}

	/** A row reused for another chapter before its progress is counted shows that chapter's progress. */
	@Test
	public void reusedRowKeepsItsNewChaptersProgress() throws InterruptedException {
		MainActivity main = TestSupport.startApp();
		TestSupport.waitUntil(() -> rows(main).contains("当前进度:0/5"));
		ListView list = (ListView) main.findViewById(R.id.listView);
		// A separate adapter over the two collapsed chapters at list positions 1 and 2, so index 0
		// is chapter one and index 1 is chapter two.
		ChapterAdapter adapter = new ChapterAdapter(main, Arrays.asList((Exam_Chapter_Entity) list.getItemAtPosition(1), (Exam_Chapter_Entity) list.getItemAtPosition(2)), false, null);
		// proMap is read by reflection; its size tells how many chapters have had their progress
		// counted.
		Map<?, ?> counted = ReflectionHelpers.getField(adapter, "proMap");
		// A fresh row for chapter two; waiting for its 0/4 caches that chapter's count.
		View row = adapter.getView(1, null, list);
		TestSupport.waitUntil(() -> text(row, R.id.chapter_pro).equals("当前进度:0/4"));
		// Reusing the row for chapter one starts that chapter's count.
		adapter.getView(0, row, list); // 第一章, whose count starts
		adapter.getView(1, row, list); // scrolled back before it ends: 第二章 from the cache
		// Once both are counted, the sleep and idle let any late result from chapter one's count
		// reach the main thread; the row must keep chapter two's 0/4.
		TestSupport.waitUntil(() -> counted.size() == 2);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第二章 实务应用 当前进度:0/4", text(row, R.id.chapter_name) + " " + text(row, R.id.chapter_pro));
	}

	/** The drawable resource an image view shows, or else the view's background. */
	static int resId(View v) {
		// ImageView reports its drawable; any other view falls back to its background, and
		// Robolectric tells which resource created it.
		return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rightMenuCountsWhenOpened() {
		MainActivity main = TestSupport.startApp();
		// Expected counts: km01 practice on two distinct days gives 2, one exam gives 1, two
		// flag-1 errors give 2, and one km01 flag-1 collection gives 1.
		String[] sql = {
				// two practice days (three answers), one on km02
				"insert into exam_question_history (id, question_id, subjectid, answer_time) values ('h1', 'q01', 'km01', '2026-03-01 10:00:00')",
				"insert into exam_question_history (id, question_id, subjectid, answer_time) values ('h2', 'q03', 'km01', '2026-03-01 18:00:00')",
				"insert into exam_question_history (id, question_id, subjectid, answer_time) values ('h3', 'q01', 'km01', '2026-03-02 09:00:00')",
				"insert into exam_question_history (id, question_id, subjectid, answer_time) values ('h4', 'q11', 'km02', '2026-03-03 09:00:00')",
				"insert into exam_history (id, paperid, subjectId) values ('e1', 'sj01', 'km01')",
				// errors and collections: only flag 1 counts
				"insert into error_question_history (id, subject_id, wrongFlag) values ('q01', 'km01', 1)",
				"insert into error_question_history (id, subject_id, wrongFlag) values ('q03', 'km01', 1)",
				"insert into error_question_history (id, subject_id, wrongFlag) values ('q05', 'km01', 0)",
				"insert into collection_question_history (id, subject_id, favoriteFlag) values ('q01', 'km01', 1)",
				"insert into collection_question_history (id, subject_id, favoriteFlag) values ('q02', 'km01', 0)",
				"insert into collection_question_history (id, subject_id, favoriteFlag) values ('q11', 'km02', 1)" };
		for (String s : sql) {
			BaseApplication.liteDatabase.execSQL(s);
		}
		// The counters are asserted right after opening, so they are read when the menu opens
		// rather than at start-up.
		main.findViewById(R.id.right_menu).performClick();
		assertTrue(main.findViewById(R.id.cuotiben).isShown());
		assertEquals("2", text(main, R.id.lianxilishi_count));
		assertEquals("1", text(main, R.id.shijuanlishi_count));
		assertEquals("2", text(main, R.id.cuotiben_count));
		assertEquals("1", text(main, R.id.shoucangtimu_count));
	}

	@Test
	public void backTwiceLeavesTheApp() {
		// a new process has had no Back yet
		ReflectionHelpers.setStaticField(MainActivity.class, "firstPressBackTime", 0L);
		// With the static press time cleared, the first Back is treated as a first press and only
		// warns.
		MainActivity main = TestSupport.startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals(main.getString(R.string.double_click_to_exit_warn), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// a second Back more than a second later only warns again
		ReflectionHelpers.setStaticField(MainActivity.class, "firstPressBackTime", System.currentTimeMillis() - 1500);
		// The press time was set 1.5 s back, outside the one-second window, so this press warns
		// again and restarts the window.
		int toasts = ShadowToast.shownToastCount();
		main.dispatchKeyEvent(back);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// A third press right away falls inside the window and finishes the activity.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}
}
