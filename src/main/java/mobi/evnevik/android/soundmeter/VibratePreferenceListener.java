package mobi.evnevik.android.soundmeter;

import android.preference.Preference;

/**
 * Runs the AdjustDB action on the main sound meter activity.
 */
final class VibratePreferenceListener implements
		Preference.OnPreferenceClickListener {
	/**
	 * Current AdjustDB activity.
	 */
	final AdjustDB activity;

	/**
	 * @param activity
	 *            AdjustDB.
	 */
	VibratePreferenceListener(AdjustDB activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Passes the main activity from SoundMeterActivity.instance, not this AdjustDB screen.
		// Returning false leaves default click handling in place.
		AdjustDB.addShortcut(SoundMeterActivity.instance);

		return false;
	}
}
