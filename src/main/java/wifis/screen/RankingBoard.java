/*
 * Draws and drives a slide-in leaderboard board. A singleton holds the board bitmaps, the rows now
 * shown in the static rankList and per-tab cached lists. update() moves the board's vertical
 * offset down to its resting place while open and back up while closed, calling reset() once it is
 * fully hidden. draw() renders rows, tab images and the own-rank number at that offset and records
 * the origin that onTouch() later uses for hit-testing. A tab switch either reuses a cached list
 * or calls requestRank, which shows the progress bar and asks RankLoader to fetch; while that bar
 * is shown, rows are not drawn and touches are ignored.
 */
package wifis.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import wifis.birdname.RankHandler;
import wifis.birdname.RankLoader;
import wifis.birdname.RankPanel;
import wifis.totofull.TotoActivity;
import wifis.totofull.TotoSurfaceView;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.NumberRenderer;
import wifis.graphics.OffsetTables;
import wifis.version.NetUtil;

public class RankingBoard {
    private static RankingBoard instance;
    /**
     * Rows currently displayed, each a Hashtable; the last entry may instead carry the player's
     * own rank under "mytop". It is static, so setList can replace it from outside.
     */
    public static List rankList;
    private AwardScreen host;
    private Bitmap[] bitmaps;
    public static boolean visible;
    /**
     * Either stateOpen (slide down and stay) or stateClosed (slide up, then reset). Nothing else
     * assigns it a different value.
     */
    private byte state;
    /**
     * Selected tab: 0 is the source tab and 3 to 6 are time, kill, eat and hit. Mode 3 also
     * switches row values to hh:mm:ss formatting.
     */
    private byte sortMode;
    /**
     * True only while open and the last row's "creatname" equals "true"; it gates drawing,
     * updating and touch forwarding for RankPanel.
     */
    private boolean showOwn;
    public static boolean needRefresh;
    private String creatorName;
    private float originX;
    private float originY;
    private int offsetX;
    private int offsetY;
    /**
     * Off-screen offset the close animation returns to, taken from offsetY when loadBitmaps runs.
     */
    private int hiddenY;
    private final byte stateClosed = 1;
    private final byte stateOpen = 2;

    private final String keySource = "source";
    private final String keyTime = "time";
    private final String keyKill = "kill";
    private final String keyEat = "eat";
    private final String keyHit = "hit";

    private RankHandler handler;
    public boolean pendingSend;
    /**
     * Most recent non-null "mytop" value seen by draw, kept across frames.
     */
    String lastTop;
    /**
     * Seven slots of previously loaded lists. onTouch reads slots 0 to 4, and setList writes slot
     * sortMode - 1.
     */
    private List[] cachedLists;

    /**
     * Resting vertical offset of the open board.
     */
    private final int maxY = 102;
    /**
     * Each rectangle holds x and y offsets from the board origin followed by two extents, all
     * passed to RectHit.isHit.
     */
    private int[] closeRect = {367, 567, 60, 30};
    private int[] sourceRect = {35, 140, 63, 40};
    private int[] timeRect = {95, 140, 76, 40};
    private int[] killRect = {169, 140, 91, 40};
    private int[] eatRect = {256, 140, 60, 40};
    private int[] hitRect = {313, 140, 82, 40};

    private RankingBoard() {
        loadBitmaps();
        handler = new RankHandler(this);
    }

    /**
     * For example, 3725 seconds gives 1 here, 2 from toMinutes and 5 from toSeconds, which draw
     * formats as "01:02:05". Zero or negative input yields 0 from all three.
     */
    private int toHours(long seconds) {
        if (seconds <= 0)
            return 0;
        else
            return (int) seconds / 3600;
    }

    private int toMinutes(long seconds) {
        if (seconds <= 0)
            return 0;
        else
            return (int) (seconds % 3600) / 60;
    }

    private int toSeconds(long seconds) {
        if (seconds <= 0)
            return 0;
        else
            return (int) (seconds % 3600) % 60;
    }

    /**
     * The host is stored only when the instance is first created; later calls return the existing
     * board and ignore their argument.
     */
    public static synchronized RankingBoard getInstance(AwardScreen host) {
        if (instance == null) {
            instance = new RankingBoard();
            instance.host = host;
        }
        return instance;
    }

