/*
 * Receives an async share result: a success flag plus a byte platform code, such as the 4 sent by
 * QqShareManager.
 */
package wifis.share;

/**
 * Callback interface for async share results
 */
public interface ShareCallback {
	void onShareFinished(boolean success, byte platform);
}
