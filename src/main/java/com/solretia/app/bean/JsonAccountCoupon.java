/*
 * Holds a total, kept as a String, and a list of JsonAds, with plain getters and setters. toString
 * renders both fields.
 */
package com.solretia.app.bean;

import java.util.ArrayList;

public class JsonAccountCoupon {
	private String Total;
	private ArrayList<JsonAds> Ads;
	
	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public ArrayList<JsonAds> getAds() {
		return Ads;
	}

	public void setAds(ArrayList<JsonAds> ads) {
		Ads = ads;
	}

	@Override
	public String toString() {
		return "JsonAccountCoupon [Total=" + Total + ", Ads=" + Ads + "]";
	}
}
