/*
 * Stand-in for the analytics service's tracker: it keeps the session's state and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public final class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId;

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
	}

	public boolean setCustomVar(int index, String name, String value) {
		return accountId != null;
	}

	public void trackPageView(String page) {
	}

	public void stopSession() {
		accountId = null;
	}
}
