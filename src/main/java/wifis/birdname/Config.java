package wifis.birdname;

import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.Random;

public class Config {
	public static String userNameFile = "allUserName.cfg";
	public static String userIdFile= "allUserId.cfg";
	
	public static byte cfgVersion = 5;
	public static String userCountKey = "userCount";
	public static String selectedIdKey = "selectID";
	private static String deviceId = null;
	public static String selectedUserName="";
	public static String selectedUserId="";
	private static Random r = new Random();
	

	
	public static synchronized String getDeviceId(){
		
		if(deviceId == null){
			Properties properties = PrefsStore.forName("deviceIdFile").load();
			if(properties !=null){
				deviceId = properties.getProperty("deviceId");
			}
			if(properties == null || deviceId == null){
				Properties p2 = new Properties();
				// The id is the current milliseconds plus 0..99. It is saved so that later runs
				// reuse it.
				String id = new StringBuilder(String.valueOf(System.currentTimeMillis()+new Random().nextInt(100))).toString();
				p2.put("deviceId", id);
				deviceId = id;
				PrefsStore.forName("deviceIdFile").save(p2);
			 }
		}
		return deviceId;
		
	}
	
	
	/**
	 * Cuts to max characters first, then drops the last character until the GBK encoding fits max
	 * bytes. For example, nine two-byte characters with max 16 become eight. A null string or
	 * negative max gives "".
	 */
	public static String truncateGbk(String s,int max){
		if(s == null || max < 0){
			return "";
		}else{
			String tmp = s;
			try {
				if(tmp.length()>max){
					tmp = tmp.substring(0,max);
				}
				int len = tmp.getBytes("gbk").length;
				while(len>max){
					tmp = tmp.substring(0,tmp.length()-1);
					len = tmp.getBytes("gbk").length;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return tmp;
		}
	}
	public static String randomHexId(){
		// Hex of the low 32 bits of the time plus 0..9999.
		return Integer.toHexString(((int)System.currentTimeMillis()+r.nextInt(10000)));
	}
	
	/**
	 * Uses the last stored user, "userStore" plus count-1, split at its first comma into name and
	 * id. Returns null if the file is missing or the count is "0".
	 */
	public static String getSelectedUserId(){
		if(selectedUserId == null || "".equals(selectedUserId)){
			Properties p = PrefsStore.forName(Config.userNameFile).load();
			if(p == null || "0".equals(p.getProperty(Config.userCountKey))){
				return null;
			}
			if(p !=null){
				String usercount =  p.getProperty(Config.userCountKey);
				int count = 0;
				if(usercount != null){
					count = Integer.parseInt(usercount);
				}
				String val = p.getProperty("userStore"+(count-1));
				if(val == null){
					return null;
				}
				int index = val.indexOf(",");
				if(index !=-1){
					selectedUserName = val.substring(0, index);
					selectedUserId = val.substring(index+1);
				}
			}
		}
		return selectedUserId;
	}
}
