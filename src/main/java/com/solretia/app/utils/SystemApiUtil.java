package com.solretia.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemApiUtil {

	/**
	 * The versionName that the manifest gives, or "" when it cannot be read.
	 */
	public static String queryVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
