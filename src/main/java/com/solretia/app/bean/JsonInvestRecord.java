package com.solretia.app.bean;

import java.util.ArrayList;

/**
 * The account's investments, each with its project's page.
 */
public class JsonInvestRecord {
	private ArrayList<RecordItem> record;

	public ArrayList<RecordItem> getRecord() {
		return record;
	}

	/**
	 * One investment; id and url are its project's, time is in seconds.
	 */
	public static class RecordItem {
		private String id;
		private String url;
		private String title;
		private String money;
		private String income;
		private long time;

		public String getId() {
			return id;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getMoney() {
			return money;
		}

		public String getIncome() {
			return income;
		}

		public long getTime() {
			return time;
		}
	}
}
