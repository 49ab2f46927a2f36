package wifis.birdname;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import wifis.effects2.EffectManager;
import wifis.graphics.AssetBitmaps;
import wifis.graphics.GameState;
import wifis.graphics.OffsetTables;
import wifis.screen.RectHit;
import wifis.totofull.TotoActivity;

/**
 * Singleton overlay for naming a bird and choosing a rank slot. It draws and takes touches only
 * while active, which only setBird turns on.
 */
public class RankPanel {
	private static RankPanel instance=null;
	private boolean active;
	
	private int touchX,touchY;
	private int offsetY;
	private Bitmap [] images=null;
	private final int originX=98;
	private final int originY=430;
	private int [] slotRect;
	private int startX,startY;
	private int selectedRow,selectedColumn;
	private int selectedIndex;//1--- n
	private String kindKey;
	private Bitmap kindIcon;
	private Bitmap labelIcon;
	private String labelText;
	private int [] nameButtonRect={110,340,260,40};
	private int [] submitButtonRect={160,650,180,75};
	String birdName;
	private int pageValue;
	private RankPanel(){
		loadImages();
	}
	public static  synchronized RankPanel getInstance(){
		if (instance==null) {
			instance=new RankPanel();
		}
		return instance;
	}
	public static void release(){
		if(instance!=null){
			for (int i = 0; i < instance.images.length; i++) {
				if (instance.images[i]!=null&&!instance.images[i].isRecycled()) {
					instance.images[i].recycle();
					instance.images[i]=null;
				}
			}
			instance.images=null;
			if(instance.labelIcon != null){
				instance.labelIcon.recycle();
				instance.labelIcon = null;
			}
			if(instance.kindIcon != null){
				instance.kindIcon.recycle();
				instance.kindIcon = null;
			}
			instance = null;
		}
		EffectManager.release();
	}
	public void draw(Canvas canvas, Paint paint,float offsetX, float offsetY){

		if (active) {
			// Centres the background on x=240. For example, a width of 400 gives dx=40+offsetX.
			int dx=240-(images[0].getWidth()>>1)+(int)offsetX;
			int dy=this.offsetY+(int)offsetY;
			canvas.drawBitmap(images[0],dx,dy, paint);
			if(kindIcon != null && labelIcon != null){
				canvas.drawBitmap(labelIcon,dx+151,dy+241, paint);
				canvas.drawBitmap(kindIcon,dx+151+labelIcon.getWidth()+2,dy+241, paint);
			}
			float v=0;
			if (birdName==null) {
				canvas.drawBitmap(images[9],dx+174,dy+351, paint);
			}else {
				paint.setTextSize(23);
				v=paint.measureText(birdName);
				// Centres the typed name on x=240, then moves it down 17 to sit on its row.
				canvas.drawText(birdName,240-((int)v>>1)+offsetX, dy+351+17,paint);
			}
			paint.setTextSize(25);
			// pageValue is 1-based, so the effect index is 0-based.
			EffectManager.getInstance().drawEffect(canvas, paint, dx+250, dy+304,pageValue-1 );
			// The marker sits one cell step per column and row. For example, column 2, row 1 adds
			// 218 and 37 to the grid origin.
			dx=slotRect[0]+dx;
			dx+=selectedColumn*slotRect[2];
			dy=slotRect[1]+dy;
			dy+=selectedRow*slotRect[3];
			int excess = 0;
			if (selectedColumn!=0) {
				excess = 3;
			}
			canvas.drawBitmap(images[10],dx+21+excess,dy+11, paint);
		}

	}
	
