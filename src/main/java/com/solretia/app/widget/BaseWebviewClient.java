/*
 * Forwards each page's start and finish from the WebView to one listener that the screen sets.
 */
package com.solretia.app.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports each page's start and finish to the screen's listener.
 */
public class BaseWebviewClient extends WebViewClient {
	private WebLoadListenter mListenter;

	public BaseWebviewClient(Activity context) {
	}

	/**
	 * Replaces any earlier listener; with none set, the events reach only WebViewClient.
	 */
	public void setPageLoadListenter(WebLoadListenter listenter) {
		mListenter = listenter;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The listener is called after the base class has handled the event.
		if (mListenter != null) {
			mListenter.onPageStarted();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (mListenter != null) {
			mListenter.onPageFinished();
		}
	}

	public interface WebLoadListenter {
		void onPageStarted();

		void onPageFinished();
	}
}
