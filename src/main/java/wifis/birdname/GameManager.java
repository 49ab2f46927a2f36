/*
 * Runs the player-name menu: a name badge near the bottom of the screen, a pop-up panel listing
 * saved users, and the add, rename, delete and select flows. Users are "name,id" strings in
 * userList, and the last entry is the current user; loadUsers reads them from a PrefsStore and
 * saveUsers writes them back. onTouch records each ACTION_UP point and sets mode, action and
 * subMode, and draw reads these every frame. draw highlights the row under the stored point,
 * builds hit rectangles and runs delayed resets and closes. update picks the name-input screen
 * when no user is selected and reloads the list after changes. The name dialogs hand their input
 * to NameEntryListener and NewUserListener, which edit userList directly.
 */
package wifis.birdname;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import wifis.graphics.AssetBitmaps;
import wifis.graphics.Assets;
import wifis.graphics.ConfigFiles;
import wifis.graphics.GameState;
import wifis.screen.RectHit;
import wifis.totofull.TotoActivity;

public class GameManager {
	/**
	 * Panel state: modeList, modeConfirmDelete or modeNameTaken, or -1 after closePanel.
	 */
	byte mode;
	/**
	 * Last button pressed. draw shifts that button's image by one pixel, and for select and close
	 * it also shuts the panel.
	 */
	byte action;
	/**
	 * update sets this to screenNameInput while no user name is selected, and to 0 otherwise.
	 */
	byte screen;
	/**
	 * Height in pixels of a list row; row i starts at panelY + 7 + rowHeight * i.
	 */
	private int rowHeight = 42;
	/**
	 * Top-left of the row below the badge, saved by the last draw; onTouch opens the panel on a
	 * tap in a 160 by 140 box that starts 20 px left of and 50 px above this point.
	 */
	private float[] nameAnchor = new float[]{-10,10};

	/**
	 * Pending result in a pop-up (deleted, cancelled or dismissed); draw acts on it a few frames
	 * later.
	 */
	private byte subMode;

	/**
	 * Incremented by update; draw tests it modulo 2 or 3 to put off a reset for a frame or two.
	 */
	private long frameCount;

	/**
	 * Last ACTION_UP point. clearTouch moves it to -100, -100, off screen, so draw's row test
	 * stops selecting rows.
	 */
	private float touchX;
	private float touchY;
	/**
	 * Images indexed by position: 0 is the panel background, 1 the row highlight, 2 the add row, 3
	 * and 4 the delete and name-taken pop-ups, 16 the name-input box.
	 */
	private Bitmap[] bitmaps;
	private boolean panelOpen;

	/**
	 * Top-left of the panel from the last draw; onTouch adds it to editRect, nameRect, clearRect
	 * and refreshRect.
	 */
	private int panelX,panelY;
	/**
	 * draw lists rows only when this is true; while it is false and the panel is open, update
	 * calls loadUsers again.
	 */
	private boolean listLoaded;
	/**
	 * {x, y, width, height} offsets from the panel. In onTouch, editRect opens delete
	 * confirmation, nameRect starts a rename, clearRect closes and refreshRect selects.
	 */
	private int[] editRect = new int[]{180,225,120,35};
	private int[] nameRect = new int[]{0,225,120,35};
	private int[] clearRect = new int[]{180,265,120,35};
	private int[] refreshRect = new int[]{0,265,120,35};
	/**
	 * Screen rectangles built by draw, null until first drawn; addRect is null again once five or
	 * more users are listed.
	 */
	private int[] addRect;
	/**
	 * renameRect and deleteRect are the left and right halves of the lower part of the delete
	 * pop-up; onTouch treats renameRect as confirm and deleteRect as cancel.
	 */
	private int[] renameRect;
	private int[] deleteRect;
	/**
	 * Lower half of the name-taken pop-up, inset 10 px on each side.
	 */
	private int[] confirmRect;
	private int[] okRect;
	/**
	 * Entries are in stored order. draw, onTouch and the rename listener lock on this GameManager
	 * while they walk or change it.
	 */
	List userList;
	/**
	 * Trimmed and shortened text from the last confirmed name dialog.
	 */
	String pendingName;
	int selectedIndex; // 选中项在 userList 中的位置加 1
	/**
	 * Each dialog creates its field anew, and its listener reads the field on OK.
	 */
	EditText nameInput,newUserInput;
	/**
	 * Used only to measure the user name for centring, at size 25 to match the size draw sets on
	 * its paint.
	 */
	private Paint textPaint;
	/**
	 * Values for mode, action, screen and subMode. NameEntryListener reads the add, rename and
	 * name-taken values.
	 */
	final byte modeNameTaken = 2;
	private final byte modeConfirmDelete = 4;
	private final byte modeList = 5;
	final byte actionAdd = 3;
	private final byte actionDelete = 6;
	final byte actionRename = 7;
	private final byte actionSelect = 8;
	private final byte actionClose = 9;
	private final byte screenNameInput = 11;
	private final byte subDeleted = 1;
	private final byte subCancelled = 2;
	private final byte subDismissed = 3;
	/**
	 * Set to 1 by a tap on okRect. While it is 1, draw offsets the input button by one pixel; only
	 * the open-panel branch of draw clears it.
	 */
	private byte nameTapped;
	private static GameManager instance;
	/**
	 * init loads users and bitmaps before textPaint exists.
	 */
	private GameManager(){

		init();
		textPaint = new Paint();
		textPaint.setTextSize(25);

	}
	/**
	 * 单例模式,取得唯一实例
	 */
	public static GameManager getInstance(){
		// Built lazily; after release the next call builds a new manager, which reloads users and
		// bitmaps.
		if (instance==null) {
			instance = new GameManager();
		}

		return instance;

	}
	/**
	 * 删除文件
	 * @param fileName 完整文件路径
	 */
	private void deleteFile(String fileName) {
		// Any exception is swallowed, and the result of delete is not checked.
		try{
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
		}catch(Exception e){
		}
	}

