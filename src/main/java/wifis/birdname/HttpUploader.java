/*
 * Posts a list of strings to a URL over HTTP and reports whether the server answered 200. upload
 * stores the URL in a static field that send reads, so every call shares that field.
 */
package wifis.birdname;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpUploader {

	private static String uploadUrl;

	private static boolean send(List list) {
		// A null or empty list, or a null URL, returns false without connecting; any exception
		// during the request also gives false.
		if (list == null)
			return false;
		if (list.size() == 0)
			return false;

		if (uploadUrl == null)
			return false;

		try {
			URL url = new URL(uploadUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(10000);
			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "utf-8");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);

			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			DataOutputStream dos = new DataOutputStream(connection
					.getOutputStream());
			for (int i = 0; i < list.size(); i++) {
				// writeUTF writes each string as a two-byte length followed by modified UTF-8
				// bytes.
				dos.writeUTF((String) list.get(i));
			}

			int responseCode = connection.getResponseCode();

			dos.flush();
			dos.close();
			connection.disconnect();

			if (responseCode == 200) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	public static boolean upload(List list, String url) {
		uploadUrl = url;
		return send(list);
	}
}
