/*
 * Shows a web page in a WebView and can show a page's video in a full-screen custom view. onCreate
 * inflates the layout, and setLayout configures the WebView and loads the url extra, by GET or by
 * POSTing the postData extra. The inner chrome client swaps the activity's content between the
 * normal layout and a black container holding the video. The back key undoes that swap first,
 * otherwise goes back in the page history, otherwise finishes. The inner web client sends YouTube
 * and market links to other apps and shows a loading dialog until a page finishes.
 */
package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

public class EventWebViewActivity extends Activity {

	// value for view
	private WebView mWebView;
	private NewEventWebChromeClient mWebChromeClient = null;

	// for video play
	private FrameLayout mCustomViewContainer;
	private View mCustomView;
	private RelativeLayout mContentView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_webview);
		setLayout();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean retVal = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both fields are non-null only while a custom view is showing. Clearing them
			// afterwards makes the next back press go to the history instead.
			if (mCustomViewContainer != null && mWebChromeClient != null) {
				mWebChromeClient.onHideCustomView();
				mCustomViewContainer = null;
				mWebChromeClient = null;
			} else if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			// Back is consumed in all three cases, and other keys go to the superclass.
			retVal = true;
		} else {
			retVal = super.onKeyUp(keyCode, event);
		}
		return retVal;
	}

	// setting webview
	private void setLayout() {

		mWebView = findViewById(R.id.webView1);
		mWebView.setWebViewClient(new NewEventWebViewClient(this));

		mWebChromeClient = new NewEventWebChromeClient();
		mWebView.setWebChromeClient(mWebChromeClient);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		// for video
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setPluginsEnabled(true);

		// for event url

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		System.out.println("setLayout..... " + url);

		// A missing extra defaults to false, so the url is loaded with a plain GET.
		boolean isSendIDByPost = intent.getBooleanExtra("isSendIDByPost", false);
		if (isSendIDByPost) {
			String postData = intent.getStringExtra("postData");
			// The post data is sent as UTF-8 bytes, e.g. "id=42" becomes 5 bytes.
			mWebView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));

		} else {
			mWebView.loadUrl(url);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// WebView.onPause is called by reflection; failures are ignored
		try {
			Class<?> webViewClass = Class.forName("android.webkit.WebView");
			Method pause = webViewClass.getMethod("onPause", (Class<?>[]) null);
			pause.invoke(mWebView, (Object[]) null);
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	class NewEventWebChromeClient extends WebChromeClient {
		/**
		 * Fills both dimensions and is shared by the black container and the video view.
		 */
		FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		public void onShowCustomView(View view, CustomViewCallback callback) {
			// While a custom view is showing (mContentView is set), a new view is refused and its
			// callback is told it was hidden at once.
			if (mContentView != null) {
				callback.onCustomViewHidden();
				return;
			}

			// The normal layout is hidden and kept in mContentView so onHideCustomView can put it
			// back as the content view.
			mContentView = findViewById(R.id.RelativeLayout1);
			mContentView.setVisibility(View.GONE);

			// Back closes this view only while both of these are set; it clears them again.
			mWebChromeClient = this;
			mCustomViewContainer = new FrameLayout(view.getContext());
			mCustomViewContainer.setLayoutParams(LayoutParameters);
			mCustomViewContainer.setBackgroundResource(android.R.color.black);
			view.setLayoutParams(LayoutParameters);
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);
			setContentView(mCustomViewContainer);
		}

		@Override
		public void onHideCustomView() {
			if (mCustomView == null)
				return;

			// Hide the custom view.
			mCustomView.setVisibility(View.GONE);

			// Remove the custom view from its container.
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			// The callback is told only after the view is removed from the container.
			mCustomViewCallback.onCustomViewHidden();

			// Show the content view.
			mContentView.setVisibility(View.VISIBLE);
			setContentView(mContentView);
			// Resetting this lets the guard in onShowCustomView accept the next video.
			mContentView = null;
		}
	}

	class NewEventWebViewClient extends WebViewClient {

		ProgressDialog webProgressDialog = null;
		Activity mActivity = null;

		public NewEventWebViewClient(Activity activity) {
			mActivity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean retVal = false;
			if (url.startsWith("vnd.youtube:")) {
				// 동영상 parsing rule. (주의_ 우리가 필요한 소스에 맞게 변경)
				System.out.println("shouldOverrideUrlLoading - " + url);
				// Example: "vnd.youtube:abc?x" has "?" at index 15, so the id is the text from
				// index 12 to 15, "abc", and its YouTube watch page is opened. A url with no "?"
				// opens nothing.
				int n = url.indexOf("?");
				if (n > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/watch?v=%s", url.substring("vnd.youtube:".length(), n)))));
				}
				// true is returned even when nothing was launched, so the WebView never loads a
				// vnd.youtube url itself.
				retVal = true;
			} 
			else if (url.startsWith("market:")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				retVal = true;
			}
			// false lets the WebView load every other url itself.
			return retVal;
		}

		@Override
		public void onLoadResource(WebView view, String url) {

			// The dialog is created once per client. After onPageFinished dismisses it the field
			// stays non-null, so later loads do not show it again.
			if (webProgressDialog == null) {
				webProgressDialog = new ProgressDialog(mActivity);
				webProgressDialog.setMessage("Loading...");
				webProgressDialog.setCancelable(false);
				webProgressDialog.show();
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webProgressDialog != null) {
				if (webProgressDialog.isShowing()) {
					webProgressDialog.dismiss();
				}
			}
		}
	}

}
