/*
 * Main meter screen: it builds the views, reads preferences and drives a sampling loop in which a
 * MeterUpdater posts itself on the handler. onCreate wires views and listeners and starts the
 * loop; onResume reloads the preferences MeterUpdater reads and restarts the loop, and onPause
 * removes it and stops the recorder. The Reset view pauses or resumes sampling on a short click
 * and clears the readings on a long click. showIntroGift and showOpenGift build gift views on the
 * UI thread, and Back goes to an open gift view before the exit dialog appears.
 */
package mobi.evnevik.android.soundmeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import mobi.evnevik.android.fw.ExitDialog;
import mobi.evnevik.android.fw.FrameworkManager;
import mobi.evnevik.android.fw.GIFTView;
import mobi.evnevik.android.fw.GiftListener;

public class SoundMeterActivity extends Activity implements View.OnClickListener,
		GiftListener {
	/**
	 * Created in initView, which must run before any post; the sampler reposts itself here.
	 */
	Handler handler = null;
	double maxDb = 0;
	double minDb = 0;
	double currentDb;
	float angle = 0;
	/**
	 * Calibration added to each raw sample, built in onResume from a sign string and a value
	 * string.
	 */
	int offset;
	boolean vibrateEnabled;
	/**
	 * Reading at or above which the level label turns red; onResume loads it with a default of 80.
	 */
	int threshold;
	/**
	 * True when the next upward threshold crossing should alert; MeterUpdater clears it on alert
	 * and sets it again below the threshold.
	 */
	Boolean overThreshold = true;
	/**
	 * Number of positive levels averaged per sample.
	 */
	int sensitivity;
	int frequency;
	/**
	 * True when the last short click on Reset removed the sampler, so readings are paused.
	 */
	private boolean running = false;
	SharedPreferences prefs;
	ImageView needle;
	private ImageView reset;
	TextView currentLabel;
	TextView levelLabel;
	/**
	 * Static field, assigned in onCreate after initView.
	 */
	public static TextView statusText;
	TextView maxLabel;
	TextView minLabel;
	String displayText = "0";
	private ImageButton dbButton;
	private ImageButton aboutButton;
	private RelativeLayout rootLayout;
	/**
	 * Metrics of the default display.
	 */
	public static DisplayMetrics displayMetrics;

	public static double screenWidth;

	/**
	 * Set in onCreate; VibratePreferenceListener reaches this activity through it.
	 */
	public static SoundMeterActivity instance;

	/**
	 * All posts and removals use this one instance, so removeCallbacks matches what was posted.
	 */
	Runnable sampler = new MeterUpdater(this);

	/**
	 * Lets MeterUpdater show the web link dialog at most once for this activity.
	 */
	boolean zeroAlertPending = true;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Both flags start false so each show method acts once for this instance.
		introGiftReady = false;
		openGiftReady = false;

		// The intro gift button stays hidden until ShowIntroGiftRunnable makes it visible.
		findViewById(R.id.introGiftImageButton).setVisibility(View.GONE);
		findViewById(R.id.introGiftImageButton).setOnClickListener(this);

		FrameworkManager.getInstance().init(this);

		String fromString = this.getIntent().getStringExtra("from");
		String statString = this.getIntent().getStringExtra("stat");
		String rid_n2 = this.getIntent().getStringExtra("rid_n2");
		// A launch from a notification is recognized by two extras, which are then removed from
		// the intent.
		if ("not_de".equals(fromString) && "1".equals(statString)) {
			FrameworkManager.getInstance().startFromNotification(this, rid_n2);
			Intent removeExtra = getIntent();
			removeExtra.removeExtra("from");
			removeExtra.removeExtra("stat");
			this.setIntent(removeExtra);
		} else {
			FrameworkManager.getInstance().start(this);
		}
		FrameworkManager.getInstance().setGiftListener(this);
		SoundMeterActivity.instance = this;
		// initView creates the handler and prefs, so it must come before the post below and before
		// onResume.
		initView();

		statusText = (TextView) findViewById(R.id.statusText);

		// onResume later removes this post and posts again, so one loop runs.
		handler.post(sampler);
		aboutButton.setOnClickListener(this);
		dbButton.setOnClickListener(this);
		// Reset has both a long-click listener, which clears readings, and a short click in
		// onClick, which toggles sampling.
		reset.setOnLongClickListener(new ResetOnLongClickListener(this));
		reset.setOnClickListener(this);
		// The session opened here is stopped in onDestroy.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-33478320-1", 20, this);
		tracker.setCustomVar(1, "Main", "SounderMeter");
		tracker.trackPageView("/soundermeter_26");
	}

	@Override
	protected void onDestroy() {
		this.tracker.stopSession();

		if (introGiftView != null) {
			introGiftView.release();
		}
		if (openGiftView != null) {
			openGiftView.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		this.handler.removeCallbacks(sampler);
		SoundRecorder.stopRecording();
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Preferences are stored as strings; a value that is not a whole number makes parseInt
		// throw.
		sensitivity = Integer.parseInt(prefs.getString("sensitivity", "2"));
		frequency = Integer.parseInt(prefs.getString("frequency", "1000"));
		// Replaces the run that onCreate posted, so one sampler runs, and short clicks start from
		// the running state.
		handler.removeCallbacks(sampler);
		running = false;
		handler.post(sampler);

		// An empty value means no offset; otherwise sign and value are joined before parsing, so
		// sign "-" and value "5" give -5.
		if (prefs.getString("myListPreference", "").equals(""))
			offset = 0;
		else
			offset = Integer.parseInt(prefs.getString("choose_plus_minus", "")
					+ prefs.getString("myListPreference", ""));

		vibrateEnabled = prefs.getBoolean("SetVibrate", false);

		threshold = prefs.getInt("Thresholds", 80);
		int fontColor = Integer.valueOf(prefs.getString("setcolor", "1"));

		// Choices 1 to 4 map to fixed colors; any other number falls back to the choice-1 color.
		int screenColor = Integer.valueOf(prefs.getString(
				"set_backgroundcolor", "1"));
		switch (screenColor) {

		case 1:
			rootLayout.setBackgroundColor(Color.BLACK);
			break;
		case 2:
			rootLayout.setBackgroundColor(Color.GREEN);
			break;
		case 3:
			rootLayout.setBackgroundColor(Color.YELLOW);
			break;
		case 4:
			rootLayout.setBackgroundColor(Color.RED);
			break;
		default:
			rootLayout.setBackgroundColor(Color.BLACK);
			break;
		}

		switch (fontColor) {
		case 1:
			maxLabel.setTextColor(0xFF00B1FF);
			minLabel.setTextColor(0xFF00B1FF);
			currentLabel.setTextColor(0xFF00B1FF);
			break;
		case 2:
			maxLabel.setTextColor(Color.WHITE);
			minLabel.setTextColor(Color.WHITE);
			currentLabel.setTextColor(Color.WHITE);
			break;
		case 3:
			maxLabel.setTextColor(Color.YELLOW);
			minLabel.setTextColor(Color.YELLOW);
			currentLabel.setTextColor(Color.YELLOW);
			break;
		case 4:
			maxLabel.setTextColor(Color.RED);
			minLabel.setTextColor(Color.RED);
			currentLabel.setTextColor(Color.RED);
			break;
		default:
			// Default color is Light Blue.
			maxLabel.setTextColor(0xFF00B1FF);
			minLabel.setTextColor(0xFF00B1FF);
			currentLabel.setTextColor(0xFF00B1FF);
			break;
		}

		super.onResume();
	}

	/**
	 * Vibrates for 100 ms.
	 */
	public static void vibrate(Activity activity) {
		Vibrator vibrator = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

	private void initView() {

		// Created on the main thread in onCreate, so the sampler runs on the UI thread and may
		// change views.
		handler = new Handler();

		Typeface segment = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGIB.TTF");

		displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		// read preferences
		prefs = getSharedPreferences(
				"mobi.evnevik.android.soundmeter_preferences",
				MODE_PRIVATE);
		// Same keys and defaults as onResume, so the values are set before the first sample.
		sensitivity = Integer.parseInt(prefs.getString("sensitivity", "2"));
		frequency = Integer.parseInt(prefs.getString("frequency", "1000"));

		// initialize screen
		needle = (ImageView) findViewById(R.id.needle);
		levelLabel = (TextView) findViewById(R.id.dbStatus);
		currentLabel = (TextView) findViewById(R.id.curDb);
		currentLabel.setTypeface(segment);
		maxLabel = (TextView) findViewById(R.id.maxDb);
		maxLabel.setTypeface(segment);
		minLabel = (TextView) findViewById(R.id.minDb);
		minLabel.setTypeface(segment);
		dbButton = (ImageButton) findViewById(R.id.dbSettingImageButton);
		aboutButton = (ImageButton) findViewById(R.id.aboutUsImageButton);
		rootLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		reset = (ImageView) findViewById(R.id.Reset);

	}

	private GoogleAnalyticsTracker tracker;
	GIFTView introGiftView;

	private boolean introGiftReady = false;

	private boolean openGiftReady = false;

	@Override
	public final void showIntroGift() {
		// The flag makes the call act once; the view work runs through runOnUiThread.
		if (!introGiftReady) {
			introGiftReady = true;
			runOnUiThread(new ShowIntroGiftRunnable(this));
		}
	}

	GIFTView openGiftView;

	@Override
	public final void showOpenGift() {
		// Does nothing once the activity is finishing or the open gift was already built.
		if (!isFinishing() && !openGiftReady) {
			openGiftReady = true;
			runOnUiThread(new ShowOpenGiftRunnable(this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dbSettingImageButton:
			Intent i = new Intent();
			i.setClass(this, AdjustDB.class);
			startActivity(i);
			break;
		case R.id.aboutUsImageButton:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.Reset:
			// Short clicks alternate: the first removes the sampler and freezes the readings, the
			// next posts it again; onResume resets this to the running state.
			running = !running;
			if (running)
				handler.removeCallbacks(sampler);
			else
				handler.post(sampler);
			break;
		case R.id.introGiftImageButton:
			// Acts only after showIntroGift has built the view.
			if (introGiftReady && introGiftView != null) {
				introGiftView.open(true);
			}

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first goes to an open intro gift, then to an open gift view; only when neither
			// is open does the exit dialog appear, whose positive button finishes the activity.
			if (introGiftReady && introGiftView != null
					&& introGiftView.isOpen()) {
				return introGiftView.onKeyDown(keyCode, event);
			}

			if (openGiftReady && openGiftView != null
					&& openGiftView.isOpen()) {
				return openGiftView.onKeyDown(keyCode, event);
			}
			ExitDialog exitDialog = new ExitDialog(
					this);
			exitDialog.setCanceledOnTouchOutside(false);
			exitDialog.setButtonListener(new ExitConfirmListener(this));
			exitDialog.show();

		} else {
			return super.onKeyDown(keyCode, event);
		}

		// Back is always consumed here.
		return true;
	}

}
