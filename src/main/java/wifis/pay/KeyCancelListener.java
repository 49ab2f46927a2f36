/*
 * Key listener for the channel dialog: every key event, not only Back and including both down and
 * up, reports -2 to GameScene. It returns false so default key handling continues.
 */
package wifis.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

import wifis.screen.GameScene;

class KeyCancelListener implements DialogInterface.OnKeyListener{

	final PayManager manager;
	KeyCancelListener(PayManager manager){
		this.manager = manager;
	}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        GameScene.selectItem(-2);
        return false;
    }
}
