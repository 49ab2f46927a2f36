/*
 * Stores the share result and toast index on the overlay, marks its dialog active and sets the
 * surface view's input mode to 2.
 */
package wifis.share;

import wifis.totofull.TotoSurfaceView;

class StateSetter implements ShareCallback {
	final ShareOverlay overlay;

	StateSetter(ShareOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onShareFinished(boolean success, byte toastIndex) {
		overlay.dialogShown = success;
		ShareOverlay.dialogActive = true;
		TotoSurfaceView.inputMode = 2;
		overlay.selectedButton = toastIndex;
	}
}
