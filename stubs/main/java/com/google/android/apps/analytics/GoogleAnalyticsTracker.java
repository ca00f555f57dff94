/*
 * Stand-in for the analytics service's tracker: it records and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public final class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * The library opens a session that dispatches every dispatchPeriod seconds; here the body is
	 * empty.
	 */
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void setCustomVar(int index, String name, String value) {
	}

	public void trackPageView(String page) {
	}

	public void stopSession() {
	}
}
