/*
 * Stand-in for the Kontagent analytics SDK, which no registry serves. It keeps the session on this
 * machine and, instead of sending to Kontagent's server, writes each message at once as one line to
 * android.util.Log under the tag "Kontagent". Only the members that CUserDefined calls.
 */
package com.kontagent;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Kontagent {
	private static final String TAG = "Kontagent";

	private static String apiKey = null;
	private static String mode = null;
	private static boolean debug = false;

	public static void startSession(String key, Context context, String sessionMode) {
		apiKey = key;
		mode = sessionMode;
	}

	public static void stopSession() {
		apiKey = null;
		mode = null;
	}

	public static void enableDebug() {
		debug = true;
	}

	public static void disableDebug() {
		debug = false;
	}

	public static void sendDeviceInformation(Map<String, String> params) {
		Map<String, String> info = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
		info.put("model", Build.MODEL);
		info.put("os_version", Build.VERSION.RELEASE);
		send("deviceInformation", info);
	}

	public static void revenueTracking(int value, Map<String, String> params) {
		send("revenue " + value, params);
	}

	public static void customEvent(String name, Map<String, String> params) {
		send("customEvent " + name, params);
	}

	private static void send(String kind, Map<String, String> params) {
		if (apiKey == null) {
			if (debug)
				Log.d(TAG, "dropped " + kind + ": no session");
			return;
		}
		// The caller clears its map right after the call, so the line is written now.
		Log.i(TAG, kind + " mode=" + mode + " key=" + apiKey + " " + new TreeMap<String, String>(params));
	}
}
