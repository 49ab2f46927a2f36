/*
 * Static holder for the update details filled in by UpdateChecker, with getters that fall back to
 * built-in defaults when the server sent nothing.
 */
package wifis.version;

public class UpdateInfo {
	
	public static String appName ="";
	public static String downloadUrl ="";
	public static String apkSize = "";
	public static String updateDescription = "";
	public static String packageName = "wifis.totofull";
	public static String admobFlag = "0";
	/**
	 * The server's version code, which stays 0 until a check parses one.
	 */
	public static int versionCode;
	public static String shareText;
	
	public static String getShareText() {
		if (shareText == null || shareText.equals("")) {
			return "我正在玩超级好玩的android游戏《突突兔》，它玩法新颖，操作简单，画面幽默卡通，有N多不同的敌人和弹药技能，还能获得很多成就，现在很多人都在玩呢。快去下载和我并肩作战吧！ http://apk.gfan.com/Product/App199362.html";
		}
		return shareText;
	}
	
	
	public static String getDownloadUrl() {
		// A null or empty value is replaced by the default and stored, so later reads return it
		// directly.
		if (downloadUrl == null || "".equals(downloadUrl))
			downloadUrl = "http://app-server.example/update/game.apk";
		return downloadUrl;
	}
}
