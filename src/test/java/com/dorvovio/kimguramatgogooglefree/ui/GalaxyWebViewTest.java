/*
 * Checks GalaxyWebView, a container whose first child is the WebView. The tests cover how setScale
 * and initView place the page through padding, how its WebViewClient routes URLs, and how a page
 * stays hidden until it has finished loading. Each test builds a fresh activity and box.
 */
package com.dorvovio.kimguramatgogooglefree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalaxyWebViewTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final GalaxyWebView box = new GalaxyWebView(activity);
	private final WebView page = (WebView) box.getChildAt(0);

	@Test
	public void paddingPlacesThePage() {
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// With scale (2, 1), x=10 gives a left padding of 20, y=20 stays 20, width 100 becomes 200
		// and height 50 stays 50; right and bottom padding fill the rest of the display.
		box.setScale(2, 1);
		box.initView(10, 20, 100, 50);
		assertEquals(20, box.getPaddingLeft());
		assertEquals(20, box.getPaddingTop());
		assertEquals(width - 20 - 200, box.getPaddingRight());
		assertEquals(height - 20 - 50, box.getPaddingBottom());
	}

	@Test
	public void registeredUrlsGoToTheBrowserOthersLoadInPlace() {
		WebViewClient client = shadowOf(page).getWebViewClient();
		// A registered URL is handed to the browser as an ACTION_VIEW intent, and the call returns
		// true.
		box.applyOpenWebBrowserUrl("http://shop.example/");
		assertTrue(client.shouldOverrideUrlLoading(page, "http://shop.example/"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://shop.example/", browser.getDataString());

		// Any other URL also returns true, but it is loaded in the page itself and no activity is
		// started.
		assertTrue(client.shouldOverrideUrlLoading(page, "http://news.example/"));
		assertEquals("http://news.example/", shadowOf(page).getLastLoadedUrl());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void finishedPageIsLoadedAndShown() {
		// After openUrl the page is invisible and not loaded; only onPageFinished makes it visible
		// and loaded.
		box.openUrl("http://news.example/");
		assertFalse(box.isLoaded());
		assertEquals(View.INVISIBLE, page.getVisibility());
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://news.example/");
		assertTrue(box.isLoaded());
		assertEquals(View.VISIBLE, page.getVisibility());
	}
}
