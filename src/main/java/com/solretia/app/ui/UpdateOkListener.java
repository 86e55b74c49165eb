package com.solretia.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * "好" of the push dialog: opens the message's link in the browser when it has one, then closes.
 */
public class UpdateOkListener implements View.OnClickListener {
	private TranslucentActivity mActivity;
	private String mUrl;

	public UpdateOkListener(TranslucentActivity activity, String url) {
		mActivity = activity;
		mUrl = url;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(mUrl)) {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
		}
		mActivity.dialog.dismiss();
		mActivity.finish();
	}
}
