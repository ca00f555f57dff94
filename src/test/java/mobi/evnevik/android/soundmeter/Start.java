/*
 * Walks the launch chain by taking each started intent and building its target by class name until
 * an activity starts nothing, then treats that activity as the meter. It advances the looper by
 * one meter period at a time and prints the five texts after each period.
 */
package mobi.evnevik.android.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, as the launcher does: launches LicenseActivity, follows
 * each activity it starts until the meter runs, lets the meter sample the microphone named by
 * -Dmicrophone for a few periods and prints what the meter screen shows. Not part of the tests:
 * mvn -q test -Dtest=Start -Dmicrophone=stubs/hum.wav
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws ClassNotFoundException {
		Activity activity = Robolectric.setupActivity(LicenseActivity.class);
		Intent next;
		// The loop ends when an activity starts nothing; if that activity is not the meter, the
		// cast below throws ClassCastException.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			// asSubclass throws if a started component is not an Activity.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		SoundMeterActivity meter = (SoundMeterActivity) activity;
		for (int period = 1; period <= 3; period++) {
			// Advances by the meter's own frequency field, so each pass is exactly one sampling
			// period.
			ShadowLooper.idleMainLooper(meter.frequency, TimeUnit.MILLISECONDS);
			System.out.println("period " + period + ": current " + text(meter, R.id.curDb)
					+ " dB, max " + text(meter, R.id.maxDb) + " dB, min " + text(meter, R.id.minDb)
					+ " dB, level \"" + text(meter, R.id.dbStatus) + "\", status \""
					+ text(meter, R.id.statusText) + "\"");
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
