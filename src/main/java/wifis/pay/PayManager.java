/*
 * Singleton that coordinates a purchase: startPay stores the dress id and shows the channel list,
 * whose listeners open the web dialog or PayLauncher. Results from pages, the poll thread and
 * channel callbacks all funnel through postMessage into PayHandler, one main-thread path that ends
 * in resetState. payState and dressId are the shared state, and payState is static so
 * BackKeyListener can read it.
 */
package wifis.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import wifis.pay.channel.PriceTable;
import wifis.screen.GameScene;
import wifis.birdname.Config;
import wifis.totofull.TotoActivity;
import wifis.version.UpdateInfo;

/**
 * 支付管理：让用户选择付费通道，神州付通过网页支付并轮询支付结果，
 * 结果通过 Handler 在主线程中回调给游戏。
 */
public class PayManager implements PayCallback{

    /**
     * Set to 1 once the wait page starts loading, after which BackKeyListener refuses Back; only
     * resetState returns it to 0.
     */
    static byte payState = 0;
    Dialog dialog;

    private String payUrl = "http://pay.example/shenzhoufu/zhifu.jsp";
    String checkUrl = "http://pay.example/shenzhoufu/checkpay.jsp";
    String waitPage = "wait.jsp";
    String payPage = "userpay.jsp";
    int dressId;
    /**
     * Handler() binds to the looper of the constructing thread, so getInstance must first be
     * called on the main thread.
     */
    Handler handler = new PayHandler(this);

    private static PayManager instance;

    public static synchronized PayManager getInstance(){
        if(instance == null){
            instance = new PayManager();
        }
        return instance;
    }
    
    final void postMessage(int msgCode,Object msg){
        Message message = new Message();
        message.what = msgCode;
        message.obj = msg;
        handler.sendMessage(message);
    }
    

    /**
     * Prevents a second poll thread from starting; PollTask clears it when it finishes.
     */
    boolean polling;
    private Runnable pollTask = new PollTask(this);

    /**
     * Appends user, device, version, channel and dress id as query parameters to url. payMoney is
     * PriceTable.priceFor(dressId) times 100, so a price of 6 gives 600.
     */
    String buildUrl(String url){
        StringBuilder u = new StringBuilder();
        u.append(url);
        u.append("?user_code=");
        u.append(Config.getSelectedUserId());
        u.append("&deviceId=");
        u.append(Config.getDeviceId());
        u.append("&versionId=");
        u.append(UpdateInfo.versionCode);
        u.append("&channleId=");
        u.append("muzhiwan");
        u.append("&dressId=");
        u.append(dressId);
        u.append("&payMoney=");
        u.append(PriceTable.priceFor(dressId) * 100);
        return u.toString();
    }

    @Override
    public void onSuccess(){
        postMessage(PayHandler.PAY_SUCCESS,null);
    }

    @Override
    public void onFailure(){
        postMessage(PayHandler.PAY_FAILURE,null);
    }

    @Override
    public void onError() {
        // Unlike the other two results, this calls GameScene directly on the calling thread
        // instead of going through the handler.
        GameScene.selectItem(-3);
    }

    public void startPay(int dressId){
        this.dressId = dressId;
        showChannelDialog();
    }

    final void resetState(){
        payState = 0;
        dressId = 0;
    }

    final void startPolling() {
        if(!polling){
            polling = true;
            new Thread(pollTask).start();
        }
    }
    
    public void showWebPay() {
        dialog = new PayDialog(
                TotoActivity.instance,
                buildUrl(payUrl),
                new PayPageListener(this), false);
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();
    }
    
    private void showChannelDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(TotoActivity.instance);
        DialogInterface.OnClickListener listener = new ChannelClickListener(this);
        DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);
        builder.setTitle("请选择付费通道").
            setItems(new String[]{"神州付","支付宝"},listener).
            setPositiveButton("取 消", cancelListener);
        builder.setOnKeyListener(new KeyCancelListener(this));
        builder.show();
    }
}
