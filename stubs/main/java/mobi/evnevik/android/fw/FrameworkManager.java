/*
 * Stand-in for the promotion/ad framework's manager: it keeps nothing, talks to no server and
 * never calls the gift listener on its own.
 */
package mobi.evnevik.android.fw;

import android.app.Activity;
import android.content.Context;

public final class FrameworkManager {
	private static final FrameworkManager INSTANCE = new FrameworkManager();

	private FrameworkManager() {
	}

	public static FrameworkManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
	}

	public void start(Activity activity) {
	}

	public void startFromNotification(Activity activity, String rid) {
	}

	public void setGiftListener(GiftListener giftListener) {
	}
}
