/*
 * Shows the coupon screen by inflating its layout and setting up the title bar, whose back item
 * uses its own label and back icon and only finishes this activity.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solretia.app.R;
import com.solretia.app.view.TitleBarView;

public class AccountCouponActivity extends Activity {

	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_coupon);
		initView();

	}

	private void initView() {
		titleBar = (TitleBarView) findViewById(R.id.myaccount_title);
		titleBar.setTitle("优惠卷");
		titleBar.setLeftTextRrawableAction("我的", R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
