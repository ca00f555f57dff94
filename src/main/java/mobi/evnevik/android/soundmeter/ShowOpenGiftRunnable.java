package mobi.evnevik.android.soundmeter;

import mobi.evnevik.android.fw.GIFTView;
import mobi.evnevik.android.fw.GiftType;

/**
 * Creates and opens the gift view shown at start.
 */
final class ShowOpenGiftRunnable implements Runnable {
	/**
	 * Current Opened sound meter activity.
	 */
	final SoundMeterActivity activity;

	/**
	 * ShowOpenGiftRunnable
	 * 
	 * @param activity
	 *            SoundMeterActivity
	 */
	ShowOpenGiftRunnable(SoundMeterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posted through runOnUiThread. Unlike the intro gift, it opens at once; back closes it
	 * through SoundMeterActivity.onKeyDown.
	 */
	@Override
	public void run() {
		activity.openGiftView = new GIFTView(activity);
		activity.openGiftView.attach(activity);
		activity.openGiftView.setType(GiftType.OPEN);
		activity.openGiftView.open(true);
	}
}
