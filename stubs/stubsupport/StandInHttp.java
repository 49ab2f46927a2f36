/*
 * Stand-in support, not a stand-in for any SDK class: the small HTTP client that the SDK
 * stand-ins of this folder (com.a = Sina weibo SDK, com.b.a = Tencent weibo SDK,
 * com.renren.api.connect.android = Renren SDK) use to talk to the server stand-in
 * (standin.GameServer, host share.example; see /tmp/coord/SERVER-API.md of the build).
 */
package stubsupport;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInHttp {

	/** A file part of a multipart request. */
	public static final class FilePart {
		final String fileName;
		final byte[] bytes;

		public FilePart(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	/** Status code and body text (UTF-8) of an answer. */
	public static final class Reply {
		public final int status;
		public final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private StandInHttp() {
	}

	/** url + "?" + the parameters, form-encoded in UTF-8. */
	public static String withQuery(String url, Map<String, String> params) {
		String query = formEncode(params);
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	public static String formEncode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** Parses "k=v&k=v" (form-encoded) into a map. */
	public static Map<String, String> formDecode(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null) {
			return map;
		}
		try {
			for (String pair : text.trim().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return map;
	}

	public static Reply get(String url) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("GET");
		return read(conn);
	}

	public static Reply postForm(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		byte[] body = formEncode(params).getBytes("UTF-8");
		conn.setFixedLengthStreamingMode(body.length);
		conn.getOutputStream().write(body);
		conn.getOutputStream().close();
		return read(conn);
	}

	/** multipart/form-data: the text fields, then the file parts under their field names. */
	public static Reply postMultipart(String url, Map<String, String> fields, Map<String, FilePart> files)
			throws IOException {
		String boundary = "----standin" + System.nanoTime();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		for (Map.Entry<String, String> e : fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write((e.getValue() == null ? "" : e.getValue()).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Map.Entry<String, FilePart> e : files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			out.write(e.getValue().bytes);
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.flush();
		byte[] body = buf.toByteArray();

		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(body.length);
		conn.getOutputStream().write(body);
		conn.getOutputStream().close();
		return read(conn);
	}

	/** The whole content of a local file. */
	public static byte[] readFile(String path) throws IOException {
		InputStream in = new java.io.FileInputStream(path);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setUseCaches(false);
		return conn;
	}

	private static Reply read(HttpURLConnection conn) throws IOException {
		try {
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : new String(readAll(in), "UTF-8");
			if (in != null) {
				in.close();
			}
			return new Reply(status, body);
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
