/*
 * Static Android helpers that hold process-wide values (screen size, scale rates, flags) for other
 * code to set and read, and wrap platform calls for orientation, wake locks, preferences,
 * internal-storage files, package queries, device identity and view snapshots. The package helpers
 * share cached state: checkInstalledPackage(Context) fills the PackageManager and two package
 * lists that the label and version lookups read, so it must run before them. getUUID keeps its
 * inputs stable between calls by caching them in two preference files through setAppPreferences
 * and getAppPreferences. The file helpers build file names from byte arrays and report failure
 * with false, null or a printed stack trace instead of throwing.
 */
package com.dorvovio.kimguramatgogooglefree.spritetext;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager.WakeLock;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

/**
 * Every member is static, so all callers in the process share one copy of each field.
 */
public class GalaxyUtil {
	/**
	 * Values accepted by setOrientation; any other int is treated like ORIENTATION_ROTATE.
	 */
	public static final int ORIENTATION_ROTATE = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;
	public static final int ORIENTATION_PORTRAIT = 2;
	
	public static final int DIALOG_QUESTION_PUSH_AUTH = 0;
	public static final int DIALOG_WAITING_PROGRESS = 1;
	public static final int DIALOG_SYSTEM_MESSAGE = 2;
	
	/**
	 * These LayoutParams are single shared instances, so changing a field on one changes it for
	 * every view it was given to.
	 */
	public static final LayoutParams FRAMELAYOUT_WRAP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	public static final LayoutParams FRAMELAYOUT_FILL = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	public static final LayoutParams FRAMELAYOUT_TOP_LEFT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
	public static final LayoutParams FRAMELAYOUT_BOTTOM_RIGHT = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
	public static final LayoutParams FRAMELAYOUT_CENTER_CENTER = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	
	public static final ViewGroup.LayoutParams SCROLLVIEW_LAYOUT_PARAMS_VERTICAL = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	private static final String TAG = "GalaxyUtil";
	private static final String PREFS_NAME = "MyDeviceId";
	
	/**
	 * Snapshot filled by checkInstalledPackage(Context): every installed package, plus the
	 * activities that answer a MAIN/LAUNCHER intent. These stay null until that method runs.
	 */
	private static List<PackageInfo> mAllPackageInfo;
	private static List<ResolveInfo> mPossiblePackageInfo;
	private static PackageManager mPackageManager;
	
	/**
	 * Stored as given; nothing in this class computes them.
	 */
	private static int mWidth;
	private static int mHeight;
	/**
	 * Default 1.0, so multiplying by a rate leaves a value unchanged until setWidthRate or
	 * setHeightRate is called.
	 */
	private static float mWidthRate = 1.0f;
	private static float mHeightRate = 1.0f;
	
	/**
	 * Created on the first call to getRandom and reused after that.
	 */
	private static Random mRandom;
	private static String mPushNotification = "";
	private static boolean mProgress = false;
	
	/**
	 * Returned by getAppVersion and getAppVersionCode when the package manager cannot find this
	 * app's own package.
	 */
	private static final String DEFAULT_VERSION_NAME = "10.00.00";
	private static final int DEFAULT_VERSION_CODE = 100;
	
	public static void setWidthRate(float rate){
		mWidthRate = rate;
	}
	
	public static float getWidthRate(){
		return mWidthRate;
	}
	
	public static void setHeightRate(float rate){
		mHeightRate = rate;
	}
	
	public static float getHeightRate(){
		return mHeightRate;
	}
	
	public static void setProgress(boolean progress) {
		mProgress = progress;
	}
	
	public static boolean getProgress() {
		return mProgress;
	}
	
	public static void setWidth(int width){
		mWidth = width;
	}
	
	public static int getWidth(){
		return mWidth;
	}
	
	public static void setHeight(int height){
		mHeight = height;
	}
	
	public static int getHeight(){
		return mHeight;
	}
	