	/**
	 * 回收并删除实例,使其成为GC目标,以便JVM回收
	 */
	public static void release(){
		if (instance != null) {
			// bitmaps is the same array as Assets.renameButtons, so nulling slots here also empties that
			// shared array. The next instance reloads it through init.
			if (instance.bitmaps != null) {
				for (int i = 0; i < instance.bitmaps.length; i++) {
					if (instance.bitmaps[i] != null && ! instance.bitmaps[i].isRecycled()) {
						instance.bitmaps[i].recycle();
						instance.bitmaps[i] = null;
					}
				}
				instance.bitmaps = null;
			}

			// With the static reference cleared, getInstance creates a fresh manager.
			instance = null;
		}
	}
	/**
	 * 尝试载入已保存的用户列表
	 */
	@SuppressWarnings("unchecked")
	final void loadUsers() {
		// Starts from an empty name, so update shows the name-input screen when nothing is stored
		// or the stored count is 0.
		Config.selectedUserName = "";
		Properties pros = PrefsStore.forName(Config.userNameFile).load();
		// Returns early, without GameState.loadState and without setting listLoaded, when nothing
		// is stored.
		if (pros== null||"0".equals(pros.getProperty(Config.userCountKey))) {
			return;
		}

		if (pros != null) {
			int len = 0;
			// If the count key is missing, len stays 0 and userList is left as it was; a
			// non-numeric count makes parseInt throw out of loadUsers.
			String value = pros.getProperty(Config.userCountKey);
			if (value != null) {
				len = Integer.parseInt(value);
				if (userList == null) {
					userList = new ArrayList();
				}else {
					userList.clear();
				}
			}

			for (int i = 0; i < len; i++) {

				// The last stored entry is the current user. Text before its first comma becomes
				// selectedUserName and the rest becomes selectedUserId, so "Ann,3f2a" gives Ann
				// and 3f2a.
				if (len-1==i) {
					String selectedString = pros.getProperty("userStore"+i);
					final int commaPos = selectedString.indexOf(",");
					if (commaPos!=-1) {
						Config.selectedUserName = selectedString.substring(0, commaPos);
						Config.selectedUserId = selectedString.substring(commaPos+1);
					}
				}
				userList.add(pros.getProperty("userStore"+i));
			}
			// One-based, so this selects the last entry, which is the current user.
			selectedIndex = len;

		}
		GameState.loadState();
		listLoaded = true;
	}
	/**
	 * paintX and paintY shift the badge and the panel but not the pop-ups, which stay centred on x
	 * 240, y 400.
	 */
	public void draw(Canvas canvas, Paint paint,float paintX, float paintY) {

		int bmpX,bmpY;
		// Image 12 is centred on x 240 and ends 70 px above y 800: a 200 by 60 image is drawn at x
		// 140 + paintX, y 670 + paintY.
		bmpX = 240 - (bitmaps[12].getWidth() >>1) + (int)paintX;
		float nameY = 800 - bitmaps[12].getHeight() - 70 + paintY;
		canvas.drawBitmap(bitmaps[12], bmpX, nameY, paint);

		// The next image starts 15 px below the badge, and its top-left goes into nameAnchor for
		// the hit test in onTouch.
		nameY += bitmaps[12].getHeight() + 15;
		bmpX = 240 - (bitmaps[14].getWidth() >>1) + (int)paintX;
		if (panelOpen) {
			canvas.drawBitmap(bitmaps[15], bmpX, nameY, paint);
		}else {
			canvas.drawBitmap(bitmaps[14], bmpX, nameY, paint);
		}
		nameAnchor[0] = bmpX;
		nameAnchor[1] = nameY;
		bmpX = 240 - (bitmaps[13].getWidth() >>1) + (int)paintX;
		nameY += 2;
		canvas.drawBitmap(bitmaps[13], bmpX, nameY, paint);

		// currentLineStartX is reused: here it holds the name width, later a row's y and a
		// pop-up's x.
		int currentLineStartX = 0;
		currentLineStartX = (int)textPaint.measureText(Config.selectedUserName);
		paint.setColor(Color.WHITE);
		paint.setTextSize(25);
		// Centred on x 240 using the measured width; the baseline is 25 px above the lower image.
		canvas.drawText(Config.selectedUserName, 240 - (currentLineStartX >> 1) + paintX, nameY-25, paint);
		// With the panel shut, the name-input box shows on screenNameInput; okRect is set once, as
		// the lower half of the box inset 10 px on each side.
		if (! panelOpen && screen == screenNameInput) {
			canvas.drawBitmap(bitmaps[16], 240 - (bitmaps[16].getWidth() >>1), 400 - (bitmaps[16].getHeight() >> 1), paint);
			bmpX = 240 - (bitmaps[16].getWidth() >>1);
			bmpY = 400 - (bitmaps[16].getHeight() >> 1);
			if (okRect == null) {
				okRect = new int[4];
				okRect[0] = bmpX + 10;
				okRect[1] = bmpY + (bitmaps[16].getHeight() >> 1);
				okRect[2] = bitmaps[16].getWidth() - 20;
				okRect[3] = bitmaps[16].getHeight() >> 1;
			}
			int fx = 0;
			int fy = 0;
			if (nameTapped == 1) {
				fx = fy = 1;
			}
			canvas.drawBitmap(bitmaps[7], 212 + fx, 429  + fy, paint);
		}
		if (panelOpen) {

			// Recomputed every frame because paintX and paintY may move the panel; onTouch reads
			// the result.
			panelX = 240 - (bitmaps[0].getWidth() >>1) + (int)paintX;
			panelY = 400 - (bitmaps[0].getHeight()>>1) + (int)paintY;
			canvas.drawBitmap(bitmaps[0], panelX, panelY, paint);

			if (listLoaded) {

				int i=0;

				// 列表自上而下显示最后保存的用户在前
				if (userList != null)
					synchronized (this) {
					for (i = 0; i < userList.size(); i++) {
						currentLineStartX = panelY + 7 + rowHeight*i;
						// Rows are drawn newest first: row i shows entry size-1-i, and a touch on
						// it sets selectedIndex to size-i. With 3 users, a touch on row 0 selects
						// index 3, the last entry. The point stays set, so the row is reselected
						// every frame until clearTouch.
						if (RectHit.contains(panelX, currentLineStartX, bitmaps[0].getWidth(), rowHeight, touchX, touchY)) {
							selectedIndex = userList.size() - 1 - i + 1;
						}
						if (selectedIndex == userList.size() - i) {
							canvas.drawBitmap(bitmaps[1], panelX + (bitmaps[0].getWidth() - bitmaps[1].getWidth() >> 1), currentLineStartX + 5, paint);
						} 

						// Only the part before the first comma is shown; the id is hidden.
						String row = (String) userList.get(userList.size() - 1 - i);
						int markPos = row.indexOf(",");
						if (markPos!=-1) {
							row = row.substring(0, markPos);
							
						}
						
						paint.setColor(Color.WHITE);
						canvas.drawText(row, panelX + 50, currentLineStartX + 29, paint);
					}
					}

				// The add row comes after the last user while fewer than five are listed; with
				// userList null, i is 0 and it takes the first row. addRect spans the full panel
				// width and is 30 px taller than the image.
				if (userList == null || userList.size() < 5) {
					currentLineStartX = panelY + 7 + rowHeight*i;
					canvas.drawBitmap(bitmaps[2], panelX + (bitmaps[0].getWidth() - bitmaps[2].getWidth() >> 1), currentLineStartX + 5, paint);
					addRect = new int[]{panelX + (bitmaps[0].getWidth() - bitmaps[2].getWidth() >> 1), currentLineStartX + 5,bitmaps[0].getWidth(),bitmaps[2].getHeight() + 30};
				} else {
					addRect = null;
				}

			}
			// A pressed button is drawn one pixel right and down. Select and close shut the panel
			// here, in draw rather than in onTouch.
			int fx = 0;
			int fy = 0;
			if (action==actionRename) {
				fx = fy = 1;
			}
			canvas.drawBitmap(bitmaps[5], panelX + 24 + fx, panelY + 230 + fy, paint);

			fx = fy = 0;
			if (action==actionDelete) {
				fx = fy = 1;
			}
			canvas.drawBitmap(bitmaps[6], panelX + 211 + fx, panelY + 231 + fy, paint);

			fx = fy = 0;
			if (action==actionSelect) {
				fx = fy = 1;
				closePanel();
			}
			canvas.drawBitmap(bitmaps[7], panelX+35 + fx, panelY + 269 + fy, paint);

			fx = fy = 0;
			if (action==actionClose) {
				fx = fy = 1;
				closePanel();
			}
			canvas.drawBitmap(bitmaps[8], panelX+208 + fx, panelY + 269 + fy, paint);

			// After confirm (subDeleted), reset runs on an even frame; after cancel, on a frame
			// divisible by 3. reset puts mode back to modeList, which hides the pop-up.
			if (mode == modeConfirmDelete) {
				currentLineStartX = 240 - (bitmaps[3].getWidth() >>1); 
				bmpY = 400 - (bitmaps[3].getHeight() >> 1);

				canvas.drawBitmap(bitmaps[3],currentLineStartX,bmpY, paint);
				if (subMode != subDeleted)
					canvas.drawBitmap(bitmaps[10],currentLineStartX + 44,bmpY + bitmaps[3].getHeight() - 42, paint);
				else if (frameCount%2 == 0) {
					reset();
				}
				if (subMode != subCancelled)
					canvas.drawBitmap(bitmaps[11],currentLineStartX + 58 + (bitmaps[3].getWidth() >> 1),bmpY + bitmaps[3].getHeight() - 41, paint);
				else if (frameCount%3 == 0) {
					reset();
				}

				// Set once; the pop-up is centred on the fixed screen and does not follow paintX
				// or paintY.
				if (renameRect == null) {
					renameRect = new int[]{currentLineStartX, bmpY + (bitmaps[3].getHeight() >> 1), bitmaps[3].getWidth() >> 1, bitmaps[3].getHeight() >> 1};
					deleteRect = new int[]{currentLineStartX + (bitmaps[3].getWidth() >> 1), bmpY + (bitmaps[3].getHeight() >> 1), bitmaps[3].getWidth() >> 1, bitmaps[3].getHeight() >> 1};
				}

			} else if (mode == modeNameTaken) {
				canvas.drawBitmap(bitmaps[4], 240 - (bitmaps[4].getWidth() >>1), 400 - (bitmaps[4].getHeight() >> 1), paint);
				currentLineStartX = 240 - (bitmaps[4].getWidth() >>1); 
				bmpY = 400 - (bitmaps[4].getHeight() >> 1);
				if (confirmRect == null) {

					confirmRect = new int[]{currentLineStartX + 10, (bitmaps[4].getHeight() >> 1) + bmpY, bitmaps[4].getWidth() - 20, bitmaps[4].getHeight() >> 1};
				}
				// Once dismissed, the pop-up goes away on a frame divisible by 3 and the panel
				// returns to list mode.
				if (subMode != subDismissed)
					canvas.drawBitmap(bitmaps[9],currentLineStartX + 113,bmpY + bitmaps[4].getHeight() - 42, paint);
				else if (frameCount%3 == 0) {
					mode = modeList;
					subMode = 0;
				}
			}

			// The input box is drawn on top of the open panel as well.
			if (screen == screenNameInput) {
				canvas.drawBitmap(bitmaps[16], 240 - (bitmaps[16].getWidth() >>1), 400 - (bitmaps[16].getHeight() >> 1), paint);
				bmpX = 240 - (bitmaps[16].getWidth() >>1);
				bmpY = 400 - (bitmaps[16].getHeight() >> 1);
				if (okRect == null) {
					okRect = new int[4];
					okRect[0] = bmpX + 10;
					okRect[1] = bmpY + (bitmaps[16].getHeight() >> 1);
					okRect[2] = bitmaps[16].getWidth() - 20;
					okRect[3] = bitmaps[16].getHeight() >> 1;
				}
				fx = 0;
				fy = 0;
				if (nameTapped == 1) {
					fx = fy = 1;
					nameTapped = 0;
				}
				canvas.drawBitmap(bitmaps[7], 212 + fx, 429  + fy, paint);
			}
		}
	}
	/**
	 * 向本地存储空间写入用户列表
	 */
	@SuppressWarnings("unchecked")
	public void saveUsers(List userList) {
		// Stores the count, selectedIndex - 1 under selectedIdKey, and each entry as userStore0,
		// userStore1 and so on in list order. A null list writes nothing.
		if (userList!=null) {
			Properties properties = new Properties();
			final int size = userList.size();
			properties.put(Config.userCountKey, size+"");
			properties.put(Config.selectedIdKey, (selectedIndex-1)+"");
			for (int i = 0; i < size; i++) {
				properties.put("userStore"+i, userList.get(i));
			}
			PrefsStore.forName(Config.userNameFile).save(properties);

			return;
		}

	}
	/**
	 * Handles no keys; returning false leaves every key to the caller.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent) {


		return false;
	}
	public boolean onTouch(MotionEvent event) {
		// Only ACTION_UP is handled. The return value tells whether the panel is open, or was when
		// this touch came: draw may close it (select, close) on the render thread while the touch
		// is still being handled, and the menu buttons under the panel must not see that touch.
		boolean wasOpen = panelOpen;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchX = event.getX();
			touchY = event.getY();
			// Only okRect responds on the name-input screen, and the method then returns false
			// whether or not the panel is open.
			if (screen == screenNameInput ) {
				if (okRect != null) {
					if (RectHit.containsRect(okRect,touchX, touchY)) {
						nameTapped = 1;
						showNewUserDialog();
					}
				}
				return false;
			}

			// Locks with draw so rows cannot change while draw walks the list.
			synchronized (this) {
			if (panelOpen) {
				if (RectHit.contains(panelX + nameRect[0],panelY + nameRect[1],nameRect[2],nameRect[3],touchX, touchY)) {
					// Rename needs a selected user and no delete pop-up showing.
					if (mode != modeConfirmDelete && selectedIndex > 0) {
						action = actionRename;
						showRenameDialog();
					}
				} else {
					if (panelOpen) {
						if (mode == modeList) {
							// addRect exists only after draw has laid out the add row.
							if ((addRect != null && RectHit.containsRect(addRect,touchX, touchY))) {
								action = actionAdd;
								clearTouch();
								showRenameDialog();
							}
						}

						if (mode == modeNameTaken) {
							// Dismissing the name-taken pop-up reopens the name dialog at once;
							// draw returns to list mode a few frames later.
							if (confirmRect != null && RectHit.containsRect(confirmRect,touchX, touchY)) {
								subMode = subDismissed;
								showRenameDialog();
							}							
						} else if (mode == modeConfirmDelete) {
							if (renameRect != null && RectHit.containsRect(renameRect,touchX, touchY)) { // 确认删除选中用户
								if (userList != null && selectedIndex > 0) {
									System.out.println(">>ReName:="+(String)userList.get(selectedIndex-1));
									String current = (String)userList.get(selectedIndex-1);
									userList.remove(selectedIndex-1);
									// The id after the first comma names the user's data file,
									// which is deleted with the entry; with no comma, indexOf
									// gives -1 and the whole entry is used.
									String fileName = current.substring(current.indexOf(",")+1);
									deleteFile(ConfigFiles.pathFor(fileName));
									saveUsers(userList);
									// Clearing listLoaded makes update reload the list on the next
									// frame.
									listLoaded = false;
									if (userList.size() <= 0) {
										showNewUserDialog();
									}
								}
								// Set even when nothing was removed, so draw still resets the
								// panel.
								subMode = subDeleted;	
							}else if (deleteRect != null && RectHit.containsRect(deleteRect,touchX, touchY)) { // 取消删除
								subMode = subCancelled;
							}
						}else {
							// Delete confirmation opens only when a user is selected.
							if (RectHit.contains(panelX + editRect[0],panelY + editRect[1],editRect[2],editRect[3],touchX, touchY)) {
								if (userList != null && selectedIndex > 0) {
									mode = modeConfirmDelete;
									action = actionDelete;
								}
							} else if (RectHit.contains(panelX + clearRect[0],panelY + clearRect[1],clearRect[2],clearRect[3],touchX, touchY)) {
								action = actionClose;
							} else if (RectHit.contains(panelX + refreshRect[0],panelY + refreshRect[1],refreshRect[2],refreshRect[3],touchX, touchY)) {
								// 把选中的用户移到列表末尾,使其成为当前用户
								if (userList != null && selectedIndex != userList.size()) {
									// With 3 users and selectedIndex 1, entry 0 moves to the end;
									// loadUsers then makes it the current user and sets
									// selectedIndex to 3. When the last entry is already selected,
									// nothing moves.
									userList.add((String)userList.get(selectedIndex-1));
									userList.remove(selectedIndex-1);
									saveUsers(userList);
								}
								action = actionSelect;

								// Reloading sets Config.selectedUserName and Config.selectedUserId
								// from the new last entry.
								loadUsers();
							}
						}
					}
				}
			}
			}

			// Opens only a shut panel, using the badge position saved by the latest draw.
			if (! panelOpen && RectHit.contains(nameAnchor[0] - 20,nameAnchor[1] - 50, 160, 140,touchX, touchY)) {
				mode = modeList;
				panelOpen = true;
			}

		}
		return panelOpen || wasOpen;	
	}
	/**
	 * 判断已保存的用户列表中是否已经包含给定的用户名
	 */
	public boolean hasUser(String name) {
		// Compares the text before the first comma exactly, case included. An entry with no comma
		// is compared without its last character, so "Ann" is tested as "An".
		if (userList != null) {
			for (int i = 0; i < userList.size(); i++) {
				String line = (String) userList.get(i);
				int commaPos = line.indexOf(",");
				if (commaPos == -1 || commaPos >= line.length()) {
					commaPos = line.length() - 1;
				}
				
				if (line.substring(0, commaPos).equals(name)) {
					return true;
				}
			}
		}

		return false;	
	}
	/**
	 * 载入用户列表,并在尚未载入时取得图片资源
	 */
	public void init(){
		// Users load before images; the images are fetched once per instance, and the asset stream
		// is closed afterwards.
		loadUsers();
		
		if (bitmaps == null) {
			Assets.loadRenameMenu();
			bitmaps = Assets.renameButtons;
			AssetBitmaps.closeStream();
		}

	}
	public void update() {
		// Any selected name leaves the input screen; an empty name switches to it only from screen
		// 0.
		if (!Config.selectedUserName.equals("")) {
			screen = 0;
		} else if (screen==0&&Config.selectedUserName.equals("")) {
			screen = screenNameInput;
		}

		frameCount++;
		
		// Sets listLoaded itself too, since loadUsers returns early without setting it when
		// nothing is stored.
		if (panelOpen && ! listLoaded) {
			loadUsers();
			listLoaded = true;
		}

	}


