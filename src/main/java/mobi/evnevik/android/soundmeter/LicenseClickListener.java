package mobi.evnevik.android.soundmeter;

import android.view.View;

/**
 * Records the user's agreement and leaves the license screen for the main screen.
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
	 * Any click records the agreement and leaves the license screen through acceptAgreement.
	 */
	@Override
	public void onClick(View view) {
		LicenseActivity.acceptAgreement(activity);
	}
}
