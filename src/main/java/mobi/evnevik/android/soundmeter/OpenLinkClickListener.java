package mobi.evnevik.android.soundmeter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the configured URL in a browser and closes the dialog.
 */
final class OpenLinkClickListener implements View.OnClickListener {
	/**
	 * Current opened dialog.
	 */
	private final WebLinkDialog dialog;

	/**
	 * @param dialog
	 *            the web link dialog.
	 */
	OpenLinkClickListener(WebLinkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		// The URL is read from resources on each click. If no app handles VIEW for it,
		// startActivity throws and the dialog stays open.
		Uri u = Uri.parse(dialog.context.getResources().getString(
				R.string.iae_url));
		intent.setData(u);
		intent.setAction(Intent.ACTION_VIEW);
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}
}
