/*
 * Robolectric tests that drive the app's online features against a local ExamServer, which answers
 * from a per-test temporary folder on the port given by the exam.server.port system property. Each
 * test writes the files the server should hold, starts the server, then clicks through the
 * activities. Results that arrive asynchronously, such as dialogs, toasts and list rows, are
 * awaited with TestSupport.waitUntil. The outcome is checked in the app database via count, or in
 * files the server wrote back into the folder. tearDown stops the server and removes the key file
 * that registe writes, so no state leaks between tests.
 */
package com.ld.android_exam_nj;

import static com.ld.android_exam_nj.TestSupport.count;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.NotifyCenterActivity;
import com.ld.android_exam_nj.activityejsl.NotifyInfoActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.Constants;
import com.ld.android_exam_nj.db.DBHelper;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.entity.Exam_CollectionQuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionHistory_Entity;
import com.ld.android_exam_nj.update.UpdateManager;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.sun.net.httpserver.HttpServer;

import examserver.ExamServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23 (notices), 24 (app update), 25 (data update), 27 (sync) and 30 (crash report) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	/**
	 * Each test gets a fresh root; the server reads notices, packages and sync state from it and
	 * writes sync.json and bugs.log back into it.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Stays null in tests that never start the server; tearDown relies on that to skip stopping.
	 */
	private ExamServer server;

	/** The server stand-in on the port the build reserved, answering from the given folder. */
	static ExamServer serve(File data) throws IOException {
		// Every test uses the same fixed port, so the previous test's server must be stopped in
		// tearDown before another can bind it.
		return ExamServer.start(Integer.getInteger("exam.server.port"), data);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		// the key file sits at the fixed /data/data/<package>/ty/ path: remove it and the folders left empty
		for (File f = new File(Constants.getKeyFilePath()); f.getParentFile() != null; f = f.getParentFile()) {
			// The loop deletes the file, then each parent in turn. File.delete fails on a
			// non-empty directory, so only folders that the previous step emptied are removed, and
			// the walk ends at the filesystem root, whose parent is null.
			f.delete();
		}
	}

	File write(String name, String text) throws IOException {
		// Names may hold subfolders, for example apk/2_1.1.apk, so the parent folders are created
		// first.
		File f = new File(dir.getRoot(), name);
		f.getParentFile().mkdirs();
		// UTF-8 is written explicitly because the served content contains Chinese text.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	String read(String name) throws IOException {
		// Reads back what the server stored; this throws if the server never wrote the file.
		return new String(Files.readAllBytes(new File(dir.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}

	/** Waits for the confirmation the check shows, checks its text and says yes. */
	static void acceptOffer(String message) {
		// The check runs off the click, so the dialog appears some time later; reading it earlier
		// would return null.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The shown text doubles as the failure message, and contains allows the dialog to add
		// text around the expected part.
		assertTrue(shadowOf(d).getMessage().toString(), shadowOf(d).getMessage().toString().contains(message));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static void toast(String text) {
		// Only an exact match with the latest toast counts, so an earlier toast with different
		// text does not end the wait.
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noticesBannerCentreAndReading() throws Exception {
		// notice 1 ships with the database
		write("notices.json", "[{\"id\":1,\"title\":\"欢迎使用\",\"content\":\"<p>欢迎</p>\"},"
				+ "{\"id\":2,\"title\":\"停电通知\",\"content\":\"<p>周六停电</p>\"},{\"id\":3,\"title\":\"考试安排\",\"content\":\"<p>六月考试</p>\"}]");
		// The server must be up before the app starts, so the startup fetch receives all three
		// notices.
		server = serve(dir.getRoot());
		MainActivity main = TestSupport.startApp();
		View banner = main.findViewById(R.id.notify_linear);
		TestSupport.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
		// There are three notices and one ships with the database, so the banner counts the other
		// two as unread.
		assertEquals("您有2条未读信息", ((TextView) main.findViewById(R.id.notify)).getText().toString());

		banner.performClick();
		// Robolectric does not launch started activities, so the intent the banner started is
		// built by hand.
		Activity centre = Robolectric.buildActivity(NotifyCenterActivity.class, TestSupport.nextStarted(main)).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.listView);
		// Rows are filled in asynchronously; all three notices must be listed.
		TestSupport.waitUntil(() -> list.getChildCount() == 3);
		View second = list.getChildAt(1);
		assertEquals("停电通知", ((TextView) second.findViewById(R.id.title)).getText().toString());
		// The unread marker shows on notice 2 before it is opened.
		assertEquals(View.VISIBLE, second.findViewById(R.id.isRead).getVisibility());

		list.performItemClick(second, 1, 0);
		Intent read = TestSupport.nextStarted(centre);
		// The default of 0 means a missing extra fails the assertion, not a wrong row.
		assertEquals(2, read.getIntExtra("KEY_NOTIFY_ID", 0));
		Activity info = Robolectric.buildActivity(NotifyInfoActivity.class, read).setup().get();
		assertEquals("<p>周六停电</p>", shadowOf((android.webkit.WebView) info.findViewById(R.id.webview)).getLastLoadData().data);
		// Opening notice 2 marks only that row read; notice 3 stays unread.
		assertEquals(1, count("select isRead from exam_notify_center where id = 2"));
		assertEquals(0, count("select isRead from exam_notify_center where id = 3"));
	}

	@Test
	public void appUpdateDownloadsAndInstalls() throws Exception {
		MainActivity main = TestSupport.startApp();
		// the silent check of the start must be over before the server offers anything
		TestSupport.waitUntil(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(st -> Arrays.stream(st).anyMatch(f -> f.getClassName().startsWith(UpdateManager.class.getName()))));
		// The test expects the name apk/2_1.1 to give the dialog "1.1" and the download file name
		// 2.apk, with the .txt text shown as the release notes.
		write("apk/2_1.1.txt", "修复若干问题");
		byte[] apk = Files.readAllBytes(write("apk/2_1.1.apk", "PK-new-app").toPath());
		// The server starts only after the startup check has ended, so the only offer comes from
		// the button.
		server = serve(dir.getRoot());
		Activity pc = PersonCenterTest.personCentre(main);
		pc.findViewById(R.id.check_update_btn).performClick();
		acceptOffer("发现新版本 1.1\n修复若干问题");
		Intent install = TestSupport.nextStarted(pc);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent carries a file URI; its path must be the downloaded file in APK_DIR.
		File got = new File(install.getData().getPath());
		assertEquals(new File(Constants.APK_DIR, "2.apk"), got);
		// A byte-for-byte match shows the whole package arrived unchanged.
		assertArrayEquals(apk, Files.readAllBytes(got.toPath()));
	}

	@Test
	public void dataUpdateAppliesPackage() throws Exception {
		MainActivity main = TestSupport.startApp();
		// The script changes q01's title and records database version 2, which the confirmation
		// names as 版本2.
		write("data/2.sql", "update exam_question set title = '关于概念的说法，正确的是（修订）。' where id = 'q01';\n"
				+ "insert into exam_dbVersion values (2, 2, '1.1', '修订一题', '2026-02-01 00:00:00');\n");
		server = serve(dir.getRoot());
		Activity pc = PersonCenterTest.personCentre(main);
		pc.findViewById(R.id.check_data_update_btn).performClick();
		acceptOffer("版本2");
		toast("数据更新完成");
		// After the script runs, the app reports the version the script inserted.
		assertEquals(2, BaseApplication.getDBVersion());
		assertEquals("关于概念的说法，正确的是（修订）。", DatabaseUtils.stringForQuery(BaseApplication.liteDatabase, "select title from exam_question where id = 'q01'", null));
		// a package that could not be had is a failure, not an error
		assertFalse(DBHelper.initExportXml(BaseApplication.liteDatabase, new File(dir.getRoot(), "data/3.sql"), main));
	}

	@Test
	public void updateChecksSayUpToDateOrFailed() throws Exception {
		MainActivity main = TestSupport.startApp();
		Activity pc = PersonCenterTest.personCentre(main);
		// no server
		pc.findViewById(R.id.check_update_btn).performClick();
		// With nothing listening, each check ends in its own failure toast.
		toast("检查更新失败");
		pc.findViewById(R.id.check_data_update_btn).performClick();
		toast("检查数据更新失败");
		// the server holds only what the app already has
		write("apk/1_1.0.apk", "PK");
		// An empty script at version 1 offers nothing newer than the shipped data.
		write("data/1.sql", "");
		server = serve(dir.getRoot());
		pc.findViewById(R.id.check_update_btn).performClick();
		toast("当前已是最新版本");
		pc.findViewById(R.id.check_data_update_btn).performClick();
		toast("当前数据已是最新版本");
		// None of the four checks may ask for confirmation.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Registers this install with the code, as a successful activation leaves it. */
	static void registe(String code) throws IOException {
		File key = new File(Constants.getKeyFilePath());
		key.getParentFile().mkdirs();
		// Base64.DEFAULT wraps lines and ends with a newline, so the file holds the encoded code
		// plus a trailing newline.
		Files.write(key.toPath(), Base64.encode(code.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
	}

	/** 数据同步 in the person centre, until it reports completion. */
	static void sync(MainActivity main) {
		Activity pc = PersonCenterTest.personCentre(main);
		// Earlier toasts are cleared so the next assertion sees only this sync's first toast.
		ShadowToast.reset();
		pc.findViewById(R.id.svn_btn).performClick();
		// The progress toast appears at once on the click, before the sync itself finishes.
		assertEquals("正在同步数据...", ShadowToast.getTextOfLatestToast());
		toast("同步完成");
	}

	/** A wrong answer to q01 (error book and practice history) and q03 collected, as the questions screen saves them. */
	static void study() {
		new _ErrorQuestionsHistoryDaoImpl().addOrUpdateErrorHistory("q01", "A", "B", "概念与特征", "ch111", "", 3, "", "", "km01");
		Exam_QuestionHistory_Entity h = new Exam_QuestionHistory_Entity();
		h.setId("h-q01");
		h.setQuestionId("q01");
		h.setChapterId("ch111");
		h.setSubjectId("km01");
		h.setAnswerTime("2026-03-01 10:00:00");
		h.setLastUpdateTime("2026-03-01 10:00:00");
		h.setMyAnswer("A");
		h.setRemark("");
		// A practice-history row for q01 with answer A, which a second install must later receive.
		new _ExamQuestionHistoryDaoImpl().insertLianXiLiShi(h);
		Exam_CollectionQuestionEntity c = new Exam_CollectionQuestionEntity();
		c.questionId = "q03";
		c.chapterId = "ch112";
		c.chapterName = "分类与构成";
		c.subjectId = "km01";
		c.lastUpdateTime = "2026-03-01 10:00:00";
		// q03 is stored as collected, which the second install must show with favoriteFlag 1.
		new _CollectionHistoryDaoImpl().inserOrUpdate(c);
	}

	@Test
	public void syncBetweenTwoInstallsWithOneCode() throws Exception {
		server = serve(dir.getRoot());
		// The key file is written before start, so the app starts already registered with this
		// code.
		registe("JHM-TEST-01");
		MainActivity first = TestSupport.startApp();
		study();
		// q05 collected and uncollected again
		HistoryTest.collect("q05", "ch111");
		HistoryTest.collect("q05", "ch111");
		sync(first);
		// After the sync, no exam_version row is left with synchronizedStatus 0.
		assertEquals(0, count("select count(*) from exam_version where synchronizedStatus = 0"));
		// The server files the uploaded data under the registration code.
		assertTrue(read("sync.json").contains("JHM-TEST-01"));

		// a fresh install: the shipped database again, the same key file
		BaseApplication.liteDatabase.close();
		// The connection is closed before the file is deleted, so the next start opens a new
		// database.
		first.getDatabasePath("kaoshitong.db").delete();
		AssetsDatabaseManager.initManager(BaseApplication.instance);
		MainActivity second = TestSupport.startApp();
		// The fresh database has no error rows, so every row found after sync must have come from
		// the server.
		assertEquals(0, count("select count(*) from error_question_history"));
		sync(second);
		assertEquals(1, count("select count(*) from error_question_history where id = 'q01' and error_answer = 'A' and wrongFlag = 1"));
		assertEquals(1, count("select count(*) from collection_question_history where id = 'q03' and favoriteFlag = 1"));
		// q05 was collected and uncollected, so the server must not bring it back as collected.
		assertEquals(0, count("select count(*) from collection_question_history where id = 'q05' and favoriteFlag = 1"));
		assertEquals(1, count("select count(*) from exam_question_history where question_id = 'q01' and my_answer = 'A'"));
	}

	@Test
	public void syncConflictMergesAndIgnoredStaysUntouched() throws Exception {
		// another install with this code already sent the error q05
		write("sync.json", "{\"JHM-TEST-02\":{\"ErrorQuestionHistory\":{\"version\":1,\"lastUpdateTime\":\"2026-02-01 08:00:00\",\"rows\":{\"q05\":"
				+ "{\"questionId\":\"q05\",\"myAnswer\":\"B\",\"wrongFlag\":1,\"subjectId\":\"km01\",\"errorCount\":2,\"currentVersion\":1,\"lastUpdateTime\":\"2026-02-01 08:00:00\"}}}}}");
		server = serve(dir.getRoot());
		registe("JHM-TEST-02");
		MainActivity main = TestSupport.startApp();
		// pending here while behind the server: conflict
		new _ErrorQuestionsHistoryDaoImpl().addOrUpdateErrorHistory("q01", "A", "B", "概念与特征", "ch111", "", 3, "", "", "km01");
		sync(main);
		// Both sides are kept: the local q01 and the server's q05.
		assertEquals(2, count("select count(*) from error_question_history where wrongFlag = 1"));
		// The merged table moves from the server's version 1 to 2 and is marked synchronized.
		assertEquals(2, count("select currentVersion from exam_version where typeCode = 'ErrorQuestionHistory' and synchronizedStatus = 1"));
		// The local q01 was uploaded as part of the merge.
		assertTrue(read("sync.json").contains("\"q01\""));
		// nothing pending and nothing new: ignored, the row is left as shipped
		assertEquals("2026-01-01 00:00:00", DatabaseUtils.stringForQuery(BaseApplication.liteDatabase, "select lastUpdateTime from exam_version where typeCode = 'ExamChapterHistory'", null));
	}

	/** A ranged download answered with 206, and a JSON reply that names no charset, read as UTF-8. */
	@Test
	public void partialContentAndJsonWithoutCharset() throws Exception {
		// Port 0 lets the system pick a free port, read back below for the URL.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] body = "{\"message\":\"同步完成\"}".getBytes(StandardCharsets.UTF_8);
		http.createContext("/", ex -> {
			// The content type names no charset, so decoding depends on the client's default.
			ex.getResponseHeaders().set("Content-Type", "application/json");
			// A 206 is sent only when the request carries a Range header, so a 206 status proves
			// the client sent one.
			ex.sendResponseHeaders(ex.getRequestHeaders().containsKey("Range") ? 206 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/file";
			assertEquals(206, AndroidClient.doGetInputStream(url, 0, 9).getStatusLine().getStatusCode());
			// An exact match of the Chinese text shows the body was decoded as UTF-8.
			assertEquals("{\"message\":\"同步完成\"}", AndroidClient.doPostWithString(url, "{}"));
		} finally {
			// A delay of 0 stops the server at once, even if an assertion failed.
			http.stop(0);
		}
	}

	@Test
	public void syncWithoutServerAsksToCheckNetwork() {
		Activity pc = PersonCenterTest.personCentre(TestSupport.startApp());
		pc.findViewById(R.id.svn_btn).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The sync finds no server and shows this message as a dialog instead of a toast.
		assertEquals("请检查您的网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void crashReportReachesServer() throws Exception {
		server = serve(dir.getRoot());
		MainActivity main = TestSupport.startApp();
		// the handler ends the process after its upload: that exit is caught here instead
		int[] exit = { -1 };
		// Kept so the finally block can restore the JVM's state for later tests.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every other permission lets the test run normally and later restore the
			// previous manager.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				// Throwing aborts System.exit, so the test JVM keeps running after the status is
				// recorded.
				throw new SecurityException("exit");
			}
		});
		try {
			// The app's installed default handler is called directly instead of crashing a real
			// thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("测试崩溃"));
			// The exit follows the upload, so status 0 means the report has already been sent.
			TestSupport.waitUntil(() -> exit[0] == 0);
		} finally {
			System.setSecurityManager(previous);
		}
		String log = read("bugs.log");
		// The server's log must contain the automatic-report marker, the exception text and the
		// soft id.
		assertTrue(log, log.contains("Android系统自动提交") && log.contains("Exception: 测试崩溃") && log.contains("\"softId\":\"EJSL01\""));
		// Before exiting, the handler also finished the open activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void crashWithoutActivityGoesToPreviousHandler() {
		Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] seen = new Throwable[1];
		// This recorder is installed before the handler is obtained, so the handler sees it as the
		// previous one.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
		try {
			WGWException handler = WGWException.getAppExceptionHandler();
			// no activity left: nothing to report from, so no report and no exit
			AppManager.getAppManager().finishAllActivity();
			Exception crash = new IllegalStateException("测试崩溃");
			handler.uncaughtException(Thread.currentThread(), crash);
			// The same exception instance must be passed on, not a wrapped or new one.
			assertSame(crash, seen[0]);
		} finally {
			// The app's handler is restored, so later tests crash into it as before.
			Thread.setDefaultUncaughtExceptionHandler(app);
		}
	}
}
