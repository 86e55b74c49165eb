package com.solretia.app.bean;

/**
 * What the project can still take, and the user's balance.
 */
public class JsonVoteMoney {
	private double money;
	private double balance;

	public double getMoney() {
		return money;
	}

	public double getBalance() {
		return balance;
	}
}
