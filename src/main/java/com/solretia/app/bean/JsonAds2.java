/*
 * Wraps a single JsonAds in the Redbag field, with a getter, a setter and a toString that includes
 * it.
 */
package com.solretia.app.bean;

public class JsonAds2 {
	
	private JsonAds Redbag;

	public JsonAds getRedbag() {
		return Redbag;
	}

	public void setRedbag(JsonAds redbag) {
		Redbag = redbag;
	}

	@Override
	public String toString() {
		return "JsonAds2 [Redbag=" + Redbag + "]";
	}
	
}
