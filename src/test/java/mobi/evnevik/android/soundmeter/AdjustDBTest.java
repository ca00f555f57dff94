/*
 * Exercises the AdjustDB preference screen through the meter. Values chosen there reach the meter
 * only when it resumes. The threshold dialog stores an int that the meter compares readings
 * against. The shortcut item broadcasts an install-shortcut intent, and the reference item shows a
 * table that depends on the locale. Microphone.play gives the meter a known reading before any
 * activity starts.
 */
package mobi.evnevik.android.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdjustDBTest {

	@After
	public void stopRecorder() {
		// Called after every test so that a recording begun in one test does not carry into the
		// next.
		SoundRecorder.stopRecording();
	}

	/** Opens the settings from the meter's settings button. */
	private static AdjustDB openSettings(SoundMeterActivity meter) {
		// AdjustDB is built from the intent the button actually fired, so this also proves the
		// button opens it.
		meter.findViewById(R.id.dbSettingImageButton).performClick();
		return Robolectric.buildActivity(AdjustDB.class,
				shadowOf(meter).getNextStartedActivity()).setup().get();
	}

	/** Clicks a preference in the list as the user would. */
	private static void click(AdjustDB settings, String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		// onItemClick takes a list position; using the preference's order as that position holds
		// only while the screen is a flat list whose positions equal the orders.
		screen.onItemClick(null, null, screen.findPreference(key).getOrder(), 0);
	}

	@Test
	public void settingsApplyOnReturnToTheMeter() throws Exception {
		// Raw reading 50, before any offset.
		Microphone.play(50);
		ActivityController<SoundMeterActivity> controller =
				Robolectric.buildActivity(SoundMeterActivity.class).setup();
		SoundMeterActivity meter = controller.get();
		AdjustDB settings = openSettings(meter);
		((ListPreference) settings.findPreference("choose_plus_minus")).setValue("-");
		((ListPreference) settings.findPreference("myListPreference")).setValue("10");
		((ListPreference) settings.findPreference("setcolor")).setValue("3");
		((ListPreference) settings.findPreference("set_backgroundcolor")).setValue("2");
		// Finishing the settings screen alone changes nothing on the meter. The pause and resume
		// cycle makes it read the preferences again, and idling runs the work posted on resume.
		settings.finish();
		controller.pause().resume();
		ShadowLooper.idleMainLooper();

		TextView current = (TextView) meter.findViewById(R.id.curDb);
		// Reading 50 with sign "-" and offset 10 gives 40. Colour value 3 gives yellow digits and
		// background value 2 gives green, matching the tables in SoundMeterActivityTest.
		assertEquals("40", current.getText().toString());
		assertEquals(Color.YELLOW, current.getCurrentTextColor());
		assertEquals(Color.GREEN,
				((ColorDrawable) meter.findViewById(R.id.MainLayout).getBackground()).getColor());
	}

	@Test
	public void thresholdDialogStoresTheNumberThatTheMeterUses() throws Exception {
		// Reading 70 is above the 65 stored later, so the meter opened at the end colours its
		// level red.
		Microphone.play(70);
		AdjustDB settings = Robolectric.setupActivity(AdjustDB.class);
		click(settings, "Thresholds");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// With no stored threshold, the dialog starts at 80.
		assertEquals("80", settings.thresholdInput.getText().toString());
		// An empty entry still closes the dialog but stores nothing, so the key stays absent.
		settings.thresholdInput.setText("");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).contains("Thresholds"));

		// The second click shows the same dialog object, so the earlier reference to it and its
		// buttons still works.
		click(settings, "Thresholds");
		settings.thresholdInput.setText("65");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// The threshold is stored as an int, not as a string like the list preferences.
		assertEquals(65, PreferenceManager.getDefaultSharedPreferences(settings)
				.getInt("Thresholds", 0));

		SoundMeterActivity meter = Robolectric.setupActivity(SoundMeterActivity.class);
		assertEquals(Color.RED,
				((TextView) meter.findViewById(R.id.dbStatus)).getCurrentTextColor());
	}

	@Test
	public void shortcutBroadcastsInstallShortcutForTheMeter() throws Exception {
		Microphone.play(50);
		AdjustDB settings = openSettings(Robolectric.setupActivity(SoundMeterActivity.class));
		click(settings, "shortcut");
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is taken because earlier broadcasts may also be in the list.
		Intent shortcut = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(settings.getString(R.string.app_name),
				shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon =
				shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The icon is compared by resource name, which is how a ShortcutIconResource identifies
		// it.
		assertEquals(settings.getResources().getResourceName(R.drawable.icon), icon.resourceName);
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// Launching from the shortcut opens the meter itself, not the launch chain.
		assertEquals(SoundMeterActivity.class.getName(), target.getComponent().getClassName());
	}

	/**
	 * Opens a fresh settings screen, clicks the contrast item and returns the dialog's shadow, so
	 * its title and custom view can be read.
	 */
	private static ShadowAlertDialog showReference() {
		click(Robolectric.setupActivity(AdjustDB.class), "contrast");
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void referenceDialogShowsTheEnglishTable() {
		ShadowAlertDialog reference = showReference();
		assertEquals("DB Reference", reference.getTitle().toString());
		// The table is set as the dialog's custom view, which is a TextView.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reference_eng),
				((TextView) reference.getView()).getText().toString());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void referenceDialogShowsTheChineseTableInChinese() {
		ShadowAlertDialog reference = showReference();
		assertEquals(RuntimeEnvironment.getApplication().getString(2131165219),
				reference.getTitle().toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reference_chn),
				((TextView) reference.getView()).getText().toString());
	}
}
