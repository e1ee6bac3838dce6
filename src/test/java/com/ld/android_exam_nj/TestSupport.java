package com.ld.android_exam_nj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.activityejsl.WelcomeActivity;
import com.ld.android_exam_nj.adapter.QuestionsViewPagerAdapter;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the tests: the app's own start, and waiting for its background threads. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Runs the main looper (and the app's threads) until the condition holds, at most 15 s. */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!Boolean.TRUE.equals(condition.call())) {
				if (System.currentTimeMillis() > end) {
					fail("condition not reached");
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that the given one started, waiting for it. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The app's start as its host runs it: WelcomeActivity until it opens MainActivity, then that. */
	public static MainActivity startApp() {
		// a new process starts with empty chapter caches
		BaseApplication.map.clear();
		BaseApplication.learnScheduleMap.clear();
		BaseApplication.error_map.clear();
		BaseApplication.collection_map.clear();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(welcome)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The first column of the first row of a query, or null. */
	static String value(String sql, String... args) {
		try (Cursor c = BaseApplication.liteDatabase.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	static long count(String sql, String... args) {
		return DatabaseUtils.longForQuery(BaseApplication.liteDatabase, sql, args);
	}

	static ViewPager pager(Activity questions) {
		return (ViewPager) questions.findViewById(R.id.viewpaper);
	}

	/** Swipes to the question page at a position and returns its view. */
	static View page(Activity questions, int position) {
		pager(questions).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((QuestionsViewPagerAdapter) pager(questions).getAdapter()).getItemAtPosition(position).getView();
	}
}
