/*
 * Checks MrTextView, whose TextView sits two levels in: how added text is ordered, and how font
 * size and placement are scaled by GalaxyUtil's width and height rates. The rates are static, so
 * resetRates puts both back to 1.0 after each test.
 */
package com.dorvovio.kimguramatgogooglefree.spritetext;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MrTextViewTest {
	private final MrTextView box = new MrTextView(RuntimeEnvironment.getApplication());
	private final TextView text = (TextView) ((ViewGroup) box.getChildAt(0)).getChildAt(0);

	@After
	public void resetRates() {
		GalaxyUtil.setWidthRate(1.0f);
		GalaxyUtil.setHeightRate(1.0f);
	}

	@Test
	public void textIsAddedFirstLastOrReplacing() throws Exception {
		// REPLACE sets "b", LAST appends "c" on a new line and FIRST puts "a" before it, giving
		// "a\nb\nc".
		box.addText("b", MrTextView.TEXT_VIEW_ADD_STRING_REPLACE);
		box.addText("c", MrTextView.TEXT_VIEW_ADD_STRING_LAST);
		box.addText("a", MrTextView.TEXT_VIEW_ADD_STRING_FIRST);
		assertEquals("a\nb\nc", text.getText().toString());
		// The byte[] overload decodes KSC5601, and REPLACE drops all the earlier lines.
		box.addText("한글".getBytes("KSC5601"), MrTextView.TEXT_VIEW_ADD_STRING_REPLACE);
		assertEquals("한글", text.getText().toString());
	}

	@Test
	public void sizesFollowTheGalaxyUtilRates() {
		GalaxyUtil.setWidthRate(1.5f);
		GalaxyUtil.setHeightRate(2.0f);
		box.setFontSize(20);
		// A font size of 20 times the height rate 2.0 gives 40.
		assertEquals(40f, text.getTextSize(), 0.01f);
		box.initView(100, 10, 50, 50, MrTextView.TEXT_VIEW_SCROLL_VERTICAL, false);
		// x=100 × 1.5 gives a left padding of 150 and y=10 × 2.0 gives a top padding of 20. Right
		// and bottom padding are whatever remains of the screen after the scaled width 75 and
		// height 100.
		assertEquals(150, box.getPaddingLeft());
		assertEquals(20, box.getPaddingTop());
		DisplayMetrics screen = box.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels - 150 - 75, box.getPaddingRight());
		assertEquals(screen.heightPixels - 20 - 100, box.getPaddingBottom());
	}
}
