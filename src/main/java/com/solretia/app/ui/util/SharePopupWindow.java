/*
 * Builds a bottom share panel whose six items share one click handler. A tap builds a plain-text
 * send intent from the ShareParam. It aims the intent at the chosen app by package or, for mail,
 * at mail apps by type, and falls back to a chooser when nothing matches. The panel stays open
 * until the hosting activity passes the result to onActivityResult. setShareParam must be called
 * before any tap.
 */
package com.solretia.app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solretia.app.R;
import com.solretia.app.bean.ShareParam;

/**
 * The share panel at the bottom. Each platform shares the text and link through Android's own
 * share intent, in that platform's app when it is installed, else in the app the user picks. The
 * panel closes when the share returns.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Tags the share request so onActivityResult can tell its result from the activity's other
	 * requests.
	 */
	private static final int SHARE_REQUEST_CODE = 7;
	private static final int[] ITEMS = {R.id.share_item_sina, R.id.share_item_qq_zone, R.id.share_item_wx,
			R.id.share_item_qq, R.id.share_item_wx_circle, R.id.share_item_mail};

	private Context mContext;
	private ShareParam mShareParam;

	public SharePopupWindow(Context context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
		// Each listed id must exist in layout_share, since its listener is set without a check.
		for (int id : ITEMS) {
			view.findViewById(id).setOnClickListener(this);
		}
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable, with outside touch on, lets a tap outside the panel or the back key
		// close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setAnimationStyle(R.style.AnimBottom);
	}

	public void setShareParam(ShareParam shareParam) {
		mShareParam = shareParam;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mShareParam.getTitle());
		String text = mShareParam.getText(), url = mShareParam.getUrl();
		intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : TextUtils.isEmpty(url) ? text : text + " " + url);
		switch (v.getId()) {
		case R.id.share_item_sina:
			intent.setPackage("com.sina.weibo");
			break;
		case R.id.share_item_qq_zone:
			intent.setPackage("com.qzone");
			break;
		case R.id.share_item_qq:
			intent.setPackage("com.tencent.mobileqq");
			break;
		// Both entries aim at the same package, so they open the same app.
		case R.id.share_item_wx:
		case R.id.share_item_wx_circle:
			intent.setPackage("com.tencent.mm");
			break;
		case R.id.share_item_mail:
			// Mail sets no package; the rfc822 type limits the match to apps that handle mail.
			intent.setType("message/rfc822");
			break;
		}
		// When no installed app matches, the package is cleared and the intent is wrapped in a
		// chooser titled with the share title, so the user picks an app.
		if (intent.resolveActivity(mContext.getPackageManager()) == null) {
			intent.setPackage(null);
			intent = Intent.createChooser(intent, mShareParam.getTitle());
		}
		((Activity) mContext).startActivityForResult(intent, SHARE_REQUEST_CODE);
	}

	/**
	 * Ends the share: the panel closes once the sharing app returns.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code closes the panel, a cancelled share included.
		if (requestCode == SHARE_REQUEST_CODE) {
			dismiss();
		}
	}
}
