/*
 * Shows the "more" menu. About and help open SecondActivity with a page address in the
 * web_laod_url extra, and the menu also offers a customer-service call dialog, a share popup and
 * logout. The service number comes from SharedPMananger, where MainActivity's config request
 * stores it, and is read once in initView. onResume shows the logout row when a user is logged in.
 * Logout clears the stored data and hides that row.
 */
package com.solretia.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solretia.app.R;
import com.solretia.app.bean.ShareParam;
import com.solretia.app.ui.util.SharePopupWindow;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.view.MySendCodeDialog;
import com.solretia.app.view.TitleBarView;

public class MoreActivity extends Activity implements View.OnClickListener{
	private TitleBarView titleBar;
	/**
	 * Reused by the about and help cases; each click replaces it with a new Intent.
	 */
	private Intent intent;
	private TextView we_tel_text;
	/**
	 * Created on the first share tap and reused for later taps; onActivityResult passes results to
	 * it.
	 */
	private SharePopupWindow mSharePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		titleBar = (TitleBarView) findViewById(R.id.more_title);
		titleBar.setTitle("更多");
		initView();
	}

	private void initView() {
		findViewById(R.id.about_me).setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.we_tel).setOnClickListener(this);
		findViewById(R.id.share_friends).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		
		SharedPMananger instance = SharedPMananger.getInstance(this);
		we_tel_text = (TextView) findViewById(R.id.we_tel_text);
		// Read only at creation, so a number stored later appears only after the activity is
		// created again.
		we_tel_text.setText(instance.getPhoneNum());
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Only makes the row visible; the logout click is what hides it again.
		if (ApplicationUtil.isLogin(this)) {
			findViewById(R.id.logout).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_me:
			intent = new Intent(this, SecondActivity.class);
			intent.putExtra("web_laod_url", "https://api.app-vendor.example/about.html");
			startActivity(intent);
			break;

		case R.id.help:
			intent = new Intent(this, SecondActivity.class);
			intent.putExtra("web_laod_url", "https://api.app-vendor.example/faq.php");
			startActivity(intent);
			break;
			
		case R.id.we_tel:
			final MySendCodeDialog createDialog = new MySendCodeDialog(this);
			createDialog.setTitleText("联系客服");
			createDialog.setContentHintText("是否要拨打客服电话：");
			createDialog.setContentText(we_tel_text.getText().toString());
			createDialog.setOkButtonOnClicklis(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly without opening the dialer. It needs
					// the CALL_PHONE permission; without it the dialer opens with the number.
					String action = checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
							? Intent.ACTION_CALL : Intent.ACTION_DIAL;
					// The tel: URI is built from the number currently shown on screen, not read
					// again from SharedPMananger.
					Intent intent = new Intent(action,Uri.parse("tel:"+we_tel_text.getText()));
					startActivity(intent);
					createDialog.dismiss();
				}
			});
			createDialog.show();
			break;
		case R.id.share_friends:
			if (mSharePopupWindow == null) {
				mSharePopupWindow = new SharePopupWindow(this);
			}
			// The share parameters are set again on every tap, so the reused popup always shares
			// these fixed values.
			mSharePopupWindow.setShareParam(new ShareParam("http://www.baidu.com","来自小母鸡","小母鸡","http://www.baidu.com"));
			mSharePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
			
		case R.id.logout:
			// Clears SharedPMananger's stored data and hides the row at once, without waiting for
			// onResume.
			SharedPMananger.getInstance(this).clean();
			findViewById(R.id.logout).setVisibility(View.GONE);
			ApplicationUtil.showToast(this, "退出登录成功");
			break;
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the share popup, whatever the request code.
		mSharePopupWindow.onActivityResult(requestCode, resultCode, data);
	}
	
}