    /**
     * Does nothing before getInstance has created the board. A sortMode below 1 updates only the
     * displayed list and caches nothing.
     */
    public static void setList(List list, int sortMode) {
        if (instance != null) {
            RankingBoard.rankList = list;
            if (sortMode >= 1)
                instance.cachedLists[sortMode - 1] = (ArrayList) list;
        }
    }

    /**
     * Recycles each live bitmap and clears the static state so a later getInstance builds a fresh
     * board. RankLoader and RankPanel are released even when no board exists.
     */
    public static void release() {
        if (instance != null) {
            visible = false;
            for (int i = 0; i < instance.bitmaps.length; i++) {
                if (instance.bitmaps[i] != null) {
                    if (!instance.bitmaps[i].isRecycled()) {
                        instance.bitmaps[i].recycle();
                        instance.bitmaps[i] = null;
                    }
                }
            }
            instance.bitmaps = null;
            RankingBoard.rankList = null;
            instance = null;
        }
        //release the rank loader
        RankLoader.release();
        //release the rank panel
        RankPanel.release();
    }

    /**
     * Runs when the close animation finishes. It sets state back to open so the next showing
     * slides in, and restarts the host, whose inMenu flag is cleared.
     */
    private void reset() {
        state = stateOpen;
        visible = false;
        this.host.inMenu = false;
        this.host.start();
        sortMode = 0;
        showOwn = false;
        needRefresh = false;
        creatorName = null;
        rankList = null;
    }

    /**
     * Bitmaps are read only once, with the shared stream closed before and after reading. Every
     * call still resets the state and replaces cachedLists, which drops all cached tabs.
     */
    public void loadBitmaps() {
        if (null == bitmaps) {
            bitmaps = new Bitmap[7];
            AssetBitmaps.closeStream();
            bitmaps[0] = AssetBitmaps.loadBitmapFromFile("menu/board/b-1.png", "gy/menu/board.bin", OffsetTables.offsetTable54[6]);
            bitmaps[1] = AssetBitmaps.loadBitmapFromFile("menu/board/b-2.png", "gy/menu/board.bin", OffsetTables.offsetTable54[5]);
            bitmaps[2] = AssetBitmaps.loadBitmapFromFile("menu/board/b-3.png", "gy/menu/board.bin", OffsetTables.offsetTable54[4]);
            bitmaps[3] = AssetBitmaps.loadBitmapFromFile("menu/board/b-4.png", "gy/menu/board.bin", OffsetTables.offsetTable54[3]);
            bitmaps[4] = AssetBitmaps.loadBitmapFromFile("menu/board/b-5.png", "gy/menu/board.bin", OffsetTables.offsetTable54[2]);
            bitmaps[5] = AssetBitmaps.loadBitmapFromFile("menu/board/b-6.png", "gy/menu/board.bin", OffsetTables.offsetTable54[1]);
            bitmaps[6] = AssetBitmaps.loadBitmapFromFile("menu/board/b-7.png", "gy/menu/board.bin", OffsetTables.offsetTable54[0]);
            // Starting one full board height above the top keeps the board hidden until update()
            // slides it down.
            offsetY = -bitmaps[0].getHeight();
            AssetBitmaps.closeStream();
        }
        state = stateOpen;
        hiddenY = offsetY;
        cachedLists = new ArrayList[7];
    }

