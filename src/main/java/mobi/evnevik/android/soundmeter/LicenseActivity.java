/*
 * Shows a user agreement on first launch. Only when the device language is "zh" and the agreement
 * has not yet been accepted does it show the agreement layout with a clickable link. Otherwise it
 * goes straight to SoundMeterActivity through goToMain, which always finishes this activity.
 * Accepting stores userAgreementAgree in the default preferences, which skips the screen on later
 * launches.
 */
package mobi.evnevik.android.soundmeter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

/**
 * 首次启动展示用户约定对话框
 * 
 */
public class LicenseActivity extends Activity {

	private TextView agreementText;
	private ImageButton agreeButton;
	public boolean showHelp;
	public static SharedPreferences prefs;

	final void goToMain() {
		if (showHelp) {
			startActivity(new Intent(getApplicationContext(),
					SoundMeterActivity.class));
			finish();
		} else {
			startActivity(new Intent(getApplicationContext(),
					SoundMeterActivity.class));
			finish();
		}
		
	}

	// 记录用户已同意协议，然后进入主界面
	static void acceptAgreement(LicenseActivity activity) {
		// commit() writes the flag synchronously before navigation, so it is saved even though
		// this activity finishes right after.
		PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
				.putBoolean("userAgreementAgree", true).commit();
		activity.goToMain();
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the language is checked, so every zh region sees the agreement, unlike About's
		// exact zh_CN test.
		boolean isChinese = Locale.getDefault().getLanguage().equals("zh");
		// SetHelp is read from a separately named preferences file and defaults to true. The
		// static prefs field is reassigned on every onCreate.
		prefs = getSharedPreferences(
				"mobi.evnevik.android.solarcharge_preferences", MODE_PRIVATE);
		showHelp = prefs.getBoolean("SetHelp", true);
		if (isChinese) {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			boolean userAgreementCheck = settings.getBoolean(
					"userAgreementAgree", false);
			if (!userAgreementCheck) {
				setContentView(R.layout.child_useragreement);
				agreeButton = (ImageButton) findViewById(R.id.AgreeButton);
				agreementText = (TextView) findViewById(R.id.AgreementText);
				// The link text comes from the user_agreement resource. LinkMovementMethod makes
				// the anchor tappable.
				agreement_str = "<a href=\"http://cn.softvendor.example/eula\">"
						+ getString(R.string.user_agreement) + "</a>";
				agreementText.setText(Html.fromHtml(agreement_str));
				agreementText.setMovementMethod(LinkMovementMethod
						.getInstance());
				agreeButton.setOnClickListener(new LicenseClickListener(this));
			} else {
				goToMain();
			}
		} else {
			goToMain();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private String agreement_str;
}