	public void setBird(String key,int index){
		// A null or unknown key leaves the panel inactive. Any non-null key is still stored in
		// kindKey.
		active=false;
		int k=0;
		if (key!=null) {
			kindKey=key;
			if ("1".equals(key)) {
				k=1;
				kindIcon=images[6];
				active=true;
			}else if ("2".equals(key)) {
				k=2;
				kindIcon=images[7];
				active=true;
			}else if ("3".equals(key)) {
				k=3;
				kindIcon=images[8];
				active=true;
			}
		}
		int k1=0;
		if(active){
			if(index==0){k1=1;
				labelIcon=images[1];
				labelText="source";
			}else if(index==3){
				k1=2;
				labelIcon=images[2];
				labelText="time";
			}else if (index==4) {
				k1=3;
				labelIcon=images[3];
				labelText="kill";
			}else if (index==5) {
				k1=4;
				labelIcon=images[4];
				labelText="eat";
			}else if (index==6) {
				k1=5;
				labelIcon=images[5];
				labelText="hit";
			}
			// With a kind of 1..3 and a label of 1..5 this gives 1..15. For example, index 3 with
			// key "2" gives (2-1)*3+2=5. Other indexes leave k1 at 0, giving k-3, and keep the
			// previous label.
			pageValue=(k1-1)*3+k;
		}
	}
	public boolean onTouchEvent(MotionEvent event){
		int action=event.getAction();
		if (!active) {
			return false;
		}
		
		if(action==MotionEvent.ACTION_DOWN){
			touchX=(int)event.getX();
			touchY=(int)event.getY();
			int x=touchX,y=touchY;
			// The grid hit test works in unscaled layout coordinates.
			if (GameState.scaled) {
				x=(int)(touchX/GameState.scaleX);
				y=(int)(touchY/GameState.scaleY);
			}
			// The grid is 3 columns by 5 rows. For example, x=200, y=460 gives column
			// (200-77)/109=1 and row (460-419)/37=1, so selectedIndex=5.
			if (y>slotRect[1] && x>slotRect[0] && x<(slotRect[0]+slotRect[2]*3) &&y<(slotRect[1]+slotRect[3]*5)) {
				selectedColumn=(x-slotRect[0])/slotRect[2];
				selectedRow=(y-slotRect[1])/slotRect[3];
				selectedIndex=selectedRow*3+selectedColumn+1;
			}
			if (RectHit.contains(nameButtonRect,touchX, touchY)) {
				showNameDialog();
			}
			if (RectHit.contains(submitButtonRect,touchX, touchY)) {//submit
				List<String> list=new ArrayList<String>();
				list.add(Config.getDeviceId());
				list.add(Config.getSelectedUserId());
				// A missing name is sent as an empty string. selectedIndex is sent as 0 if no cell
				// was touched.
				if(birdName == null){
					birdName = "";
				}
				list.add(birdName);
				list.add(pageValue+"");
				list.add(selectedIndex+"");
				list.add(Config.selectedUserName);
				list.add(labelText+"");
				list.add(kindKey+"");
				UploadThread thread=UploadThread.getInstance("http://rank.example/importdata/update_brid.jsp", list);
				response = new ProgressHideHandler();
				thread.setListener(response);
				thread.startUpload();
				// The list already holds the values, so clearing the panel here does not change
				// what is uploaded.
				reset();
			}
		}
		// Never consumes the event, so other handlers still receive it.
		return false;
	}
	
	public void loadImages(){
		if(images==null){
			images=new Bitmap[11];
			String fileName="menu/birdname/gx-00.png";
			String binNane="gy/menu/biname.bin";
			String png="menu/birdname/gx-01.png";
			String png2="menu/birdname/gx-02.png";
			String png3="menu/birdname/gx-03.png";
			String png4="menu/birdname/gx-04.png";
			String png5="menu/birdname/gx-05.png";
			String png6="menu/birdname/gx-06.png";
			String png7="menu/birdname/gx-07.png";
			String png8="menu/birdname/gx-08.png";
			String png9="menu/birdname/gx-09.png";
			String png10="menu/birdname/gx-10.png";
			// Offset table entries are taken in reverse: image i uses entry 10-i.
			images[0]=AssetBitmaps.loadBitmapFromFile(fileName, binNane, OffsetTables.offsetTable58[10]);
			images[1]=AssetBitmaps.loadBitmapFromFile(png, binNane, OffsetTables.offsetTable58[9]);
			images[2]=AssetBitmaps.loadBitmapFromFile(png2, binNane, OffsetTables.offsetTable58[8]);
			images[3]=AssetBitmaps.loadBitmapFromFile(png3, binNane, OffsetTables.offsetTable58[7]);
			images[4]=AssetBitmaps.loadBitmapFromFile(png4, binNane, OffsetTables.offsetTable58[6]);
			images[5]=AssetBitmaps.loadBitmapFromFile(png5, binNane, OffsetTables.offsetTable58[5]);
			images[6]=AssetBitmaps.loadBitmapFromFile(png6, binNane, OffsetTables.offsetTable58[4]);
			images[7]=AssetBitmaps.loadBitmapFromFile(png7, binNane, OffsetTables.offsetTable58[3]);
			images[8]=AssetBitmaps.loadBitmapFromFile(png8, binNane, OffsetTables.offsetTable58[2]);
			images[9]=AssetBitmaps.loadBitmapFromFile(png9, binNane, OffsetTables.offsetTable58[1]);
			images[10]=AssetBitmaps.loadBitmapFromFile(png10, binNane, OffsetTables.offsetTable58[0]);
			AssetBitmaps.closeStream();
		}
		
		startX=originX;
		startY=originY;
		// x, y, width and height of one grid cell: {77,419,109,37}.
		slotRect=new int[]{startX-21,startY-11,109,37};
	}
	public void update(){
		if (!active) {
			return;
		}
	}
	public void reset(){
		startX=originX;
		startY=originY;
		active=false;
		selectedIndex=0;
		selectedRow=0;
		selectedColumn=0;
		labelIcon=null;
		kindIcon=null;
		// Parks the last touch off screen.
		touchY=-100;
		touchX=-100;
		birdName=null;
		kindKey=null;
		labelText=null;
		pageValue=0;
	}
	EditText inputField;
	/**
	 * The confirmed text comes back through NameInputListener, which reads inputField.
	 */
	public void showNameDialog(){
    	inputField=new EditText(TotoActivity.instance);
    	new AlertDialog.Builder(TotoActivity.instance).setView(inputField).setMessage("请输入鸟的名称：")
    			.setPositiveButton("确定", new NameInputListener(this)).show();
	}
	private ProgressHideHandler response;
}
