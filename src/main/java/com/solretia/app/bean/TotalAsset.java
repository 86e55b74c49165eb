/*
 * Holds the six figures of the total-assets screen as text. Nothing is summed here: total is a
 * field of its own.
 */
package com.solretia.app.bean;

/**
 * The parts of the user's total assets, as text.
 */
public class TotalAsset {
	private String balance;
	private String inRevenue;
	private String principal;
	private String blockedFund;
	private String coupon;
	private String total;

	public String getBalance() {
		return balance;
	}

	public String getInRevenue() {
		return inRevenue;
	}

	public String getPrincipal() {
		return principal;
	}

	public String getBlockedFund() {
		return blockedFund;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getTotal() {
		return total;
	}
}
