package mobi.evnevik.android.soundmeter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stores the entered threshold and closes the dialog.
 */
final class SaveThresholdListener implements
		DialogInterface.OnClickListener {
	/**
	 * Current AdjustDB activity.
	 */
	final AdjustDB activity;

	/**
	 * @param activity
	 *            AdjustDB.
	 */
	SaveThresholdListener(AdjustDB activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Empty or non-whole text is not stored, and the old threshold stays.
		// SoundMeterActivity reads the value in its next onResume.
		SharedPreferences.Editor editor = activity.prefs.edit();
		try {
			editor.putInt(
					"Thresholds",
					Integer.parseInt(activity.thresholdInput
							.getText().toString()));
			editor.commit();
		} catch (NumberFormatException e) {
			// nothing to store
		}
		activity.dialog.dismiss();
	}
}
