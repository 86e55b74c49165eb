package com.solretia.app.bean;

/**
 * One coupon (experience gold) as the coupon list gives it.
 */
public class JsonAds {
	private String id;
	private String title;
	private String money;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}
}
