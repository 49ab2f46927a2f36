/*
 * Resets the share overlay on the back key and returns false, so the dialog still handles the key
 * itself.
 */
package wifis.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShareOverlay.reset();
		}
		return false;
	}

}
