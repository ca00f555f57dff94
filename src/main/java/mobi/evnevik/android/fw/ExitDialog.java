/*
 * Shows a confirmation dialog without a title bar and reports which of its two buttons was pressed
 * to one optional listener. The constructor points both buttons at the dialog itself, and onClick
 * closes the dialog before calling the listener.
 */
package mobi.evnevik.android.fw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import mobi.evnevik.android.soundmeter.R;

/**
 * Exit confirmation dialog built from layout dialog_ex. OK reports BUTTON_POSITIVE and Cancel
 * BUTTON_NEGATIVE to the button listener; each closes the dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

	/**
	 * Null until setButtonListener is called; with no listener, a click only closes the dialog.
	 */
	private DialogInterface.OnClickListener buttonListener;

	public ExitDialog(Context context) {
		super(context);
		// The window feature must be requested before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ex);
		findViewById(R.id.dialog_ex_btn_ok).setOnClickListener(this);
		findViewById(R.id.dialog_ex_btn_cancel).setOnClickListener(this);
	}

	public void setButtonListener(DialogInterface.OnClickListener listener) {
		this.buttonListener = listener;
	}

	@Override
	public void onClick(View view) {
		dismiss();
		if (buttonListener != null) {
			// Any view other than the OK button maps to BUTTON_NEGATIVE.
			buttonListener.onClick(this, view.getId() == R.id.dialog_ex_btn_ok
					? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