	/**
	 * Returns a value in 0..|d|-1. For example, with d = 6 and r = 17, the result is 17 % 6 = 5. A
	 * zero d becomes 1, so the result is always 0.
	 */
	public static int getRandom(int d){
		if(mRandom == null){
			mRandom = new Random();
		}
		
		// avoid division by zero
		if(d == 0){
			d = 1;
		}
		
		// Masking off the sign bit makes r non-negative, and Java's % keeps the sign of the
		// dividend, so the result is non-negative even when d is negative.
		int r = mRandom.nextInt() & Integer.MAX_VALUE;
		return (r % d);
	}

	/**
	 * Acquire and release calls should be paired, because releasing a reference-counted lock that
	 * is not held throws.
	 */
	public static void setDeviceScreenBright(WakeLock wakelock, boolean flag){
		if(flag) wakelock.acquire();
		else wakelock.release();
	}
	
	/**
	 * Returns one of the Surface.ROTATION_* values (0 to 3), read from the default display.
	 */
	public static int getCurrentRotation(Context c){
		WindowManager windowManager = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getRotation();
	}
	
	public static String getPushNotification(){
		return mPushNotification;
	}
	
	public static void setPushNotification(String pushnotification){
		mPushNotification = pushnotification;
	}
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public static void setOrientation(Context context, int orientation){
		if(orientation == ORIENTATION_ROTATE) 				((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else if(orientation == ORIENTATION_LANDSCAPE) 		((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if(orientation == ORIENTATION_PORTRAIT) 		((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else 												((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);	// 초기값은 자동 회전 상태
		
		Log.i(TAG, "setOrientation:"+orientation);
    }
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. It neither flushes nor closes either
	 * stream; the caller owns both.
	 */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	    	out.write(buffer, 0, read);
		}
	}
	
	public static void setAppPreferences(Context context, String filename, String key, String value){
		// commit writes synchronously before returning.
		SharedPreferences settings = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        editor.putString(key, value);
        editor.commit();
	}
	
	/**
	 * Returns "" when the key is missing, so callers test for "" rather than null.
	 */
	public static String getAppPreferences(Context context, String filename, String key){
		SharedPreferences settings = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}
	
	public static String getAbsoluteFilePath(Context context){
		return context.getFilesDir().getAbsolutePath();
	}
	
	public static void deleteFile(String filepath){
        File file = new File(filepath);
        if(file.exists()) file.delete();
	}
	
	/*
	 * 지정된 디렉토리 및 그 안에 있는 파일들을 삭제한다.
	 */
	public static void deleteDir(String filepath){
		File dir = new File(filepath);
        if(dir.exists()){
        	File[] files = dir.listFiles();
        	File file = null;
        	
        	for(int i = 0; i < files.length; i++)
        	{
        		file = files[i];
        		if(file.isDirectory()){
        			deleteDir(file.getAbsolutePath());
        		}
        		else {
        			file.delete();
        		}
        	}
        	
        	dir.delete();
        }
	}
	
	/**
	 * Returns true only when the path already existed. Otherwise it attempts mkdirs and returns
	 * false whatever that call's outcome.
	 */
	public static boolean checkDir(String filepath){
		File dir = new File(filepath);
        if(dir.exists()) return true;
        else {
        	if(dir.mkdirs()){
        		return false;
        	}
        	else {
        		return false;
        	}
        }
	}
	
	/**
	 * Reads two bytes per char, high byte first. For example, {0x00, 0x41} gives 'A'. With an odd
	 * length, the last byte is ignored.
	 */
	public static String bytesToStringUTFCustom(byte[] bytes) {
	      
	    char[] buffer = new char[bytes.length >> 1];
	    for(int i = 0; i < buffer.length; i++) {
	        int bpos = i << 1;
	        char c = (char)(((bytes[bpos]&0x00FF)<<8) + (bytes[bpos+1]&0x00FF));
	        buffer[i] = c;
	    }
	    return new String(buffer);
	}
	 
	/**
	 * Keeps only the low 8 bits of each char, one byte per char. For example, 'A' becomes 0x41,
	 * and a char 0x0141 also becomes 0x41.
	 */
	public static byte[] stringToBytesASCII(String str) {
	    char[] buffer = str.toCharArray();
	    byte[] b = new byte[buffer.length];
	    for (int i = 0; i < b.length; i++) {
	        b[i] = (byte) buffer[i];
	    }
	    return b;
	}
	
	/**
	 * A file that exists but is empty reports false, because existence is judged by available() >
	 * 0 after a successful open.
	 */
	public static boolean existFileToInternalStorage(Context context, byte[] filenameBytes){
		FileInputStream fis = null;
		try {
			// The byte array is decoded with the platform default charset to get the file name.
			String name = new String(filenameBytes);
			fis = context.openFileInput(name);
			boolean exist = fis.available() > 0;
			Log.i(TAG, "existFileToInternalStorage name:"+name+", exist:"+exist);
			return exist;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			try {	
				if(fis != null) fis.close();		
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	public static void writeFileToInternalStorage(Context context, byte[] filenameBytes, byte[] data){
		FileOutputStream fos = null;
	    try {
	    	String name = new String(filenameBytes);
	        // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
	        fos = context.openFileOutput(name, Context.MODE_PRIVATE);
	        fos.write(data);
	        fos.close();
	        
	        Log.i(TAG, "writeFileToInternalStorage name:"+name+", data length:"+data.length);
	    } catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {	
				if(fos != null) fos.close();		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the file's bytes, or null if opening or reading fails.
	 */
	public static byte[] readFileFromInternalStorage(Context context, byte[] filenameBytes){
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			String name = new String(filenameBytes);
			fis = context.openFileInput(name);
			byte[] buf = new byte[1024];
            baos = new ByteArrayOutputStream();
            // Reads until available() reports nothing left, collecting each chunk in memory.
            while (fis.available() > 0) {
                int read = fis.read(buf);
                baos.write(buf, 0, read);
            }
            fis.close();
            byte[] data = baos.toByteArray();
            baos.close();
            Log.i(TAG, "readFileFromInternalStorage name:"+name+"data length:"+data.length);
            return data;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
		} finally {
			try {	
				
				if(fis != null) fis.close();
				if(baos != null) baos.close();	
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Caches both package lists and the PackageManager in static fields as a snapshot.
	 * checkInstalledPackage(String), checkAvailablePackage, openAvailablePackage, getAppVersion and
	 * getAppVersionCode read these fields without loading them, so this (or getAppDisplayName)
	 * must run first. Call it again to pick up later installs.
	 */
	public static void checkInstalledPackage(Context context){
		mPackageManager = context.getPackageManager();
		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		mAllPackageInfo = mPackageManager.getInstalledPackages(0);
		mPossiblePackageInfo = mPackageManager.queryIntentActivities(mainIntent, 0);
	}
	
	public static ApplicationInfo getApplicationInfo(Context context){
		return context.getApplicationInfo();
	}
	
	/**
	 * If the launcher list has not been loaded yet, it loads it first. It returns the application
	 * label of the first launcher activity belonging to this app's package, or null when this app
	 * has no launcher activity.
	 */
	public static String getAppDisplayName(Context context){
		if(mPossiblePackageInfo == null) checkInstalledPackage(context);
		
		for(int i=0; i<mPossiblePackageInfo.size(); i++){
			if(context.getPackageName().equals((mPossiblePackageInfo.get(i)).activityInfo.applicationInfo.packageName)){
				String appName = ((String)(mPossiblePackageInfo.get(i)).activityInfo.applicationInfo.loadLabel(mPackageManager));
				return appName;
			}
		}	
		
		return null;
	}
	
	public static String getAppPackageName(Context context){
		return context.getPackageName();
	}
	
	public static String getAppVersion(Context context){		
		String version = null;
		try {
			version = mPackageManager.getPackageInfo(getAppPackageName(context), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			version = DEFAULT_VERSION_NAME;
		}	
		return version;
	}
	
	public static int getAppVersionCode(Context context){		
		int versioncode = 0;
		try {
			versioncode = mPackageManager.getPackageInfo(getAppPackageName(context), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			versioncode = DEFAULT_VERSION_CODE;
		}	
		return versioncode;
	}
	
	/**
	 * Exact, case-sensitive comparison against the cached package list.
	 */
	public static boolean checkInstalledPackage(String packagename){	
		for(int i=0; i<mAllPackageInfo.size(); i++){
			if(packagename.equals((mAllPackageInfo.get(i)).packageName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches the label of a launcher activity against the given text exactly. If the activity has
	 * no label of its own, loadLabel falls back to the application's label.
	 */
	public static boolean checkAvailablePackage(String label){
		for(int i=0; i<mPossiblePackageInfo.size(); i++){
			String appName = ((mPossiblePackageInfo.get(i)).activityInfo.loadLabel(mPackageManager).toString());
			if(label.equals(appName)){
				return true;
			}
		}	
		return false;
	}
	
	/**
	 * Starts the first launcher activity whose label equals the given text, and returns false if
	 * none matches.
	 */
	public static boolean openAvailablePackage(Context context, String label){		
		for(int i=0; i<mPossiblePackageInfo.size(); i++){
			ResolveInfo app = mPossiblePackageInfo.get(i);
			String appName = (app.activityInfo.loadLabel(mPackageManager).toString());
			
			if(label.equals(appName)){					
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity. The explicit component targets exactly the matched activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
				intent.setComponent(new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name));
				context.startActivity(intent);
				return true;		
			}
		}	
		
		return false;
	}
	
	public static String getModel(){
		return Build.MODEL;
	
	}
	
	public static String getNumber(Context context){
		return null;
	}
	
	/**
	 * Returns null when the Wi-Fi manager has no connection info.
	 */
	public static String getMacAddress(Context context){	
		WifiManager wfManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wfManager.getConnectionInfo();
		
		if(info == null) return null;
		else return info.getMacAddress();
	}
	
	/**
	 * Builds a 32-character uppercase hex MD5 digest from four parts concatenated in this order: a
	 * cached phone value, a build-derived string, ANDROID_ID and a cached MAC value.
	 */
	public static String getUUID ( Context context ) {
	    String tmDevice, androidId, uniqueId;
	    
	    // "35" followed by 13 digits, each digit being a Build string's length mod 10. For
	    // example, a BOARD string of 12 characters adds the digit 2, which gives 15 characters in
	    // total.
	    tmDevice = 
	    	"35" + //we make this look like a valid IMEI
	        Build.BOARD.length()%10 +
	        Build.BRAND.length()%10 +
	        Build.CPU_ABI.length()%10 +
	        Build.DEVICE.length()%10 +
	        Build.DISPLAY.length()%10 +
	        Build.HOST.length()%10 +
	        Build.ID.length()%10 +
	        Build.MANUFACTURER.length()%10 +
	        Build.MODEL.length()%10 +
	        Build.PRODUCT.length()%10 +
	        Build.TAGS.length()%10 +
	        Build.TYPE.length()%10 +
	        Build.USER.length()%10 ; //13 digits
	    
	    String imei;
	    // A non-empty cached value is reused, so the ID stays the same across calls.
	    String imeiPref = getAppPreferences(context, "IMEI", "TelephonyManager");
        if(imeiPref != null && !imeiPref.equals("")){
        	imei = imeiPref;
        } else {
        	if ( context.checkCallingOrSelfPermission( android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED )
	        { 
        		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        }
        	// the IMEI itself is never read, an empty value is stored instead
        	imei = "";
        	setAppPreferences(context, "IMEI", "TelephonyManager", imei);
        }
	    
	    androidId = Secure.getString( context.getContentResolver(), Secure.ANDROID_ID);
	    
	    // Treats a null ANDROID_ID as empty so that the concatenation below never contains "null".
	    if(androidId == null) androidId = "";
	
	    String macAddy;
	    // The first MAC value stored here is reused on later calls, even if the Wi-Fi state
	    // changes afterwards.
	    String macPref = getAppPreferences(context, "WIFI", "WifiManager");
        if(macPref != null && !macPref.equals("")){
        	macAddy = macPref;
        } else {
        	if ( context.checkCallingOrSelfPermission( android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED )
        	{
	            WifiManager wm = (WifiManager) context.getSystemService( Context.WIFI_SERVICE );
	            if(wm !=null){
	            	WifiInfo info = wm.getConnectionInfo();
	            	// If there is no connection info, the build-derived string is used in place of
	            	// a MAC address.
	            	macAddy = info == null ? tmDevice : info.getMacAddress();
	            }else
	            	macAddy = "";
        	}else
        		macAddy = "";

        	setAppPreferences(context, "WIFI", "WifiManager", macAddy);
        }

        String constructedId = imei + tmDevice + androidId + macAddy;
        MessageDigest gen = null;
	    try {
		    gen = MessageDigest.getInstance("MD5");
		    
	    } catch (NoSuchAlgorithmException e) {
		    e.printStackTrace() ;
	    }
	
	    gen.update( constructedId.getBytes(), 0, constructedId.length() ) ;
	    byte[] deviceId = gen.digest();
	    
	    StringBuffer hexValue = new StringBuffer();
		  for ( int i = 0; i < deviceId.length; i++ ) 
		   { 
		    // Masking gives 0..255. Values up to 0x0f get a leading "0", so each byte becomes
		    // exactly two hex digits; for example, 0x0a becomes "0A".
		    int val = deviceId[i] & 0xff; 
		    if ( val <= 0x0f ) 
		     hexValue.append("0"); 
		    hexValue.append(Integer.toHexString(val)); 
		   }
		  uniqueId = hexValue.toString().toUpperCase();
		    
		  Log.i( TAG , 
					"Android Unique Device ID" +
					"\n\n"+
					"\n\n"+
					"IMEI:> "    +imei+
					"\nDeviceID:> " +tmDevice +
					"\nAndroidID:> "    +androidId+
					"\nWLANMAC:> "  +macAddy+
					"\nBTMAC:> " +
					"\n\n" +
					"UNIQUE ID:>"   + uniqueId+
					"\n\n"+
					"\n"
			  );
		    
		  return uniqueId;
	 }
	
	public static void phoneCallPlace(Context context, String pnumber) {
	    // ACTION_CALL places the call directly, without a dialer step, and needs the CALL_PHONE
	    // permission.
	    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pnumber)));
	}
	
	public static void openMarketSearch(Context context, String packagename){
		Intent marketLaunch;
		try {
			String url = "market://search?q=pname:"+packagename;
			// Intent.getIntent parses the market URI into an Intent, and the action is then forced
			// to VIEW. A parse failure is only printed.
			marketLaunch = Intent.getIntent(url);
			marketLaunch.setAction(Intent.ACTION_VIEW);
			context.startActivity(marketLaunch);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	public static long getCurrentMilliTime(){
		return System.currentTimeMillis();
	}
	
	public static void showToast(Context context, String str, int length){
		Toast toast = Toast.makeText(context, str, length);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * The bitmap keeps the view's own size, and the canvas is scaled by x and y. For example, with
	 * x = y = 0.5 the drawing fills only the top-left quarter of the bitmap.
	 */
	public static Bitmap getBitmapFromView(View v, float x, float y) {
		Log.i(TAG, "getBitmapFromView view width: "+v.getWidth()+", view height: "+v.getHeight());
		Log.i(TAG, "getBitmapFromView xScale: "+x+", yScale: "+y);
		
		// Zero-sized views return null, because Bitmap.createBitmap rejects a zero width or
		// height.
		if(v.getWidth() == 0 || v.getHeight() == 0) return null;
		
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(x, y);
        
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable!=null) 	  {
        	bgDrawable.draw(canvas);
        	Log.i(TAG, "getBitmapFromView bgDrawable is not null!!!");
        }  else   {
        	Log.i(TAG, "getBitmapFromView bgDrawable is null!!!");
        	// With no background drawable, transparent parts of the view come out white instead of
        	// transparent.
        	canvas.drawColor(Color.WHITE);
        }
        
        v.draw(canvas);
        return bitmap;
	}
	
	/**
	 * Draws the view at full size, then scales the result to exactly x by y pixels; for example, a
	 * 200x100 view asked for 100x50 is halved.
	 */
	public static Bitmap getBitmapFromView(View v, int x , int y) {
		Log.i(TAG, "getBitmapFromView view width: "+v.getWidth()+", view height: "+v.getHeight());
		Log.i(TAG, "getBitmapFromView width: "+x+", height: "+y);
		
		if(v.getWidth() == 0 || v.getHeight() == 0) return null;
		
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
		return Bitmap.createScaledBitmap(bitmap, x, y, true);
	}
	
	/**
	 * True only when external storage is mounted with read and write access.
	 */
	public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	
}
