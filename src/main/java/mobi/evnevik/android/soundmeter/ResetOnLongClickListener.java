package mobi.evnevik.android.soundmeter;

import android.view.View;

/**
 * Resets the current, maximum and minimum readings on a long click.
 */
final class ResetOnLongClickListener implements View.OnLongClickListener {
	/**
	 * Current opened sound meter activity.
	 */
	final SoundMeterActivity activity;

	/**
	 * @param activity
	 *            SoundMeterActivity
	 */
	ResetOnLongClickListener(SoundMeterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.currentLabel.setText("0");
		activity.maxLabel.setText("0");
		activity.minLabel.setText("0");
		// Zero means unset: the next positive reading becomes the new minimum, and the next
		// reading above 0 becomes the maximum.
		activity.minDb = 0;
		activity.maxDb = 0;
		// Returning true consumes the long click, so the short-click sampling toggle does not also
		// fire.
		return true;
	}
}
