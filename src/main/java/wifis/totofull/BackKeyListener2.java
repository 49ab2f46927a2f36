/*
 * Reruns the activity's update check when the back key is released on the dialog.
 */
package wifis.totofull;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
	
	final VersionActivity activity;
	
	BackKeyListener2(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
			activity.checkForUpdate();
		}
		// Returns false so the key event is not consumed and the dialog still gets its default
		// back handling.
		return false;
	}
	

}
