/*
 * Gives the engine a GL surface and the player's touches. The constructor hands a GpTouchRenderer
 * the display's size in pixels. A cancel goes straight to the engine, and any other touch goes
 * through GalaxyDownUpDetector, whose down, move and up callbacks land here. Each event is posted
 * with queueEvent, so the engine only gets input on the GL thread it renders on.
 */
package com.dorvovio.kimguramatgogooglefree.gptouchplus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.dorvovio.kimguramatgogooglefree.Natives;
import com.dorvovio.kimguramatgogooglefree.ui.GalaxyDownUpDetector;

/**
 * The game's screen: the engine draws in it through GpTouchRenderer, and its touches reach the
 * engine on the GL thread.
 */
public class GpTouchGLSurfaceView extends GLSurfaceView implements GalaxyDownUpDetector.DownUpListener {
	
	private final GalaxyDownUpDetector mDownUpDetector = new GalaxyDownUpDetector(this);
	
	public GpTouchGLSurfaceView(Context context) {
		super(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// This is the whole display's size, which need not match the view's; the view's real size
		// reaches the engine later through onSurfaceChanged.
		setRenderer(new GpTouchRenderer(metrics.widthPixels, metrics.heightPixels));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			final float x = event.getX();
			final float y = event.getY();
			// x and y are copied into finals first, because the MotionEvent may be recycled before
			// the GL thread runs the task.
			queueEvent(new Runnable() {
				public void run() {
					Natives.nativeTouchesCancel(x, y);
				}
			});
		} else {
			mDownUpDetector.onTouchEvent(event);
		}
		// Returning true for every event keeps this view the target of the gesture, so the moves
		// and the up that follow a down keep arriving.
		return true;
	}
	
	public void onDown(int pointerId, final int x, final int y) {
		queueEvent(new Runnable() {
			public void run() {
				Natives.nativeTouchesBegin(x, y);
			}
		});
	}
	
	public void onUp(int pointerId, final int x, final int y) {
		queueEvent(new Runnable() {
			public void run() {
				Natives.nativeTouchesEnd(x, y);
			}
		});
	}
	
	public void onMove(int pointerId, final int x, final int y) {
		queueEvent(new Runnable() {
			public void run() {
				Natives.nativeTouchesMove(x, y);
			}
		});
	}
}
