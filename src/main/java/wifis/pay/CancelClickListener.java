/*
 * Cancel-button handler for the payment channel dialog: a click reports selection -2 to GameScene
 * and leaves the payment state untouched.
 */
package wifis.pay;

import android.content.DialogInterface;

import wifis.screen.GameScene;

class CancelClickListener implements DialogInterface.OnClickListener{
	final PayManager manager;
	CancelClickListener(PayManager manager){
		this.manager = manager;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameScene.selectItem(-2);
    }
}
