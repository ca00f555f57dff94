package mobi.evnevik.android.soundmeter;

import android.preference.Preference;

/**
 * Shows the threshold dialog of AdjustDB.
 */
final class ShowDialogPreferenceListener implements
		Preference.OnPreferenceClickListener {
	/**
	 * Current AdjustDB activity.
	 */
	final AdjustDB activity;

	/**
	 * @param activity
	 *            AdjustDB.
	 */
	ShowDialogPreferenceListener(AdjustDB activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The dialog is built by AdjustDB; returning false keeps default handling.
		activity.dialog
				.show();

		return false;
	}
}
