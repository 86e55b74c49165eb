package com.solretia.app.ui;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.bean.JsonAccountCoupon;

import java.lang.reflect.Type;

/**
 * The Gson type of the coupon list's answer.
 */
public class AdsTypeToken extends TypeToken<JsonAccountCoupon> {

	public AdsTypeToken(Activity activity) {
	}

	public Type b() {
		return getType();
	}
}
