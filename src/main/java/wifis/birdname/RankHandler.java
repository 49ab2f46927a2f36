/*
 * Calls showSource on its RankingBoard when message 2 arrives; other messages go to the base
 * Handler.
 */
package wifis.birdname;

import android.os.Handler;
import android.os.Message;

import wifis.screen.RankingBoard;

public class RankHandler extends Handler {

	private RankingBoard board;

	public RankHandler(RankingBoard board) {
		this.board = board;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:

			board.showSource();

			break;
		}
		super.handleMessage(message);
	}
}
