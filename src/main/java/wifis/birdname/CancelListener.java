/*
 * Dialog cancel handler that resets the shared GameManager, dropping its selection, pending action
 * and pop-up state.
 */
package wifis.birdname;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final GameManager gameManager;

	CancelListener(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		gameManager.reset();	
	}

}
