/*
 * Back-key handler for the web payment dialog: while PayManager.payState is 1 it consumes Back,
 * which keeps the dialog open; otherwise it reports -1 to GameScene and lets Back proceed.
 */
package wifis.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

import wifis.screen.GameScene;

class BackKeyListener implements DialogInterface.OnKeyListener{
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(PayManager.payState == 1){
                handled = true;
            }else{
                GameScene.selectItem(-1);
                handled = false;
            }
        }
        return handled;
    }
}
