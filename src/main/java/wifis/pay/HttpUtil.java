/*
 * Blocking HTTP helpers: postForm URL-encodes a map of string pairs as a UTF-8 form body and posts
 * it with a fresh client. It returns the whole response body as read by readStream, and prints any
 * failure and returns null.
 */
package wifis.pay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {

    /**
     * Joins every line of the stream with no separators, so line breaks in the body are dropped. A
     * read error returns whatever was read so far, and the stream is closed in every case.
     */
    private static String readStream(InputStream is) {
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(isr);
		StringBuilder response = new StringBuilder();
	    String line;
	    try {
			while ((line = bufferedReader.readLine()) != null){
				response.append(line);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    return response.toString();
	}


	/**
	 * Blocks on the network, so it must run off the main thread. A null map sends an empty form.
	 * Keys and values are cast to String before the try, so other types throw. Any failure while
	 * encoding, executing or reading yields null.
	 */
	public static String postForm(String url,Map values) {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = null;
		HttpResponse response = null;
		String html = null;
		List <NameValuePair> nvps = new ArrayList <NameValuePair>();
		post = new HttpPost(url);
		Set keys = null;
		if(values != null){
            keys = values.keySet();
            for(Iterator i = keys.iterator(); i.hasNext();) {
                    String key = (String) i.next();
                    String value = (String) values.get(key);
                    nvps.add(new BasicNameValuePair(key, value));
            }
		}
		try {
			// 发出HTTP request
			post.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
			// 取得HTTP response
			response = client.execute(post);
			InputStream is = response.getEntity().getContent();
			// 获取网页BODY返回内容
			html = readStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}
}
