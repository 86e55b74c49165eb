/*
 * Holds the account figures as text, as the server sends them, or an error code and message on
 * failure.
 */
package com.solretia.app.bean;

/**
 * The account's figures as text, or the server's error.
 */
public class JsonAccount {
	private String profit;
	private String balance;
	private String income;
	private String error_code;
	private String error;

	/**
	 * Any error_code present, even an empty one, counts as failure; only its absence is success.
	 */
	public boolean isSuccess() {
		return error_code == null;
	}

	public String getProfit() {
		return profit;
	}

	public String getBalance() {
		return balance;
	}

	public String getIncome() {
		return income;
	}

	public String getError() {
		return error;
	}
}
