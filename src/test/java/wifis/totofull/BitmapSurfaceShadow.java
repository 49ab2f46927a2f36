package wifis.totofull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The host's part of a SurfaceView: a surface whose canvas draws into a bitmap of the view's size. */
@Implements(SurfaceView.class)
public class BitmapSurfaceShadow extends ShadowSurfaceView {

	private final BitmapHolder holder = new BitmapHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	/** Frames are drawn under the lock, so a copy taken under it is a whole frame. */
	public static class BitmapHolder extends FakeSurfaceHolder {
		final ReentrantLock lock = new ReentrantLock();
		Bitmap frame;
		/** Frames posted so far. */
		volatile long posted;

		void setSize(int width, int height) {
			lock.lock();
			try {
				frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} finally {
				lock.unlock();
			}
		}

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			if (frame == null) {
				lock.unlock();
				return null;
			}
			return new Canvas(frame);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
			lock.unlock();
		}

		@Override
		public Rect getSurfaceFrame() {
			return frame == null ? new Rect() : new Rect(0, 0, frame.getWidth(), frame.getHeight());
		}

		Bitmap copyFrame() {
			lock.lock();
			try {
				return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
			} finally {
				lock.unlock();
			}
		}
	}
}
