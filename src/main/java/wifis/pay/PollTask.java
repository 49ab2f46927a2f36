/*
 * Runs on a background thread started by startPolling and posts the check URL again and again.
 * When a reply's first comma-separated field is 1, it posts success if the second field is 200, or
 * failure carrying that field otherwise, and then stops. Every exit clears the polling flag so a
 * later poll can start.
 */
package wifis.pay;

/**
 * 轮询查询支付状态，每 3 秒查询一次，
 * 超过 150 秒则超时失败
 */
class PollTask implements Runnable{
    private int attemptCount;
    private int timeoutMillis;
    private int intervalMillis;
    final PayManager manager;
    
    PollTask(PayManager manager){
    	this.manager = manager;
        attemptCount = 0;
        timeoutMillis = 150 * 1000;
        intervalMillis = 3 * 1000;
    }
    
    private void resetPolling(){
        manager.polling = false;
        attemptCount = 0;
    }
    
    @Override
    public void run(){
        while(true){
            String checkResult = HttpUtil.postForm(manager.buildUrl(manager.checkUrl), null);
            if(checkResult != null){
                String[] results = checkResult.split(",");
                if("1".equals(results[0])){
                    if("200".equals(results[1])){
                        manager.postMessage(PayHandler.PAY_SUCCESS,null);
                    }else{
                        manager.postMessage(PayHandler.PAY_FAILURE, results[1]);
                    }
                    resetPolling();
                    return;
                }
            }
            // checkMax is 150000/3000 = 50. A null reply also counts as an attempt. Since the test
            // is strictly greater, polling gives up on the 52nd unanswered check, after 51 sleeps
            // of 3 seconds, about 153 seconds in.
            int checkMax = timeoutMillis / intervalMillis;
            if (attemptCount > checkMax){
                resetPolling();
                manager.postMessage(PayHandler.PAY_FAILURE, "超时失败！");
                return;
            }
            attemptCount++;
            try {
                Thread.sleep(intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
