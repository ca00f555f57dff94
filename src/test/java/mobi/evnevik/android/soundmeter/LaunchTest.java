/*
 * Follows the launch chain one activity at a time. In English, LicenseActivity leads straight to
 * the meter; in Chinese, it first asks for a one-time agreement. A notification launch goes from
 * SplashActivity to HelpActivity to the meter, carrying its extras. Robolectric records started
 * intents but does not launch them, so each step builds the next activity from the intent its
 * predecessor started.
 */
package mobi.evnevik.android.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void stopRecorder() {
		SoundRecorder.stopRecording();
	}

	/**
	 * Takes the next started intent, checks its target class and checks that the starting activity
	 * finished, so each hop both leaves and hands off.
	 */
	private static Intent nextStarted(Activity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		return next;
	}

	@Test
	public void englishLaunchGoesStraightToTheMeterWhichShowsAReading() throws Exception {
		Microphone.play(57);
		Intent next = nextStarted(Robolectric.setupActivity(LicenseActivity.class),
				SoundMeterActivity.class);
		SoundMeterActivity meter = Robolectric.buildActivity(SoundMeterActivity.class, next)
				.setup().get();
		// With no offset preferences set, reading 57 shows unchanged.
		assertEquals("57", ((TextView) meter.findViewById(R.id.curDb)).getText().toString());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseFirstLaunchAsksForTheAgreementOnce() {
		LicenseActivity first = Robolectric.setupActivity(LicenseActivity.class);
		TextView agreement = (TextView) first.findViewById(R.id.AgreementText);
		assertEquals(first.getString(R.string.user_agreement), agreement.getText().toString());
		// Nothing starts until the agreement is accepted.
		assertNull(shadowOf(first).getNextStartedActivity());

		first.findViewById(R.id.AgreeButton).performClick();
		nextStarted(first, SoundMeterActivity.class);
		// Agreeing stores userAgreementAgree, so the next LicenseActivity goes straight on without
		// showing the agreement.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(first)
				.getBoolean("userAgreementAgree", false));

		nextStarted(Robolectric.setupActivity(LicenseActivity.class), SoundMeterActivity.class);
	}

	private static SoundMeterActivity launchFromNotification(String from, String stat) {
		// rid_n2 must survive both hops; from and stat decide what the meter keeps.
		Intent notification = new Intent().putExtra("from", from).putExtra("stat", stat)
				.putExtra("rid_n2", "r42");
		Activity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
		Activity help = Robolectric.buildActivity(HelpActivity.class,
				nextStarted(splash, HelpActivity.class)).setup().get();
		Intent toMeter = nextStarted(help, SoundMeterActivity.class);
		assertEquals("r42", toMeter.getStringExtra("rid_n2"));
		return Robolectric.buildActivity(SoundMeterActivity.class, toMeter).setup().get();
	}

	@Test
	public void notificationLaunchPassesExtrasAndStartsTheFrameworkFromIt() throws Exception {
		Microphone.play(50);
		// With stat "1", from and stat are removed before the meter reads its intent, while rid_n2
		// remains; with stat "0" all three remain.
		Intent intent = launchFromNotification("not_de", "1").getIntent();
		assertFalse(intent.hasExtra("from"));
		assertFalse(intent.hasExtra("stat"));
		assertEquals("r42", intent.getStringExtra("rid_n2"));

		intent = launchFromNotification("not_de", "0").getIntent();
		assertEquals("not_de", intent.getStringExtra("from"));
		assertEquals("0", intent.getStringExtra("stat"));
	}
}
