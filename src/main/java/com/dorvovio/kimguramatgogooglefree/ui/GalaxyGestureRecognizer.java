/*
 * Routes touch events either to a pinch-scale path or to a fling and down/up/move path, and
 * reports results through one Listener. When scaling is enabled, onTouchEvent sends events with
 * more than one pointer to the ScaleGestureDetector. All other events go both to the platform
 * GestureDetector, which reports fast flings, and to GalaxyDownUpDetector, whose moves become
 * scroll deltas. The pinch scale accumulates across gestures in mScaleFactor, clamped to
 * configurable limits, until setPinchReset or cancelScale returns it to 1.
 */
package com.dorvovio.kimguramatgogooglefree.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

public class GalaxyGestureRecognizer {
	
    private static final String TAG = "GalaxyGestureRecognizer";
    
	public static final int ACTION_CANCEL			= 0;
	public static final int ACTION_POINTER_DOWN		= 1;
	public static final int ACTION_POINTER_MOVE		= 2;
	public static final int ACTION_POINTER_UP		= 3;	

	/**
	 * Outer bounds for the pinch scale. setPinchValue can only narrow this range, never widen it.
	 */
	private static final float MAX_PINCH			= 2.0f;
	private static final float MIN_PINCH 			= 0.1f;	
	
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final GalaxyDownUpDetector mDownUpDetector;
    
	private VelocityTracker mVelocityTracker	= null;

	private final Listener mListener;
 
    private boolean 	mScroll					= false;
    private float		mScaleFactor			= 1.0f;
    private boolean		mEnableScaleDetector	= true;
    private float		mPinchMinValue			= MIN_PINCH; 
    private float		mPinchMaxValue			= MAX_PINCH;
    private boolean		mPinchPause				= false;
    
    
    public GalaxyGestureRecognizer(Context context, Listener listener) {
    	
        mListener = listener;
        // The null handler makes the detector use the calling thread's looper, and true asks it to
        // ignore multitouch.
        mGestureDetector = new GestureDetector(context, new MyGestureListener(), null, true);
        mScaleDetector = new ScaleGestureDetector(context, new MyScaleListener());
       
        mDownUpDetector = new GalaxyDownUpDetector(new MyDownUpListener());        
    }
    
    public void setScroll(boolean scroll) {
    	mScroll = scroll;
    }
    
	public boolean IsScroll() {
		return mScroll;
	}  
    
    public void setEnableScaleDetector(boolean bEnable) {
    	mEnableScaleDetector = bEnable; 	
    }
    
	public boolean IsEnableScaleDetector() {
		return mEnableScaleDetector;
	} 
	
	public void setPinchValue(float min, float max) {
		// Clamps into the outer bounds. For example, min 0.05 becomes 0.1 and max 3 becomes 2. If
		// min ends up above max, the clamp in onScale always yields min.
		mPinchMinValue = Math.max(MIN_PINCH, min); 
		mPinchMaxValue = Math.min(MAX_PINCH, max);
	}
	
	public void setPinchPause(boolean bPause) {
		mPinchPause = bPause;
	}
	
	public void setPinchReset() {
		mScaleFactor = 1.0f;
	}
    
    public VelocityTracker getVelocityTracker() {    	
    	return mVelocityTracker;    	
    }
    
    public void onTouchEvent(MotionEvent ev) {
        // With scaling enabled, events carrying two or more pointers, including pointer-down and
        // pointer-up, never reach the down/up path. Its listener then sees only single-pointer
        // events. With scaling disabled, every event goes to both detectors.
        if (ev.getPointerCount() > 1 && mEnableScaleDetector) { 
        	mScaleDetector.onTouchEvent(ev);     
        }
        else {
        	mGestureDetector.onTouchEvent(ev);
            mDownUpDetector.onTouchEvent(ev);
        }
    }   

    public void cancelScale() {
		long when = SystemClock.uptimeMillis();
		// A synthetic cancel event ends any pinch in progress before the factor is reset. The
		// obtained event is recycled once the detector has used it.
		final MotionEvent event = MotionEvent.obtain(when, when, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		mScaleDetector.onTouchEvent(event);
		
		mScaleFactor = 1.0f;
		event.recycle();
	}
    
    /**
     * Receives the gesture events recognized by this class.
     */
    public interface Listener {
        void onDown(int pointId, int x, int y);
        boolean onFling(float dx, float dy);        
        void onUp(int pointId, int x, int y);
        boolean onScroll(int pointId, int dx, int dy, int x, int y);        
        boolean onScale(float focusX, float focusY, float scale);
    }

    
    /**
     * Accumulates the pinch scale factor within the configured limits.
     */
    private class MyScaleListener
    extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        
    	@Override    	
    	public boolean onScale(ScaleGestureDetector detector) {
    		
    		// While paused, mScaleFactor stays unchanged and the listener is not called.
    		if(mPinchPause) return false;
    		
    		mScaleFactor *= detector.getScaleFactor();
    		// For example, a factor of 1.8 multiplied by a detector step of 1.2 gives 2.16, which
    		// is clamped to 2.0 by default.
    		mScaleFactor = Math.max(mPinchMinValue, Math.min(mScaleFactor, mPinchMaxValue));    		
    		
    		return mListener.onScale(detector.getFocusX(), detector.getFocusY(), mScaleFactor);
    	}
    }
    

    // This class converts google specific gesture events into
    // gestures that we define.
	private class MyGestureListener
    extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Velocities are in pixels per second, and either axis over 300 is enough. For
			// example, vx 250 with vy -400 passes. A slower fling returns false without notifying
			// the listener.
			return (Math.abs(velocityX) > 300 || Math.abs(velocityY) > 300)
                ? mListener.onFling(velocityX, velocityY)
                : false;
		}
    }
    
    /**
     * Forwards down/up events and turns moves into scroll deltas.
     */
    private class MyDownUpListener implements GalaxyDownUpDetector.DownUpListener {

    	/**
    	 * Last reported position, shared by all pointer ids. Each onMove delta is measured from
    	 * whichever pointer was reported last, and down and up reset it to their own position.
    	 */
    	int preX = 0;
    	int preY = 0;
        @Override
        public void onDown(int pointId, int x, int y) {        	
        	preX = x;
        	preY = y;
        	mListener.onDown(pointId, x, y);
        }

        @Override
        public void onUp(int pointId, int x, int y) {        	
        	preX = x;
        	preY = y;
        	mListener.onUp(pointId, x, y);
        }
        
        @Override
        public void onMove(int pointId, int x, int y) {
        	// For example, a down at (100,200) followed by a move to (110,190) gives onScroll dx
        	// 10 and dy -10. The listener's return value is ignored.
        	final int dx = x - preX;
        	final int dy = y - preY;
        	mListener.onScroll(pointId, dx, dy, x, y);        	
        	
        	preX = x;
        	preY = y;
        }
    }
}
