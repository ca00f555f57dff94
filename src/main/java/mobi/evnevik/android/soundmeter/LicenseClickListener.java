package mobi.evnevik.android.soundmeter;

import android.view.View;

/**
 * Leaves the license screen for the main screen.
 */
final class LicenseClickListener implements View.OnClickListener {
	/**
	 * Current License activity.
	 */
	final LicenseActivity activity;

	/**
	 * @param activity
	 *            LicenseActivity
	 */
	LicenseClickListener(LicenseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any click leaves the license screen through goToMain.
	 */
	@Override
	public void onClick(View view) {
		activity.goToMain();
	}
}
