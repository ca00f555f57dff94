package mobi.evnevik.android.soundmeter;

import android.preference.Preference;

/**
 * Opens the decibel reference dialog.
 */
final class ShowReferenceDialogListener implements
		Preference.OnPreferenceClickListener {
	/**
	 * Current AdjustDB activity.
	 */
	final AdjustDB activity;

	/**
	 * @param activity
	 *            AdjustDB.
	 */
	ShowReferenceDialogListener(AdjustDB activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// A new dialog is built on each click; returning false keeps default handling.
		new ReferenceDialog(
				activity).show();

		return false;
	}
}