    public void draw(Canvas canvas, Paint paint, float offsetX, float offsetY) {
        if (visible) {
            originY = this.offsetY + offsetY;
            // Centers the board on a 480-wide layout; subtraction binds tighter than the shift, so
            // a 420-pixel-wide board gives (60 >> 1) = 30 plus the caller's offset.
            originX = (480 - bitmaps[0].getWidth() >> 1) + offsetX;
            canvas.drawBitmap(bitmaps[0], originX + this.offsetX, originY, paint);

            String lastTop = null;
            if (rankList != null) {
                int listSize = rankList.size();
                if (listSize > 0) {
                    // the last entry carries the player's own rank
                    Hashtable table = (Hashtable) rankList.get(listSize - 1);
                    if (table != null) {
                        lastTop = (String) table.get("mytop");
                        creatorName = (String) table.get("creatname");
                        // A closing board never shows the own-rank panel, whatever the row says.
                        if (state == stateClosed)
                            showOwn = false;
                        else {
                            if ("true".equals(creatorName))
                                showOwn = true;
                            else
                                showOwn = false;
                        }
                    }
                    // The own-rank entry is not a normal row, so it is excluded from the row loop.
                    if (lastTop != null)
                        listSize--;
                }
                paint.setTextSize(20);
                if (!(TotoActivity.instance.progressBar.isShown())) {
                    // Rows are 35 pixels apart starting at 205 below the origin, with names at x +
                    // 80 and values at x + 260.
                    for (int i = 0; i < listSize; i++) {
                        String name = (String) ((Hashtable) rankList.get(i)).get("name");
                        if (name != null && !("".equals(name)))
                            canvas.drawText(name, originX + 80, originY + i * 35 + 205, paint);
                        String source = (String) ((Hashtable) rankList.get(i)).get("source");
                        if (source != null && !("".equals(source))) {
                            if (sortMode == 3) {
                                // Time values arrive as a string of seconds; a non-numeric string
                                // would throw NumberFormatException here.
                                long sec = Long.parseLong(source);
                                int hour = toHours(sec);
                                int minute = toMinutes(sec);
                                int second = toSeconds(sec);
                                StringBuffer sb = new StringBuffer();
                                if (hour < 10) {
                                    sb.append("0");
                                }
                                sb.append(hour);
                                sb.append(":");
                                if (minute < 10) {
                                    sb.append("0");
                                }
                                sb.append(minute);
                                sb.append(":");
                                if (second < 10) {
                                    sb.append("0");
                                }
                                sb.append(second);
                                source = sb.toString();
                                canvas.drawText(source, originX + 260, originY + i * 35 + 205, paint);
                            } else
                                canvas.drawText(source, originX + 260, originY + i * 35 + 205, paint);
                        }
                    }
                }
            }
            // Each tab image is drawn only when its tab is not selected, so the selected tab shows
            // the board background beneath it.
            if (sortMode != 0)
                canvas.drawBitmap(bitmaps[1], originX + 35, originY + 143, paint);
            if (sortMode != 3)
                canvas.drawBitmap(bitmaps[2], originX + 95, originY + 143, paint);
            if (sortMode != 4)
                canvas.drawBitmap(bitmaps[3], originX + 169, originY + 143, paint);
            if (sortMode != 5)
                canvas.drawBitmap(bitmaps[4], originX + 256, originY + 143, paint);
            if (sortMode != 6)
                canvas.drawBitmap(bitmaps[5], originX + 313, originY + 143, paint);
            canvas.drawBitmap(bitmaps[6], originX + 372, originY + 569, paint);
            if (lastTop != null) {
                if (!lastTop.equals(this.lastTop))
                    this.lastTop = lastTop;
            }
            // The parsed "mytop" value is drawn beside the bottom image. Ids 20, 21 (value at most
            // 300) and 22 (value exactly 1) are passed to reachSuccessSaveOnce on every frame this
            // runs.
            if ((!(TotoActivity.instance.progressBar.isShown())) && (lastTop != null)) {
                int distance = Integer.parseInt(lastTop);
                NumberRenderer.drawAltNumber(distance, canvas, paint, originX + 372 - 150f, originY + 569 - 2f);
                TotoSurfaceView.reachSuccessSaveOnce(20);
                if (distance <= 300)
                    TotoSurfaceView.reachSuccessSaveOnce(21);
                if (distance == 1)
                    TotoSurfaceView.reachSuccessSaveOnce(22);
            }

            if (showOwn) {
                RankPanel.getInstance().draw(canvas, paint, offsetX, offsetY);
                // needRefresh is set outside this method; it is cleared after one setBird call so
                // the panel is refreshed once per request.
                if (needRefresh) {
                    RankPanel.getInstance().setBird(lastTop, sortMode);
                    needRefresh = false;
                }
            }
        }
    }

