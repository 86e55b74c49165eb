/*
 * Holds one answer's list of deals, which MyDealAdapter turns into rows.
 */
package com.solretia.app.bean;

import java.util.ArrayList;

/**
 * The account's deal records.
 */
public class JsonDealRecord {
	/**
	 * Stays null unless the answer fills it; an empty list means no deals.
	 */
	private ArrayList<BusinessItem> business;

	public ArrayList<BusinessItem> getBusiness() {
		return business;
	}

	/**
	 * One deal; time is in seconds.
	 */
	public static class BusinessItem {
		private String title;
		private String money;
		private String state;
		private long time;

		public String getTitle() {
			return title;
		}

		public String getMoney() {
			return money;
		}

		public String getState() {
			return state;
		}

		public long getTime() {
			return time;
		}
	}
}