	/**
	 * Clears selection, action and pop-up state but keeps the panel open, and moves the touch
	 * point off screen so draw does not reselect a row.
	 */
	public void reset() {
		listLoaded = false;
		selectedIndex = -1;
		action = -1;
		subMode = 0;
		mode = modeList;
		clearTouch();
	}
	public void closePanel() {
		reset();
		// Set after reset, because reset would put mode back to modeList.
		mode = -1;
		panelOpen = false;
	}
	/**
	 * Shared by add and rename; NameEntryListener checks action to tell them apart, and cancel
	 * calls reset.
	 */
	public void showRenameDialog() {
		nameInput = new EditText(TotoActivity.instance);
		AlertDialog.Builder dialog = new AlertDialog.Builder(TotoActivity.instance);
		dialog.setTitle("请输入用户名：");
		dialog.setIcon(android.R.drawable.ic_input_add);
		dialog.setView(nameInput);
		dialog.setPositiveButton("确定",  new NameEntryListener(this));
		dialog.setNegativeButton("取消", new CancelListener(this));
		dialog.show();

	}
	public void clearTouch() {
		// -100 lies outside every rectangle that draw tests.
		touchY = touchX = -100;
	}
	/**
	 * Has no cancel button; NewUserListener reopens it when the input is empty.
	 */
	public void showNewUserDialog() {
		newUserInput = new EditText(TotoActivity.instance);
		AlertDialog.Builder dialog = new AlertDialog.Builder(TotoActivity.instance);

		dialog.setView(newUserInput);
		dialog.setMessage("请输入的您用户名，用来记录您的游戏数据！");
		dialog.setPositiveButton("确定",  new NewUserListener(this));
		dialog.show();

	}

}
