package com.solretia.app.bean;

/**
 * The app's configuration: the server's app version, the service phone and the update dialog.
 */
public class JsonConfig {
	private String android_version;
	private String android_url;
	private String tel;
	private String title;
	private String content;
	private String button;

	public String getAndroid_version() {
		return android_version;
	}

	public String getAndroid_url() {
		return android_url;
	}

	public String getTel() {
		return tel;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getButton() {
		return button;
	}
}
