/*
 * Checks that the activity's life cycle, its frame pacing, touches, notices, purchases and device
 * queries all reach the engine. Game.launch sets up the host each time, and Game.engineGot polls
 * the lines the engine prints, because calls made on the GL thread arrive late. Tests put back any
 * static state they change, so the tests that follow start clean.
 */
package com.dorvovio.kimguramatgogooglefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import banner.NoticeServer;
import billing.BillingStore;

import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchGameInit;
import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void pauseResumeAndQuitReachTheEngine() throws Exception {
		ActivityController<Natives> host = Game.launch();
		host.pause().stop();
		// mCalled is cleared so the following check proves that this onDestroy reached
		// super.onDestroy.
		ReflectionHelpers.setField(host.get(), "mCalled", false);
		host.destroy();
		assertTrue("super.onDestroy, as the framework checks", ReflectionHelpers.<Boolean>getField(host.get(), "mCalled"));
		host = Game.launch();
		host.pause();
		assertTrue(Game.engineGot("nativePause()"));
		host.resume();
		assertTrue(Game.engineGot("nativeResume()"));

		// Calling AppDestroy must put the activity into finishing. Destroying it after that must
		// reach nativeDestroy and kill the process.
		Game.call("AppDestroy");
		assertTrue(host.get().isFinishing());
		host.destroy();
		assertTrue(Game.engineGot("nativeDestroy()"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The closing flag is static, so it is reset here; otherwise later launches in this JVM
		// would still see the game as closing.
		GpTouchGameInit.SetClose(false);
	}

	@Test
	public void framesArePacedByTheAnimationInterval() throws Exception {
		Game.launch();
		GpTouchRenderer renderer = GpTouchRenderer.mRenderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 640, 360);
		Game.call("setAnimationInterval", 4);
		long start = System.nanoTime();
		// The second frame waits a full interval after the first one reset mLastFrameTime. The
		// bound of 250 ms minus 1 ms holds only if the interval set from 4 is at least that long.
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		long took = System.nanoTime() - start;
		// The interval is static; setting it back to 0 stops other tests' frames from sleeping.
		Natives.mAnimationInterval = 0;
		assertTrue(Game.engineGot("nativeResize(640, 360)"));
		assertTrue(Game.engineGot("nativeRender()"));
		assertTrue(took >= 250000000L - 1000000L);
	}

	@Test
	public void touchesReachTheEngine() throws Exception {
		Game.launch();
		// The down, move and up go through the detector and the GL queue, so they are checked with
		// engineGot, which waits.
		Natives.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		Natives.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 30, 40, 0));
		Natives.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 50, 60, 0));
		assertTrue(Game.engineGot("nativeTouchesBegin(10, 20)"));
		assertTrue(Game.engineGot("nativeTouchesMove(30, 40)"));
		assertTrue(Game.engineGot("nativeTouchesEnd(50, 60)"));
	}

	@Test
	public void storedNoticeIsShownAndHidden() throws Exception {
		NoticeServer.start("<p>sale</p>", 2);
		Natives game = Game.launch().get();
		Game.awaitNotice(game, 2);
		Natives.SetWebView(true);
		assertEquals(View.VISIBLE, Natives.webview.getVisibility());
		// The stored notice ends with a newline that the served text lacks, and the test expects
		// the WebView to get exactly that.
		assertEquals("<p>sale</p>\n", shadowOf(Natives.webview).getLastLoadDataWithBaseURL().data);
		Natives.SetWebView(false);
		assertEquals(View.GONE, Natives.webview.getVisibility());
	}

	@Test
	public void purchasesAreUnpaidUnlessTheStoreSaysSo() throws Exception {
		Game.launch();
		Natives.purchase_TapToPay(3);
		Game.call("GpTouchRequestPurchase", 7, "gem", new byte[0]);
		// In both purchase paths, the engine gets 0 while the store reports unpaid. The second
		// argument echoes the package or type that was passed in.
		assertTrue(Game.engineGot("nativePurchaseState(0, 3)"));
		assertTrue(Game.engineGot("nativePurchaseState(0, 7)"));
		BillingStore.setPaid(true);
		Natives.purchase_TapToPay(3);
		Game.call("GpTouchRequestPurchase", 7, "gem", new byte[0]);
		// The paid flag is reset before the asserts, so a failing assert cannot leave later tests
		// paid.
		BillingStore.setPaid(false);
		assertTrue(Game.engineGot("nativePurchaseState(1, 3)"));
		assertTrue(Game.engineGot("nativePurchaseState(1, 7)"));
	}

	@Test
	public void deviceFacts() throws Exception {
		Natives game = Game.launch().get();
		// The game's own package counts as installed and an unknown one does not.
		assertTrue(Natives.checkInstallPackage(game.getPackageName()));
		assertFalse(Natives.checkInstallPackage("com.example.absent"));

		Natives.jumpToURL("http://shop.example/item");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://shop.example/item", view.getDataString());

		// Airplane mode is read from the system setting each time, so flipping the value flips the
		// answer.
		Settings.System.putInt(game.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		assertTrue(Natives.isAirplaneModeOn());
		Settings.System.putInt(game.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		assertFalse(Natives.isAirplaneModeOn());
	}
}
