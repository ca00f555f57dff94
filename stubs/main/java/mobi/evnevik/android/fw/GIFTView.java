/*
 * Stand-in for the promotion/ad framework's gift view: a plain view over the activity's content,
 * hidden until opened. It loads nothing.
 */
package mobi.evnevik.android.fw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class GIFTView {
	private final TextView view;

	public GIFTView(Context context) {
		view = new TextView(context);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
	}

	public void attach(Activity activity) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setType(GiftType type) {
		view.setText(type.name());
	}

	public void open(boolean animate) {
		view.setVisibility(View.VISIBLE);
	}

	public boolean isOpen() {
		return view.getVisibility() == View.VISIBLE;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isOpen()) {
			view.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public void release() {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
