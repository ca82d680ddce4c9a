/*
 * Feeds hand-built MotionEvents into GalaxyDownUpDetector and GalaxyGestureRecognizer and records
 * each callback as a string in heard, so a whole gesture is checked by comparing a single list.
 * The shared listener also serves the down and up reports in the detector test. The pinch test
 * builds the recognizer's private scale listener by reflection and drives it with a
 * ScaleGestureDetector whose factor the test chooses.
 */
package com.dorvovio.kimguramatgogooglefree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();

	private final GalaxyGestureRecognizer.Listener listener = new GalaxyGestureRecognizer.Listener() {
		public void onDown(int id, int x, int y) { heard.add("down " + id + " " + x + "," + y); }
		public void onUp(int id, int x, int y) { heard.add("up " + id + " " + x + "," + y); }
		public boolean onFling(float vx, float vy) { heard.add("fling"); return true; }
		public boolean onScroll(int id, int dx, int dy, int x, int y) { heard.add("scroll " + dx + "," + dy); return true; }
		public boolean onScale(float fx, float fy, float scale) { heard.add("scale " + scale); return true; }
	};

	/** An event at time t (ms) with pointers of these ids at (x, y) pairs. */
	private static MotionEvent event(int action, long t, int[] ids, float... xy) {
		// xy must hold two values per id, and pointer i takes xy[2i] and xy[2i+1].
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// t is the event time, so the gaps between events set the speeds the recognizer sees.
		return MotionEvent.obtain(0, t, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void downUpDetectorReportsEachPointer() {
		GalaxyDownUpDetector detector = new GalaxyDownUpDetector(new GalaxyDownUpDetector.DownUpListener() {
			public void onDown(int id, int x, int y) { listener.onDown(id, x, y); }
			public void onUp(int id, int x, int y) { listener.onUp(id, x, y); }
			public void onMove(int id, int x, int y) { heard.add("move " + id + " " + x + "," + y); }
		});
		int[] two = { 0, 5 };
		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, new int[] { 0 }, 1, 2));
		// Pointer index 1 is packed into the action bits, so the second pointer, id 5, is the one
		// going down.
		detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1, two, 1, 2, 3, 4));
		// A move reports every pointer, including the one that did not move.
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2, two, 1, 2, 6, 7));
		// Only the pointer at index 1, id 5, is reported up.
		detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3, two, 1, 2, 6, 7));
		detector.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 4, new int[] { 0 }, 1, 2));
		// The list ends at "up 5", so the cancel adds no entry.
		assertEquals("[down 0 1,2, down 5 3,4, move 0 1,2, move 5 6,7, up 5 6,7]", heard.toString());
	}

	@Test
	public void movesScrollAndOnlyFastFlingsCount() {
		GalaxyGestureRecognizer recognizer = new GalaxyGestureRecognizer(context, listener);
		int[] one = { 0 };
		// Moving (100, 20) in 10 ms is reported as "scroll 100,20". The up, 100 px further on 10
		// ms later, is fast enough to fling, and the fling is reported before the up.
		recognizer.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, one, 10, 10));
		recognizer.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, one, 110, 30));
		recognizer.onTouchEvent(event(MotionEvent.ACTION_UP, 20, one, 210, 30));
		assertEquals("[down 0 10,10, scroll 100,20, fling, up 0 210,30]", heard.toString());

		heard.clear();
		recognizer.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1000, one, 10, 10));
		// This gesture covers 25 px over 100 ms in 5 px steps, which is too slow, so no fling is
		// reported.
		for (int i = 1; i <= 4; i++) recognizer.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1000 + 20 * i, one, 10 + 5 * i, 10));
		recognizer.onTouchEvent(event(MotionEvent.ACTION_UP, 1100, one, 35, 10));
		assertFalse(heard.contains("fling"));
	}

	@Test
	public void pinchScaleCompoundsWithinLimits() throws Exception {
		GalaxyGestureRecognizer recognizer = new GalaxyGestureRecognizer(context, listener);
		// MyScaleListener is private, so it is built by reflection with the recognizer as its
		// outer instance.
		Constructor<?> make = Class.forName(GalaxyGestureRecognizer.class.getName() + "$MyScaleListener")
				.getDeclaredConstructor(GalaxyGestureRecognizer.class);
		make.setAccessible(true);
		ScaleGestureDetector.OnScaleGestureListener scale = (ScaleGestureDetector.OnScaleGestureListener) make.newInstance(recognizer);
		final float[] factor = { 1 };
		// Overriding getScaleFactor lets the test set each step's factor without real touches.
		ScaleGestureDetector pinch = new ScaleGestureDetector(context, scale) {
			public float getScaleFactor() { return factor[0]; }
		};
		recognizer.setPinchValue(0.05f, 3f);
		// Factors compound: 1.2 first, then 1.2 × 0.5 = 0.6.
		for (float f : new float[] { 1.2f, 0.5f, 4f }) {
			factor[0] = f;
			scale.onScale(pinch);
		}
		recognizer.setPinchPause(true);
		// While paused, onScale returns false and reports nothing.
		assertFalse(scale.onScale(pinch));
		recognizer.setPinchPause(false);
		recognizer.setPinchValue(0.5f, 1.5f);
		// 2.0 × 0.1 = 0.2 falls below the new minimum of 0.5, so it is reported as 0.5.
		factor[0] = 0.1f;
		scale.onScale(pinch);
		assertEquals("[scale 1.2, scale 0.6, scale 2.0, scale 0.5]", heard.toString());
	}
}
