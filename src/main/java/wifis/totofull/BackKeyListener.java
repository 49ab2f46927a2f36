/*
 * Dialog key listener that cancels the version activity when the back key is released; returning
 * false leaves the dialog's own key handling in place.
 */
package wifis.totofull;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{

	final VersionActivity activity; 
	BackKeyListener(VersionActivity activity){
		this.activity = activity;		
	}
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK 
						&& event.getAction() == KeyEvent.ACTION_UP){ 
			this.activity.cancel();				
		}
		return false;
	}

}
