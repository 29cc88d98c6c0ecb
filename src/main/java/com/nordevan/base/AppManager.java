/*
 * Keeps one lazily created stack of activities in the order they were added. currentActivity
 * returns the newest and throws NoSuchElementException when the stack is empty.
 */
package com.nordevan.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 最后加入的Activity */
	public Activity currentActivity() {
		return activityStack.lastElement();
	}
}
