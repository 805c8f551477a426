import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.daldavel.thirdblade.kakao.freefull.google.global.android.common.CUserDefined;
import com.daldavel.thirdblade.kakao.freefull.google.global.android.common.EventWebViewActivity;
import com.daldavel.thirdblade.kakao.freefull.google.global.android.common.R;
import com.daldavel.thirdblade.kakao.freefull.google.global.android.common.ShadowPostingWebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the native game engine's part, with Robolectric as the Android host:
 * mvn -q test-compile exec:java -Durl=URL [-DappId=ID] [-Dkey=KEY] [-Dmarket=URL]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public class EngineExample {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(EngineExample.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Robolectric's main thread never ends by itself.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		String url = System.getProperty("url", "https://example.com/event");
		String appId = System.getProperty("appId");
		String key = System.getProperty("key", "example-key");
		String market = System.getProperty("market", "market://details?id=com.example.game");

		// 1. The engine's main activity, its GL view, and the screen size.
		Activity main = Robolectric.setupActivity(Activity.class);
		new CUserDefined(main, new GLSurfaceView(main));
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		new CUserDefined(metrics.widthPixels, metrics.heightPixels);
		System.out.println("screen: " + CUserDefined.GetRealScreenWidth() + "x" + CUserDefined.GetRealScreenHeight());

		// 2. Kontagent, whose stand-in writes each message to the log.
		ShadowLog.stream = System.out;
		CUserDefined.TBKontagentStartSession(key, true);
		CUserDefined.TBKontagentSendDeviceInformation();
		CUserDefined.TBKontagentSendCustomEvent("stage_clear", 3, 12, "stage", "boss", null);
		CUserDefined.TBKontagentRevenueTracking(100, true);
		ShadowLog.stream = null;

		// 3. The event page, launched from the intent that the main activity started.
		if (appId == null)
			CUserDefined.showWebView(url);
		else
			CUserDefined.showWebViewWithAppID(url, appId);
		Intent pageIntent = shadowOf(main).getNextStartedActivity();
		EventWebViewActivity page = Robolectric.buildActivity(EventWebViewActivity.class, pageIntent).setup().get();
		WebView webView = page.findViewById(R.id.webView1);
		ShadowPostingWebView shadow = Shadow.extract(webView);
		if (shadow.postedUrl != null)
			System.out.println("event page posted: " + shadow.postedUrl + " body: " + new String(shadow.postedData));
		else
			System.out.println("event page loaded: " + shadow.getLastLoadedUrl());

		// 4. The store's review page.
		CUserDefined.ReviewInduce(market);
		Intent review = shadowOf(main).getNextStartedActivity();
		System.out.println("review intent: " + review.getAction() + " " + review.getData()
				+ " flags=0x" + Integer.toHexString(review.getFlags()));

		// 5. The end of the Kontagent session.
		CUserDefined.TBKontagentStopSession();
	}
}
