/*
 * Stand-in for the promotion/ad framework's manager: it keeps what it is handed, talks to no
 * server and never calls the gift listener on its own.
 */
package mobi.evnevik.android.fw;

import android.app.Activity;
import android.content.Context;

public final class FrameworkManager {
	private static final FrameworkManager INSTANCE = new FrameworkManager();

	private Context context;
	private Activity activity;
	private String notificationRid;
	private GiftListener giftListener;

	private FrameworkManager() {
	}

	public static FrameworkManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void start(Activity activity) {
		this.activity = activity;
		this.notificationRid = null;
	}

	public void startFromNotification(Activity activity, String rid) {
		this.activity = activity;
		this.notificationRid = rid;
	}

	public void setGiftListener(GiftListener giftListener) {
		this.giftListener = giftListener;
	}
}
