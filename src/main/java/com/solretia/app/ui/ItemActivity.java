/*
 * Works like the home screen but loads the list page: it reuses the home layout, starts the
 * looping load animation, and lets pull-to-refresh reload the WebView. MyWebviewClient reports
 * page events back here. onPageFinished reveals the WebView and ends the refresh state, after the
 * first load and after each pull.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solretia.app.R;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.widget.BaseWebviewClient;
import com.solretia.app.widget.MyWebviewClient;
import com.solretia.app.widget.RefreshableView;

public class ItemActivity extends Activity implements BaseWebviewClient.WebLoadListenter {
	private RefreshableView mXScrollView;
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The home layout is reused, so the same view ids are looked up below.
		setContentView(R.layout.activity_home);
		initContentview();
		initLoadview();
	}

	private void initContentview() {
		mXScrollView = (RefreshableView) findViewById(R.id.xscrollview);
		mWebView = (WebView) findViewById(R.id.myWebview);
		ApplicationUtil.initWebView(mWebView, this);
		BaseWebviewClient myWebviewClient = new MyWebviewClient(this);
		myWebviewClient.setPageLoadListenter(this);
		mWebView.setWebViewClient(myWebviewClient);
		Log.e("HomeActivity","https://api.app.example/home.php");
		mWebView.loadUrl("https://api.app.example/list.php");
		mXScrollView.setRefreshListener(new RefreshableView.RefreshListener() {
			@Override
			public void onRefresh(RefreshableView view) {
				// WebView.reload reloads the page currently shown, which may differ from the list
				// page after the user follows a link.
				mWebView.reload();
			}
		});
	}

	private void initLoadview() {
		ImageView iv_anim_loding = (ImageView) findViewById(R.id.iv_anim_loding);
		// The cast requires the layout's image to hold an AnimationDrawable.
		AnimationDrawable drawable = (AnimationDrawable) iv_anim_loding.getDrawable();
		drawable.start();
	}

	@Override
	public void onPageStarted() {

	}

	@Override
	public void onPageFinished() {
		mWebView.setVisibility(View.VISIBLE);
		mXScrollView.finishRefresh();
	}
}
