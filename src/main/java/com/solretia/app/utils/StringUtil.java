package com.solretia.app.utils;

import android.net.Uri;

import java.util.HashMap;

public class StringUtil {

	/**
	 * The link's query parameters, still encoded, when it carries an "action"; otherwise null.
	 */
	public static HashMap<String, String> parseUrl(String url) {
		String query = Uri.parse(url).getEncodedQuery();
		if (query == null) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				map.put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
		return map.containsKey("action") ? map : null;
	}

	/**
	 * The project id that the link's "id" parameter gives, or null.
	 */
	public static String parseUrlgeId(String url) {
		return url == null ? null : Uri.parse(url).getQueryParameter("id");
	}

	/**
	 * A mainland mobile number: 11 digits starting with 13 to 19.
	 */
	public static boolean checkPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}
}
