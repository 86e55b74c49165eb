/*
 * Formats timestamps given in epoch seconds as dates in the device's default time zone, either as
 * a labelled year-month-day string or as month-day only.
 */
package com.solretia.app.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 传的是秒
	 */
	public static String getEndtime(long times) {
		// Scaled to milliseconds: 86400 seconds becomes 86400000, one day after the epoch.
		java.sql.Date date = new java.sql.Date(times * 1000);
		//时间戳转换成时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return "项目起投：" + sdf.format(date);
	}

	/**
	 * 传的是秒
	 */
	public static String getTime(long times) {
		java.sql.Date date = new java.sql.Date(times * 1000);
		//时间戳转换成时间
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		return sdf.format(date);
	}
}
