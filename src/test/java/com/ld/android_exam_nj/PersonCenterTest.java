/*
 * Robolectric tests for the person centre's three clear buttons and their confirmations, the About
 * screen, and the activation form's checks and failures. personCentre opens the screen from the
 * main menu. answer presses a control, checks the message of the latest AlertDialog, presses OK or
 * Cancel and drains the looper, so the database work and toast are done before assertions. type
 * writes field text directly. The refused-activation test uses a server from OnlineTest.serve over
 * the rule's temporary folder and stops it in a finally block.
 */
package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.AboutActivity;
import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.PersonCenterActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.activityejsl.RegistActivity;
import com.ld.android_exam_nj.common.Constants;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26 (the three clears), 28 (About) and 29 (activation) of the person centre. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards, so server files never
	 * carry over.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** The person centre as the left menu's person_setting opens it. */
	static Activity personCentre(MainActivity main) {
		main.findViewById(R.id.person_setting).performClick();
		// The screen is built from the intent the menu click started, not from a new intent.
		Activity pc = Robolectric.buildActivity(PersonCenterActivity.class, TestSupport.nextStarted(main)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return pc;
	}

	/** Clicks the control and answers its confirmation with OK or Cancel. */
	static void answer(Activity a, int id, String question, int button) {
		a.findViewById(id).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the message makes sure the click opened this control's confirmation, not
		// another dialog.
		assertEquals(question, shadowOf(d).getMessage().toString());
		// AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE picks which button is pressed.
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void threeClearsEachAfterConfirmation() {
		Activity pc = personCentre(TestSupport.startApp());
		// Each table gets one row marked as already synced (1), so a later 0 shows the clear
		// flagged it for sync.
		BaseApplication.liteDatabase.execSQL("insert into error_question_history (id, error_answer, subject_id, error_count, synchronizedStatus, wrongFlag) values (?,?,?,1,1,1)", new Object[] { "q01", "A", "km01" });
		BaseApplication.liteDatabase.execSQL("insert into collection_question_history (id, subject_id, favoriteFlag, synchronizedStatus) values (?,?,1,1)", new Object[] { "q03", "km01" });
		BaseApplication.liteDatabase.execSQL("insert into exam_question_history (id, question_id, subjectid, answer_time, my_answer) values (?,?,?,?,?)", new Object[] { "h1", "q01", "km01", "2026-03-01 10:00:00", "A" });

		// 取消 keeps the records
		answer(pc, R.id.clear_error_btn, "确定要清空错题记录?", AlertDialog.BUTTON_NEGATIVE);
		// Cancel leaves the row flagged wrong.
		assertEquals(1, count("select count(*) from error_question_history where wrongFlag = 1"));

		answer(pc, R.id.clear_error_btn, "确定要清空错题记录?", AlertDialog.BUTTON_POSITIVE);
		assertEquals("错题数据删除成功", ShadowToast.getTextOfLatestToast());
		// soft clear, marked for the next sync
		assertEquals(1, count("select count(*) from error_question_history where wrongFlag = 0 and synchronizedStatus = 0"));
		// count reads the single value the query returns, here the flag itself, so 0 means the
		// error history is due for sync.
		assertEquals(0, count("select synchronizedStatus from exam_version where typeCode = 'ErrorQuestionHistory'"));

		answer(pc, R.id.clear_collection_btn, "确定要清空收藏记录?", AlertDialog.BUTTON_POSITIVE);
		assertEquals("收藏数据删除成功", ShadowToast.getTextOfLatestToast());
		// soft clear too, so the removal reaches the next sync
		assertEquals(1, count("select count(*) from collection_question_history where favoriteFlag = 0 and synchronizedStatus = 0"));
		assertEquals(0, count("select synchronizedStatus from exam_version where typeCode = 'ExamQuestionFavorite'"));

		answer(pc, R.id.clear_lianxilishi_btn, "确定要清空学习记录?", AlertDialog.BUTTON_POSITIVE);
		assertEquals("学习记录删除成功", ShadowToast.getTextOfLatestToast());
		// Study history is deleted outright, unlike the two soft clears above.
		assertEquals(0, count("select count(*) from exam_question_history"));
	}

	@Test
	public void aboutShowsVersionAndCalls() {
		Activity pc = personCentre(TestSupport.startApp());
		pc.findViewById(R.id.about_btn).performClick();
		Activity about = Robolectric.buildActivity(AboutActivity.class, TestSupport.nextStarted(pc)).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
		// The phone row should start a call intent; its number and action are checked below.
		about.findViewById(R.id.tel_linear).performClick();
		Intent call = TestSupport.nextStarted(about);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void activationRefusedByServer() throws Exception {
		MainActivity main = TestSupport.startApp();
		// registered as coded: the left menu's button does not open the form
		main.findViewById(R.id.registe_btn).performClick();
		assertEquals("已激活不用重复激活", ShadowToast.getTextOfLatestToast());

		// The form is built directly with no intent, which bypasses the menu check.
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		regist.findViewById(R.id.regist_btn).performClick();
		// With every field empty, the phone field is reported first.
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());

		examserver.ExamServer server = OnlineTest.serve(dir.getRoot());
		try {
			type(regist, R.id.tel, "13800000000");
			type(regist, R.id.email, "a@b.c");
			type(regist, R.id.regist_num, "ABCD-1234");
			regist.findViewById(R.id.regist_btn).performClick();
			// The server's refusal comes back asynchronously, so the test polls for its message in
			// the toast.
			TestSupport.waitUntil(() -> "激活失败:本服务器不发放激活码".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server.stop();
		}
		// After the refusal, the progress dialog is gone, no key file or ld_lyn_home row exists
		// and the form stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(new File(Constants.getKeyFilePath()).exists());
		assertEquals(0, count("select count(*) from ld_lyn_home"));
		assertFalse(regist.isFinishing());
	}

	@Test
	public void activationChecksInOrder() {
		TestSupport.startApp();
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) regist.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network info is kept so the connection can be restored after the offline
		// check.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// the network comes first, before any empty field
		shadowOf(cm).setActiveNetworkInfo(null);
		regist.findViewById(R.id.regist_btn).performClick();
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);

		// With only the phone filled, the email check fails next, then the activation code check.
		type(regist, R.id.tel, "13800000000");
		regist.findViewById(R.id.regist_btn).performClick();
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.email, "a@b.c");
		regist.findViewById(R.id.regist_btn).performClick();
		assertEquals("激活码不能为空", ShadowToast.getTextOfLatestToast());

		// no server: the failure is reported, the form stays
		type(regist, R.id.regist_num, "ABCD-1234");
		regist.findViewById(R.id.regist_btn).performClick();
		// With no server running, the request fails and the busy message is shown; no key file is
		// written.
		TestSupport.waitUntil(() -> "服务器忙,请稍后激活".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Constants.getKeyFilePath()).exists());
	}
}
