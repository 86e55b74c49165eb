/*
 * Carries out a command from a web page, given as a map of URL-encoded parameters, as soon as it
 * is constructed. When action is share, it shows a share popup at the bottom of the web view,
 * built from the decoded pic, text and url values. Any other action opens SecondActivity and
 * passes it the decoded url, action and id as extras.
 */
package com.solretia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;

import com.solretia.app.bean.ShareParam;
import com.solretia.app.ui.SecondActivity;
import com.solretia.app.ui.util.SharePopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class OpenActionUtil {

	private Context mActivity;
	private HashMap<String, String> map;
	private WebView mWebView;
	private SharePopupWindow mSharePopupWindow;

	public OpenActionUtil(Context activity, HashMap<String, String> map,
			WebView webView) {
		this.mActivity = activity;
		this.map = map;
		this.mWebView = webView;
		init();
	}

	private void init() {
		String action = getDecodeRUl(getValue("action"));
		final String shareUrl = getDecodeRUl(getValue("url"));
		final String sharePic = getDecodeRUl(getValue("pic"));
		// action must be present in the map: a missing key makes it null, and calling equals on it
		// throws.
		if (action.equals("share")) {

			if(mSharePopupWindow==null){
				mSharePopupWindow=new SharePopupWindow(mActivity);
			}
			ShareParam shareParam=new ShareParam(sharePic, "来自小母鸡", getDecodeRUl(getValue("text")), shareUrl);
			mSharePopupWindow.setShareParam(shareParam);
			mSharePopupWindow.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
			
		} else {
			startActivityWeb();
		}
	}

	private void startActivityWeb() {
		Intent intent = new Intent(mActivity, SecondActivity.class);
		intent.putExtra("web_laod_url", getDecodeRUl(getValue("url")));
		intent.putExtra("action", getDecodeRUl(getValue("action")));
		intent.putExtra("id", getDecodeRUl(getValue("id")));
		mActivity.startActivity(intent);
	}

	/**
	 * 解码URL
	 */
	private String getDecodeRUl(String url) {
		if (url != null) {
			try {
				// Turns %XX sequences and plus signs into characters, so a%20b+c becomes "a b c";
				// a null value is returned unchanged.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	private String getValue(String name) {
		// Missing keys give null, which getDecodeRUl passes through unchanged.
		if (map.containsKey(name)) {
			return map.get(name);
		}
		return null;
	}
}
