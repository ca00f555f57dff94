/*
 * Builds an alert dialog holding a decibel reference table, choosing layout, title and button text
 * by the default locale's language. The single button has no listener, so pressing it only closes
 * the dialog.
 */
package mobi.evnevik.android.soundmeter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Locale;

/**
 * Dialog with a table of reference decibel levels.
 */
public final class ReferenceDialog extends AlertDialog {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context
	 */
	public ReferenceDialog(final Context context) {
		super(context);

		final String language = Locale.getDefault().getLanguage();
		// Only the language code zh selects the Chinese layout; every other language gets the
		// English one.
		if (language.equals("zh")) {
			View view = getLayoutInflater().inflate(R.layout.database_chn, null);
			super.setButton(context.getString(2131165219),
					(DialogInterface.OnClickListener) null);
			super.setTitle(2131165219);
			super.setView(view);
		} else {
			View view = getLayoutInflater().inflate(
					R.layout.database_eng, null);
			super.setButton("Exit",
					(DialogInterface.OnClickListener) null);
			super.setTitle("DB Reference");
			super.setView(view);
		}
	}

}
