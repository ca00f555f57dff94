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
		// parseInt throws on empty or non-numeric text before anything is committed.
		// SoundMeterActivity reads the value in its next onResume.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt(
				"Thresholds",
				Integer.parseInt(activity.thresholdInput
						.getText().toString()));
		editor.commit();
		activity.dialog.dismiss();
	}
}
