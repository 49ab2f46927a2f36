/*
 * Login callback for RenrenShare. a(Bundle) retries shareOrAuthorize once login returns values;
 * every other outcome resets ShareOverlay so the share UI is released.
 */
package wifis.share;

import android.os.Bundle;

/**
 * Callback class for Renren login
 */
class RenrenLoginCallback implements com.renren.api.connect.android.c.h {
	RenrenLoginCallback(RenrenShare owner){
		this.owner = owner;
	}
	final RenrenShare owner;

	@Override
	public void a() {
		ShareOverlay.reset();
	}

	@Override
	public void a(Bundle values) {
		owner.shareOrAuthorize();
	}

	@Override
	public void a(com.renren.api.connect.android.a.a_2 error) {
		ShareOverlay.reset();
	}

	@Override
	public void b(Bundle values) {
		ShareOverlay.reset();
	}

}
