package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.CreateLearningPlanActivity;
import com.ld.android_exam_nj.activityejsl.JingJiangActivity;
import com.ld.android_exam_nj.activityejsl.LearnScheduleShowActivity;
import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.utils.DateUtils;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Jobs 11-14 of issue 10: a point's lecture, the plan calendar, creating a plan, the home header's plan view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LearnPlanTest {

	/** Job 11: the lecture of a point opened from its row, and marking the point mastered. */
	@Test
	public void lectureShowsPointAndMarksItMastered() {
		MainActivity main = TestSupport.startApp();
		ListView list = (ListView) main.findViewById(R.id.listView);
		click(list, "第一章 基本知识");
		click(list, "第一节 基本概念");
		row(list, "概念与特征").findViewById(R.id.jingjiang).performClick();
		JingJiangActivity lecture = Robolectric.buildActivity(JingJiangActivity.class, TestSupport.nextStarted(main)).setup().get();
		assertEquals("第一章 基本知识>第一节 基本概念>概念与特征", text(lecture, R.id.jingjiang_path));
		assertEquals("概念是对事物本质特征的概括。掌握概念的内涵与外延，并能区分相近概念。", text(lecture, R.id.jingjiang_content));
		assertEquals(View.GONE, lecture.findViewById(R.id.lianxi_btn).getVisibility());
		lecture.findViewById(R.id.ctrl).performClick();
		assertEquals("恭喜您已经掌握该知识点", ShadowToast.getTextOfLatestToast());
		assertTrue(lecture.isFinishing());
		assertEquals("ch111|1|km01;", query("select chapterid, is_finish, subjectId from exam_chapter_history"));
		reenter(main);
		TestSupport.waitUntil(() -> res(((ImageView) row(list, "概念与特征").findViewById(R.id.jingjiang)).getDrawable()) == R.drawable.jingjiang_);
		// 已掌握: the button only closes the lecture and keeps the record
		row(list, "概念与特征").findViewById(R.id.jingjiang).performClick();
		lecture = Robolectric.buildActivity(JingJiangActivity.class, TestSupport.nextStarted(main)).setup().get();
		assertEquals("您已掌握该知识点", text(lecture, R.id.ctrl));
		lecture.findViewById(R.id.ctrl).performClick();
		assertTrue(lecture.isFinishing());
		assertEquals("ch111|1|km01;", query("select chapterid, is_finish, subjectId from exam_chapter_history"));
	}

	/** Job 12: the calendar colours the plan's days, lists a tapped day's points and pages the months. */
	@Test
	public void calendarColoursDaysListsADaysPointsAndPages() {
		MainActivity main = TestSupport.startApp();
		plan(0, 1);
		points(0, "ch111", "ch112");
		points(1, "ch121", "ch211");
		mastered("ch121");
		main.findViewById(R.id.xuejijihua_linear).performClick();
		Activity screen = Robolectric.buildActivity(LearnScheduleShowActivity.class, TestSupport.nextStarted(main)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第一节 基本概念") != null);
		assertEquals(month(0), text(screen, R.id.calendar_month));
		assertEquals(R.drawable.calendar_date_focused, res(cell(screen, day(0)).getBackground()));
		assertEquals(R.drawable.pro_3, res(cell(screen, day(1)).getBackground()));
		screen.findViewById(R.id.shanggeyue_btn).performClick();
		assertEquals(month(-1), text(screen, R.id.calendar_month));
		screen.findViewById(R.id.xiageyue_btn).performClick();
		screen.findViewById(R.id.xiageyue_btn).performClick();
		assertEquals(month(1), text(screen, R.id.calendar_month));
		screen.findViewById(R.id.shanggeyue_btn).performClick();
		// tomorrow: its sections, today back to its colour (none of two mastered)
		tap(screen, day(1));
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第二节 基本原则") != null && row(list, "第一章 基本知识/第一节 基本概念") == null);
		assertEquals(R.drawable.calendar_date_focused, res(cell(screen, day(1)).getBackground()));
		assertEquals(R.drawable.calendar_bg_tag, res(cell(screen, day(0)).getBackground()));
		// a section opens into the day's points only
		click(list, "第二章 实务应用/第一节 案例分析");
		TestSupport.waitUntil(() -> row(list, "综合案例") != null);
		assertNull(row(list, "常见问题"));
		assertEquals("当前进度:0/2", text(row(list, "第二章 实务应用/第一节 案例分析"), R.id.chapter_pro));
	}

	/** Job 13: a plan created with the date picker from the calendar, then re-created over it. */
	@Test
	public void createAndRecreatePlanWithTheDatePicker() {
		MainActivity main = TestSupport.startApp();
		main.findViewById(R.id.xuejijihua_linear).performClick();
		Activity screen = Robolectric.buildActivity(LearnScheduleShowActivity.class, TestSupport.nextStarted(main)).setup().get();
		assertEquals("创建计划", text(screen, R.id.createPlan));
		assertEquals("请创建学习计划", text(screen, R.id.empty_textView));
		screen.findViewById(R.id.createPlan).performClick();
		Intent entry = TestSupport.nextStarted(screen);
		Activity create = Robolectric.buildActivity(CreateLearningPlanActivity.class, entry).setup().get();
		pick(create, R.id.start_date, 0);
		pick(create, R.id.end_date, 2);
		create.findViewById(R.id.submit).performClick();
		TestSupport.waitUntil(create::isFinishing);
		assertEquals(day(0) + "|" + day(2) + "|km01;", query("select start_time, end_time, subject_id from exam_learn_schedule"));
		// the six points of km01 over three days, two a day
		assertEquals("ch111|" + day(0) + ";ch112|" + day(0) + ";ch121|" + day(1) + ";ch211|" + day(1) + ";ch212|" + day(2) + ";ch221|" + day(2) + ";",
				query("select chapter_id, plan_time from exam_learn_shcedule_info order by sort"));
		// each point waits for the next sync, stamped now
		assertEquals("6;", query("select count(*) from exam_learn_shcedule_info where synchronizedStatus = 0 and lastUpdateTime is not null"));
		// re-create: the form shows the plan's dates and asks before replacing it
		create = Robolectric.buildActivity(CreateLearningPlanActivity.class, entry).setup().get();
		assertEquals(day(0), text(create, R.id.start_date));
		assertEquals(day(2), text(create, R.id.end_date));
		pick(create, R.id.end_date, 7);
		create.findViewById(R.id.submit).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您已经创建了该科目的学习计划,确定要重新创建计划?", text(ask.getWindow().getDecorView(), R.id.message));
		ask.findViewById(R.id.ok).performClick();
		TestSupport.waitUntil(create::isFinishing);
		assertEquals(day(0) + "|" + day(7) + "|km01;", query("select start_time, end_time, subject_id from exam_learn_schedule"));
		// eight days for six points: one a day
		assertEquals("ch111|" + day(0) + ";ch112|" + day(1) + ";ch121|" + day(2) + ";ch211|" + day(3) + ";ch212|" + day(4) + ";ch221|" + day(5) + ";",
				query("select chapter_id, plan_time from exam_learn_shcedule_info order by sort"));
	}

	/** Job 14: the home header's plan/all switch, day arrows, create button and progress circle. */
	@Test
	public void homeHeaderSwitchesPlanAndDays() {
		MainActivity main = TestSupport.startApp();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals("已经学习", text(main, R.id.countDaysOrPoint));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.backward_day).getVisibility());
		main.findViewById(R.id.createLearnScheduleBtn).performClick();
		assertEquals(CreateLearningPlanActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
		// back with a plan: today's points
		plan(0, 1);
		points(0, "ch111", "ch112");
		points(1, "ch121");
		mastered("ch111");
		reenter(main);
		assertEquals("知识点", text(main, R.id.countDaysOrPoint));
		assertEquals("1/2", text(main, R.id.learnedDaysCount));
		assertEquals(day(0), text(main, R.id.current_date));
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第一节 基本概念") != null);
		main.findViewById(R.id.backward_day).performClick();
		assertEquals(day(1), text(main, R.id.current_date));
		assertEquals("0/1", text(main, R.id.learnedDaysCount));
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第二节 基本原则") != null && row(list, "第一章 基本知识/第一节 基本概念") == null);
		main.findViewById(R.id.learnschedule_pro).performClick();
		Intent calendar = TestSupport.nextStarted(main);
		assertEquals(LearnScheduleShowActivity.class.getName(), calendar.getComponent().getClassName());
		assertEquals(day(1), calendar.getStringExtra("KEY_DATE"));
		main.findViewById(R.id.forward_day).performClick();
		assertEquals(day(0), text(main, R.id.current_date));
		assertEquals("1/2", text(main, R.id.learnedDaysCount));
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第一节 基本概念") != null);
		// all chapters and back to the plan
		main.findViewById(R.id.change2allChapterBtn).performClick();
		assertEquals("已经学习", text(main, R.id.countDaysOrPoint));
		assertEquals(View.VISIBLE, main.findViewById(R.id.change2learnScheduleBtn).getVisibility());
		TestSupport.waitUntil(() -> row(list, "第二章 实务应用") != null);
		main.findViewById(R.id.change2learnScheduleBtn).performClick();
		assertEquals("知识点", text(main, R.id.countDaysOrPoint));
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第一节 基本概念") != null && row(list, "第二章 实务应用") == null);
	}

	/** On a plan day without points the home header and the calendar stay, the empty text below them. */
	@Test
	public void dayWithoutPointsKeepsHeaderAndCalendar() {
		MainActivity main = TestSupport.startApp();
		ListView list = (ListView) main.findViewById(R.id.listView);
		plan(0, 1);
		points(1, "ch121");
		reenter(main);
		TestSupport.waitUntil(() -> main.findViewById(R.id.empty_view).isShown());
		assertEquals("暂无章节", text(main, R.id.empty_view));
		assertTrue(main.findViewById(R.id.backward_day).isShown());
		main.findViewById(R.id.backward_day).performClick();
		TestSupport.waitUntil(() -> row(list, "第一章 基本知识/第二节 基本原则") != null);
		assertFalse(main.findViewById(R.id.empty_view).isShown());

		Activity screen = Robolectric.buildActivity(LearnScheduleShowActivity.class, new Intent().putExtra("KEY_DATE", day(0))).setup().get();
		assertEquals("今天没有学习计划", text(screen, R.id.empty_textView));
		assertTrue(screen.findViewById(R.id.empty_textView).isShown());
		assertTrue(cell(screen, day(1)).isShown());
		tap(screen, day(1));
		TestSupport.waitUntil(() -> row((ListView) screen.findViewById(R.id.listView), "第一章 基本知识/第二节 基本原则") != null);
		assertFalse(screen.findViewById(R.id.empty_textView).isShown());
	}

	/** The points are spread in sortno order, the remainder on the first days; a date range not forward writes nothing. */
	@Test
	public void planSpreadsPointsAndIgnoresBadRanges() {
		TestSupport.startApp();
		Activity create = Robolectric.buildActivity(CreateLearningPlanActivity.class).setup().get();
		submit(create, day(0), day(0));
		submit(create, day(1), day(0));
		create.findViewById(R.id.quite).performClick();
		assertEquals("", text(create, R.id.start_date) + text(create, R.id.end_date));
		submit(create, "", "");
		assertFalse(create.isFinishing());
		assertEquals("", query("select id from exam_learn_schedule union all select id from exam_learn_shcedule_info"));
		submit(create, day(0), day(3));
		assertTrue(create.isFinishing());
		String spread = day(0) + "|2;" + day(1) + "|2;" + day(2) + "|1;" + day(3) + "|1;";
		assertEquals(spread, query("select plan_time, count(*) from exam_learn_shcedule_info group by plan_time order by plan_time"));
		// a bad range confirmed over this plan keeps it
		create = Robolectric.buildActivity(CreateLearningPlanActivity.class).setup().get();
		((TextView) create.findViewById(R.id.start_date)).setText(day(1));
		((TextView) create.findViewById(R.id.end_date)).setText(day(0));
		create.findViewById(R.id.submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(day(0) + "|" + day(3) + ";", query("select start_time, end_time from exam_learn_schedule"));
		assertEquals(spread, query("select plan_time, count(*) from exam_learn_shcedule_info group by plan_time order by plan_time"));
	}

	/** A day's colour by the share of its points mastered: 0/5 .. 5/5, and none for a day without points. */
	@Test
	public void dayColourFollowsShareMastered() {
		TestSupport.startApp();
		// day k (0..5): five points, k of them mastered; day 6 is tapped (the focus leaves today); day 7 has none
		String[] done = { "ch111", "ch112", "ch121", "ch211", "ch212" };
		mastered(done);
		plan(0, 7);
		for (int k = 0; k <= 5; k++) {
			points(k, Arrays.copyOf(done, k));
			for (int j = k; j < 5; j++) {
				points(k, "ch221");
			}
		}
		points(6, "ch221");
		Activity screen = Robolectric.buildActivity(LearnScheduleShowActivity.class, new Intent().putExtra("KEY_DATE", day(0))).setup().get();
		tap(screen, day(6));
		int[] want = { R.drawable.calendar_bg_tag, R.drawable.pro_1, R.drawable.pro_2, R.drawable.pro_3, R.drawable.pro_4, R.drawable.pro_5, R.drawable.calendar_date_focused, 0 };
		for (int k = 0; k <= 7; k++) {
			assertEquals(day(k), want[k], res(cell(screen, day(k)).getBackground()));
		}
	}

	/** The chapter tree and a day's points are built anew by each call on the same DAO. */
	@Test
	public void chapterTreeAndDayPointsStartAnewOnEachCall() {
		TestSupport.startApp();
		IChapterDao chapters = new _ChapterDaoImpl();
		chapters.findAllChapter("km01");
		assertEquals(1, chapters.findAllChapter("km02").get("0").size());
		points(0, "ch111", "ch112");
		IExamLearnScheduleInfoDao info = new _ExamLearnScheduleInfoDaoImpl();
		info.findCurrentDayLearnScheduleInfoMap("km01", day(0));
		assertEquals(2, info.findCurrentDayLearnScheduleInfoMap("km01", day(0)).get("ch110").size());
	}

	/** Fills in the dates and submits, waiting for the plan's thread to end. */
	static void submit(Activity create, String start, String end) {
		((TextView) create.findViewById(R.id.start_date)).setText(start);
		((TextView) create.findViewById(R.id.end_date)).setText(end);
		create.findViewById(R.id.submit).performClick();
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** yyyy-MM-dd of today plus n days. */
	static String day(int n) {
		return DateUtils.getAfterDayStr(n, new Date());
	}

	/** The calendar's month label for this month plus n. */
	static String month(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, n);
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
	}

	/** A km01 plan from today + from to today + to. */
	static void plan(int from, int to) {
		BaseApplication.liteDatabase.execSQL("insert into exam_learn_schedule values ('p1', 'plan', 'km01', '示例科目一：基础知识', ?, ?, 0, '', 0)",
				new Object[] { day(from), day(to) });
	}

	/** The points scheduled on today + n. */
	static void points(int n, String... chapterIds) {
		for (String id : chapterIds) {
			BaseApplication.liteDatabase.execSQL("insert into exam_learn_shcedule_info (id, schedule_id, subject_id, chapter_id, chapter_name, super_chapter, plan_time, is_finish)"
					+ " select ?, 'p1', 'km01', id, name, superChapter, ?, 0 from exam_chapter where id = ?", new Object[] { UUID.randomUUID().toString(), day(n), id });
		}
	}

	static void mastered(String... chapterIds) {
		for (String id : chapterIds) {
			BaseApplication.liteDatabase.execSQL("insert into exam_chapter_history values (?, 1, ?, 0, 0, '', 'km01')", new Object[] { id, DateUtils.formate(new Date()) });
		}
	}

	/** The rows of a query, columns joined by '|', each row ended by ';'. */
	static String query(String sql) {
		StringBuilder s = new StringBuilder();
		try (Cursor c = BaseApplication.liteDatabase.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) {
					s.append(i == 0 ? "" : "|").append(c.getString(i));
				}
				s.append(';');
			}
		}
		return s.toString();
	}

	static int res(android.graphics.drawable.Drawable d) {
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	/** The shown list row whose chapter_name reads name, or null. */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.chapter_name);
			if (t != null && name.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Waits for the row and clicks it (opening a chapter). */
	static void click(ListView list, String name) {
		TestSupport.waitUntil(() -> row(list, name) != null);
		View row = row(list, name);
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The calendar's cell of a date, turning the months with the arrows until it is shown. */
	static TextView cell(Activity screen, String date) {
		ViewGroup calendar = (ViewGroup) screen.findViewById(R.id.calendar_weight);
		for (int turns = 0; turns < 3; turns++) {
			for (int r = 1; r < calendar.getChildCount(); r++) {
				ViewGroup row = (ViewGroup) calendar.getChildAt(r);
				for (int c = 0; c < row.getChildCount(); c++) {
					if (date.equals(row.getChildAt(c).getTag())) {
						return (TextView) row.getChildAt(c);
					}
				}
			}
			String first = (String) ((ViewGroup) calendar.getChildAt(1)).getChildAt(0).getTag();
			screen.findViewById(date.compareTo(first) < 0 ? R.id.shanggeyue_btn : R.id.xiageyue_btn).performClick();
		}
		throw new AssertionError("no day " + date);
	}

	/** Taps a day; a day of the neighbouring month first turns the page, then is tapped again. */
	static void tap(Activity screen, String date) {
		String month = text(screen, R.id.calendar_month);
		cell(screen, date).performClick();
		if (!month.equals(text(screen, R.id.calendar_month))) {
			cell(screen, date).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the date field and, in the date picker it opens, the day today + n. */
	static void pick(Activity a, int field, int n) {
		a.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		CalendarPickerView picker = all(dialog.getWindow().getDecorView(), CalendarPickerView.class).get(0);
		Date date = DateUtils.getAfterDay(n, new Date());
		shadowOf(Looper.getMainLooper()).idle();
		picker.scrollToDate(date);
		shadowOf(Looper.getMainLooper()).idle();
		String dayOfMonth = DateUtils.formate(date, "d");
		for (CalendarCellView cell : all(picker.getChildAt(0), CalendarCellView.class)) {
			if (cell.isCurrentMonth() && dayOfMonth.equals(cell.getDayOfMonthTextView().getText().toString())) {
				cell.performClick();
			}
		}
		assertFalse(dialog.isShowing());
		assertEquals(day(n), text(a, field));
	}

	static <T> List<T> all(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) v).getChildAt(i), type));
		}
		return found;
	}

	/** The user leaves the activity for another and comes back to it. */
	static void reenter(Activity a) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(a);
		instrumentation.callActivityOnResume(a);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
