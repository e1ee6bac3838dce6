/*
 * Runs the app under Robolectric on a fixed 360x640dp xhdpi screen and lets the main looper run
 * for two simulated seconds so that delayed work can finish. It then prints the current subject,
 * the header counters and the visible text of each list row. Finally it draws the window into a
 * PNG.
 */
package com.ld.android_exam_nj;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host does (not part of the test suite; see README): prints what the home
 * screen shows and saves a screenshot of the window to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
	@Test
	public void start() throws Exception {
		MainActivity main = TestSupport.startApp();
		// idleFor advances the simulated clock, so tasks posted with a delay inside those two
		// seconds run before anything is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("当前科目: " + BaseApplication.currentSubjectName);
		System.out.println(TestSupport.text(main, R.id.countDaysOrPoint) + " " + TestSupport.text(main, R.id.learnedDaysCount)
				+ ", 作答量 " + TestSupport.text(main, R.id.answerQuestionBalance));
		ListView list = (ListView) main.findViewById(R.id.listView);
		// Starts past the header rows still attached: with one header and first visible position
		// 0, child 0 is the header and printing starts at child 1.
		for (int i = list.getHeaderViewsCount() - list.getFirstVisiblePosition(); i < list.getChildCount(); i++) {
			print(list.getChildAt(i), "  ");
			System.out.println();
		}
		View root = main.getWindow().getDecorView();
		// The decor view is laid out by now, so its size gives the bitmap size; NATIVE graphics
		// mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative path, resolved against the working directory the run starts in.
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void print(View v, String indent) {
		// Only shown, non-empty text views print; any other view group is walked depth first, so
		// one row's texts end up on one output line.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			System.out.print(indent + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