    /**
     * Relies on originX and originY from the latest draw, so touches before the first draw test
     * against a zero origin. It always returns false.
     */
    public boolean onTouch(MotionEvent event) {
        if (!(TotoActivity.instance.progressBar.isShown())) {
            if (showOwn) {
                RankPanel.getInstance().onTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();

                // The close test is not part of the tab chain, so a touch inside both rectangles
                // would close the board and switch tabs.
                if (RectHit.isHit(closeRect[0] + originX, closeRect[1] + originY, closeRect[2], closeRect[3], x, y)) {
                    state = stateClosed;
                    TotoActivity.instance.progressBar.setVisibility(View.GONE);
                }
                if (RectHit.isHit(sourceRect[0] + originX, sourceRect[1] + originY, sourceRect[2], sourceRect[3], x, y)) {
                    sortMode = 0;
                    if (cachedLists[0] == null)
                        requestRank(keySource);
                    else rankList = cachedLists[0];
                } else if (RectHit.isHit(timeRect[0] + originX, timeRect[1] + originY, timeRect[2], timeRect[3], x, y)) {
                    sortMode = 3;
                    if (cachedLists[1] == null)
                        requestRank(keyTime);
                    else rankList = cachedLists[1];
                } else if (RectHit.isHit(killRect[0] + originX, killRect[1] + originY, killRect[2], killRect[3], x, y)) {
                    sortMode = 4;
                    if (cachedLists[2] == null)
                        requestRank(keyKill);
                    else rankList = cachedLists[2];
                } else if (RectHit.isHit(eatRect[0] + originX, eatRect[1] + originY, eatRect[2], eatRect[3], x, y)) {
                    sortMode = 5;
                    if (cachedLists[3] == null)
                        requestRank(keyEat);
                    else rankList = cachedLists[3];
                } else if (RectHit.isHit(hitRect[0] + originX, hitRect[1] + originY, hitRect[2], hitRect[3], x, y)) {
                    sortMode = 6;
                    if (cachedLists[4] == null)
                        requestRank(keyHit);
                    else rankList = cachedLists[4];
                }
            }
        }
        return false;
    }

    /**
     * Opening moves the board 50 pixels per frame and clamps it at maxY. For example, from -600 it
     * reaches 100 after 14 frames and is clamped to 102 on the 15th.
     */
    public void update() {
        if (visible) {
            if (state == stateOpen) {
                if (offsetY < maxY) {
                    offsetY += 50;
                    if (offsetY > maxY)
                        offsetY = maxY;
                } else {
                    // A pending send is posted to the handler as message 2 only after the board
                    // has fully arrived, and the flag is cleared so it is posted once.
                    if (pendingSend) {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                        pendingSend = false;
                    }
                }
            } else if (state == stateClosed) {
                // Closing moves the board 60 pixels per frame. The frame that reaches hiddenY
                // snaps to it and calls reset, which also hides the board.
                if (offsetY > hiddenY) {
                    offsetY -= 60;
                    if (offsetY <= hiddenY) {
                        offsetY = hiddenY;
                        reset();
                    }
                }
            }
            if (showOwn) {
                RankPanel.getInstance().update();
            }
        }
    }

    /**
     * The back key starts the close animation and hides any progress bar. The event is never
     * reported as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            state = stateClosed;
            TotoActivity.instance.progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    public void requestRank(String type) {
        // Without a network, a long toast appears near the top and nothing is loaded, so the
        // current list stays on screen.
        if (!(NetUtil.isNetworkAvailable(TotoActivity.instance))) {
            Toast toast = Toast.makeText(TotoActivity.instance, "\u5f88\u9057\u61be\uff0c\u60a8\u6ca1\u6709\u5f00\u542f\u7f51\u7edc\u8fde\u63a5\uff0c\u65e0\u6cd5\u67e5\u770b\u6392\u884c\u699c", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 400);
            toast.show();
        } else {
            // The visible progress bar suppresses row drawing and touch handling until it is
            // hidden again.
            TotoActivity.instance.progressBar.setVisibility(View.VISIBLE);
            RankLoader.getInstance(instance).load(type);
        }
    }

    /**
     * Selects the source tab. When that tab has no cached list, RankLoader builds its payload
     * before the request is sent.
     */
    public void showSource() {
        sortMode = 0;
        if (cachedLists[0] == null) {
            RankLoader.getInstance(instance).buildPayload();
            requestRank(keySource);
        } else rankList = cachedLists[0];
    }
}
