package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * "下一步" after an investment: back to the main screen, closing the screens above it.
 */
public class NextClickListener implements View.OnClickListener {
	private Activity mActivity;

	public NextClickListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mActivity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);
		mActivity.finish();
	}
}
