package com.solretia.app;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.LoggerInterface;

/**
 * Writes the push service's lines to the Android log, tagged with the app's package.
 */
public class PushLogger implements LoggerInterface {
	private String tag;

	public PushLogger(Context context) {
		tag = context.getPackageName();
	}

	@Override
	public void log(String content) {
		Log.d(tag, content);
	}
}
