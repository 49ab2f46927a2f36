/*
 * Handles OK on the first-name dialog. Empty input reopens the dialog; otherwise the name, cut to
 * 16 with Config.truncateGbk, is added as a new "name,id" user and made current.
 */
package wifis.birdname;

import android.content.DialogInterface;

import java.util.ArrayList;

class NewUserListener implements
DialogInterface.OnClickListener {
	final GameManager gameManager;

	NewUserListener(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		gameManager.pendingName = gameManager.newUserInput.getText().toString().trim();
		if (gameManager.pendingName == null || gameManager.pendingName.equals("")) {
			gameManager.showNewUserDialog();		
			return;
		}

		gameManager.pendingName = Config.truncateGbk(gameManager.pendingName, 16);
		if (gameManager.userList == null) {
			gameManager.userList = new ArrayList();
		}
		
		if (gameManager.userList.size() < Config.cfgVersion) {
			if (!gameManager.hasUser(gameManager.pendingName)) {
				gameManager.userList.add(gameManager.pendingName + "," + Config.randomHexId());
				gameManager.saveUsers(gameManager.userList);
				gameManager.loadUsers();
				gameManager.selectedIndex = gameManager.userList.size();

			}
			
			// Leaves the input screen even when the name already existed; update then switches
			// back if no name is selected.
			gameManager.screen = 0;
		}
	}
}
