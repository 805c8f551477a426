package com.daldavel.thirdblade.kakao.freefull.google.global.android.common;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's ShadowWebView drops postUrl; this one keeps the last URL and body posted. */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
	public String postedUrl;
	public byte[] postedData;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		postedUrl = url;
		postedData = postData;
	}
}
