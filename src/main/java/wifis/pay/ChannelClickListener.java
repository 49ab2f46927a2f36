/*
 * Handles a pick in the channel list. With no network it shows a toast and stops. Item 0 opens the
 * web payment dialog, and item 1 hands the dress id to PayLauncher.
 */
package wifis.pay;

import android.content.DialogInterface;
import android.widget.Toast;

import wifis.pay.channel.PayLauncher;
import wifis.totofull.TotoActivity;
import wifis.version.NetUtil;

class ChannelClickListener implements DialogInterface.OnClickListener{
    final PayManager manager;

    ChannelClickListener(PayManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!NetUtil.isNetworkAvailable(TotoActivity.instance)){
            Toast.makeText(TotoActivity.instance, "您没有开启网络连接，无法支付！", Toast.LENGTH_LONG).show();
            return;
        }
        // which is the list index, so these branches must follow the item order in
        // showChannelDialog.
        if(which == 0){
            manager.showWebPay();
        }else if(which == 1){
            PayLauncher.create(TotoActivity.instance,manager).startPay(manager.dressId);
        }
    }
}
