/*
 * Relays the from, stat and rid_n2 string extras unchanged to SoundMeterActivity and finishes at
 * once, so it never stays on screen. An extra that is missing is passed on as null.
 */
package mobi.evnevik.android.soundmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HelpActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		String from = getIntent().getStringExtra("from");
		String stat = getIntent().getStringExtra("stat");
		String rid_n2 = getIntent().getStringExtra("rid_n2");
		Intent intent = new Intent(getApplicationContext(), SoundMeterActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("stat", stat);
		intent.putExtra("rid_n2", rid_n2);
		startActivity(intent);
		finish();
	}	
}
