package wifis.birdname;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	/**
	 * Shared by fetch and post. A failed or non-200 request returns the previous call's stream, or
	 * null if none.
	 */
	private static InputStream lastStream=null;//缓存上次的流
	// only these byte ranges of the first array are sent
	private static int [][] byteRanges={{7,22},{84,109},{608,615},{652,667},{686,897},{898,933},{160,399}};
	public synchronized static InputStream fetch(String url){
		if(url !=null && !url.equals("") ){
			try {
				HttpURLConnection conn=(HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
					lastStream=conn.getInputStream();
				}
			} catch (Exception e) {
			}

		}else{
			return null;
		}
		
		return lastStream;
	}
	
	public static InputStream post(String url,byte[] b,byte[]b1){
		// Only b is checked. A null b1 throws inside the try, and that is caught.
		if(url !=null && !url.equals("") && b != null ){
			try {
				HttpURLConnection conn=(HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST"); // 设置请求方式
				conn.setRequestProperty("Connection", "Keep-Alive"); // 设置Connection的方式
				conn.setRequestProperty("Charset", "utf-8"); // 设置编码
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true); // 设置自动执行HTTP重定向
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				DataOutputStream os=new DataOutputStream(conn.getOutputStream()); // 获取URLConnection对象对应的输出流
				//提交
				for (int i = 0; i < byteRanges.length; i++) {
					// Ranges are inclusive, so {7,22} writes 16 bytes. b must hold at least 934
					// bytes, or the write throws and the previous stream is returned.
					os.write(b,byteRanges[i][0],(byteRanges[i][1]-byteRanges[i][0]+1)); // 输出表单
				}
				// The b1 bytes are sent whole, after the selected ranges of b.
				for (int i = 0; i < b1.length; i++) {
					os.writeByte(b1[i]); // 输出表单
				}
				
				
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
					lastStream=conn.getInputStream();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{
			return null;
		}
		
		return lastStream;
	}
	
}
