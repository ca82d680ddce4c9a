/*
 * Hosts a native game engine, loaded from a JNI library, inside an Android activity, and gives the
 * engine static Java helpers for asset and file I/O, sound, text input, web views, ads, contacts
 * and memory figures. onCreate stacks the GL surface, a text overlay, an input box, a notice web
 * view and agreement web views in one FrameLayout. It also queues the notice download through the
 * handler and wires interstitial and banner ads, whose progress it records in GpTouchGameInit. The
 * static helpers reach the UI through GpTouchActivity.myActivity and the static view fields that
 * onCreate fills, so they need onCreate to have run first. Most view changes are posted with
 * runOnUiThread, and the lifecycle callbacks forward pause, resume and destroy to the native side.
 */
package com.dorvovio.kimguramatgogooglefree;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchActivity;
import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchGLSurfaceView;
import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchGameInit;
import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchRenderer;
import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchSound;
import com.dorvovio.kimguramatgogooglefree.network.GpTouchNetwork;
import com.dorvovio.kimguramatgogooglefree.spritetext.EchoEditText;
import com.dorvovio.kimguramatgogooglefree.spritetext.MrTextView;
import com.dorvovio.kimguramatgogooglefree.ui.GalaxyWebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

/**
 * Extends GpTouchActivity, whose static myActivity field the static helpers below use to reach the
 * running activity.
 */
public class Natives extends GpTouchActivity{
	private static Natives mInstance;
	static {
        // Runs once when the class initialises, before any native method below can be called; if
        // the library cannot be found, loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("kimguramatgogooglefree");
    }
	
	/**
	 * Frame period in nanoseconds, computed by setAnimationInterval.
	 */
	public static long mAnimationInterval;
    
    public static GLSurfaceView mGLView;
    public static FrameLayout layout;
    
    /**
     * Raw bytes and byte count of the last notice page read by DownNotice, written on its download
     * thread.
     */
    private static byte[] receiveData;
    private static int receiveLength;
    private static ProgressBar mProgressBar;
    
    /**
     * Set by onPause and cleared by onResume, so nativeResume runs only after a real pause and not
     * on the first resume after creation, when this is still false.
     */
    public static boolean bPaused;
    
    //AutomataText
    private static EchoEditText mInputText;
    
    //Ad Mob
    public static FrameLayout mVideoLayout;
    public static LinearLayout adLayout;
	public static AdView adview;
	
	// NetWork
	public static GpTouchNetwork network;
    
    public static EditText etext_Nickname;
    public static EditText etext_Email;
    
    public static EditText etext_test;
    
    
    /**
     * Parallel lists filled by getPhoneNameandNumber: index i of namelist and of phonenumberlist
     * come from the same contact row.
     */
    public static List<String> namelist = new ArrayList<String>();
    public static List<String> phonenumberlist = new ArrayList<String>();
    /**
     * Row count taken from the contacts cursor before the lists are filled, so it matches their
     * size only once the fill loop has finished.
     */
    public static int phonumbercount=0;
    
    //webview
    public static WebView webview;
    
    //textview
    public static MrTextView mMrTextView;
    
    /**
     * Nickname stored by getTextEdit and returned as KSC5601 bytes by getNickName.
     */
    public static String s_NickName = "";
    public static String s_Email = "";
    
    /**
     * Line count and lines from the last readTextFile call, reset to 0 and null at the start of
     * every call.
     */
    public static int totalLineCnt = 0;
    public static String[] getString;
    
