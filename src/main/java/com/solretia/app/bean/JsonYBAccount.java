package com.solretia.app.bean;

/**
 * The user's flags at the payment platform: registered, and the bank card's state (0 none, 1 under
 * review).
 */
public class JsonYBAccount {
	private int yeepay_register;
	private int yeepay_bindbankcard;

	public int getYeepay_register() {
		return yeepay_register;
	}

	public int getYeepay_bindbankcard() {
		return yeepay_bindbankcard;
	}
}
