/*
 * Shows the settings screen that is loaded from the adjustdb XML. onCreate builds a number-input
 * dialog prefilled with the stored "Thresholds" value and attaches click listeners to the
 * shortcut, threshold and contrast preferences. The threshold dialog's OK button is handled by
 * SaveThresholdListener. addShortcut asks the launcher, by broadcast, for a home-screen icon that
 * starts SoundMeterActivity.
 */
package mobi.evnevik.android.soundmeter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class AdjustDB extends PreferenceActivity {
	
	/**
	 * This field is static, so it is shared by all instances and is reassigned on every onCreate.
	 */
	private static EditTextPreference adjustDbPref;
	private Preference thresholdPref;
	private Preference shortcutPref;
	private Preference contrastPref;
	SharedPreferences prefs;
	EditText thresholdInput;
	AlertDialog dialog;
	
	public static void addShortcut(Context context) {
	    //产生快捷方式是通过广播com.android.launcher.action.INSTALL_SHORTCUT来实现的
	    Intent shortcut = new Intent(
	    		"com.android.launcher.action.INSTALL_SHORTCUT");
	    //不允许重复创建
	    shortcut.putExtra("duplicate", false);
	    // The shortcut is labelled with app_name and uses the icon drawable. The duplicate extra
	    // set to false asks the launcher not to add a second copy.
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
		context.getString(R.string.app_name));
	    // 添加图标
	    Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
		R.drawable.icon);
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
	    // 添加目标
	    Intent shortcutTarget = new Intent(context.getApplicationContext(),
	    SoundMeterActivity.class);
	    // MAIN with the LAUNCHER category makes the shortcut open SoundMeterActivity the way the
	    // app icon would.
	    shortcutTarget.setAction(Intent.ACTION_MAIN);
	    shortcutTarget.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutTarget);
	    //最后发广播
	    context.sendBroadcast(shortcut);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//此行为设置内容，由XML资源载入
        addPreferencesFromResource(R.xml.adjustdb);
        setTitle(getString(R.string.app_name));
        adjustDbPref = (EditTextPreference) findPreference("adjustdb");
        shortcutPref = findPreference("shortcut");
        
        prefs = getSharedPreferences("mobi.evnevik.android.soundmeter_preferences", MODE_PRIVATE);
		thresholdInput = new EditText(getApplicationContext());
		// DigitsKeyListener(false, true) accepts digits and a decimal point but no sign, so
		// negative values cannot be typed.
		thresholdInput.setKeyListener(new DigitsKeyListener(false, true));
		// The field starts at the stored integer, or at 80 when none has been saved.
		thresholdInput.setText(String.valueOf(prefs.getInt("Thresholds", 80)));
		dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.input_threshold_dialog));
		dialog.setView(thresholdInput);
		dialog.setButton(getString(R.string.dialog_ok),
			new SaveThresholdListener(this));
		shortcutPref.setOnPreferenceClickListener(new VibratePreferenceListener(this));

		// findPreference returns null for a key that is not in the XML, and the next call would
		// then fail. The keys "shortcut", "Thresholds" and "contrast" must therefore exist in
		// adjustdb.
		thresholdPref = findPreference("Thresholds");
		thresholdPref.setOnPreferenceClickListener(new ShowDialogPreferenceListener(
				this));

		contrastPref = findPreference("contrast");
		contrastPref
				.setOnPreferenceClickListener(new ShowReferenceDialogListener(
						this));
    }
	
}
