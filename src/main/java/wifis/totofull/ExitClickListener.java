/*
 * A dialog button listener that calls checkForUpdate on the activity whichever button was pressed.
 */
package wifis.totofull;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	
	final VersionActivity activity;
	
	ExitClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkForUpdate();
	}

}
