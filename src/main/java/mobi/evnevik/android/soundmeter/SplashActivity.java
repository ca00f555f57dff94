/*
 * Passes the from, stat and rid_n2 extras of its launch intent on to HelpActivity and finishes, so
 * it leaves no screen of its own. Extras that are missing are passed on as null.
 */
package mobi.evnevik.android.soundmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards the launch extras to the help screen and closes itself.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		String fromString = this.getIntent().getStringExtra("from");
		String statString = this.getIntent().getStringExtra("stat");
		String rid_n2 = this.getIntent().getStringExtra("rid_n2");

		Intent intent = new Intent(getApplicationContext(),
				HelpActivity.class);
		intent.putExtra("from", fromString);
		intent.putExtra("stat", statString);
		intent.putExtra("rid_n2", rid_n2);
		startActivity(intent);
		finish();
	}
}
