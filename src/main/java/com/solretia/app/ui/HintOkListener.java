package com.solretia.app.ui;

import android.view.View;

/**
 * "好" of the network error dialog: closes it.
 */
public class HintOkListener implements View.OnClickListener {
	private WebBaseActivity mActivity;

	public HintOkListener(WebBaseActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.dialog.dismiss();
	}
}
