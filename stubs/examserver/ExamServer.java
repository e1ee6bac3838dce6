package examserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in, written for this project, for the exam vendor's server (the update, notice, sync,
 * crash-report and activation hosts that URLConstance points at). It serves only the calls the app
 * makes, on 127.0.0.1, and answers everything from its data folder:
 *
 * <pre>
 * apk/&lt;versionCode&gt;_&lt;versionName&gt;.apk  app packages; the highest versionCode is offered
 * apk/&lt;versionCode&gt;_&lt;versionName&gt;.txt  optional update log of that package
 * data/&lt;dbVersion&gt;.sql                  data packages (scripts for DBHelper.initExportXml: every
 *                                       statement ends a line with "');" or "';", and the script
 *                                       inserts its own exam_dbVersion row); the highest is offered
 * notices.json                          [{"id":1,"title":"...","content":"&lt;p&gt;...&lt;/p&gt;"}, ...]
 * sync.json                             written here: {jhm:{typeCode:{version,lastUpdateTime,rows:{key:row}}}}
 * bugs.log                              crash reports, one JSON body per line
 * </pre>
 *
 * Both update checks answer {"versionCode","versionName","updateLog","downloadUrl","dbVersion",
 * "dataUrl"} (0 and "" where the folder holds no package). An activation is always refused: this
 * server issues no keys. Start: java -cp target/classes:$(cat target/cp.txt) examserver.ExamServer
 * &lt;port&gt; &lt;dataDir&gt;
 */
public class ExamServer {

	private static final String JSON_TYPE = "application/json; charset=UTF-8";

	/** typeCode -> {list key, row key (null: the whole list is replaced, as the app does for plans)} */
	private static final Map<String, String[]> TYPES = new HashMap<String, String[]>();
	static {
		TYPES.put("ErrorQuestionHistory", new String[] { "errorQuestionHistory", "questionId" });
		TYPES.put("ExamQuestionFavorite", new String[] { "examQuestionFavorite", "questionId" });
		TYPES.put("ExamLearnSchedule", new String[] { "examLearnSchedule", null });
		TYPES.put("ExamLearnScheduleInfo", new String[] { "examLearnScheduleInfo", null });
		TYPES.put("QuestionHistory", new String[] { "questionHistory", "questionId" });
		TYPES.put("ExamPaperHistory", new String[] { "examPaperHistory", "paperId" });
		// the app keeps one row per question and answer day
		TYPES.put("AnswerQuestionHistory", new String[] { "answerQuestionHistory", "questionId" });
		TYPES.put("ExamChapterHistory", new String[] { "examChapterHistory", "chapterId" });
	}

	private final HttpServer server;
	private final File dir;
	private final JSONObject sync;

