package com.solretia.app.bean;

/**
 * A project's end time, in seconds, and its state; state 1 is closed.
 */
public class JsonProjectTime {
	private long end_time;
	private int state;

	public long getEnd_time() {
		return end_time;
	}

	public int getState() {
		return state;
	}
}
