/*
 * Drives the static entry points in Natives under Robolectric and checks the Android views they
 * create: the ad banner, the full-screen ad state, the agreement pages, the in-game web page, the
 * text box and the text input. Each test first calls Game.launch() so that the views held in
 * Natives exist. The helpers reach the inner WebView or TextView inside its wrapper. idle() runs
 * work posted to the main looper, which is where ad loads are answered.
 */
package com.dorvovio.kimguramatgogooglefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchGameInit;
import com.dorvovio.kimguramatgogooglefree.ui.GalaxyWebView;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/**
	 * Each wrapper checked here holds its content as its first child, so index 0 reaches the
	 * WebView or the TextView's container.
	 */
	private static View child(View parent) {
		return ((ViewGroup) parent).getChildAt(0);
	}

	private static String loaded(GalaxyWebView box) {
		return shadowOf((WebView) child(box)).getLastLoadedUrl();
	}

	/**
	 * Ad loads post their answer to the main looper, so any state that depends on a load changes
	 * only once this drains the queue.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsShownAndHidden() {
		Game.launch();
		// Showing the banner also enables it, and hiding it uses GONE rather than INVISIBLE, so a
		// hidden banner takes no layout space.
		Natives.OnSetAbMob(true);
		assertEquals(View.VISIBLE, Natives.adview.getVisibility());
		assertTrue(Natives.adview.isEnabled());
		Natives.OnSetAbMob(false);
		assertEquals(View.GONE, Natives.adview.getVisibility());
		assertFalse(Natives.adview.isEnabled());
	}

	@Test
	public void fullScreenAdStates() {
		Game.launch();
		// Runs the load answer posted during launch; only after this does the state read 1.
		idle();
		assertEquals(1, Natives.OnGetFullAdState());
		Natives.OnSetFullAdView(true);
		assertEquals(3, Natives.OnGetFullAdState());
		Natives.OnSetFullAdMob(true);
		// A new full-screen load puts the state at 0 until its answer runs on the looper.
		assertEquals(0, Natives.OnGetFullAdState());
		idle();
		assertEquals(1, Natives.OnGetFullAdState());
		// With a failure code set, the next load is answered as failed and the state becomes 2.
		// The code is static and would outlast this test, so it is set back to 0 before the
		// assertion.
		AdRequest.setFailure(3);
		Natives.OnSetFullAdMob(true);
		idle();
		AdRequest.setFailure(0);
		assertEquals(2, GpTouchGameInit.GetFullAdState());
	}

	@Test
	public void agreementPagesLoadAndHide() {
		Game.launch();
		Natives.setAgreeWebViewVisible(true);
		// Showing the agreement loads both pages; releasing them hides both with INVISIBLE, not
		// GONE.
		assertEquals("http://www.policy.example/pub_policy.php", loaded(Natives.mAgreeWebView));
		assertEquals("http://www.policy.example/pub_policy1.php", loaded(Natives.mPrivateWebView));
		assertEquals(View.VISIBLE, Natives.mAgreeWebView.getVisibility());
		assertEquals(View.VISIBLE, Natives.mPrivateWebView.getVisibility());
		Natives.releaseAgreeWebView();
		assertEquals(View.INVISIBLE, Natives.mAgreeWebView.getVisibility());
		assertEquals(View.INVISIBLE, Natives.mPrivateWebView.getVisibility());
	}

	@Test
	public void inGameWebPageOpensInItsBoxAndCloses() {
		Game.launch();
		Natives.openWebView("http://event.example/", 10, 20, 100, 50);
		// mWebView is private to Natives, so reflection reads it.
		GalaxyWebView box = ReflectionHelpers.getStaticField(Natives.class, "mWebView");
		assertEquals("http://event.example/", loaded(box));
		assertEquals(View.VISIBLE, box.getVisibility());
		// The box is placed by padding: the game's x=10 and y=20 are multiplied by mScaleW2 and
		// mScaleH2 and truncated to int.
		assertEquals((int) (10 * Natives.mScaleW2), box.getPaddingLeft());
		assertEquals((int) (20 * Natives.mScaleH2), box.getPaddingTop());
		Natives.closeWebView();
		assertEquals(View.INVISIBLE, box.getVisibility());
	}

	@Test
	public void textBoxShowsItsText() {
		Game.launch();
		// Init builds the box, then font, colour and layout are set before the text is.
		Natives.TextViewInit();
		Natives.setTextViewFont();
		Natives.setTextViewFontcolor();
		Natives.setTextViewLayout();
		Natives.setTextViewText();
		// The TextView sits two levels inside mMrTextView.
		TextView text = (TextView) child(child(Natives.mMrTextView));
		assertEquals(View.VISIBLE, Natives.mMrTextView.getVisibility());
		assertTrue(text.getText().toString().contains("테스트입니다"));
		assertEquals(0xffff0000, text.getCurrentTextColor());
	}

	@Test
	public void textInputTakesKsc5601AndEchoesWhatIsTyped() throws Exception {
		Game.launch();
		EditText input = ReflectionHelpers.getStaticField(Natives.class, "mInputText");
		Natives.setAutomataEnable(true);
		assertEquals(View.VISIBLE, input.getVisibility());
		// With a limit of 3, the four decoded characters are cut to the first three.
		Natives.setAutomataMaxTextSize(3);
		Natives.setAutomataText("가나다라".getBytes("KSC5601"));
		assertEquals("가나다", input.getText().toString());

		Natives.setAutomataMaxTextSize(10);
		// Typing A (key code 29) reports nativeTextEnter(29, 0) to the engine and appends "a",
		// which getNickName returns encoded as KSC5601.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(Game.engineGot("nativeTextEnter(29, 0)"));
		assertEquals("가나다a", new String((byte[]) Game.call("getNickName"), "KSC5601"));

		// Mode 1 switches the field to numeric input; turning off changability disables it.
		Natives.setAutomataMode(1);
		assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
		Natives.setAutomataChangable(false);
		assertFalse(input.isEnabled());
		Natives.setAutomataEnable(false);
		assertEquals(View.GONE, input.getVisibility());
	}
}
