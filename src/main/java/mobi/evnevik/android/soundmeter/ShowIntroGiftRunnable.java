package mobi.evnevik.android.soundmeter;

import android.view.View;

import mobi.evnevik.android.fw.GIFTView;
import mobi.evnevik.android.fw.GiftType;

/**
 * Creates the gift view and shows the gift button.
 */
final class ShowIntroGiftRunnable implements Runnable {
	/**
	 * Current Opened sound meter activity.
	 */
	final SoundMeterActivity activity;

	/**
	 * ShowIntroGiftRunnable
	 * 
	 * @param activity
	 *            SoundMeterActivity
	 */
	ShowIntroGiftRunnable(SoundMeterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posted through runOnUiThread. The button is shown only after the view exists, so its click
	 * finds a non-null view.
	 */
	@Override
	public void run() {
		activity.introGiftView = new GIFTView(activity);
		activity.introGiftView.attach(activity);
		activity.introGiftView.setType(GiftType.GIFT);
		activity.findViewById(R.id.introGiftImageButton).setVisibility(
				View.VISIBLE);
	}
}
