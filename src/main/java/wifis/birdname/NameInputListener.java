package wifis.birdname;

import android.content.DialogInterface;

class NameInputListener implements DialogInterface.OnClickListener {
	final RankPanel target;
	NameInputListener(RankPanel target){
		this.target=target;
	}

	/**
	 * Trims the name and caps it at 16 GBK bytes before it is drawn or uploaded.
	 */
	public void onClick(DialogInterface dialog, int which) {
		target.birdName=target.inputField.getText().toString().trim();
		target.birdName = Config.truncateGbk(target.birdName, 16);
	}

}
