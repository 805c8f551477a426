/*
 * Provides static entry points, backed by static fields, for reading the screen size, opening
 * store or web pages, and sending Kontagent analytics calls. One constructor records the screen
 * size and the other records the host activity. The activity constructor must run before any
 * launch or Kontagent method, because all of them use the stored activity. Web pages open by
 * starting EventWebViewActivity on the UI thread with the extras url, isSendIDByPost and, when
 * needed, postData, which that activity reads back in setLayout.
 */
package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.daldavel.wrapper.kernel.CWrapper;
import com.kontagent.Kontagent;

import java.util.HashMap;
import java.util.Map;

public class CUserDefined extends CWrapper 
{
	
	/**
	 * Both stay 0 until the (int, int) constructor runs, and the getters below return them
	 * unchanged.
	 */
	static int nScreenWidth = 0;
	static int nScreenHeight = 0;
	
	public static int GetRealScreenWidth()
	{
		return nScreenWidth;
	}
	
	public static int GetRealScreenHeight()
	{
		return nScreenHeight;
	}
		
	static String strMediaPath = null;
	/**
	 * Set only by the activity constructor, and read by every method below that starts an activity
	 * or calls Kontagent.
	 */
	static Activity mainactivity = null;
	
	public CUserDefined(Activity MainActivity, GLSurfaceView MainGLSurfaceView)
	{
		mainactivity = MainActivity;
	}
	
	/**
	 * Sets only the screen size and leaves mainactivity as it was.
	 */
	public CUserDefined(int nWidth, int nHeight)
	{
		nScreenWidth = nWidth;
		nScreenHeight = nHeight;
	}

	public static void ReviewInduce(String url) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainactivity.startActivity(marketIntent);

	}
	
	/**
	 * The intent is started from runOnUiThread, so callers on other threads, such as a GL render
	 * thread, can use this.
	 */
	public static void showWebView(final String url) {

		mainactivity.runOnUiThread( new Runnable() {
			public void run() {
				Intent webViewIntent = 
					new Intent(mainactivity.getApplicationContext(), EventWebViewActivity.class);
				webViewIntent.putExtra("url", url);
				webViewIntent.putExtra("isSendIDByPost", false); // IF you want to send ID, this values is true.
				mainactivity.startActivity(webViewIntent);
			}
		});
		
	}
	
	public static void showWebViewWithAppID(final String url, final String appID) {
		mainactivity.runOnUiThread( new Runnable() {
			public void run() {
				Intent webViewIntent = 
					new Intent(mainactivity.getApplicationContext(), EventWebViewActivity.class);
				webViewIntent.putExtra("url", url);
				webViewIntent.putExtra("isSendIDByPost", true); // IF you want to send ID, this values is true.
				// The post body is "id=" plus the id, e.g. appID "42" gives "id=42".
				webViewIntent.putExtra("postData", "id="+appID);
				mainactivity.startActivity(webViewIntent);
			}
		});
		
	}
	
	
	//Kontagent
	
	public static void TBKontagentStartSession(String strKey, boolean blnTestMode)
	{
		// The flag only chooses the mode string "test" or "production" passed with the key.
		if (blnTestMode)
			Kontagent.startSession(strKey, mainactivity, "test");
		else
			Kontagent.startSession(strKey, mainactivity, "production");
		
	}
	
	public static void TBKontagentEnableDebug(boolean blnEnable)
	{
		if (blnEnable)
			Kontagent.enableDebug();
		else
			Kontagent.disableDebug();
	}
	
	public static void TBKontagentSendDeviceInformation()
	{
		Kontagent.sendDeviceInformation(null);
	}
	
	public static void TBKontagentStopSession()
	{
		Kontagent.stopSession();
	}
	
	public static void TBKontagentRevenueTracking(int nValue, boolean blnShop)
	{
		Map<String,String > param = new HashMap<String,String>();
		
		// The only parameter sent with a revenue event is Scene, which is ItemShop or Game.
		if (blnShop)
			param.put("Scene", "ItemShop");
		else
			param.put("Scene", "Game");
		
        Kontagent.revenueTracking(nValue, param);
        param.clear();
	}
	
	public static void TBKontagentSendCustomEvent(String strName, int nVValue, int nLValue, String strSt1, String strSt2, String strSt3)
	{
		Map<String,String > param = new HashMap<String,String>();
		
		// Null or empty st values are left out of the map, but l and v are always sent as decimal
		// strings, e.g. nLValue 5 becomes "5".
		if (strSt1 != null && strSt1.length() > 0)
			param.put("st1", strSt1);
		
		if (strSt2 != null && strSt2.length() > 0)
			param.put("st2", strSt2);
		
		if (strSt3 != null && strSt3.length() > 0)
			param.put("st3", strSt3);
		
		param.put("l", Integer.toString(nLValue));
		param.put("v", Integer.toString(nVValue));
		
		Kontagent.customEvent(strName, param);
		
		param.clear();
	}
}
