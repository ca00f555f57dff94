/*
 * Drives the About screen under Robolectric by clicking its views and inspecting the intent each
 * click starts. It checks the version text, the web links, the share target for each locale, the
 * fallback to a browser when a share app is absent, and that back finishes the screen. Clicks that
 * start nothing, such as the toast case, are checked through their side effects instead.
 */
package mobi.evnevik.android.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private About about;

	@Before
	public void open() {
		// setupActivity runs the activity through create, start and resume, so its views and
		// listeners are live.
		about = Robolectric.setupActivity(About.class);
	}

	private Intent click(int id) {
		about.findViewById(id).performClick();
		// getNextStartedActivity removes and returns the oldest started intent, or null if none
		// was started, so each click must be read before the next one.
		return shadowOf(about).getNextStartedActivity();
	}

	/** A browser is installed and the share apps are not. */
	private Intent clickWithoutApp(int id) {
		// Registers a browser so that only web view intents can resolve, while the share packages
		// stay unresolvable.
		ShadowPackageManager packages = shadowOf(about.getPackageManager());
		ComponentName browser = new ComponentName("browser", "browser.Browser");
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		// Implicit startActivity resolves only against filters in the default category, so without
		// this line even the browser would not match.
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
		// With checkActivities on, startActivity throws when no activity resolves the intent,
		// which pushes About onto its web fallback.
		shadowOf(about.getApplication()).checkActivities(true);
		Intent intent = click(id);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}

	/**
	 * pkg is null for the generic share, which asks for no particular package.
	 */
	private void assertShare(Intent intent, String pkg, int text) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(pkg, intent.getPackage());
		assertEquals(about.getString(R.string.about_share_title),
				intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(about.getString(text), intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutShowsTheVersionAndOpensItsLinks() {
		assertEquals("Version 2.3.26",
				((TextView) about.findViewById(R.id.ABOUT_GUANWANG_TEXTVIEW)).getText().toString());
		assertEquals(about.getString(2131165232), click(R.id.about_web_btn).getDataString());
		assertEquals(about.getString(2131165233),
				click(R.id.about_web_soundmeter_img).getDataString());
		// The message icon shares the text with no package set.
		assertShare(click(R.id.about_web_msg_img), null, R.string.about_share_text);
	}

	@Test
	public void shareButtonsTargetTheirApps() {
		// In the default locale these two buttons target the packages asserted here, and only the
		// second sends the URL string instead of the share text.
		assertShare(click(R.id.about_share_sina_weibo_img), "com.twitter.android",
				R.string.about_share_text);
		assertShare(click(R.id.about_share_tencent_weibo_img), "com.facebook.katana",
				R.string.about_share_url);
		assertShare(click(R.id.about_share_gplus_img), "com.google.android.apps.plus",
				R.string.about_share_text);
	}

	@Test
	public void shareFallsBackToTheWebWhenTheAppIsMissing() {
		// Each web fallback carries the share content in its own query parameter: text, u or url.
		Uri tweet = clickWithoutApp(R.id.about_share_sina_weibo_img).getData();
		assertEquals("twitter.com", tweet.getHost());
		assertEquals(about.getString(R.string.about_share_text), tweet.getQueryParameter("text"));
		Uri facebook = clickWithoutApp(R.id.about_share_tencent_weibo_img).getData();
		assertEquals(about.getString(R.string.about_share_url), facebook.getQueryParameter("u"));
		Uri plus = clickWithoutApp(R.id.about_share_gplus_img).getData();
		assertEquals(about.getString(R.string.about_share_url), plus.getQueryParameter("url"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseShareButtonsTargetOtherApps() {
		assertShare(click(R.id.about_share_sina_weibo_img), "com.sina.weibo",
				R.string.about_share_text);
		assertShare(click(R.id.about_share_tencent_weibo_img), "com.tencent.WBlog",
				R.string.about_share_text);
		assertShare(click(R.id.about_share_gplus_img), "com.tencent.mm", R.string.about_share_text);

		Uri weibo = clickWithoutApp(R.id.about_share_sina_weibo_img).getData();
		assertEquals(about.getString(R.string.about_share_text), weibo.getQueryParameter("title"));
		Uri tencent = clickWithoutApp(R.id.about_share_tencent_weibo_img).getData();
		assertEquals(about.getString(R.string.about_share_text), tencent.getQueryParameter("title"));
		// In this locale the third button has no web fallback: with only a browser present, it
		// shows a toast and starts nothing.
		about.findViewById(R.id.about_share_gplus_img).performClick();
		assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonAndBackKeyFinish() {
		about.findViewById(R.id.backButton).performClick();
		assertTrue(about.isFinishing());
		// A fresh activity is needed because the first one is already finishing.
		About again = Robolectric.setupActivity(About.class);
		// onKeyDown returns true, meaning back is consumed, and it finishes the screen.
		assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(again.isFinishing());
	}
}
