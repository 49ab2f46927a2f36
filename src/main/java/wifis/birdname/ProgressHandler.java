package wifis.birdname;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import wifis.screen.RankingBoard;
import wifis.share.ShareOverlay;

public class ProgressHandler extends Handler {
	private ProgressBar progressBar;

	public ProgressHandler(ProgressBar p){
		this.progressBar=p;
		ShareOverlay.getInstance();
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Passes the result list and arg1 to RankingBoard, flags it for redraw and hides the
		// progress bar.
		case 1:
			RankingBoard.setList((List)msg.obj,msg.arg1);
			RankingBoard.needRefresh=true;
			progressBar.setVisibility(View.GONE);
			ShareOverlay.displayMode=2;
			Thread.interrupted();
			break;
		case 2://显示提交 等待框
			//!!!!!!!!!!!被中断过了就不再显示了
			if(!Thread.currentThread().isInterrupted()){
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		}
		super.handleMessage(msg);
	}

}
