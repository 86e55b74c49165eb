/*
 * Keeps a process-wide list of activities in the order they are added, so the newest can be
 * fetched and all of them can be finished. clearActivityList finishes and removes the newest one
 * each turn until getCurrentActivity reports an empty list by returning null.
 */
package com.solretia.app.utils;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityManager {
	private static ActivityManager activityManager;

	/**
	 * Static, so it is shared no matter how many references to the singleton exist.
	 */
	private static LinkedList<Activity> activityList = new LinkedList<Activity>();

	private ActivityManager() {
	}

	public synchronized static ActivityManager getInstance() {
		if (activityManager == null) {
			activityManager = new ActivityManager();
		}
		return activityManager;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public Activity getCurrentActivity() {
		Activity activity = null;
		try {
			// getLast throws on an empty list, and the catch turns that into a null result.
			activity = activityList.getLast();
		} catch (Exception e) {
		}
		return activity;
	}

	public void deleteActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activityList.remove(activity);
		}
	}

	public void clearActivityList() {
		while (true) {
			Activity activity = getCurrentActivity();
			if (activity == null) {
				break;
			}
			deleteActivity(activity);
		}
	}

}
