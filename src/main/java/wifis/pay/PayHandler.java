/*
 * Main-thread handler that turns payment result messages into game calls. Success selects the
 * purchased dress id and failure selects -1. Any message then dismisses the payment dialog and
 * resets PayManager state, so resetting must come after dressId has been read.
 */
package wifis.pay;

import android.os.Handler;
import android.os.Message;

import wifis.screen.GameScene;

/**
 * 处理状态和对话框显示
 */
class PayHandler extends Handler{
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILURE = 2;
    final PayManager manager;
    
	PayHandler(PayManager manager){
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch(msg.what){
        case PAY_SUCCESS:
            GameScene.selectItem(manager.dressId);
            break;
        case PAY_FAILURE:
        	GameScene.selectItem(-1);
            break;
        }
        if(manager.dialog != null){
            manager.dialog.dismiss();
        }
        manager.resetState();
    }
}
