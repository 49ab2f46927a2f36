/*
 * Handles OK on the add or rename dialog. It trims the typed name and cuts it with
 * Config.truncateGbk to 14. Then it either appends a new "name,id" user or replaces the selected
 * entry's name while keeping its id. A name already in the list switches GameManager to the
 * name-taken pop-up instead.
 */
package wifis.birdname;

import android.content.DialogInterface;

import java.util.ArrayList;

class NameEntryListener implements DialogInterface.OnClickListener {

	final GameManager gameManager;

	NameEntryListener(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		gameManager.pendingName = gameManager.nameInput.getText().toString().trim();
		// Empty input does nothing, and the dialog closes.
		if (gameManager.pendingName== null || gameManager.pendingName.equals("")) {
			return;
		}
		
		gameManager.pendingName = Config.truncateGbk(gameManager.pendingName, 14);
		if (gameManager.userList == null) {
			gameManager.userList = new ArrayList();
		}
		
		if (gameManager.action == gameManager.actionAdd) { //新名称
			// Adding happens only while the list is smaller than Config.cfgVersion; otherwise the
			// input is dropped without notice.
			if (gameManager.userList.size() < Config.cfgVersion) {
				if (! gameManager.hasUser(gameManager.pendingName)) {
					gameManager.userList.add(gameManager.pendingName+ "," + Config.randomHexId());
					gameManager.saveUsers(gameManager.userList);
					gameManager.loadUsers();
					// The new entry is last, so loadUsers makes it the current user, and this
					// selects it.
					gameManager.selectedIndex = gameManager.userList.size();	
				} else { // 名称已存在
					gameManager.mode = gameManager.modeNameTaken;
				}
			}
		}else if (gameManager.action == gameManager.actionRename	&& gameManager.userList.size() > 0	&& gameManager.selectedIndex > 0) {
			String current = (String)gameManager.userList.get(gameManager.selectedIndex-1);
			int commaPos = current.indexOf(",");
			String fileName = current.substring(commaPos+1);
			// With no comma, the name compared is the entry minus its last character, as in
			// hasUser.
			String theName = current.substring(0, commaPos == -1 || commaPos >= current.length() ? current.length()-1 : commaPos);
			if (gameManager.pendingName.equals(theName)) {	// name unmodified
				return;
			}
			if (! gameManager.hasUser(gameManager.pendingName)) {
				synchronized (gameManager) {
				// The renamed entry moves to the end: "Ann,3f2a" renamed to Bob becomes "Bob,3f2a"
				// as the last entry, which makes it the current user. The lock keeps draw from
				// reading the list between remove and add.
				gameManager.userList.remove(gameManager.selectedIndex-1);
				gameManager.userList.add(gameManager.pendingName + "," + fileName);
				}
				gameManager.saveUsers(gameManager.userList);
				gameManager.selectedIndex = gameManager.userList.size();
				gameManager.reset();						
			} else {	// 名称已存在
				gameManager.mode = gameManager.modeNameTaken;	
			}
		}
	}
}
