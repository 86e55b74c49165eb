package com.solretia.app.bean;

/**
 * What a share carries: a picture link, a title, a text and the shared link.
 */
public class ShareParam {
	private String pic;
	private String title;
	private String text;
	private String url;

	public ShareParam(String pic, String title, String text, String url) {
		this.pic = pic;
		this.title = title;
		this.text = text;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
