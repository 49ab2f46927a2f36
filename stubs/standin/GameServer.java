package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's servers, which are not part of this project: app-server.example (version check,
 * APK, top-15 list), scores.example (encrypted stats upload, rank lists), rank.example (bird-name upload),
 * pay.example (web pay pages and checkpay), and the share sites that the SDK stand-ins in stubs/com/... call
 * (share.example, plus open.t.qq.com whose authorize page QqShareManager names).
 * It keeps what is uploaded and answers from it. The hosts reach it through stubs/hosts
 * (JVM property jdk.net.hosts.file); it listens on 127.0.0.1:80. The endpoints are the cases of handle().
 */
public class GameServer {

	private static final Object LOCK = new Object();
	private static HttpServer server;
	private static ExecutorService executor;

	// settings
	private static Integer offeredCode;
	private static Boolean forcedUpdate;
	private static Boolean admob;
	private static String shareText = "";
	private static byte[] apk = defaultApk();
	private static String checkPayAnswer = "1,0";

	// what was uploaded
	private static final List<String> requests = new ArrayList<String>();
	private static final LinkedHashMap<String, Map<String, String>> scores = new LinkedHashMap<String, Map<String, String>>();
	private static final List<Map<String, String>> birds = new ArrayList<Map<String, String>>();
	private static final Map<String, byte[]> saves = new LinkedHashMap<String, byte[]>();
	private static final List<Map<String, Object>> sharePosts = new ArrayList<Map<String, Object>>();
	private static final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	// request token -> {secret, callback, verifier}; access tokens -> site
	private static final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	private static final Map<String, String> accessTokens = new HashMap<String, String>();
	private static int nextId = 1;

	private static final String[] SCORE_KEYS = { "deviceId", "userName", "score", "time", "kill", "eat", "hit", "userId" };
	private static final String[] BIRD_KEYS = { "deviceId", "userId", "birdName", "page", "face", "userName", "type", "rank" };
	private static final String[] TOP_TYPES = { "source", "time", "kill", "eat", "hit" };
	private static final String[] TOP_KEYS = { "score", "time", "kill", "eat", "hit" };
	private static final Pattern PART_NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");

	public static int start() {
		return start(80);
	}

	/** Starts on 127.0.0.1:port (0 = any free port) unless already running; returns the bound port. */
	public static synchronized int start(int port) {
		if (server != null)
			return server.getAddress().getPort();
		HttpServer s = null;
		// Robolectric loads this class once per sandbox, so a copy from another sandbox of this JVM may still
		// hold the port: ask it to stop (path /standin/stop) and take the port over. A stand-in in another JVM
		// does not stop; then wait up to a minute for that run to end.
		for (int tries = 0; s == null; tries++) {
			try {
				s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			} catch (IOException e) {
				if (tries == 120)
					throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + port, e);
				askToStop(port);
			}
		}
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-server");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(executor);
		s.createContext("/", GameServer::serve);
		// The dispatcher thread takes the daemon flag of the thread that starts it, so start it from a
		// daemon thread: a running stand-in then never keeps the JVM alive.
		Thread starter = new Thread(s::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server = s;
		return s.getAddress().getPort();
	}

