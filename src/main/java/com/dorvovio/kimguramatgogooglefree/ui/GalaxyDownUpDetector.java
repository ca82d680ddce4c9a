/*
 * Splits raw MotionEvents into per-pointer down, up and move callbacks on a DownUpListener. Down
 * and pointer-down report the pointer that went down, using the pointer index encoded in the
 * action bits. Up and pointer-up do the same for the pointer that lifted. A move event reports
 * every pointer it carries. Cancel and other actions produce no callback.
 */
package com.dorvovio.kimguramatgogooglefree.ui;

import android.view.MotionEvent;

public class GalaxyDownUpDetector {
	
    private static final String TAG = "GalaxyDownUpDetector";
    
    private DownUpListener mListener;
            
    public GalaxyDownUpDetector(DownUpListener listener) {    	
        mListener = listener;        
    }
    
    public void onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:  
	        case MotionEvent.ACTION_POINTER_DOWN: {
	            // Extracts the index bits from the action. Plain ACTION_DOWN has index 0, and a
	            // second finger landing arrives as ACTION_POINTER_DOWN with index 1, whose id is
	            // then looked up.
	            final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	            final int pointerId = ev.getPointerId(index);	            
	            // Coordinates are truncated to whole pixels, so 10.9 becomes 10.
	            final int x = (int) ev.getX(index);
	            final int y = (int) ev.getY(index);
	            mListener.onDown(pointerId, x, y);
	            break;
	        }
	        case MotionEvent.ACTION_POINTER_UP:
	        case MotionEvent.ACTION_UP: {
	            final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	            final int pointerId = ev.getPointerId(index);
	            final int x = (int) ev.getX(index);
	            final int y = (int) ev.getY(index);
	            mListener.onUp(pointerId, x, y);
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	            final int count = ev.getPointerCount();
	            // One move event carries all active pointers, so each gets its own onMove with its
	            // current position, whether or not it actually moved.
	            for (int i = 0; i < count; i++) {
		            final int pointerId = ev.getPointerId(i);
		            final int x = (int) ev.getX(i);
		            final int y = (int) ev.getY(i);
		            mListener.onMove(pointerId, x, y);
	            }
	            break;
	        }
        }        
    }
    
    /** Convenience function to convert a motionEvent action constant to a String. */
    public static String actionToString(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: return "Down";
            case MotionEvent.ACTION_MOVE: return "Move";
            case MotionEvent.ACTION_CANCEL: return "Cancel";
            case MotionEvent.ACTION_UP: return "Up";
            case MotionEvent.ACTION_POINTER_DOWN: return "Pointer Down";
            case MotionEvent.ACTION_POINTER_UP: return "Pointer Up";
            case MotionEvent.ACTION_OUTSIDE: return "Outside";
        }
        // An action that still carries pointer index bits matches no case and yields an empty
        // string, so it has to be masked with ACTION_MASK first.
        return "";
    }	
    
    public interface DownUpListener {		
        void onDown(int pointerId, int x, int y);        
        void onUp(int pointerId, int x, int y);
        void onMove(int pointerId, int x, int y);        
    }
}
