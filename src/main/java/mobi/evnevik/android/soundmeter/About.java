/*
 * Drives the About screen. onCreate points every clickable view at this activity's onClick and
 * runs the version task once. onClick branches on the view id: it closes the screen, opens links
 * held in string resources, or shares a text. For the four social buttons, the locale decides
 * which app is targeted. If that app cannot take the intent, the code falls back to a web share
 * page opened through openUrl, or for one button to a toast. onStart tiles a bitmap background
 * behind the content each time the screen becomes visible.
 */
package mobi.evnevik.android.soundmeter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class About extends Activity implements View.OnClickListener {
    /**
     * VersionInfoTask is built around this activity and started from onCreate with runOnUiThread.
     * Because onCreate already runs on the UI thread, it executes right away instead of being
     * queued.
     */
    private Runnable refreshTask = new VersionInfoTask(this);

    /**
     * 打开指定URL的页面
     * 
     * @param context
     *            用于打开Intent
     * @param url
     *            需要打开的URL
     */
    private static void openUrl(final Context context, final String url) {
	// A null context or an empty url makes this do nothing. A missing viewer is caught and
	// ignored, so a failed open is silent.
	if (context == null || TextUtils.isEmpty(url)) {
	    return;
	}
	try {
	    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    // A context that is not an Activity has no task to start into, so the new-task flag is
	    // needed there.
	    if (!(context instanceof Activity)) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    }
	    context.startActivity(intent);
	} catch (final ActivityNotFoundException e) {
	}
    }

    @Override
    public void onClick(final View v) {
	// This is true only for an exact zh_CN default locale. Plain zh or zh_TW gives false, and
	// those users get the Twitter, Facebook and Google+ branches.
	final boolean isZh = Locale.getDefault()
		.equals(Locale.SIMPLIFIED_CHINESE);
	switch (v.getId()) {
	case R.id.backButton:
	    finish();
	    break;

	case R.id.about_web_btn:
	    // 打开资源中配置的链接
	    final Intent markethIntent = new Intent(
		    Intent.ACTION_VIEW,
		    Uri.parse(getString(2131165232)));
	    startActivity(markethIntent);
	    break; 

	case R.id.about_web_soundmeter_img:
	    // 打开资源中配置的链接
	    final Intent plinkerIntent = new Intent(
		    Intent.ACTION_VIEW,
		    Uri.parse(getString(2131165233)));
	    startActivity(plinkerIntent);
	    break;

	case R.id.about_web_msg_img:
	    final String title = getString(R.string.about_share_title);
	    String text = getString(R.string.about_share_text);
	    // No package is set here, so any app that accepts text can receive the share.
	    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/*");
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
	    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
	    startActivity(shareIntent);
	    break;

	case R.id.about_share_sina_weibo_img:
	    // Each social button follows the same pattern: build a plain-text ACTION_SEND, bind it to
	    // one app package, and fall back on failure.
	    if (isZh) {
		final String pkgName = "com.sina.weibo";
		final String title1 = getString(R.string.about_share_title);
		String text1 = getString(R.string.about_share_text);
		final Context context = this;
		if (context != null) {
		    try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title1);
			intent.putExtra(Intent.EXTRA_TEXT, text1);
			if (!(context instanceof Activity)) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// setPackage limits delivery to the named app. If that app is not installed,
			// startActivity throws and the catch below takes over.
			intent.setPackage(pkgName);
			context.startActivity(intent);
		    } catch (final Exception e) {
			// 若没有安装新浪微博，则使用页面分享
			final StringBuilder urlbuilder = new StringBuilder();
			urlbuilder
				.append("http://v.t.sina.com.cn/share/share.php?title=");
			// The share text is URL-encoded as UTF-8 after title=, so "a b" becomes "a+b". An
			// empty text leaves the URL ending in "title=".
			if (!TextUtils.isEmpty(text1)) {
			    try {
				urlbuilder.append(URLEncoder.encode(text1,
					"UTF-8"));
			    } catch (final UnsupportedEncodingException e1) {
				e1.printStackTrace();
			    }
			}
			openUrl(context, urlbuilder.toString());
		    }
		}
	    } else {
		final String pkgName = "com.twitter.android";
		final String title1 = getString(R.string.about_share_title);
		String text1 = getString(R.string.about_share_text);
		final Context context = this;
		if (context != null) {
		    try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title1);
			intent.putExtra(Intent.EXTRA_TEXT, text1);
			if (!(context instanceof Activity)) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setPackage(pkgName);
			context.startActivity(intent);
		    } catch (final Exception e) {
			// 若没有安装Twitter，则使用页面分享
			final StringBuilder urlbuilder = new StringBuilder();
			urlbuilder
				.append("https://twitter.com/intent/tweet?text=");
			// This follows the same encoding as the Weibo fallback, with the text placed after
			// text=.
			try {
			    if (!TextUtils.isEmpty(text1)) {
				urlbuilder.append(URLEncoder.encode(text1,
					"UTF-8"));
			    }
			} catch (final UnsupportedEncodingException e1) {
			    e1.printStackTrace();
			}
			openUrl(context, urlbuilder.toString());
		    }
		}
	    }
	    break;

	case R.id.about_share_tencent_weibo_img:
	    if (isZh) {
		final String pkgName = "com.tencent.WBlog";
		final String title1 = getString(R.string.about_share_title);
		String text1 = getString(R.string.about_share_text);
		final Context context = this;
		if (context != null) {
		    try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title1);
			intent.putExtra(Intent.EXTRA_TEXT, text1);
			if (!(context instanceof Activity)) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setPackage(pkgName);
			context.startActivity(intent);
		    } catch (final Exception e) {
			// 若没有安装腾讯微博，则使用页面分享
			final StringBuilder urlbuilder = new StringBuilder();
			urlbuilder
				.append("http://share.v.t.qq.com/index.php?c=share&a=index&title=");
			if (!TextUtils.isEmpty(text1)) {
			    try {
				urlbuilder.append(URLEncoder.encode(text1,
					"UTF-8"));
			    } catch (final UnsupportedEncodingException e1) {
				e1.printStackTrace();
			    }
			}
			openUrl(context, urlbuilder.toString());
		    }
		}
	    } else {
		// The non-Chinese branch of this button shares the about_share_url string instead of the
		// share text, both to the app and as the u parameter of the web fallback.
		final String pkgName = "com.facebook.katana";
		final String title1 = getString(R.string.about_share_title);
		final String url_facebook = getString(R.string.about_share_url);
		final Context context = this;
		if (context != null) {
		    try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title1);
			intent.putExtra(Intent.EXTRA_TEXT, url_facebook);
			if (!(context instanceof Activity)) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setPackage(pkgName);
			context.startActivity(intent);
		    } catch (final Exception e) {
			// 若没有安装Facebook，则使用页面分享
			final StringBuilder urlbuilder = new StringBuilder();
			urlbuilder
				.append("http://www.facebook.com/sharer/sharer.php?u=");
			if (!TextUtils.isEmpty(url_facebook)) {
			    try {
				urlbuilder.append(URLEncoder.encode(
					url_facebook, "UTF-8"));
			    } catch (final UnsupportedEncodingException e1) {
				e1.printStackTrace();
			    }
			}
			openUrl(context, urlbuilder.toString());
		    }
		}
	    }
	    break;

	case R.id.about_share_gplus_img:
	    if (isZh) {
		// The WeChat branch has no web fallback. A failure only shows a short toast.
		final String pkgName = "com.tencent.mm";
		final String title1 = getString(R.string.about_share_title);
		String text1 = getString(R.string.about_share_text);
		final Context context = this;
		if (context != null) {
		    try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title1);
			intent.putExtra(Intent.EXTRA_TEXT, text1);
			if (!(context instanceof Activity)) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setPackage(pkgName);
			context.startActivity(intent);
		    } catch (final Exception e) {
			// 您没有安装微信，给出提示
			Toast.makeText(this, "您没有安装微信", Toast.LENGTH_SHORT).show();
		    }
		}
	    } else {
		final String pkgName = "com.google.android.apps.plus";
		final String title1 = getString(R.string.about_share_title);
		String text1 = getString(R.string.about_share_text);
		final String url_gplus = getString(R.string.about_share_url);
		final Context context = this;
		if (context != null) {
		    try {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title1);
			intent.putExtra(Intent.EXTRA_TEXT, text1);
			if (!(context instanceof Activity)) {
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setPackage(pkgName);
			context.startActivity(intent);
		    } catch (final Exception e) {
			// url_gplus is appended as it is, without URLEncoder, while the app path above sends
			// text1 instead of the URL.
			openUrl(this, ("https://plus.google.com/share?url=" + url_gplus));
		    }
		}
	    }
	    break;
	}
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.about);

	findViewById(R.id.about_share_sina_weibo_img).setOnClickListener(this);
	findViewById(R.id.about_share_tencent_weibo_img).setOnClickListener(this);
	findViewById(R.id.about_share_gplus_img).setOnClickListener(this);
	findViewById(R.id.about_web_btn).setOnClickListener(this);
	findViewById(R.id.about_web_soundmeter_img).setOnClickListener(this);
	findViewById(R.id.about_web_msg_img).setOnClickListener(this);
	findViewById(R.id.backButton).setOnClickListener(this);

	// refreshTask runs once per creation of the activity.
	runOnUiThread(refreshTask);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	final boolean ret;
	// Back is consumed here by finishing the activity. Every other key goes to the default
	// handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	    ret = true;
	} else {
	    ret = super.onKeyDown(keyCode, event);
	}
	return ret;
    }

    @Override
    protected void onStart() {
	super.onStart();
	final Resources res = getResources();
	// The bitmap is decoded again on every onStart and wrapped as the background of ll_content.
	final Bitmap bitmap = BitmapFactory.decodeResource(res,
		R.drawable.tile_cachedpanelbackground);
	View lyContainer = findViewById(R.id.ll_content);
	lyContainer
		.setBackgroundDrawable(new BitmapDrawable(res, bitmap));
    }

    @Override
    protected void onStop() {
	super.onStop();
    }
}