	private static void askToStop(int port) {
		int code = 0;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/standin/stop?pid="
					+ ProcessHandle.current().pid()).openConnection();
			c.setConnectTimeout(500);
			c.setReadTimeout(500);
			code = c.getResponseCode();
		} catch (IOException e) {
			// nothing answers here
		}
		try {
			Thread.sleep(code == 200 ? 100 : 500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static synchronized int port() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	/** Forgets all uploads and settings. */
	public static void reset() {
		synchronized (LOCK) {
			offeredCode = null;
			forcedUpdate = null;
			admob = null;
			shareText = "";
			apk = defaultApk();
			checkPayAnswer = "1,0";
			requests.clear();
			scores.clear();
			birds.clear();
			saves.clear();
			sharePosts.clear();
			photos.clear();
			requestTokens.clear();
			accessTokens.clear();
		}
	}

	/** version.jsp then offers this version code; forced = the "out" flag. */
	public static void offerUpdate(int code, boolean forced) {
		synchronized (LOCK) {
			offeredCode = code;
			forcedUpdate = forced;
		}
	}

	public static void setAdmob(boolean on) {
		synchronized (LOCK) {
			admob = on;
		}
	}

	public static void setShareText(String text) {
		synchronized (LOCK) {
			shareText = text == null ? "" : text;
		}
	}

	public static void setApk(byte[] bytes) {
		synchronized (LOCK) {
			apk = bytes.clone();
		}
	}

	/** The checkpay.jsp answer: "1,200" paid, "0" still waiting; default "1,0" (not paid). */
	public static void setCheckPay(String answer) {
		synchronized (LOCK) {
			checkPayAnswer = answer;
		}
	}

	public static List<String> requests() {
		synchronized (LOCK) {
			return new ArrayList<String>(requests);
		}
	}

	public static List<Map<String, String>> scores() {
		synchronized (LOCK) {
			return new ArrayList<Map<String, String>>(scores.values());
		}
	}

	public static List<Map<String, String>> birds() {
		synchronized (LOCK) {
			return new ArrayList<Map<String, String>>(birds);
		}
	}

	public static Map<String, byte[]> saves() {
		synchronized (LOCK) {
			return new LinkedHashMap<String, byte[]>(saves);
		}
	}

	public static List<Map<String, Object>> sharePosts() {
		synchronized (LOCK) {
			return new ArrayList<Map<String, Object>>(sharePosts);
		}
	}

	private static byte[] defaultApk() {
		byte[] b = new byte[64 * 1024];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) i;
		return b;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			String rawQuery = ex.getRequestURI().getRawQuery();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/standin/stop")) { // only from this JVM, see start()
				boolean same = String.valueOf(ProcessHandle.current().pid()).equals(parseForm(rawQuery).get("pid"));
				ex.sendResponseHeaders(same ? 200 : 403, -1);
				if (same)
					new Thread(GameServer::stop).start();
				return;
			}
			Map<String, String> q = parseForm(rawQuery);
			Reply r;
			synchronized (LOCK) {
				requests.add(ex.getRequestMethod() + " " + host + path + (rawQuery == null ? "" : "?" + rawQuery));
				r = handle(host, path, q, body, ex.getRequestHeaders().getFirst("Content-Type"));
			}
			ex.getResponseHeaders().set("Content-Type", r.type);
			if (r.location != null)
				ex.getResponseHeaders().set("Location", r.location);
			ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(r.body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static final class Reply {
		int status;
		String type;
		byte[] body;
		String location;

		Reply(int status, String type, String text) {
			this(status, type, text.getBytes(StandardCharsets.UTF_8));
		}

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static Reply text(int status, String s) {
		return new Reply(status, "text/plain; charset=utf-8", s);
	}

	private static Reply xml(String s) {
		return new Reply(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + s);
	}

	private static Reply html(String title, String inner) {
		return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>"
				+ esc(title) + "</title></head><body>\n" + inner + "\n</body></html>\n");
	}

	private static Reply json(int status, String s) {
		return new Reply(status, "application/json; charset=utf-8", s);
	}

	private static Reply handle(String host, String path, Map<String, String> q, byte[] body, String contentType) {
		switch (host + path) {
		// ---- app-server.example
		case "app-server.example/update/version.jsp":
			return version(q, body);
		case "app-server.example/update/game.apk":
			return new Reply(200, "application/vnd.android.package-archive", apk);
		case "app-server.example/importdata/top15.jsp":
			return top15();
		// ---- scores.example
		case "scores.example/importdata/update_user.jsp":
			return updateUser(body);
		case "scores.example/importdata/top10.jsp":
			return top10(q);
		// ---- rank.example
		case "rank.example/importdata/update_brid.jsp":
			return updateBird(body);
		// ---- pay.example
		case "pay.example/shenzhoufu/zhifu.jsp":
			return payPage(q);
		case "pay.example/shenzhoufu/wait.jsp":
			return html("等待支付结果", "<p>正在等待支付结果，请稍候……</p>");
		case "pay.example/shenzhoufu/userpay.jsp":
			if ("error".equals(q.get("id")))
				return html("支付失败", "<p>支付未完成。</p>");
			return html("支付结果", "<p>订单已提交。</p>");
		case "pay.example/shenzhoufu/checkpay.jsp":
		case "pay.example/alipay/pay.jsp": // the second channel's order: the same answer
			return text(200, checkPayAnswer);
		// ---- share sites
		case "share.example/sina/oauth/request_token":
		case "share.example/qq/cgi-bin/request_token":
			return requestToken(form(q, body, contentType, null), path.startsWith("/sina") ? "myapp://mainaction" : "testqq://qqmain");
		case "share.example/sina/oauth/authorize":
		case "share.example/qq/cgi-bin/authorize":
		case "open.t.qq.com/cgi-bin/authorize":
			return authorize(q, host + path);
		case "share.example/sina/oauth/access_token":
		case "share.example/qq/cgi-bin/access_token":
			return accessToken(form(q, body, contentType, null), path.startsWith("/sina") ? "sina" : "qq");
		case "share.example/sina/statuses/update.json":
		case "share.example/sina/statuses/upload.json":
			return sinaPost(q, body, contentType);
		case "share.example/qq/api/t/add_pic":
		case "share.example/qq/api/t/add":
			return qqPost(q, body, contentType);
		case "share.example/renren/session":
			return renrenSession(form(q, body, contentType, null));
		case "share.example/renren/photos/upload":
			return renrenUpload(q, body, contentType);
		default:
			if (photos.containsKey(host + path))
				return new Reply(200, "image/png", photos.get(host + path));
			return text(404, "not found: " + host + path);
		}
	}

	// ---------------------------------------------------------------- game endpoints

	private static Reply version(Map<String, String> q, byte[] body) {
		String deviceId = q.get("deviceId");
		if (body.length > 0 && deviceId != null)
			saves.put(deviceId, body);
		Integer code = offeredCode;
		if (code == null && System.getProperty("standin.update.code") != null)
			code = Integer.valueOf(System.getProperty("standin.update.code").trim());
		if (code == null)
			code = (int) toLong(q.get("versionId"));
		boolean out = forcedUpdate != null ? forcedUpdate : Boolean.getBoolean("standin.update.forced");
		boolean ads = admob != null ? admob : "1".equals(System.getProperty("standin.admob"));
		return xml("<version><info><name>1." + code + "</name><code>" + code + "</code><url></url><out>" + out
				+ "</out><size>" + String.format(Locale.ROOT, "%.1f", apk.length / 1048576.0) + "</size><admob>" + (ads ? "1" : "0")
				+ "</admob><weicontent>" + esc(shareText) + "</weicontent></info></version>");
	}

	private static Reply updateUser(byte[] body) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			for (String key : SCORE_KEYS)
				row.put(key, decrypt(in.readUTF(), "YOUR_KEY"));
		} catch (Exception e) {
			return text(400, "bad upload: " + e);
		}
		String key = row.get("deviceId") + "|" + row.get("userId");
		scores.remove(key);
		scores.put(key, row);
		return text(200, "ok");
	}

	/** Undoes wifis.util.crypto.Encryptor.encrypt: Base64 (spaces dropped), then DES/ECB/PKCS5Padding. */
	static String decrypt(String data, String key) throws Exception {
		byte[] raw = Base64.getDecoder().decode(data.replaceAll("\\s", ""));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
	}

	private static Reply top10(Map<String, String> q) {
		String type = q.get("top_type");
		int t = indexOf(TOP_TYPES, type);
		if (t < 0)
			return text(400, "unknown top_type");
		List<Map<String, String>> rows = ranked(TOP_KEYS[t]);
		int mine = rows.size() + 1; // a caller who never uploaded comes after everyone
		boolean ranked = false;
		for (int i = 0; i < rows.size(); i++) {
			Map<String, String> r = rows.get(i);
			if (r.get("deviceId").equals(q.get("user_code")) && r.get("userId").equals(q.get("user_name"))) {
				mine = i + 1;
				ranked = true;
				break;
			}
		}
		boolean named = false;
		for (Map<String, String> b : birds)
			if (b.get("deviceId").equals(q.get("user_code")) && b.get("userId").equals(q.get("user_name"))
					&& type.equals(b.get("type")) && String.valueOf(mine).equals(b.get("rank")))
				named = true;
		StringBuilder sb = new StringBuilder("<table mytop=\"" + mine + "\" creatname=\"" + (ranked && mine <= 3 && !named) + "\">\n");
		for (int i = 0; i < rows.size() && i < 10; i++) {
			Map<String, String> r = rows.get(i);
			sb.append("<top_type><name>").append(esc(r.get("userName"))).append("</name><source>")
					.append(toLong(r.get(TOP_KEYS[t]))).append("</source><from>").append(esc(r.get("deviceId")))
					.append("</from></top_type>\n");
		}
		return xml(sb.append("</table>").toString());
	}

	/** The stored uploads, highest value of key first; equal values keep upload order. */
	private static List<Map<String, String>> ranked(final String key) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>(scores.values());
		Collections.sort(rows, (a, b) -> Long.compare(toLong(b.get(key)), toLong(a.get(key))));
		return rows;
	}

	private static Reply updateBird(byte[] body) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			for (String key : BIRD_KEYS)
				row.put(key, in.readUTF());
		} catch (IOException e) {
			return text(400, "bad upload: " + e);
		}
		birds.add(row);
		return text(200, "ok");
	}

	/** Item i = slot i = pageValue-1 of the latest bird-name upload for it, up to the last named slot. */
	private static Reply top15() {
		Map<String, String>[] slots = newSlots();
		int last = -1;
		for (Map<String, String> b : birds) {
			int page = (int) toLong(b.get("page"));
			if (page >= 1 && page <= 15) {
				slots[page - 1] = b;
				last = Math.max(last, page - 1);
			}
		}
		StringBuilder sb = new StringBuilder("<table>\n");
		for (int i = 0; i <= last; i++) {
			sb.append("<top_type>");
			Map<String, String> b = slots[i];
			if (b != null) {
				String value = "";
				int t = indexOf(TOP_TYPES, b.get("type"));
				Map<String, String> s = scores.get(b.get("deviceId") + "|" + b.get("userId"));
				if (t >= 0 && s != null)
					value = String.valueOf(toLong(s.get(TOP_KEYS[t])));
				sb.append("<name>").append(esc(b.get("userName"))).append("</name><face>").append(esc(b.get("face")))
						.append("</face><birdname>").append(esc(b.get("birdName"))).append("</birdname><from>")
						.append(esc(b.get("deviceId"))).append("</from><type>").append(esc(b.get("type")))
						.append("</type><source>").append(value).append("</source>");
			}
			sb.append("</top_type>\n");
		}
		return xml(sb.append("</table>").toString());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String>[] newSlots() {
		return new Map[15];
	}

	private static Reply payPage(Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<p>神州行充值卡支付：" + esc(String.valueOf(toLong(q.get("payMoney")) / 100))
				+ " 元</p>\n<form action=\"wait.jsp\" method=\"get\">\n");
		for (Map.Entry<String, String> e : q.entrySet())
			sb.append("<input type=\"hidden\" name=\"").append(esc(e.getKey())).append("\" value=\"").append(esc(e.getValue()))
					.append("\">\n");
		sb.append("卡号 <input name=\"cardNo\"><br>密码 <input name=\"cardPwd\" type=\"password\"><br>\n")
				.append("<input type=\"submit\" value=\"确认支付\"></form>\n<a id=\"cancel\" href=\"userpay.jsp?id=error\">取消</a>");
		return html("神州付", sb.toString());
	}

	// ---------------------------------------------------------------- share sites

	private static String newId(String prefix) {
		return prefix + (nextId++);
	}

	private static Reply requestToken(Map<String, String> p, String defaultCallback) {
		if (p.get("oauth_consumer_key") == null)
			return text(401, "oauth_consumer_key missing");
		String token = newId("rt");
		String callback = p.get("oauth_callback");
		requestTokens.put(token, new String[] { newId("rs"), callback != null ? callback : defaultCallback, null });
		return text(200, "oauth_token=" + token + "&oauth_token_secret=" + requestTokens.get(token)[0]
				+ "&oauth_callback_confirmed=true");
	}

	private static Reply authorize(Map<String, String> q, String where) {
		String token = q.get("oauth_token");
		String[] t = token == null ? null : requestTokens.get(token);
		if (t == null)
			return text(401, "unknown oauth_token");
		if (q.get("oauth_callback") != null)
			t[1] = q.get("oauth_callback");
		t[2] = newId("v");
		String link = where.startsWith("share.example/sina") ? t[1] + "?oauth_verifier=" + t[2] + "&oauth_token=" + token
				: t[1] + "?oauth_token=" + token + "&oauth_verifier=" + t[2];
		return html("授权", "<p>允许此应用访问你的帐号？</p>\n<a id=\"allow\" href=\"" + esc(link) + "\">授权</a>");
	}

	private static Reply accessToken(Map<String, String> p, String site) {
		String[] t = requestTokens.get(p.get("oauth_token"));
		if (t == null || t[2] == null || !t[2].equals(p.get("oauth_verifier")))
			return text(401, "bad oauth_token or oauth_verifier");
		requestTokens.remove(p.get("oauth_token"));
		String token = newId("at");
		accessTokens.put(token, site);
		return text(200, "oauth_token=" + token + "&oauth_token_secret=" + newId("as")
				+ ("sina".equals(site) ? "&user_id=" : "&name=user") + nextId++);
	}

	private static Reply sinaPost(Map<String, String> q, byte[] body, String contentType) {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		Map<String, String> p = form(q, body, contentType, files);
		if (!"sina".equals(accessTokens.get(p.get("oauth_token"))))
			return json(401, "{\"error\":\"invalid_token\"}");
		String id = newId("");
		Map<String, Object> post = post("sina", id, p, files);
		String more = "";
		if (post.get("pic") instanceof byte[]) {
			photos.put("share.example/sina/pic/" + id + ".png", (byte[]) post.get("pic"));
			more = ",\"original_pic\":\"http://share.example/sina/pic/" + id + ".png\"";
		}
		return json(200, "{\"id\":" + id + ",\"text\":\"" + jsonEsc(p.get("status")) + "\"" + more + "}");
	}

	private static Reply qqPost(Map<String, String> q, byte[] body, String contentType) {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		Map<String, String> p = form(q, body, contentType, files);
		if (!"qq".equals(accessTokens.get(p.get("oauth_token"))))
			return json(200, "{\"ret\":3,\"msg\":\"check sign error\",\"errcode\":1}");
		String id = newId("");
		post("qq", id, p, files).put("text", p.get("content"));
		return json(200, "{\"ret\":0,\"msg\":\"ok\",\"errcode\":0,\"data\":{\"id\":\"" + id + "\",\"time\":"
				+ System.currentTimeMillis() / 1000 + "}}");
	}

	private static Reply renrenSession(Map<String, String> p) {
		if (p.get("api_key") == null)
			return json(200, "{\"error_code\":101,\"error_msg\":\"api_key missing\"}");
		String session = newId("sk");
		accessTokens.put(session, "renren");
		return json(200, "{\"session_key\":\"" + session + "\",\"uid\":" + (nextId++) + ",\"expires_in\":2592000}");
	}

	private static Reply renrenUpload(Map<String, String> q, byte[] body, String contentType) {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		Map<String, String> p = form(q, body, contentType, files);
		if (!"renren".equals(accessTokens.get(p.get("session_key"))))
			return json(200, "{\"error_code\":450,\"error_msg\":\"Session key invalid\"}");
		byte[] photo = files.get("upload");
		if (photo == null || photo.length == 0)
			return json(200, "{\"error_code\":300,\"error_msg\":\"no photo\"}");
		String id = newId("");
		post("renren", id, p, files).put("text", p.get("caption"));
		String src = "share.example/renren/photo/" + id + ".png";
		photos.put(src, photo);
		return json(200, "{\"pid\":" + id + ",\"aid\":0,\"uid\":1,\"src\":\"http://" + src + "\",\"caption\":\""
				+ jsonEsc(p.get("caption")) + "\"}");
	}

	private static Map<String, Object> post(String site, String id, Map<String, String> p, Map<String, byte[]> files) {
		Map<String, Object> post = new LinkedHashMap<String, Object>(p);
		post.putAll(files);
		post.put("site", site);
		post.put("id", id);
		post.put("text", p.get("status"));
		if (!post.containsKey("pic") && files.containsKey("upload"))
			post.put("pic", files.get("upload"));
		sharePosts.add(post);
		return post;
	}

	// ---------------------------------------------------------------- helpers

	/** Query parameters plus the body's form fields (x-www-form-urlencoded or multipart; file parts go to files). */
	private static Map<String, String> form(Map<String, String> q, byte[] body, String contentType, Map<String, byte[]> files) {
		Map<String, String> p = new LinkedHashMap<String, String>(q);
		if (contentType == null || body.length == 0)
			return p;
		if (contentType.startsWith("application/x-www-form-urlencoded")) {
			p.putAll(parseForm(new String(body, StandardCharsets.ISO_8859_1)));
		} else if (contentType.startsWith("multipart/form-data")) {
			String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
			String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
			for (String part : all.split(Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0)
					continue;
				String headers = part.substring(0, head);
				String content = part.substring(head + 4);
				if (content.endsWith("\r\n"))
					content = content.substring(0, content.length() - 2);
				Matcher m = PART_NAME.matcher(headers); // name="x", not filename="x"
				if (!m.find())
					continue;
				String name = m.group(1);
				if (headers.contains("filename=")) {
					if (files != null)
						files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
		return p;
	}

	private static Map<String, String> parseForm(String raw) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return m;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				m.put(k, v);
			}
		}
		return m;
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static int indexOf(String[] a, String s) {
		for (int i = 0; i < a.length; i++)
			if (a[i].equals(s))
				return i;
		return -1;
	}

	private static String esc(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String jsonEsc(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
