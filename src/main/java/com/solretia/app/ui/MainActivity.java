/*
 * Hosts four tabs (home, items, account, more) in a TabHost, switched by a RadioGroup whose
 * buttons map in order to tab indexes 0 to 3. The account tab needs a login. While logged out,
 * checking it opens LoginActivity and posts message 0 to the static handler, which re-checks the
 * previous button. After a successful login, LoginActivity posts 10001 to check the account
 * button. onCreate sets the static instance and handler before the views, then fetches the server
 * config, stores the service phone number and offers an update dialog when the version names
 * differ.
 */
package com.solretia.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.bean.JsonConfig;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.utils.SystemApiUtil;
import com.solretia.app.view.MyVersionsDialog;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;

public class MainActivity extends TabActivity {
	/**
	 * Id passed to showDialog by the back key and matched in onCreateDialog.
	 */
	private final static int DIALOG_EXIT_CONFIRM = 3;
	
	/**
	 * Each tag serves both as the tab's tag and as its indicator text, and checkTab selects tabs
	 * by these tags.
	 */
	private final static String HOMESTRING = "home";
	private final static String ITEMSTRING = "item";
	private final static String MYACCOUNTSTRING = "myAccount";
	private final static String MORESTRING = "more";
	
	private TabHost tabHost;
	private RadioGroup mRadioGroup;
	
	/**
	 * Index of the last tab shown, from 0 to 3; it is also the RadioGroup child index that message
	 * 0 restores. Starts at 0, the home tab.
	 */
	private int lastTab = 0;
	
	/**
	 * Assigned in initHandler and shared with other screens. Message 10001 selects the account
	 * tab, and any other code reselects lastTab.
	 */
	public static Handler handler = null;
	
	/**
	 * The live MainActivity, read by the push receiver; null when none is alive.
	 */
	public static MainActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		initHandler();
		initView();
		checkVersions();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the field only if it still points at this object, so a newer MainActivity created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
	

	private void initHandler() {
		// Created on the main thread without an explicit Looper, so it binds to the main looper
		// and handles its messages on the UI thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {	
					case 10001:
						//设置第三个按钮，账户信息 判断成功登陆跳转到账户信息
						RadioButton my = (RadioButton) mRadioGroup.getChildAt(2);
						my.setChecked(true);
						break;

					default:
						// Re-checking the earlier button fires onCheckedChanged for it, which
						// calls checkTab and keeps lastTab. Example: with items shown (lastTab 1),
						// a logged-out tap on account opens LoginActivity, message 0 checks child
						// 1, and items stays on screen.
						RadioButton childAt = (RadioButton)mRadioGroup.getChildAt(lastTab);
						childAt.setChecked(true);
						break;
				}
			}//end handleMessage()
		};//end handler
	}//end initHandler()
	
	private void initView(){
		initTabHost();	
			
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio_group);
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_button1:
					checkTab(1);
					break;
					
				case R.id.radio_button2:
					checkTab(2);
					break;
					
				case R.id.radio_button3:
					if (!ApplicationUtil.isLogin(MainActivity.this)) {
						Intent intent = new Intent(MainActivity.this,LoginActivity.class);
						startActivity(intent);
						// sendEmptyMessage queues the reset instead of running it inside this
						// listener, so the button changes back after the current check has
						// finished.
						MainActivity.handler.sendEmptyMessage(0);
					}
					else {
						checkTab(3);
					}
					break;
					
				case R.id.radio_button4:
					checkTab(4);
					break;
				}
			}
		});
	}
	
	private void initTabHost(){
		tabHost = getTabHost();
		
		// Tabs are added in the same order as the radio buttons, which is why lastTab can serve
		// both as the tab index and as the button index.
		tabHost.addTab(tabHost.newTabSpec(HOMESTRING).setIndicator(HOMESTRING)
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(ITEMSTRING).setIndicator(ITEMSTRING)
				.setContent(new Intent(this, ItemActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(MYACCOUNTSTRING).setIndicator(MYACCOUNTSTRING)
				.setContent(new Intent(this, MyAccountActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(MORESTRING).setIndicator(MORESTRING)
				.setContent(new Intent(this, MoreActivity.class)));
		
		tabHost.setCurrentTabByTag(HOMESTRING);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_EXIT_CONFIRM:
			// showDialog builds this once and the Activity keeps it, so later back presses reuse
			// the same dialog. A null negative listener just dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出应用");
			builder.setMessage("确定要退出当前应用？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Calls Activity.finish through super, closing the activity that hosts the
					// tabs.
					MainActivity.super.finish();
				}
			});
			dialog = builder.create();
			break;
		}
		return dialog == null ? super.onCreateDialog(id) : dialog;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN for back is consumed, so the dialog opens once per press; every other
		// event takes the default path.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showDialog(DIALOG_EXIT_CONFIRM);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


	/**
	 * Maps a 1-based button position to a tab tag and records the 0-based index in lastTab.
	 * Positions outside 1 to 4 change nothing.
	 */
	private void checkTab(int pos){
		switch (pos) {
		case 1:
			tabHost.setCurrentTabByTag(HOMESTRING);
			lastTab = 0;
			break;
			
		case 2:
			tabHost.setCurrentTabByTag(ITEMSTRING);
			lastTab = 1;
			break;
			
		case 3:
			tabHost.setCurrentTabByTag(MYACCOUNTSTRING);
			lastTab = 2;
			break;
			
		case 4:
			tabHost.setCurrentTabByTag(MORESTRING);
			lastTab = 3;
			break;
		}
	}
	
	private void checkVersions() {
		Type tp = new TypeToken<JsonConfig>(){}.getType();
		HttpControlUtil.getInstance().config(new AsynHttpHandler<JsonConfig>(tp){
			// Kept in a field of the anonymous handler so the button listener created inside
			// onSuccess can dismiss the same dialog.
			private MyVersionsDialog createDialog;
			@Override
			public void onSuccess(final JsonConfig content) {
				super.onSuccess(content);
				if (content != null) {
					String version = content.getAndroid_version(); //获得服务器版本号
					SharedPMananger sharedPMananger = SharedPMananger.getInstance(MainActivity.this);
					sharedPMananger.putPhoneNum(content.getTel());
					String VersionNum = SystemApiUtil.queryVersionName(MainActivity.this); //获得本地版本号
					
					// A plain string comparison, so any difference prompts, not only a newer
					// server version: a server 1.2 with a local 1.3 still shows the dialog.
					if (!version.equals(VersionNum)) {	//判断本地版本号是否与远程的一致
						createDialog = new MyVersionsDialog(MainActivity.this,R.layout.view_layout_dialog_versions);
						createDialog.setTitle(content.getTitle());
						createDialog.setContentText(content.getContent());
						createDialog.setButtonOnClicklis(content.getButton(), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								// Opens the address supplied by the server in whichever app
								// handles ACTION_VIEW for it.
								intent.setData(Uri.parse(content.getAndroid_url()));
								startActivity(intent);
								createDialog.dismiss();
							}
						});
						createDialog.show();
					}//end 判断版本号
				}//end content及成员判断
			}
			
			@Override
			public void onFailure(int failureCode, String failureMsg) {
				// A failed config request shows nothing, and the stored phone number keeps its
				// earlier value.
				super.onFailure(failureCode, failureMsg);
			}
		});
	}
	
	
	
}
