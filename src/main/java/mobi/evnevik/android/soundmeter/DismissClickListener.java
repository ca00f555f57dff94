package mobi.evnevik.android.soundmeter;

import android.view.View;

/**
 * Closes the web link dialog.
 */
final class DismissClickListener implements View.OnClickListener {
	/**
	 * Current opened Dialog.
	 */
	private final WebLinkDialog dialog;

	/**
	 * @param dialog
	 *            the web link dialog.
	 */
	DismissClickListener(WebLinkDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog; no link is opened.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
