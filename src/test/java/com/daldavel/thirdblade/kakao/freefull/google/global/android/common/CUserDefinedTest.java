/*
 * Checks CUserDefined's static calls against what reaches the main activity and the log. setUp
 * registers a fresh activity before each test, and started intents are read back from that
 * activity's shadow. Kontagent output is read as the newest log line under the "Kontagent" tag.
 * Kontagent writes one line per message with its parameters sorted by key, so the expected strings
 * list keys alphabetically.
 */
package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CUserDefinedTest {
	private Activity main;

	@Before
	public void setUp() {
		main = Robolectric.setupActivity(Activity.class);
		// A null GL view is enough for these tests, which read started intents back from main.
		new CUserDefined(main, null);
	}

	private static String lastKontagentLine() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Kontagent");
		// Null when nothing has been logged under the tag; otherwise the most recent message.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void screenSizeIsReadBack() {
		new CUserDefined(480, 800);
		assertEquals(480, CUserDefined.GetRealScreenWidth());
		assertEquals(800, CUserDefined.GetRealScreenHeight());
	}

	@Test
	public void reviewInduceViewsTheUrlInANewTask() {
		CUserDefined.ReviewInduce("market://details?id=game");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=game", intent.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void kontagentSendsInTheSessionsModeUntilStopped() {
		// Kontagent adds model and os_version itself, and the TreeMap ordering puts model first.
		String device = " {model=" + Build.MODEL + ", os_version=" + Build.VERSION.RELEASE + "}";
		CUserDefined.TBKontagentStartSession("key1", true);
		CUserDefined.TBKontagentSendDeviceInformation();
		assertEquals("deviceInformation mode=test key=key1" + device, lastKontagentLine());
		// A second start without a stop overwrites both the key and the mode.
		CUserDefined.TBKontagentStartSession("key2", false);
		CUserDefined.TBKontagentSendDeviceInformation();
		assertEquals("deviceInformation mode=production key=key2" + device, lastKontagentLine());

		CUserDefined.TBKontagentStopSession();
		CUserDefined.TBKontagentEnableDebug(true);
		CUserDefined.TBKontagentSendDeviceInformation();
		assertEquals("dropped deviceInformation: no session", lastKontagentLine());
		CUserDefined.TBKontagentEnableDebug(false);
		CUserDefined.TBKontagentSendDeviceInformation();
		// Three lines: the two sends made in a session plus the debug drop notice; with debug off,
		// the last drop writes nothing.
		assertEquals(3, ShadowLog.getLogsForTag("Kontagent").size());
	}

	@Test
	public void revenueSceneIsItemShopForTheShopOnly() {
		CUserDefined.TBKontagentStartSession("key", true);
		CUserDefined.TBKontagentRevenueTracking(100, true);
		assertEquals("revenue 100 mode=test key=key {Scene=ItemShop}", lastKontagentLine());
		CUserDefined.TBKontagentRevenueTracking(5, false);
		assertEquals("revenue 5 mode=test key=key {Scene=Game}", lastKontagentLine());
	}

	@Test
	public void customEventSendsDecimalsAndOnlyNonEmptyStrings() {
		CUserDefined.TBKontagentStartSession("key", true);
		CUserDefined.TBKontagentSendCustomEvent("clear", 7, 12, "a", "", null);
		// Empty and null strings produce no st key, and the keys sort as l, st1, v.
		assertEquals("customEvent clear mode=test key=key {l=12, st1=a, v=7}", lastKontagentLine());
		// A negative value comes through as plain decimal text, -3.
		CUserDefined.TBKontagentSendCustomEvent("clear", -3, 0, null, "b", "");
		assertEquals("customEvent clear mode=test key=key {l=0, st2=b, v=-3}", lastKontagentLine());
		CUserDefined.TBKontagentSendCustomEvent("clear", 0, 0, "", null, "c");
		assertEquals("customEvent clear mode=test key=key {l=0, st3=c, v=0}", lastKontagentLine());
	}
}
