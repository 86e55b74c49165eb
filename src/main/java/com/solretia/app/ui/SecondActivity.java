/*
 * Shows a page passed in by Intent inside a pull-to-refresh WebView. For the "web3" action it also
 * shows an invest button for the project whose id is parsed from that URL. onCreate starts the
 * loading animation, wires the views and then reads the Intent, so initData can rely on touzi and
 * myWebview already being found. For "web3" a project-time request enables the button only while
 * the project is open. A click then checks login and the stored bank-card state before opening
 * TouZiActivity with the id. Pulling to refresh reloads the page, and the page-finished callback
 * ends the refresh.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.bean.JsonProjectTime;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.utils.StringUtil;
import com.solretia.app.view.MyVersionsDialog;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.widget.BaseWebviewClient;
import com.solretia.app.widget.MyWebviewClient;
import com.solretia.app.widget.RefreshableView;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;

public class SecondActivity extends Activity implements View.OnClickListener,BaseWebviewClient.WebLoadListenter{
	private WebView myWebview;//浏览器
	private String url;//加载地址
	private String id;//截取项目id
	private Button touzi;//投资
	/**
	 * Intent extra "action"; only "web3" shows and wires the invest button.
	 */
	private String action;
	/**
	 * Preferences wrapper; onClick reads the stored bank-card binding state from it.
	 */
	private SharedPMananger instance;

	private RefreshableView mXScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		instance = SharedPMananger.getInstance(this);
		initLoadview();
		initview();
		initData();
	}
	private void initview() {
		mXScrollView = (RefreshableView) findViewById(R.id.xscrollview);
		
		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.item_title);
		titleBar.setLeftButtonAction(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SecondActivity.this.finish();
			}
		});
		touzi = (Button) findViewById(R.id.touzi);
		myWebview = (WebView) findViewById(R.id.myWebview);
		ApplicationUtil.initWebView(myWebview, this);
		BaseWebviewClient webViewClient = new MyWebviewClient(this);
		// Registers this activity for the page callbacks; onPageFinished is the only place the
		// pull-to-refresh is ended.
		webViewClient.setPageLoadListenter(this);//添加监听
		myWebview.setWebViewClient(webViewClient);
		
		mXScrollView.setRefreshListener(new RefreshableView.RefreshListener() {
			
			@Override
			public void onRefresh(RefreshableView view) {
				// A reload runs onPageFinished again, which calls finishRefresh.
				myWebview.reload();
			}
		});
	}

	private void initLoadview() {
		ImageView iv_anim_loding = (ImageView) findViewById(R.id.iv_anim_loding);
		// The ImageView's drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim_loding.getDrawable();
		animationDrawable.start();
	}
	private void initData() {
		Intent intent = getIntent();//获取传递的数据
		action = intent.getStringExtra("action");
		url = intent.getStringExtra("web_laod_url");
		if ("web3".equals(action)) {
		    id = StringUtil.parseUrlgeId(url);//截取id
			touzi.setVisibility(View.VISIBLE);
			touzi.setOnClickListener(this);
			// With no parsed id the project-time request is skipped, and touzi's enabled state is
			// never changed by this activity.
			if (id!=null) {
				getProjectTime();
			}
		}
		myWebview.loadUrl(url);
	}
		
	
	private void getProjectTime() {
		Type tp = new TypeToken<JsonProjectTime>() {}.getType();
		HttpControlUtil.getInstance().projecttime(id, new AsynHttpHandler<JsonProjectTime>(tp) {
			@Override
			public void onSuccess(JsonProjectTime content) {
				super.onSuccess(content);
				long currentTimeMillis = System.currentTimeMillis();
				// end_time comes in seconds and is turned into milliseconds to compare with the
				// clock, e.g. 1000 becomes 1,000,000.
				long end_time = content.getEnd_time()*1000L;
				int state = content.getState();
				// The button is enabled only when state is not 1 and the end time is still ahead;
				// otherwise it is left as it was, so onClick does nothing.
				if (state!=1&&end_time>currentTimeMillis) {
					touzi.setEnabled(true);
				}
			}
			@Override
			public void onFailure(int failureCode, String failureMsg) {
				super.onFailure(failureCode, failureMsg);
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		// Login is checked before the enabled gate, so a logged-out user gets this toast even when
		// investing is closed.
		if (!ApplicationUtil.isLogin(this)) {
			ApplicationUtil.showToast(SecondActivity.this, "请先登录");
			return;
		}
		if (touzi.isEnabled()) {
			// As the dialog texts state, 0 means no card is bound and 1 means binding is under
			// review; any other value lets the user go on to TouZiActivity with the project id.
			int ybBindbankcardValue = instance.getYBBindbankcardValue();
			if (ybBindbankcardValue == 0) {
				showDialog("您尚未绑定银行卡，现在去绑定吧！", true);
			}  else if(ybBindbankcardValue == 1){
				showDialog("您绑定的银行卡正在审核中，绑定银行卡审核通过后在进行操作。", false);
			} else {
				Intent intent = new Intent(this, TouZiActivity.class);
				intent.putExtra("id",id);
				startActivity(intent);
			}
		}
	}
	
	
	/**
	 * gotoBind decides whether "好" also opens the Yibao bind-card page before the dialog is
	 * dismissed.
	 */
	private void showDialog(String conTxt , final boolean gotoBind) {
		final MyVersionsDialog createDialog = new MyVersionsDialog(this, R.layout.view_layout_dialog_hint);
		createDialog.setContentText(conTxt);
		createDialog.setTitle("提示");
		createDialog.setButtonOnClicklis("好", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The isShowing check stops a second tap after dismissal from starting another
				// bind page.
				if (createDialog!=null&&createDialog.isShowing()) {
					if (gotoBind) {
						Intent intent = new Intent(SecondActivity.this, YiBaoWebActivity.class);
						intent.putExtra("action", YBAction.toBindBankCard);
						startActivity(intent);
					}
					createDialog.dismiss();
				}
				
			}
		});
		createDialog.show();
	}
	
	//页面开始加载回调
	@Override
	public void onPageStarted() {
		
	}
	
	@Override
	public void onPageFinished() {
		// Runs on every finished load: the first load and each pull-to-refresh reload.
		myWebview.setVisibility(View.VISIBLE);
		
		mXScrollView.finishRefresh();
	}
	
}
