/*
 * Dialog with two image buttons: one opens a URL from resources through OpenLinkClickListener, the
 * other closes the dialog through DismissClickListener. onCreate sets the layout and listeners and
 * then sizes the window to 95% of the display width, centered.
 */
package mobi.evnevik.android.soundmeter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageButton;

/**
 * Dialog offering to open a web link.
 */
public final class WebLinkDialog extends Dialog {
	/**
	 * Context.
	 */
	Context context;

	/**
	 * link button.
	 */
	private ImageButton linkButton;
	/**
	 * dismiss button.
	 */
	private ImageButton dismissButton;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Activity context.
	 */
	public WebLinkDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_link_dialog);

		linkButton = (ImageButton) this.findViewById(R.id.web_link_open);
		linkButton.setOnClickListener(new OpenLinkClickListener(
				this));

		dismissButton = (ImageButton) this.findViewById(R.id.web_link_dismiss);
		dismissButton.setOnClickListener(new DismissClickListener(
				this));

		// The cast needs an Activity context; any other Context type throws ClassCastException
		// here.
		Activity activity = (Activity) context;
		Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// For example, a 720-pixel-wide display gives a 684-pixel-wide dialog.
		p.width = (int) (d.getWidth() * 0.95); // 宽度为屏幕宽度的95%
		p.gravity = Gravity.CENTER;
		getWindow().setAttributes(p); // 设置生效
	}
}
