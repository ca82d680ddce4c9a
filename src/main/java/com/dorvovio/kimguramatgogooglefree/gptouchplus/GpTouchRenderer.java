package com.dorvovio.kimguramatgogooglefree.gptouchplus;

import android.opengl.GLSurfaceView;

import com.dorvovio.kimguramatgogooglefree.Natives;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the engine on the GL thread: it starts with the surface, follows its size, and draws a
 * frame at most once each Natives.mAnimationInterval nanoseconds.
 */
public class GpTouchRenderer implements GLSurfaceView.Renderer {
	
	public static GpTouchRenderer mRenderer;
	
	private final int mScreenWidth;
	private final int mScreenHeight;
	private long mLastFrameTime = 0;
	
	public GpTouchRenderer(int screenWidth, int screenHeight) {
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
		mRenderer = this;
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Natives.nativeInit(mScreenWidth, mScreenHeight);
		mLastFrameTime = System.nanoTime();
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Natives.nativeResize(width, height);
	}
	
	public void onDrawFrame(GL10 gl) {
		long wait = Natives.mAnimationInterval - (System.nanoTime() - mLastFrameTime);
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			} catch (InterruptedException e) {
				return;
			}
		}
		mLastFrameTime = System.nanoTime();
		Natives.nativeRender();
	}
}
