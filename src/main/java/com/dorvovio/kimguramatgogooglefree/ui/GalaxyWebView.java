/*
 * Hosts a WebView inside a full-screen transparent FrameLayout and places it in a box using
 * padding. initView applies the scales from setScale, and calculateView turns the box into
 * padding. The WebView stays invisible while a progress dialog shows from each page start until
 * that page finishes, at which point the WebView becomes visible. Every link navigation is
 * intercepted: URLs registered with applyOpenWebBrowserUrl go to an external app through an
 * ACTION_VIEW intent, and all others load in the same WebView.
 */
package com.dorvovio.kimguramatgogooglefree.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Vector;

public class GalaxyWebView extends FrameLayout {

	private static final String TAG = "GalaxyWebView";
	
	/**
	 * These are shared static instances, so every view given one of them holds the same params
	 * object.
	 */
	public static final FrameLayout.LayoutParams FRAMELAYOUT_FILL		= new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	public static final FrameLayout.LayoutParams FRAMELAYOUT_TOP_LEFT	= new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.LEFT);
	public static final FrameLayout.LayoutParams FRAMELAYOUT_WRAP		= new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	private  WebView mWebView = null;
	private  Context mContext = null;
	
	private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
	/**
	 * Scales default to 1, so setScale must be called before initView to affect the box. Without
	 * it, initView uses raw coordinates.
	 */
	private float mX, mY, mW, mH, mScaleW = 1.0f, mScaleH = 1.0f;
	
	private ProgressDialog mSpinner;
	private boolean mIsLoaded = false;
	
	/**
	 * URLs that should open outside the WebView, matched as exact strings by isOpenWebBrowser.
	 */
	Vector<String> mVecBrowserUrl = new Vector<String>();
	
	private int mWidth = 0, mHeight = 0;
	
	/**
	 * Set by each constructor call, so it refers to the most recently built instance.
	 * onPageFinished clears that instance's background.
	 */
	private static GalaxyWebView mSingleton = null;
	
    public boolean isLoaded() {
    	return mIsLoaded;
    }
	
	public GalaxyWebView(Context context) {
		super(context);
		mSingleton = this;
		mContext = context;
		
		// The context must be an Activity, or this cast throws ClassCastException. The width and
		// height are display pixels, later used by calculateView.
		mWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		mHeight   = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
        setLayoutParams(FRAMELAYOUT_FILL);
        setBackgroundColor(Color.TRANSPARENT);
       
        mSpinner = new ProgressDialog(mContext); 
        // The title feature is requested before the dialog is ever shown.
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("Loading...");
        
        mWebView = new WebView(mContext);        
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);        
        
        mWebView.setWebViewClient(new GalaxyWebViewClient());  
        mWebView.setWebChromeClient(new GalaxyWebChromeClient());
        
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);
        // Passing true also deletes the cached files on disk, not just the in-memory cache.
        mWebView.clearCache(true);
        
        mWebView.setLayoutParams(FRAMELAYOUT_FILL);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        
        mWebView.getSettings().setUseWideViewPort(true);
        // Combined with the wide viewport, an initial scale of 1 percent makes the page open at
        // the smallest zoom the WebView allows.
        mWebView.setInitialScale(1);	
        
        mVecBrowserUrl.clear();
        
        addView(mWebView, FRAMELAYOUT_TOP_LEFT);
	}

	public void setBackgroundColor(int r, int g, int b) {
		if(mWebView != null)
			mWebView.setBackgroundColor(Color.rgb(r, g, b));
	}
	
	public void setScale(float scale_w, float scale_h) {
		mScaleW = scale_w;
		mScaleH = scale_h;
	}
	
	public void setJavaScriptEnabled(boolean bEnable) {
		if(mWebView != null)
			mWebView.getSettings().setJavaScriptEnabled(bEnable);
	}
	
	public void addJavascriptInterface(Object object, String name) {
	}
	
	public void setZoomControls(boolean bZoom) {
		if(mWebView != null) {
			mWebView.getSettings().setBuiltInZoomControls(bZoom); 
			mWebView.getSettings().setSupportZoom(bZoom);
		}
	}
	
	public void calculateView() {
		
		// Re-reads the display size on each call, so a rotation is picked up. For example, width
		// 1280, mX 40 and mW 800 give right padding 440.
		mWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		mHeight   = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
		
		mPaddingLeft 	= (int)mX;
		mPaddingTop 	= (int)mY;
		mPaddingRight 	= mWidth - (int)mX - (int)mW;
		mPaddingBottom 	= mHeight - (int)mY - (int)mH;
		setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
	}
	
	public void initView(int x, int y, int w, int h) {
		mX = x * mScaleW;
		mY = y * mScaleH;
		mW = w * mScaleW;		
		mH = h * mScaleH;
		
		calculateView();
	}
	
	public void openUrl(String url) {
		if(mWebView != null)
			mWebView.loadUrl(url);
	}
	
	/**
	 * Steps back one entry in the WebView's history rather than removing the view.
	 */
	public void closeUrl() {
		if(mWebView != null)
			mWebView.goBack();
	}

	public void applyOpenWebBrowserUrl(String url) {
		mVecBrowserUrl.add(url);
	}
	
	public boolean isOpenWebBrowser(String url) {
		// A linear scan with equals, so a URL that differs only by query string or trailing slash
		// does not match and loads in the WebView.
		for(int i=0; i<mVecBrowserUrl.size(); i++) {
			if(url.equals(mVecBrowserUrl.get(i)))
				return true;
		}
		
		return false;
	}
	
	public void openWebBrowser(String url) {
		try {
			// If no app can handle the URL, the exception is caught and logged. Because
			// shouldOverrideUrlLoading still returns true, the link then does nothing.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mContext.startActivity(i);
		} 
		catch (ActivityNotFoundException e) { 
			e.printStackTrace();
		}		
	}
	
	private class GalaxyWebViewClient extends WebViewClient 
    {                 
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i(TAG, "onPageStarted called url:"+url);
			super.onPageStarted(view, url, favicon);
			mSpinner.show();
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			Log.i(TAG, "doUpdateVisitedHistory called url:"+url + ", isReload:" + isReload);
			super.doUpdateVisitedHistory(view, url, isReload);
		}
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.i(TAG, "shouldOverrideUrlLoading called url:" + url);
            // Both branches return true, so the WebView never navigates on its own. The else
            // branch reloads through loadUrl, which triggers onPageStarted again.
            if(isOpenWebBrowser(url)) {
            	openWebBrowser(url);
            	return true;
            }
            else {
            	view.loadUrl(url);
            	return true;
            }
        }
        
        @Override 
        public void onPageFinished(WebView view, String url) {
        	Log.i(TAG, "onPageFinished called url:"+url);
            super.onPageFinished(view, url);

            // Only ever set to true, here, on the first finished page.
            mIsLoaded = true;
            mSpinner.dismiss();
            // Clears the host layout's background so that only the WebView's own background shows
            // behind the page.
            mSingleton.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	Log.i(TAG, "onReceivedError called!!");
      
        	super.onReceivedError(view, errorCode, description, failingUrl);        	
        	
        	// Only the dialog is dismissed here; making the WebView visible is left to
        	// onPageFinished.
        	mSpinner.dismiss();
        }
    }  
	
	/**
	 * Logs progress and JavaScript alerts, and otherwise keeps WebChromeClient's default handling
	 * of alerts and confirms.
	 */
	private class GalaxyWebChromeClient extends WebChromeClient {
	
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Log.i(TAG, "onProgressChanged called newProgress:" + newProgress);
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Log.i(TAG, "onJsAlert called url:" + url + ", message:" + message + ", result:" + result);
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {	
			return super.onJsConfirm(view, url, message, result);
		}
	}
}
