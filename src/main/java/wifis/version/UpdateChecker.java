/*
 * Runs a background update check. It parses version/info items from the server, sending the device
 * id, installed version code and URL-encoded user name. The first item's fields are copied into
 * the static UpdateInfo, and the handler gets what=1 if the server's code is higher, otherwise 0.
 * With no selected user id it sends a GET; otherwise it POSTs the config file data.
 */
package wifis.version;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;

import wifis.graphics.ConfigFiles;
import wifis.birdname.Config;
import wifis.birdname.HttpClient;
import wifis.birdname.ParserConfig;
import wifis.birdname.XmlListParser;

public class UpdateChecker extends Thread {
	
	private Activity activity;
	private Handler handler;
	private XmlListParser parser;
	private int versionCode;
	
	public UpdateChecker(Activity activity,Handler handler) {		
		this.activity=activity;
		this.handler = handler;
	}
	
	/**
	 * Looks up the installed version of UpdateInfo.packageName and caches it in the versionCode
	 * field. If the lookup fails, the field keeps its previous value, which is 0 on first use.
	 */
	private int loadVersionCode(Context context) {
		try {
			versionCode = context.getPackageManager().getPackageInfo(UpdateInfo.packageName, 0).versionCode;

		} catch (Exception e) {
		}
		return versionCode;
	}
	
	
	/**
	 * A null-safe trim, so missing XML fields reach UpdateInfo as empty strings rather than null.
	 */
	private String trimOrEmpty(String str) {
		return str != null ? str.trim() : "";
	}
	
	/**
	 * 从服务器获取版本信息，有新版本时通过 handler 发送 what=1，否则 what=0
	 */
	public void checkUpdate(){

		ParserConfig spec = new ParserConfig();
		spec.setRootTag("version");
		spec.setItemTag("info");
		spec.setFieldNames(new String[]{"name","code","url","out","size","admob","weicontent"});
		parser = new XmlListParser(spec);
		
		String config = Config.getSelectedUserId();
		String name = Config.selectedUserName;
		try {
			// If encoding fails, the unencoded user name is sent instead.
			name = URLEncoder.encode(Config.selectedUserName,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		InputStream stream;
		// Both branches call loadVersionCode while building the URL; that call is what fills
		// versionCode before the comparison below.
		if (config == null || "".equals(config))
			stream = HttpClient.fetch("http://app-server.example/update/version.jsp?user_code=muzhiwan&deviceId="+Config.getDeviceId()+"&versionId="+loadVersionCode(activity)+"&uname="+name);
		else
			stream = HttpClient.post("http://app-server.example/update/version.jsp?user_code=muzhiwan&deviceId="+Config.getDeviceId()+"&versionId="+loadVersionCode(activity)+"&uname="+name,ConfigFiles.readConfigFile(),ConfigFiles.loadConfig());
		
		List<Hashtable> result = parser.parse(stream);
		Message msg = new Message();
		// Only the first item is used; an empty or failed parse reports no update.
		if(result != null && result.size()!=0){
			 UpdateInfo.versionCode = Integer.parseInt(((String) result.get(0).get("code")).trim());
			 UpdateInfo.appName = trimOrEmpty((String) result.get(0).get("name"));
			 UpdateInfo.downloadUrl = trimOrEmpty((String) result.get(0).get("url"));
			 UpdateInfo.updateDescription = trimOrEmpty((String) result.get(0).get("out"));
			 UpdateInfo.apkSize = trimOrEmpty((String) result.get(0).get("size"));
			 
			 UpdateInfo.admobFlag = trimOrEmpty((String) result.get(0).get("admob"));
			 UpdateInfo.shareText = trimOrEmpty((String) result.get(0).get("weicontent"));
			 
			 // Example: a server code of 12 against an installed 11 gives what=1; equal codes give
			 // 0.
			 if (UpdateInfo.versionCode>versionCode){
				 msg.what =1;
			 }else{
				 msg.what =0;
			 }
		}else{
			msg.what =0;
		}
		handler.sendMessage(msg);
	}

	
	@Override
	public void run(){
		checkUpdate();
	}
}
