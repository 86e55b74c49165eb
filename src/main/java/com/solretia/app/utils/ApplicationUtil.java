package com.solretia.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class ApplicationUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A user is logged in while a user id is stored.
	 */
	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(SharedPMananger.getInstance(context).getUserId());
	}

	/**
	 * The pages need JavaScript and DOM storage.
	 */
	public static void initWebView(WebView webView, Context context) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
