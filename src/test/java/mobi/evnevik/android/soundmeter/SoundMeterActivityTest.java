/*
 * Runs SoundMeterActivity under Robolectric against WAV files from Microphone and checks what each
 * period shows: current, max and min readings, level and status texts and colours, threshold
 * colouring and vibration, reset and pause, the link dialog on a zero reading, offset and colour
 * preferences, MeterUpdater's bands, the exit dialog and the gift views. Preferences are written
 * before open() so that creating and resuming the activity reads them.
 */
package mobi.evnevik.android.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import mobi.evnevik.android.fw.ExitDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SoundMeterActivityTest {

	private ActivityController<SoundMeterActivity> controller;
	private SoundMeterActivity meter;

	@After
	public void stopRecorder() {
		// Runs after every test so that one test's recording cannot feed the next.
		SoundRecorder.stopRecording();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private void open() {
		controller = Robolectric.buildActivity(SoundMeterActivity.class).setup();
		meter = controller.get();
	}

	private static void nextPeriod() {
		// Each period is taken to be 1000 ms of main-looper time, which the tests assume is the
		// meter's sampling interval.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
	}

	private String text(int id) {
		return ((TextView) meter.findViewById(id)).getText().toString();
	}

	private void assertReadings(String current, String max, String min) {
		assertEquals(current, text(R.id.curDb));
		assertEquals(max, text(R.id.maxDb));
		assertEquals(min, text(R.id.minDb));
	}

	private void assertLevelAndStatus(int level, int status, int statusColor) {
		assertEquals(meter.getString(level), text(R.id.dbStatus));
		assertEquals(meter.getString(status), text(R.id.statusText));
		assertEquals(statusColor, ((TextView) meter.findViewById(R.id.statusText)).getCurrentTextColor());
	}

	private int levelColor() {
		return ((TextView) meter.findViewById(R.id.dbStatus)).getCurrentTextColor();
	}

	@Test
	public void meterSamplesEveryPeriodAndShowsLevelsInWholeDb() throws Exception {
		// One reading of two slices a period (sensitivity 2).
		Microphone.play(49.6, 50.4, 62, 62, 35, 35);
		open();
		// The first reading is taken during setup, so current, max and min all start at the same
		// value.
		assertReadings("50", "50", "50");
		assertLevelAndStatus(R.string.noise_40_60, R.string.status_40_70, Color.WHITE);
		assertEquals(90f, meter.angle, 0.01);

		nextPeriod();
		// 62 raises max; min keeps the 50 from the first period.
		assertReadings("62", "62", "50");
		assertLevelAndStatus(R.string.conversation, R.string.status_40_70, Color.WHITE);

		nextPeriod();
		assertReadings("35", "62", "35");
		// 35 lowers min and falls in the 1 to 40 status band, which is green.
		assertLevelAndStatus(R.string.brighter, R.string.status_1_40, Color.GREEN);
	}

	@Test
	public void crossingTheThresholdTurnsTheLevelRedAndVibratesOncePerCrossing() throws Exception {
		prefs().edit().putInt("Thresholds", 55).putBoolean("SetVibrate", true).commit();
		// Threshold 55 against four periods reading 60, 60, 50, 60.
		Microphone.play(60, 60, 60, 60, 50, 50, 60, 60);
		open();
		ShadowVibrator vibrator = shadowOf((Vibrator) meter.getSystemService(Context.VIBRATOR_SERVICE));
		assertEquals(Color.RED, levelColor());
		// Starting above the threshold counts as a crossing and vibrates for 100 ms.
		assertEquals(100, vibrator.getMilliseconds());

		// Clears the recorded duration so that only a new vibration shows up.
		ShadowVibrator.reset();
		nextPeriod();
		assertEquals(Color.RED, levelColor());
		// Staying above the threshold keeps the level red but does not vibrate again.
		assertEquals(0, vibrator.getMilliseconds());

		nextPeriod();
		assertEquals(Color.WHITE, levelColor());

		nextPeriod();
		assertEquals(Color.RED, levelColor());
		// Dropping to 50 and rising back is a new crossing, so it vibrates again.
		assertEquals(100, vibrator.getMilliseconds());
	}

	@Test
	public void resetZeroesLongPressTogglesSamplingOnClickAndPauseStopsTheRecorder()
			throws Exception {
		Microphone.play(60, 60, 40, 40);
		open();
		assertReadings("60", "60", "60");
		View reset = meter.findViewById(R.id.Reset);
		// A long press is consumed and zeroes all three readings at once.
		assertTrue(reset.performLongClick());
		assertReadings("0", "0", "0");
		nextPeriod();
		// After a reset, min is not held at 0: the next reading 40 sets current, max and min.
		assertReadings("40", "40", "40");

		reset.performClick();
		// A click stops sampling, so a period passes with current unchanged; a second click starts
		// it again.
		nextPeriod();
		assertEquals("40", text(R.id.curDb));
		reset.performClick();
		nextPeriod();
		assertEquals("60", text(R.id.curDb));

		// While paused, the recorder is stopped, so a new file and a passing period change
		// nothing.
		controller.pause();
		Microphone.play(30);
		nextPeriod();
		assertEquals("60", text(R.id.curDb));
		controller.resume();
		ShadowLooper.idleMainLooper();
		// Resume starts recording from the new file and keeps max 60 while lowering min to 30.
		assertReadings("30", "60", "30");
	}

	@Test
	public void zeroReadingOffersTheLinkOnceAndAMicrophoneThatComesLaterIsUsed() throws Exception {
		// These offset preferences turn the 50 read later into 70.
		prefs().edit().putString("choose_plus_minus", "").putString("myListPreference", "20").commit();
		Microphone.none();
		open();
		assertEquals("0", text(R.id.curDb));
		Dialog link = ShadowDialog.getLatestDialog();
		assertTrue(link instanceof WebLinkDialog);
		nextPeriod();
		// The link dialog appears on the first zero reading and is not shown again on later zero
		// periods.
		assertSame(link, ShadowDialog.getLatestDialog());

		link.findViewById(R.id.web_link_dismiss).performClick();
		assertFalse(link.isShowing());
		// Dismissing the dialog starts nothing.
		assertNull(shadowOf(meter).getNextStartedActivity());

		// A microphone that fails to start is tried again at the next period.
		Microphone.play(50, 50);
		nextPeriod();
		// 50 plus the offset of 20.
		assertEquals("70", text(R.id.curDb));

		controller.pause();
		Microphone.none();
		open();
		link = ShadowDialog.getLatestDialog();
		// A fresh meter with no microphone offers the link again; its open button starts a view of
		// iae_url and closes the dialog.
		link.findViewById(R.id.web_link_open).performClick();
		Intent view = shadowOf(meter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(meter.getString(R.string.iae_url), view.getDataString());
		assertFalse(link.isShowing());
	}

	@Test
	public void aSilentMicrophoneReadsZeroInsteadOfWaitingForever() throws Exception {
		// -100 rounds every amplitude to 0, giving pure silence.
		Microphone.play(-100);
		double[] level = {Double.NaN};
		// Sampling runs on a daemon thread so that a hang cannot keep the JVM alive; join waits at
		// most 30 seconds.
		Thread sample = new Thread(() -> level[0] = SoundRecorder.sampleDecibels(2));
		sample.setDaemon(true);
		sample.start();
		sample.join(30000);
		assertFalse(sample.isAlive());
		// Silence yields exactly 0.
		assertEquals(0, level[0], 0);
	}

	@Test
	public void negativeOffsetAboveOneHundredPlusOffsetIsPulledDown() throws Exception {
		prefs().edit().putString("choose_plus_minus", "-").putString("myListPreference", "10").commit();
		// Raw 95, then raw 89.
		Microphone.play(75, 75, 69, 69);
		open();
		int reading = Integer.parseInt(text(R.id.curDb));
		// Raw 95 exceeds 90, so the result lands in 50 to 54 instead of 65; only the range is
		// asserted.
		assertTrue(reading + " in 50 to 54", reading >= 50 && reading <= 54);
		nextPeriod();
		// Raw 89 is under the cutoff: 69 minus 10 gives 59.
		assertEquals("59", text(R.id.curDb));
	}

	@Test
	public void resumeAppliesDigitAndBackgroundColoursWithFallbacks() throws Exception {
		Microphone.play(50);
		open();
		// Value 5 is not among the choices and gets the same colours as value 1.
		int[] digits = {0xFF00B1FF, Color.WHITE, Color.YELLOW, Color.RED, 0xFF00B1FF};
		int[] backgrounds = {Color.BLACK, Color.GREEN, Color.YELLOW, Color.RED, Color.BLACK};
		for (int value = 1; value <= 5; value++) {
			prefs().edit().putString("setcolor", String.valueOf(value))
					.putString("set_backgroundcolor", String.valueOf(value)).commit();
			// Pause and resume reapply both colours to all three digit views and the layout.
			controller.pause().resume();
			for (int id : new int[] {R.id.curDb, R.id.maxDb, R.id.minDb}) {
				assertEquals(digits[value - 1], ((TextView) meter.findViewById(id)).getCurrentTextColor());
			}
			assertEquals(backgrounds[value - 1],
					((ColorDrawable) meter.findViewById(R.id.MainLayout).getBackground()).getColor());
		}
	}

	@Test
	public void noiseLevelAndStatusBandsIncludeTheirUpperBound() {
		// A null argument is enough because only the two lookup methods are called.
		MeterUpdater updater = new MeterUpdater(null);
		double[] edges = {0, 20, 40, 60, 70, 80, 90, 100, 100.5};
		int[] levels = {R.string.noise_40_60, R.string.noise_0_20, R.string.brighter,
				R.string.noise_40_60, R.string.conversation, R.string.traffict, R.string.apartline,
				R.string.over_90_db, R.string.noise_40_60};
		// A status of 0 means no status id; a reading with one leaves the shown status unchanged,
		// as the next test checks.
		int[] statuses = {0, R.string.status_1_40, R.string.status_1_40, R.string.status_40_70,
				R.string.status_40_70, R.string.status_70_80, 0, R.string.status_100, 0};
		for (int i = 0; i < edges.length; i++) {
			assertEquals("level at " + edges[i], levels[i], updater.getNoiseLevelId(edges[i]));
			assertEquals("status at " + edges[i], statuses[i], updater.getStatusId(edges[i]));
		}
	}

	@Test
	public void aReadingWithoutStatusKeepsThePreviousStatus() throws Exception {
		Microphone.play(75, 75, 65, 65);
		// Offset +20 turns the readings 75 and 65 into 95 and 85.
		prefs().edit().putString("choose_plus_minus", "").putString("myListPreference", "20").commit();
		open();
		assertEquals("95", text(R.id.curDb));
		assertLevelAndStatus(R.string.over_90_db, R.string.status_100, Color.RED);
		nextPeriod();
		assertEquals("85", text(R.id.curDb));
		// 85 has no status id, so the status text and red colour from 95 remain while the level
		// text changes.
		assertLevelAndStatus(R.string.apartline, R.string.status_100, Color.RED);
	}

	@Test
	public void backShowsTheExitDialogWhoseOkFinishesAndCancelStays() {
		// No microphone is needed to test the back key.
		Microphone.none();
		open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed and shows an ExitDialog instead of finishing.
		assertTrue(meter.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog);
		exit.findViewById(R.id.dialog_ex_btn_cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(meter.isFinishing());

		meter.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.dialog_ex_btn_ok).performClick();
		// OK reports BUTTON_POSITIVE to the meter's listener, which finishes the activity.
		assertTrue(meter.isFinishing());
	}

	@Test
	public void giftsShowWhenTheFrameworkAsksAndTakeTheBackKeyFirst() throws Exception {
		Microphone.play(50);
		open();
		View giftButton = meter.findViewById(R.id.introGiftImageButton);
		assertEquals(View.GONE, giftButton.getVisibility());
		// Showing the gift is posted to the main looper, hence the idle before checking
		// visibility.
		meter.showIntroGift();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, giftButton.getVisibility());
		giftButton.performClick();
		assertTrue(meter.introGiftView.isOpen());

		// With a gift open, back closes it first and no exit dialog appears.
		assertTrue(meter.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(meter.introGiftView.isOpen());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);

		meter.showOpenGift();
		ShadowLooper.idleMainLooper();
		assertTrue(meter.openGiftView.isOpen());
	}
}
