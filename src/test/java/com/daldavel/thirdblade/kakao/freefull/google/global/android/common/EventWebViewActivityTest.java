/*
 * Drives the event page the way the engine opens it. Each test sets up a main activity, asks
 * CUserDefined for the page, and builds EventWebViewActivity from the intent that main recorded.
 * It then exercises the page's WebView, its clients and its key handling. The WebView's shadow
 * records both loadUrl and postUrl calls. The page and webView fields are filled by open, so every
 * test calls it first.
 */
package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPostingWebView.class)
public class EventWebViewActivityTest {
	private static final String URL = "https://example.com/event";
	private EventWebViewActivity page;
	private WebView webView;

	/** Opens the page as the engine does: through CUserDefined and the intent it starts. */
	private ShadowPostingWebView open(String appId) {
		Activity main = Robolectric.setupActivity(Activity.class);
		new CUserDefined(main, null);
		if (appId == null)
			CUserDefined.showWebView(URL);
		else
			CUserDefined.showWebViewWithAppID(URL, appId);
		// setup() runs the activity through create, start and resume, so the URL has already been
		// loaded or posted by the time open returns.
		page = Robolectric.buildActivity(EventWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		webView = page.findViewById(R.id.webView1);
		return Shadow.extract(webView);
	}

	private boolean keyUp(int keyCode) {
		return page.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void showWebViewLoadsTheUrlWithJavaScript() {
		ShadowPostingWebView shadow = open(null);
		assertEquals(URL, shadow.getLastLoadedUrl());
		assertNull(shadow.postedUrl);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void showWebViewWithAppIdPostsTheId() {
		ShadowPostingWebView shadow = open("player42");
		assertEquals(URL, shadow.postedUrl);
		// The app ID goes out as a form body, id=player42, and postUrl replaces loadUrl entirely.
		assertEquals("id=player42", new String(shadow.postedData));
		assertNull(shadow.getLastLoadedUrl());
	}

	@Test
	public void backGoesThroughHistoryThenFinishes() {
		ShadowPostingWebView shadow = open(null);
		shadow.setCanGoBack(true);
		// With history, back steps the WebView back once and keeps the page open; without history,
		// back finishes the page.
		assertTrue(keyUp(KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadow.setCanGoBack(false);
		assertTrue(keyUp(KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		// Keys other than back are not consumed.
		assertFalse(keyUp(KeyEvent.KEYCODE_A));
	}

	@Test
	public void youtubeAndStoreLinksOpenOutsideTheWebView() {
		WebViewClient client = open(null).getWebViewClient();
		// The part after ? is dropped, and the video ID abc is put into a YouTube watch URL.
		assertTrue(client.shouldOverrideUrlLoading(webView, "vnd.youtube:abc?x=1"));
		assertEquals("http://www.youtube.com/watch?v=abc", shadowOf(page).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(webView, "vnd.youtube:abc"));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=game"));
		assertEquals("market://details?id=game", shadowOf(page).getNextStartedActivity().getDataString());
		// Returning false leaves ordinary web links to the WebView itself, with no activity
		// started.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://example.com/next"));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void loadingDialogShowsOnceUntilThePageFinishes() {
		WebViewClient client = open(null).getWebViewClient();
		// Loading a resource opens a non-cancelable Loading... dialog, and the page finishing
		// dismisses it.
		client.onLoadResource(webView, URL);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		client.onPageFinished(webView, URL);
		assertFalse(dialog.isShowing());
		client.onLoadResource(webView, URL + "/next");
		// There is still only one shown dialog after a later resource load, so the dialog is not
		// shown again once the page has finished.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void customViewTakesTheScreenUntilBack() {
		WebChromeClient chrome = open(null).getWebChromeClient();
		View layout = page.findViewById(R.id.RelativeLayout1);
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		View video = new View(page);
		// Counts how often each custom view's hide callback runs: index 0 for video, index 1 for
		// the second view.
		int[] hidden = new int[2];
		chrome.onShowCustomView(video, () -> hidden[0]++);
		assertSame(video, ((ViewGroup) content.getChildAt(0)).getChildAt(0));
		// A second custom view arriving while one is showing is refused at once: its callback
		// runs, and video stays in place.
		chrome.onShowCustomView(new View(page), () -> hidden[1]++);
		assertArrayEquals(new int[] {0, 1}, hidden);

		// Back first hides the custom view and runs its callback. It then restores the original
		// layout as content's first child instead of finishing the page.
		assertTrue(keyUp(KeyEvent.KEYCODE_BACK));
		assertArrayEquals(new int[] {1, 1}, hidden);
		assertSame(layout, content.getChildAt(0));
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertFalse(page.isFinishing());

		chrome.onShowCustomView(video, () -> hidden[0]++);
		assertSame(video, ((ViewGroup) content.getChildAt(0)).getChildAt(0));
		assertTrue(keyUp(KeyEvent.KEYCODE_BACK));
		assertArrayEquals(new int[] {2, 1}, hidden);
		assertSame(layout, content.getChildAt(0));
		assertFalse(page.isFinishing());
	}
}
