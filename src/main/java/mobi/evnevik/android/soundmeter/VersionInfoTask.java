package mobi.evnevik.android.soundmeter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

/**
 * Appends the app's version name and code to the About screen.
 */
final class VersionInfoTask implements Runnable {
	/**
	 * Current opened About activity.
	 */
	final About activity;

	/**
	 * @param activity
	 *            About.
	 */
	VersionInfoTask(About activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// These values are used when the package lookup fails: the name is null and the code is 1.
		int versionCode = 1;
		String versionName = null;
		// version name and code
		try {
			PackageInfo information = activity.getPackageManager()
					.getPackageInfo(
					activity.getPackageName(), 0);
			// get version name
			if (information != null) {
				versionName = information.versionName;
				versionCode = information.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView nameView = (TextView) activity
				.findViewById(R.id.ABOUT_GUANWANG_TEXTVIEW);
		// Appends name, dot, code: name "2.3" with code 26 gives "2.3.26".
		nameView.append(versionName);
		nameView.append(".");
		nameView.append(String.valueOf(versionCode));
	}
}