	private ExamServer(int port, File dataDir) throws IOException {
		dir = dataDir;
		dir.mkdirs();
		File f = new File(dir, "sync.json");
		sync = f.isFile() ? JSON.parseObject(read(f), Feature.OrderedField) : new JSONObject(true);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, JSON_TYPE, json("code", "0", "message", String.valueOf(e)));
			}
		});
		server.start();
	}

	public static ExamServer start(int port, File dataDir) throws IOException {
		return new ExamServer(port, dataDir);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ExamServer: http://127.0.0.1:" + args[0] + " data " + new File(args[1]).getAbsolutePath());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String base = "/userCenter/";
		if (path.equals(base + "system/updateclient/android/productUpgrade") || path.equals(base + "system/updateclient/android/dataUpgrade")) {
			send(ex, 200, JSON_TYPE, update(ex));
		} else if (path.startsWith(base + "download/")) {
			download(ex, path.substring((base + "download/").length()));
		} else if (path.equals(base + "system/ofmessage/khd/xitong/updatelist/json")) {
			send(ex, 200, JSON_TYPE, notices(param(ex, "id")));
		} else if (path.equals(base + "app/data/diff")) {
			send(ex, 200, JSON_TYPE, diff(JSON.parseObject(body(ex))));
		} else if (path.startsWith(base + "app/data/") && TYPES.containsKey(path.substring((base + "app/data/").length()))) {
			send(ex, 200, JSON_TYPE, commit(path.substring((base + "app/data/").length()), JSON.parseObject(body(ex))));
		} else if (path.equals(base + "system/clientbug/update")) {
			String report = body(ex).replace('\n', ' ') + "\n";
			synchronized (this) {
				try (OutputStream out = new FileOutputStream(new File(dir, "bugs.log"), true)) {
					out.write(report.getBytes(StandardCharsets.UTF_8));
				}
			}
			send(ex, 200, JSON_TYPE, json("code", "1", "message", "已收到"));
		} else if (path.equals("/lmpt/online/snActivate")) {
			// 授权服务器: 从不发放激活码
			send(ex, 200, JSON_TYPE, json("code", "0", "message", "激活失败:本服务器不发放激活码"));
		} else {
			send(ex, 404, "text/plain; charset=UTF-8", "not found");
		}
	}

	/** Answer of both update checks: the newest app and data packages in the folder. */
	private String update(HttpExchange ex) throws IOException {
		String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/userCenter/download/";
		JSONObject u = new JSONObject(true);
		File apk = newest("apk", Pattern.compile("(\\d{1,9})_(.+)\\.apk"));
		u.put("versionCode", apk == null ? 0 : number(apk));
		u.put("versionName", apk == null ? "" : apk.getName().replaceAll("^\\d+_|\\.apk$", ""));
		File log = apk == null ? null : new File(apk.getPath().replaceAll("\\.apk$", ".txt"));
		u.put("updateLog", log != null && log.isFile() ? read(log).trim() : "");
		u.put("downloadUrl", apk == null ? "" : host + "apk/" + URLEncoder.encode(apk.getName(), "UTF-8").replace("+", "%20"));
		File data = newest("data", Pattern.compile("(\\d{1,9})\\.sql"));
		u.put("dbVersion", data == null ? 0 : number(data));
		u.put("dataUrl", data == null ? "" : host + "data/" + data.getName());
		return u.toJSONString();
	}

	private File newest(String sub, Pattern name) {
		File best = null;
		File[] files = new File(dir, sub).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (name.matcher(files[i].getName()).matches() && (best == null || number(files[i]) > number(best))) {
				best = files[i];
			}
		}
		return best;
	}

	private static int number(File f) {
		Matcher m = Pattern.compile("^\\d+").matcher(f.getName());
		m.find();
		return Integer.parseInt(m.group());
	}

	/** Serves apk/<name> or data/<name>: always the whole file with status 200, also to Range requests. */
	private void download(HttpExchange ex, String rel) throws IOException {
		int slash = rel.indexOf('/');
		String sub = slash < 0 ? "" : rel.substring(0, slash);
		File f = new File(new File(dir, sub), rel.substring(slash + 1));
		if (!(sub.equals("apk") || sub.equals("data")) || !f.isFile() || !f.getParentFile().equals(new File(dir, sub))) {
			send(ex, 404, "text/plain; charset=UTF-8", "not found");
			return;
		}
		send(ex, 200, sub.equals("apk") ? "application/vnd.android.package-archive" : "text/plain; charset=UTF-8", Files.readAllBytes(f.toPath()));
	}

	/** Notices kept in notices.json with an id greater than the one asked. */
	private String notices(String id) throws IOException {
		int after = id != null && id.matches("-?\\d{1,9}") ? Integer.parseInt(id) : 0;
		File f = new File(dir, "notices.json");
		JSONArray all = f.isFile() ? JSON.parseArray(read(f)) : new JSONArray();
		JSONArray out = new JSONArray();
		for (Object o : all) {
			if (((JSONObject) o).getIntValue("id") > after) {
				out.add(o);
			}
		}
		JSONObject r = new JSONObject();
		r.put("data", out);
		return r.toJSONString();
	}

	/**
	 * Sync diff per data type from the version the app last synced and whether it has pending rows:
	 * pending and behind: conflict; pending: commit; behind: update; else ignored.
	 */
	private synchronized String diff(JSONObject req) {
		JSONObject user = sync.getJSONObject(String.valueOf(req.getString("jhm")));
		JSONArray out = new JSONArray();
		JSONArray list = req.getJSONArray("examVersion");
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject v = list.getJSONObject(i);
			String status = "ignored";
			if (TYPES.containsKey(v.getString("typeCode"))) {
				JSONObject st = user == null ? null : user.getJSONObject(v.getString("typeCode"));
				boolean behind = v.getIntValue("currentVersion") < (st == null ? 0 : st.getIntValue("version"));
				if (v.getIntValue("synchronizedStatus") == 0) {
					status = behind ? "conflict" : "commit";
				} else if (behind) {
					status = "update";
				}
			}
			v.put("diffStatus", status);
			out.add(v);
		}
		JSONObject data = new JSONObject();
		data.put("examVersion", out);
		JSONObject r = new JSONObject();
		r.put("data", data);
		return r.toJSONString();
	}

	/**
	 * One data type: stores the rows sent (as a new version) and returns the rows newer than the
	 * app's version; for the plan types the sent list replaces the stored one (not on "update")
	 * and the whole list is returned.
	 */
	private synchronized String commit(String type, JSONObject req) throws IOException {
		String[] t = TYPES.get(type);
		String jhm = String.valueOf(req.getString("jhm"));
		if (!sync.containsKey(jhm)) {
			sync.put(jhm, new JSONObject(true));
		}
		JSONObject st = sync.getJSONObject(jhm).getJSONObject(type);
		if (st == null) {
			st = new JSONObject(true);
			st.put("version", 0);
			st.put("rows", new JSONObject(true));
			sync.getJSONObject(jhm).put(type, st);
		}
		JSONObject rows = st.getJSONObject("rows");
		JSONArray sent = req.getJSONArray(t[0]);
		if (sent != null && !sent.isEmpty() && (t[1] != null || !"update".equals(req.getString("diffStatus")))) {
			int version = st.getIntValue("version") + 1;
			if (t[1] == null) {
				rows.clear();
			}
			for (int i = 0; i < sent.size(); i++) {
				JSONObject row = sent.getJSONObject(i);
				row.put("currentVersion", version);
				row.put("synchronizedStatus", 1);
				String key = t[1] == null ? String.valueOf(i) : row.getString(t[1]);
				if (type.equals("AnswerQuestionHistory")) {
					String day = String.valueOf(row.getString("answerTime"));
					key += "|" + day.substring(0, Math.min(10, day.length()));
				}
				rows.put(key, row);
			}
			st.put("version", version);
			st.put("lastUpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			Files.write(new File(dir, "sync.json").toPath(), JSON.toJSONString(sync, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
		}
		JSONArray back = new JSONArray();
		for (Object row : rows.values()) {
			if (t[1] == null || ((JSONObject) row).getIntValue("currentVersion") > req.getIntValue("currentVersion")) {
				back.add(row);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("currentVersion", st.getIntValue("version"));
		data.put("lastUpdateTime", st.getString("lastUpdateTime"));
		data.put(t[0], back);
		JSONObject r = new JSONObject();
		r.put("data", data);
		return r.toJSONString();
	}

	private static String param(HttpExchange ex, String name) {
		String q = ex.getRequestURI().getQuery();
		for (String kv : q == null ? new String[0] : q.split("&")) {
			if (kv.startsWith(name + "=")) {
				return kv.substring(name.length() + 1);
			}
		}
		return null;
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static String json(String... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put(kv[i], kv[i + 1]);
		}
		return o.toJSONString();
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