    /**
     * Views are added to the FrameLayout in z-order: the GL surface at the bottom, then the text
     * overlay container, the centred input box and the notice web view, with the three
     * GalaxyWebViews from initializeWebView on top.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	super.setPackageName(this.getApplication().getPackageName());
    	
    	setContentView(R.layout.main);

    	mInstance = this;
    	
    	layout = findViewById(R.id.FrameLayout);
    	
        mGLView = new GpTouchGLSurfaceView(this);
        layout.addView(mGLView);
        mVideoLayout = new FrameLayout(this);
        mMrTextView = new MrTextView(this);
        mMrTextView.setVisibility(View.GONE);
        mVideoLayout.addView(mMrTextView);
        layout.addView(mVideoLayout);
        mInputText = new EchoEditText(this);
        layout.addView(mInputText, FRAMELAYOUT_CENTER_CENTER);
        
        // Display size in pixels divided by the 800x480 reference size; for example, a 1920x1080
        // display gives mScaleW2 = 2.4 and mScaleH2 = 2.25.
        mWidth2 = getWindowManager().getDefaultDisplay().getWidth();
        mHeight2 = getWindowManager().getDefaultDisplay().getHeight();

        mScaleW2 = (float) mWidth2 / mScreenWidth;
        mScaleH2 = (float) mHeight2 / mScreenHeight;
        
        //notice
        SetNotice(layout);
        // The message is queued on the main looper, so DownNotice starts only after onCreate
        // returns; the download itself then runs on its own thread.
        Message msg = Message.obtain(handler, 0);
		handler.sendMessage(msg);
        ShowNotice();
        
        //Web view
        SetWebView(false);
        
        // FullAdMob
    	interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		   

		// State 0 marks a pending interstitial load. The listener below sets 1 on load, 2 on
		// failure and 3 when the ad is closed, and OnGetFullAdState reports the value.
		GpTouchGameInit.SetFullAdState(0);    	
		adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {// 화면이 닫혔을때
				Log.d("Interstitial", "onReceivedAdFullad close.");
				GpTouchGameInit.SetFullAdState(3);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {// 로딩이 실패했을때
				Log.d("Interstitial", "onReceivedAdFullad fail.");
				GpTouchGameInit.SetFullAdState(2);
			}

			@Override
			public void onAdLeftApplication() {// 앱을 벗어났을때
			
			}

			@Override
			public void onAdLoaded() {// 로딩이 성공하여였을때.
				Log.d("Interstitial", "onReceivedAdFullad Open.");
				GpTouchGameInit.SetFullAdState(1);
			}

	
			@Override
			public void onAdOpened() {//화면이 열릴때
			

			}

		});
    	// ADMob			
        adview = findViewById(R.id.adMobView);
		// The banner loads at once but stays disabled and GONE until OnSetAbMob shows it.
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		adview.setBackgroundColor(Color.TRANSPARENT);
		adview.setEnabled(false);
		adview.setVisibility(View.GONE);
		
		adview.setAdListener(new AdListener() {
			   @Override
			   public void onAdLoaded() {
			    /** code to be executed when an ad finishes loading. **/
			    Log.d("LOG_TAG", "onAdLoaded");

			   }
			   @Override
			   public void onAdFailedToLoad(int errorCode) {
			    /** code to be executed when an ad request fails. **/
			   }
			   @Override
			   public void onAdOpened() {
			    /** code to be executed when an ad opens an overlay that 
			    covers the screen. **/
			   }
			   @Override
			   public void onAdLeftApplication() {
			    /** code to be executed when the user has left the app **/
			   }
			   @Override
			   public void onAdClosed() {
			    /** code to be executed when when the user is about to 
			    return to the app after tapping on an ad. **/
			   }
		});
		
		
        GpTouchSound.initSFXSounds(5);
        
        GpTouchGameInit.SetShowAlert(false);
        
        network = new GpTouchNetwork(GpTouchGameInit.IsFullNetwork());
      
        //웹뷰 초기화
        initializeWebView();
        
    }

    @Override protected void onPause()
    {
        // Pauses the native side and silences all sounds; bPaused tells onResume that nativeResume
        // is due.
        super.onPause();

        System.out.println("<<//////// onPause ////////>>");
        nativePause();
        GpTouchSound.stopAllSound();
        bPaused = true;
    }

    @Override protected void onResume()
    {
        super.onResume();
        
        System.out.println("<<//////// onResume ////////>>");
        // Called on every resume, the first one included, and always before nativeResume.
        initializeJNIGlobalRef();
        
        if (bPaused)
        {
            bPaused = false;
            nativeResume();
        }
    }
    
    @Override public void onDestroy()
    {
    	super.onDestroy();
    	// Teardown runs only when GpTouchGameInit.GetClose() is true; otherwise the activity is
    	// destroyed and native state and sounds are left alone. The closing branch ends by killing
    	// the process.
    	if (GpTouchGameInit.GetClose()) {
	    	
	        System.out.println("<<//////// onDestroy ////////>>");
	        GpTouchSound.stopAllSound();
	        GpTouchSound.releaseAll();
	        System.out.println("<<//////// stopAllSound ////////>>");
	        nativeDestroy();
	        System.out.println("<<//////// nativeDestroy ////////>>");
	        
	        myActivity = null;
	        GpTouchRenderer.mRenderer = null;
	        System.gc();
	        moveTaskToBack(true);
	        android.os.Process.killProcess(android.os.Process.myPid());
    	}
    }
   
	private String Msg;
	public static void purchase_TapToPay(int nPackage) {
		// Forwards to the running activity's purchase_TTP and needs myActivity to be set.
		GpTouchActivity.myActivity.purchase_TTP(nPackage);
	}
	
	/**
	 * The native methods bind by JNI name to the library loaded in the static block, so the
	 * package, class and method names must stay unchanged or calls fail with UnsatisfiedLinkError.
	 */
	public static native void initializeJNIGlobalRef();
	
    public static native void nativeInit(int nWidth, int nHeight);
    public static native void nativeResize(int nWidth, int nHeight);
    public static native void nativeRender();
    public static native void nativePause();
    public static native void nativeResume();
    public static native void nativeDestroy();
    public static native void nativePurchaseState(int nState,int nPurchaseID);
    
    public static native void nativeTouchesBegin(final float x, final float y);
    public static native void nativeTouchesEnd(final float x, final float y);
    public static native void nativeTouchesMove(final float x, final float y);
    public static native void nativeTouchesCancel(final float x, final float y);
    public static native void nativeTouchesClear(final float x, final float y);
    
    public static native void nativeSetPaths(String apkPath);
    
    public static native void nativeReloadTexture();
    
    public static native void nativeTextEnter(final int keyCode, final int action);
    
    public static native void nativeSetTexture(byte[] pBytes);
    public static native void setTextureEx(byte[] pBytes, int nFormat, int nWidth, int nHeight);
    
    public static native void nativeSetDataForSize(byte[] pBytes);
    public static native void nativeSetString(byte[] pBytes);
    
    public static int getPhoneListCount()
    {
    	// Returns the count from the last getPhoneNameandNumber call, or 0 if it has never run.
    	return phonumbercount;
    }
    
    public static  byte[] getPhoneName(int nListCount)
    {
    	// Returns the name at that index as KSC5601 bytes, or null if encoding throws; an index
    	// outside 0 to count-1 throws IndexOutOfBoundsException.
    	String name = namelist.get(nListCount);
    	byte[] b=null;
		try {
			b = name.getBytes("KSC5601");
		} catch (Exception e) {
			
		}
    	
    	return b;
    }
    
    public static  byte[] getPhoneNumber(int nListCount)
    {
    	// Same as getPhoneName but for the number list at the same index.
    	String number = phonenumberlist.get(nListCount);
    	byte[] b=null;
		try {
			b = number.getBytes("KSC5601");
		} catch (Exception e) {
			
		}
    	return b;
    }
    
    public void getPhoneNameandNumber()
    {
    	// Reads every phone row from the contacts provider into the parallel lists; the query
    	// needs the READ_CONTACTS permission. The lists are cleared first, so a result with no
    	// rows leaves them empty and the count at 0.
    	Uri allNamesUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI; // phone uri
		String[] projections = {ContactsContract.CommonDataKinds.Phone._ID,
		                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		                    ContactsContract.CommonDataKinds.Phone.NUMBER};
		
		Cursor contactCursor = getContentResolver().query(allNamesUri, projections, null, null, null);
		namelist.clear();
		phonenumberlist.clear();
		phonumbercount = contactCursor.getCount();
		if( phonumbercount == 0)
		{
			contactCursor.close();
			return;
		}
		
		int nameColm= contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		int phoneColm = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		// moveToFirst succeeds here because the count is above 0, so the do-while reads the first
		// row before it advances.
		contactCursor.moveToFirst();		
		String name, phonenumber;
		
		do{
			name = contactCursor.getString(nameColm);
		    phonenumber = contactCursor.getString(phoneColm);
		    
		    namelist.add(name);
		    phonenumberlist.add(phonenumber);
		    
		}while(contactCursor.moveToNext());
		contactCursor.close();
    }
    
    //Ads
	public static void call_Banner()
	{
	}

    //Web View
    public static void OnSetWebview(boolean bShow)
    {
    	//Web View 활성화
    	GpTouchGameInit.SetWebview(bShow);
    	
    	//Web Setting
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Reads the stored flag back instead of the parameter, so when several calls are
				// queued each runnable applies the latest stored value.
				if (GpTouchGameInit.GetWebview())
				{
					webview.setEnabled(true);
		        	webview.setVisibility(View.VISIBLE);
				}
				else
				{
					webview.setEnabled(false);
		        	webview.setVisibility(View.GONE);
				}
			}
		});

    }
    
    public static void TextViewInit()
    {
    	// Helpers may be called off the UI thread, so view changes are posted with runOnUiThread;
    	// unless the caller is already on the UI thread, the call returns before the change is
    	// applied.
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				mMrTextView.initView(20, 50, 200, 250, 0, false);
			}
		});
    }
    
    public static void setTextViewFont()
    {
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				mMrTextView.setFontSize(16);
			}
		});
    }
    
    public static void setTextViewFontcolor()
    {
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				mMrTextView.setFontColor(Color.RED);
			}
		});
    }
    
    public static void setTextViewLayout()
    {
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Makes the overlay visible, then recalculates it and requests a layout of its
				// container so the new size takes effect.
				mMrTextView.setVisibility(View.VISIBLE);
				mMrTextView.calculateView();
				mVideoLayout.requestLayout();
			}
		});
    }
   
    public static void setTextViewText()
    {
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				String printStr = "테스트입니다테스트입니다테스트입니다테스트입니다테스트입니다테스트입니다테스트입니다.";
				mMrTextView.addText(printStr, 1);
			}
		});
    }
    
    public static void OnSetNickname(boolean bShow)
    {
    }
    
    public static int OnGetSystemDay()
    {
    	// Day of the month, 1 to 31, in the device's default time zone.
    	GregorianCalendar calendar = new GregorianCalendar();
    	return calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public static void SetWebView(boolean bShow)
    {
    	//Web View 활성화
    	GpTouchGameInit.SetWebview(bShow);
    	
    	//Web Setting
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (GpTouchGameInit.GetWebview())
				{
					// Unlike OnSetWebview, this switches the notice through the activity's
					// ShowNotice and HideNotice instead of setting the webview's visibility
					// directly.
					GpTouchActivity.myActivity.ShowNotice();
				}
				else
				{
					GpTouchActivity.myActivity.HideNotice();
				}
			}
		});
    }
    
    //Web View [E]
    
    //Notice 
    public void SetNotice(FrameLayout layout){
		// Captures the real display size, which is used below for the padding and the notice scale
		// factors.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		m_nRealScrWidth = wm.getDefaultDisplay().getWidth();
		m_nRealScrHeight = wm.getDefaultDisplay().getHeight();
		
		
		int def_nRealScrWidth=480;
		int def_nRealScrHeight=480;
	    	    		
	    // Bottom padding for the notice container: 60 px on an 800-wide display, otherwise 60
	    // scaled by height/480; for example, a 1080-high display gives 60*1080/480 = 135.
	    int h = 60;
	    if(m_nRealScrWidth != 800.f)
	    {
	    	def_nRealScrWidth = (int)m_nRealScrWidth;
	    	h = (h*((int)m_nRealScrHeight))/def_nRealScrHeight;
	    }
	    
		FrameLayout.LayoutParams prms = 
			new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
	    // The width is divided by 480 and the height by 800 here, the other way round from the
	    // 800x480 reference used for mScaleW and mScaleH.
	    m_scaleDX = m_nRealScrWidth/480.f;
	    m_scaleDY = m_nRealScrHeight/800.f;
	    
	    int noticePx = (((int)m_nRealScrWidth)*0)/def_nRealScrWidth;
	    webview = new WebView(this);
    	WebSettings webSettings = webview.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	webSettings.setBuiltInZoomControls(false);
        LinearLayout nlines = new LinearLayout(myActivity.getBaseContext());
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);
        
        webview.setLayoutParams(prms);

        if(m_nRealScrWidth == 1920.f)
        {

        }
        else if(m_nRealScrWidth == 800.f)
        {

        }
        else
            noticePx *= m_scaleDY;
        
        
        // The web view sits inside a LinearLayout whose bottom padding h leaves the lowest h
        // pixels of the layout uncovered; it starts out GONE.
        nlines.setPadding(0, 0, 0, h);
        nlines.addView(webview);
        layout.addView(nlines);
        webview.setVisibility(View.GONE);                 
	}
	
	private void DownNotice()
	{
		addr += "gamecode=" +11;
		addr += "&os=aos";
		addr += "&area=KR";
		
		// The request runs on a new thread because Android rejects network I/O on the main thread;
		// the result reaches CheckNoticeVersion on that same thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					URL url = new URL(addr);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					if(conn != null)
					{
						// Connect timeout in milliseconds, that is 10 seconds.
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						// Only a 200 response is read; any other code, or any exception, which is
						// only logged, leaves the saved notice files untouched.
						if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
						{
							BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							for(;;)
							{
								String line = br.readLine();
								if(line == null) break;
								// Each line is re-terminated with a newline because readLine
								// strips line endings.
								html.append(line + "\n");
							}
							
							receiveData = html.toString().getBytes();
							receiveLength = receiveData.length;
							
							br.close();
							CheckNoticeVersion(html.toString());
						}
						conn.disconnect();
					}
				}
				catch(Exception ex)
				{
					Log.d("DEBUG", "conn : " + ex.toString());
				}
			}
		});
		
		
		thread.start();
	}
	
	private int getNoticeVersion()
	{
		// Reads the decimal version saved in the private file noticever; a missing or empty file
		// gives 0. buf is sized from available() before the read loop.
		String s = "0";
		try
		{
			FileInputStream fis = openFileInput("noticever");
			byte[] buf = new byte[fis.available()];
			
			if(fis.available()==0)
			{
				fis.close();
				return 0;
			}
			while(fis.read(buf) != -1);
			fis.close();
			s = new String(buf);
		}
		catch(Exception ex){}
		
		// parseInt sits outside the try, so file text that is not a decimal integer throws
		// NumberFormatException to the caller.
		return Integer.parseInt(s);
	}
	/**
	 * The response starts with one digit d that gives how many digits the version has, followed by
	 * the version and then the HTML; for example, "3120<p>" gives num = 4, maxVer = 120 and html =
	 * "<p>".
	 */
	private void CheckNoticeVersion(String s)
	{
		int n = s.length();
		int num = Integer.parseInt(s.substring(0, 1))+1;
		
		maxVer = Integer.parseInt(s.substring(1, num));
		String html = s.substring(num, n);
		
		noticeVer = getNoticeVersion();
		
		// The page file is rewritten only when the server version is newer than the saved one; a
		// failed write returns before the version file is updated, so a later download tries
		// again.
		if(noticeVer < maxVer)
		{
			try
			{
				FileOutputStream fos = openFileOutput("notice.html", Context.MODE_PRIVATE);
				fos.write(html.getBytes());
				fos.close();
			}
			catch(Exception ex){ return; }
		}
		
		try
		{
			// The version file is written whenever the page write did not fail, including when
			// nothing newer arrived.
			FileOutputStream fos = openFileOutput("noticever", Context.MODE_PRIVATE);
			fos.write(Integer.toString(maxVer).getBytes());
			fos.close();
		}
		catch(Exception ex){}
	}
	
	String NoticeHtml = "";
	int noticeVer = 0;
	int maxVer = 0;
	/**
	 * Created during construction on the main thread, so its messages are handled on the main
	 * looper; a message with what == 0 starts the notice download.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 0)
			{
				DownNotice();
			}
		}
	};
	
	
	String addr = "http://m.banner.example/banner.php?";
	StringBuilder html = new StringBuilder();
		
	float m_scaleDX;
	float m_scaleDY;
	float m_nRealScrWidth;
	float m_nRealScrHeight;
	ProgressBar pBar;
	//notice [e]
  
  //Agree+ 
    
    public float mScaleW = 1.f;
	public float mScaleH = 1.f;
	
	private int mAgreeFrameWidth;
	private int mAgreeFrameHeight;	
	
	/**
	 * Reference layout size of 800x480. Display sizes are divided by it to get mScaleW, mScaleH,
	 * mScaleW2 and mScaleH2, and the agreement boxes are centred within it.
	 */
	public int mScreenWidth = 800;
	public int mScreenHeight = 480;
	
	public static int mWidth;
	public static int mHeight;

	public static GalaxyWebView mAgreeWebView = null;
	public static GalaxyWebView mPrivateWebView = null;

	private static boolean mOpenedWebView = false;
	private static GalaxyWebView mWebView = null;

	/**
	 * A single shared LayoutParams instance, used for the centred input box.
	 */
	public final static FrameLayout.LayoutParams FRAMELAYOUT_CENTER_CENTER =
			new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	
	public static float mScaleW2 = 1.f;
	public static float mScaleH2 = 1.f;
	public static int mWidth2;
	public static int mHeight2;
    
    private static InterstitialAd interstitialAd;
    public static AdRequest adRequest1;
    
    /**
     * Builds the two agreement web views at the rectangles from getAgreeBoxClip and
     * getPrivateBoxClip, plus a hidden general web view used by openWebView; all three are added
     * last, so they sit above every earlier view.
     */
    private void initializeWebView()
    {
    	mAgreeFrameWidth = 710;
    	mAgreeFrameHeight = 376;
    	
    	mWidth = myActivity.getWindowManager().getDefaultDisplay().getWidth();
    	mHeight = myActivity.getWindowManager().getDefaultDisplay().getHeight();
    	
		// For example, a 1920x1080 display gives mScaleW = 2.4 and mScaleH = 2.25, and both views
		// receive these through setScale along with boxes in reference units.
		mScaleW = (float)mWidth / (float)mScreenWidth;
		mScaleH = (float)mHeight / (float)mScreenHeight;

		//Agree View
		Rect boxRect = getAgreeBoxClip();
		
		int left = boxRect.left;
		int top = boxRect.top;
		int width = boxRect.right - boxRect.left;
		int height = boxRect.bottom - boxRect.top;
		mAgreeWebView = new GalaxyWebView(myActivity);
		mAgreeWebView.setScale(mScaleW, mScaleH);
		mAgreeWebView.initView(left, top, width, height);
		mAgreeWebView.calculateView();
		
		//Private View
		Rect boxRect2 = getPrivateBoxClip();
		
		int left2 = boxRect2.left;
		int top2 = boxRect2.top;
		int width2 = boxRect2.right - boxRect2.left;
		int height2 = boxRect2.bottom - boxRect2.top;
		mPrivateWebView = new GalaxyWebView(myActivity);
		mPrivateWebView.setScale(mScaleW, mScaleH);
		mPrivateWebView.initView(left2, top2, width2, height2);
		mPrivateWebView.calculateView();
		
		layout.addView(mAgreeWebView, GalaxyWebView.FRAMELAYOUT_FILL);
		layout.addView(mPrivateWebView, GalaxyWebView.FRAMELAYOUT_FILL);
		mWebView = new GalaxyWebView(myActivity);
		mWebView.setVisibility(View.INVISIBLE);
		layout.addView(mWebView, GalaxyWebView.FRAMELAYOUT_FILL);
    }
    
    public Rect getAgreeBoxClip()
	{
		// With the 800x480 reference and the 710x376 frame, offX = 45 and offY = 52, which gives a
		// rectangle from (85,117) to (373,335).
		int offX = (mScreenWidth - mAgreeFrameWidth) / 2;
		int offY = (mScreenHeight - mAgreeFrameHeight) / 2;
		
		Rect agreeBoxRect = new Rect();
		agreeBoxRect.left = offX + 40;
		agreeBoxRect.top = offY + 65;
		agreeBoxRect.right = agreeBoxRect.left + 288;
		agreeBoxRect.bottom = agreeBoxRect.top + 218;
		
		return agreeBoxRect;
	}
	
	public Rect getPrivateBoxClip()
	{
		// Uses the same frame offsets with the box moved 345 to the right: (430,117) to (718,335).
		int offX = (mScreenWidth - mAgreeFrameWidth) / 2;
		int offY = (mScreenHeight - mAgreeFrameHeight) / 2;
		
		Rect privateBoxRect = new Rect();
		privateBoxRect.left = offX + 385;
		privateBoxRect.top = offY + 65;
		privateBoxRect.right = privateBoxRect.left + 288;
		privateBoxRect.bottom = privateBoxRect.top + 218;
		
		return privateBoxRect;
	}
	
	private static final String AGREEMENT_URL = "http://www.policy.example/pub_policy.php";
    private static final String PRIVATE_URL = "http://www.policy.example/pub_policy1.php";
    
    public static void releaseAgreeWebView() //WebView
	{
    	// Closes both agreement pages and hides them rather than removing them, so
    	// setAgreeWebViewVisible can show them again.
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
		    	mAgreeWebView.closeUrl();
		        mAgreeWebView.setVisibility(View.INVISIBLE);
		        mPrivateWebView.closeUrl();
		        mPrivateWebView.setVisibility(View.INVISIBLE);
		        layout.requestLayout();
			}
		});
	}

	public static void setAgreeWebViewVisible(final boolean visible) //WebView
	{
		GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				// A page is opened only when isLoaded reports false, so toggling visibility does
				// not reload a page that is already loaded.
				if (visible) {
					if (!mAgreeWebView.isLoaded())
					{
						mAgreeWebView.openUrl(AGREEMENT_URL);
					}
					if (!mPrivateWebView.isLoaded())
					{
						mPrivateWebView.openUrl(PRIVATE_URL);
					}
				}
				mAgreeWebView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				mPrivateWebView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				layout.requestLayout();
			}
		});
	}
    
    public static void openWebView(final String url, final int x, final int y, final int width, final int height) //WebView
	{
		// Ignored while a page is open. The view is repositioned with mScaleW2 and mScaleH2 on
		// every open, and mOpenedWebView is set only once the posted runnable runs.
		if (mOpenedWebView) return;

    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				mWebView.setScale(mScaleW2, mScaleH2);
				mWebView.initView(x, y, width, height);
				mWebView.calculateView();
				
				mWebView.openUrl(url);
				mWebView.setVisibility(View.VISIBLE);
				layout.requestLayout();
				mOpenedWebView = true;
			}
		});
	}
	
	public static void closeWebView() //WebView
	{
		// Ignored when nothing is open; the flag is cleared on the UI thread after the page has
		// been closed.
		if (!mOpenedWebView) return;
		
    	GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
			public void run() {
				mWebView.closeUrl();
				mWebView.setVisibility(View.INVISIBLE);
				layout.requestLayout();
        		mOpenedWebView = false;
			}
		});
	}
    
    //AdMob
		public static int OnGetFullAdState() {
			// Returns the state recorded by the interstitial listener: 0 loading, 1 loaded, 2
			// failed, 3 closed.
			return GpTouchGameInit.GetFullAdState();
		}

		public static void OnSetFullAdMob(boolean load) {
			GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Resets the state to 0 and loads a new interstitial with the request built in
					// onCreate.
					GpTouchGameInit.SetFullAdState(0);
					interstitialAd.loadAd(adRequest1);
				}
			});
		}
		
		public static void OnSetFullAdView(boolean open) {
			GpTouchActivity.myActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Shows the interstitial on the UI thread; if the state later becomes 3, the
					// user has closed it.
					interstitialAd.show();
				}
			});
		}
		
		private static void OnSetBGMVolume(final int nVolume) 
		{
		}
	
	/**
	 * Reads a whole asset into memory and hands it to nativeSetTexture. It returns 1 on success
	 * and 0 if the asset cannot be opened or read. The loop copies chunks until read returns 0 or
	 * -1, so an under-reported available() still yields every byte, while an available() of 0
	 * yields an empty array.
	 */
	private static int loadTextureFromImage(String fileName)
    {
    	InputStream is = null;
    	ByteArrayOutputStream buffer = null;
    	try {
	   		is = myActivity.getAssets().open(fileName);
	   		byte[] buf = new byte[is.available()];
	   		buffer = new ByteArrayOutputStream();
	   		int nread = 0;
	   		while ((nread = is.read(buf)) > 0) {
	   			buffer.write(buf, 0, nread);
	   		}
	   		is.close();
	   		byte[] data = buffer.toByteArray();
	   		buffer.close();
	   		
	   		nativeSetTexture(data);  
	   		
	   		Log.i("#JAVA", "#### LOAD IMAGE path=" + fileName);
	     	
	     	return 1;
    	} catch (IOException e) {
    		if (is != null) try { is.close(); } catch (IOException e1) {}
    		if (buffer != null) try { buffer.close(); } catch (IOException e1) {}
    	}
    	
    	return 0;
    }
    
    /**
     * Same read as loadTextureFromImage, but the bytes go to nativeSetDataForSize.
     */
    private static int getResFileSize(String fileName)
    {
    	InputStream is = null;
    	ByteArrayOutputStream buffer = null;
    	
    	try {
	   		is = myActivity.getAssets().open(fileName);
	   		byte[] buf = new byte[is.available()];
	   		buffer = new ByteArrayOutputStream();
	   		int nread = 0;
	   		while ((nread = is.read(buf)) > 0) {
	   			buffer.write(buf, 0, nread);
	   		}
	   		is.close();
	   		byte[] data = buffer.toByteArray();
	   		buffer.close();
	   		
	   		nativeSetDataForSize(data);  
	   		
	   		return 1;
    	} catch (IOException e) {
    		if (is != null) try { is.close(); } catch (IOException e1) {}
    		if (buffer != null) try { buffer.close(); } catch (IOException e1) {}
    	}
    	
    	return 0;
    }
    
    /**
     * Returns the asset's available() byte count, or 0 if it cannot be opened, so an existing
     * empty asset also reports 0.
     */
    private static int isAssetExist(String fileName)
    {
    	InputStream is = null;
    	try {
    		is = myActivity.getAssets().open(fileName);
   			int size = is.available();
   			is.close();
   			return size;
   		} catch (IOException e) {
   			if (is != null) try { is.close(); } catch (IOException e1) {}
   		}
   		return 0;
    }
    
    //Text를 읽어오는 함수
    private static byte[] readAssete(String fileName)
    {
    	// Returns the asset's full contents, or null on any I/O error.
    	InputStream is = null;
    	ByteArrayOutputStream buffer = null;
    	try {
	   		is = myActivity.getAssets().open(fileName);
	   		byte[] buf = new byte[is.available()];
	   		buffer = new ByteArrayOutputStream();
	   		int nread = 0;
	   		while ((nread = is.read(buf)) > 0) {
	   			buffer.write(buf, 0, nread);
	   		}
	   		is.close();
	   		byte[] data = buffer.toByteArray();
	   		buffer.close();
	   		
	   		return data;
    	} catch (IOException e) {
    		if (is != null) try { is.close(); } catch (IOException e1) {}
    		if (buffer != null) try { buffer.close(); } catch (IOException e1) {}
    	}
    	
    	return null;
    }
    
    /**
     * Same size check as isAssetExist, but against the app's private files directory instead of
     * the assets.
     */
    private static int isFileExist(String fileName)
    {
    	InputStream is = null;
    	try {
    		is = myActivity.openFileInput(fileName);
   			int size = is.available();
   			is.close();
   			return size;
   		} catch (FileNotFoundException e){
   			if (is != null)
   			{
   				try { is.close(); } catch (IOException e1) {}
   			}
   		} catch (IOException e) {
   		}
   		return 0;
    }
    
    /**
     * Decodes the asset as EUC-KR into getString, one entry per line without line endings, and
     * returns the line count; a missing or empty asset leaves getString null and returns 0.
     */
    private static int readTextFile(String fileName)
    {
    	InputStream is = null;
    	InputStreamReader ip = null;
    	BufferedReader br = null;
    	
    	getString = null;
    	totalLineCnt = 0;
    	
    	try {
	   		is = myActivity.getAssets().open(fileName);
			Vector<String> vecStr = new Vector<String>();
	   		String strData;
	   		if(is.available() > 0)
	   		{
		   		ip = new InputStreamReader(is, "euc-kr");
		   		br = new BufferedReader(ip);
		   		while (true)
		   		{
		   			strData = br.readLine();
		   			System.out.println("==== readTextFile: " + strData + "  ====");
		   			
		   			if (strData == null)
		   			{
		   				ip.close();
		   				br.close();
		   				totalLineCnt = vecStr.size();
		   				
		   				getString = new String[totalLineCnt];
		   				for (int i = 0; i<totalLineCnt; i++)
		   				{
		   					getString[i] = vecStr.elementAt(i);
		   				}
		   				vecStr.removeAllElements();
		   				
		   				break;
		   			}
		   			vecStr.addElement(strData);
		   		}
	   		}
	   		is.close();
    	} catch (IOException e) {
    		System.out.println("==== readTextFile: " + fileName + " read error ====");
    	}
    	
    	return totalLineCnt;
    }
   
    /**
     * Sends the string to nativeSetString as KSC5601 bytes; if encoding throws, nothing is sent.
     */
    private static void getJavaString(String str)
    {
    	try {
    		nativeSetString(str.getBytes("KSC5601"));
		} catch (Exception e) {
			
		}
    }
    
    private static String getAbsolueFilePath()
	{
		return myActivity.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Caps the rate at 60 per second and stores the period in nanoseconds: 30 gives 33,333,333 and
	 * anything above 60 gives 16,666,666. A value of 0 divides to infinity, which the long cast
	 * turns into Long.MAX_VALUE.
	 */
	private static void setAnimationInterval(final int animationInterval)
    {
       int value = animationInterval;
    	
       if(value > 60)
    	   value = 60;
    	
       mAnimationInterval = (long) (1.0 / value * 1000000000.0);
    }
	
	public static boolean checkInstallPackage(String packageName)
	{
		return myActivity.checkInstallApp(packageName);
	}
	
	private static void OnVibrate(final int time)
	{
		System.out.println("===== OnVibrate() time:" + time);
		GpTouchSound.Vibrator(time);
	}
	
	//Ad Mob
	public static  void OnSetAbMob(final boolean bShow)
	{
		// Does nothing unless ads are enabled in GpTouchGameInit; the flag is stored before
		// posting and read back on the UI thread.
		if (!GpTouchGameInit.IsUseAdMob()) return;
		GpTouchGameInit.SetShowAdMob(bShow);
		myActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (GpTouchGameInit.isShowAdMob()) {
					adview.setEnabled(true);
					adview.setVisibility(View.VISIBLE);
				} else {
					adview.setEnabled(false);
					adview.setVisibility(View.GONE);
				}
			}
		});
		
	}
	public static void OnSoundMakeList(final String[] cSoundList, final int nCount)
    {
    	Log.d("MY_LOG", "OnSoundMakeList" + "@#@#@#@#@#@#@");
    	GpTouchSound.makeSoundList(cSoundList, nCount);
    }
	
    private static void OnSoundLoad(final int nSnd, final boolean isLoop)
    {
    	System.out.println("===== OnSoundLoad(0) sndID:" + nSnd + ",isLoop:" + isLoop);
    	GpTouchSound.loadSoundEx(nSnd, isLoop);
    }
 
    private static void OnSoundRelease()
    {
    	// Stops playback before releasing the effect sounds.
    	GpTouchSound.stopAllSound();
    	GpTouchSound.releaseSFXSound();
		
    }
    
    /**
     * A looping sound at volume 0 stops the background music instead of playing; non-looping
     * sounds play at any volume.
     */
    private static void OnSoundPlay(final int nSnd, final boolean isLoop)
    {
    	if (GpTouchSound.getVolume() == 0 && isLoop)
    	{
    		GpTouchSound.stopBGMSound();
    		return;
    	}
    			
    	GpTouchSound.playIdxSound(nSnd, isLoop);
    }
    
    private static void OnSoundPlayNoLoop(final int nSnd)
    {
    	// Skipped without a sound when the volume is 0.
    	if (GpTouchSound.getVolume() == 0) return;
    	
    	GpTouchSound.playIdxSoundNoLoop(nSnd);
    }
    
    private static void OnSoundPlaySfx(final int nSnd)
    {
    	// Same volume-0 skip as OnSoundPlayNoLoop, for effect sounds.
    	if (GpTouchSound.getVolume() == 0) return;
    	
    	GpTouchSound.playIdxSoundSfx(nSnd);
    }
    
	/**
	 * nVolumeMax is divided by 10 with integer division, so 75 sets volume 7 and 5 sets 0; a value
	 * of 0 with looping returns without changing the volume.
	 */
	private static void OnSoundPlayBGMforPath(final String fileName, final int nVolumeMax, final boolean bLoop)
	{
		
		if(nVolumeMax == 0 && bLoop) return;
		
		GpTouchSound.setVolume(nVolumeMax/10);
		GpTouchSound.playPathSound(fileName, bLoop);
	}
	
	 private static void OnStopSound()
	 {
	    	GpTouchSound.stopAllSound();
	 }
			
	private void OnMoviePlay(final String fileName)
	{
	}
	
	private static void AppDestroy()
	{
		myActivity.destroyApp();
	}
	
	/**
	 * Opens the URL with ACTION_VIEW in whichever app handles it; if none does, startActivity
	 * throws ActivityNotFoundException.
	 */
	public static void jumpToURL(String url){
		System.out.println("===== jumpToURL() ");
		
		Uri uri= Uri.parse(url);
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		myActivity.startActivity(intent);
	}
	
	public static void getTextEdit(String nickname)
	{
		s_NickName = nickname;
	}
	
	public static int GetPhoneModel()
	{		
		return GpTouchGameInit.GetPhoneModel();
	}
	
    private static void GpTouchRequestPurchase(int iType, final String strProductID, byte[] payload) {//gptouchPurchse
    	myActivity.requestPurchase(iType, strProductID, payload);
	}   
	
    //저장
	private static void saveFile(final String fileName, final byte[] data)
	{
		// Writes to the files directory path plus "/" plus fileName, replacing any existing file;
		// exceptions are swallowed, so the caller cannot tell that a write failed.
		String absPath = myActivity.getFilesDir().getAbsolutePath();
		File file = new File(absPath + "/" + fileName);
		
		try {
		      FileOutputStream fos = new FileOutputStream(file);
		      fos.write(data);
		      fos.close();
		  } catch(Exception ex){}
	}
	
	//불러오기
	private static byte[] loadFile(final String fileName)
	{
		// Returns the full file contents from the private files directory, or null if the file is
		// missing or unreadable.
		String absPath = myActivity.getFilesDir().getAbsolutePath();
		File file = new File(absPath + "/" + fileName);
		  
		try {
	      FileInputStream fis = new FileInputStream(file);
	      
  		  ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	      byte[] buf =  new byte[fis.available()];
	      int nread = 0;
	      while ((nread = fis.read(buf)) > 0)
	      {
	    	  buffer.write(buf, 0, nread);
	      }
	      
	      fis.close();
	      
	      byte[] data = buffer.toByteArray();
	      buffer.close();
	      
	      return data;
		   } catch(FileNotFoundException ex)
		   {
			   System.out.println("FileNotFoundException");
		   }
		   catch(Exception ex)
		   {}
	
		return null;
	}
	
	private static byte[] getPhoneNumber()
	{
		final String strPhone="";
		int nlength = strPhone.length();
		if(nlength >= 2 && !strPhone.substring(0,2).equals("01"))
		{
			if(nlength >= 10)
				return ("0" + strPhone.substring(nlength-10,nlength)).getBytes();	
		}
		
		return "".getBytes();
	}
	
	/**
	 * Returns the stored nickname as KSC5601 bytes, which are empty before getTextEdit is called,
	 * or null if encoding throws.
	 */
	private static byte[] getNickName()
	{
		byte[] b=null;
		try {
			b = s_NickName.getBytes("KSC5601");
		} catch (Exception e) {
			
		}
		
		return b;
	}
	
	/**
	 * Unlike the web view helpers, the automata setters call mInputText directly on the calling
	 * thread.
	 */
	public static void setAutomataEnable(final boolean bEnable)
    {
    	mInputText.setEnable(bEnable);
    }
	
	public static void setAutomataChangable(final boolean bEnable)
    {
    	mInputText.setChangable(bEnable);
    }
    
    public static void setAutomataMode(final int nMode)
    {
    	mInputText.setMode(nMode);
    }
    
    public static void setAutomataText(final byte[] text)
	{
    	mInputText.setText(text);
	}
    
    public static void setAutomataMaxTextSize(final int nMaxTextSize)
    {
    	mInputText.setMaxTextSize(nMaxTextSize);
	}

	/**
	 * Reads the system setting with a default of 0, so a missing setting counts as off.
	 */
	public static boolean isAirplaneModeOn() 
	{
        return Settings.System.getInt(myActivity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0 ;
    }
	
	//Memory management
	public static long AppTotalMemory()
	{
		// Native heap figures in bytes from android.os.Debug; they describe the native allocator,
		// not the Java heap.
		return Debug.getNativeHeapSize();
	}
	
	public static long AppFreeMemory()
	{
		return Debug.getNativeHeapFreeSize() ;
		
	}
	public static long AppAllocMemory()
	{
		
		return Debug.getNativeHeapAllocatedSize();
	}
	
	
	
}
