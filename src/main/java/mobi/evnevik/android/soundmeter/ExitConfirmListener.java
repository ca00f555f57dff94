package mobi.evnevik.android.soundmeter;

import android.content.DialogInterface;

/**
 * Finishes the activity when the exit dialog is confirmed.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Current opened sound meter activity.
	 */
	final SoundMeterActivity activity;

	/**
	 * @param activity
	 *            SoundMeterActivity
	 */
	ExitConfirmListener(final SoundMeterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button leaves the activity open.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.finish();
		}
	}
}
