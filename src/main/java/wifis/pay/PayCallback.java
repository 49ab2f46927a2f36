/*
 * Outcome callback that a payment channel reports to; PayManager implements all three results.
 */
package wifis.pay;

public interface PayCallback {

	void onSuccess();
	
	void onFailure();
	
	void onError();
}
