package wifis.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

import wifis.totofull.TotoActivity;

/**
 * Handles QQ weibo share with OAuth authorization.
 */
public class QqShareManager {
	private static QqShareManager instance;
	
	Activity activity;

	com.b.a.b.b oauth;
	private com.b.a.c.c oauthClient;
	private String endpoint = "";
	private String format = "json";
	
	private ShareCallback callback;
	String listener = "";
	Bitmap image;
	String authUrl = "";
	
	Handler resultHandler = new ShareResultHandler(this);
	
	public static synchronized QqShareManager getInstance(Activity activity){
		if(instance==null){
			instance = new QqShareManager();
			instance.oauth = new com.b.a.b.b("YOUR_QQ_APP_KEY",
			 "YOUR_QQ_APP_SECRET",	"testqq://qqmain");
		}
		instance.activity = activity;
		return instance;
	}
	
	Runnable shareTask = new ShareImageTask(this);
	Runnable authTask = new AuthRequestTask(this);

	AuthListener authListener;

	void fetchAccessToken(String verifier, String requestToken,
			com.b.a.b.b oauth) {
		oauth.c(verifier);
		oauth.a(requestToken);
		com.b.a.c.c client = new com.b.a.c.c();

		endpoint = com.b.a.c.b.a;
		com.b.a.b.b myoauth = oauth;
		try {
			myoauth = client.b(oauth);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Get Access Token failed!");
			return;
		}
		if (myoauth.g() == 2) {
			System.out.println("Get Access Token failed!");	
		} else {
			TokenStore.getInstance("QQ_TOKEN_STORE").saveToken(activity, myoauth.e(), myoauth.f());
			notifyCallback();
		}
	}

	/**
	 * Share with image
	 * @return <code>true</code> when share succeed, <code>false</code> otherwise
	 */
	boolean shareWithImage(com.b.a.b.b oauth, String text, Bitmap image) {
		boolean success = false;
		if (oauth == null) {
			// no token
		} else if(oauth.e() == null){
			// no access token
		} else {
			// save the image to a private file
			String imageName = "q_" + System.currentTimeMillis() + ".png";
			try{
				FileOutputStream fos = activity.openFileOutput(imageName, Context.MODE_PRIVATE);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				image.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
			} catch(MalformedURLException e){e.printStackTrace();}
			catch(IOException e){e.printStackTrace();}
			String imagePath = activity.getFilesDir().getAbsolutePath() + "/" + imageName;
			com.b.a.a.b qqOauthClient = new com.b.a.a.b();
			try {
				String result;
				result = qqOauthClient.a(oauth, format, text,
								endpoint, imagePath);
				JSONObject json = new JSONObject(result);
				if(json.getString("ret").equals("0")){// succeed
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	private void notifyCallback() {
		// notify overlay that the share is authorized
		callback.onShareFinished(true, (byte) 4);	
	}
	
	/**
	 * Load stored access token
	 * @return <code>true</code> when valid token exists, <code>false</code> otherwise
	 */
	private boolean loadStoredToken(){
		boolean hasToken = true;
		String[] token = TokenStore.getInstance("QQ_TOKEN_STORE").loadToken(activity);
		String accessToken = token[0];
		String accessTokenSecret = token[1];
		if(accessToken==null || accessTokenSecret==null){
			// no valid token
			hasToken = false;
		}else{
			// set token for share
			oauth.a(accessToken);
			oauth.b(accessTokenSecret);
		}
		return hasToken;
	}

	byte verifyStep;
	
	/********************* Internal Methods *********************/

	final void requestTempToken() {
		verifyStep = 0;
		oauthClient = new com.b.a.c.c();
		try {
			oauth = oauthClient.a(oauth);
			if (oauth.g() == 1) {// failure
				System.out.println("Get Request Token failed!");
			} else {// get redirect url
				authUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="+oauth.e();
				authListener = new QqOAuthListener(this);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	/********************* Public Methods *********************/
	
	/**
	 * Start to upload a share
	 * Must call <code>setContent()</code> to set share content first
	 */
	public void startSharing() {
		// start background task to upload image
		TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
		new Thread(shareTask).start();
	}
	
	/**
	 * Set callback to receive onShareFinished() call for async share result
	 */
	public void setCallback(ShareCallback callback){
		this.callback = callback;
	} 

	/**
	 * Set share content and prepare for share. After successfully authorized,
	 * The callback specified by setCallback will be invoked. Then you can start
	 * an upload by calling startSharing()
	 * @param listener Text content of the share
	 * @param image Image of the share
	 */
	public void setContent(String listener, Bitmap image) {
		this.listener = listener;
		this.image = image;

		// get access token here
		if(loadStoredToken()){
			notifyCallback();
		}else{
			startAuth();
		}
	}
	
	public void startAuth() {
		// show progressbar
		TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
		// request auth
		new Thread(authTask).start();
	}

}
