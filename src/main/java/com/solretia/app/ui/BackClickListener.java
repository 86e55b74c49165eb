package com.solretia.app.ui;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
	private Activity mActivity;

	public BackClickListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.finish();
	}
}
