package com.solretia.app.bean;

/**
 * Answer to login, registration and password recovery: the user's id, or the server's error.
 */
public class JsonLogAndRe {
	private String id;
	private String error_code;
	private String error;

	public boolean isSuccess() {
		return error_code == null;
	}

	public String getId() {
		return id;
	}

	public String getError() {
		return error;
	}
}
