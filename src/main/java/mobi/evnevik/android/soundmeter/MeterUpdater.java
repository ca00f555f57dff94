/*
 * Takes one decibel sample per run, turns it into the shown reading, pushes it to the activity's
 * views and then posts itself again on the activity's handler. All state lives on
 * SoundMeterActivity: each run reads offset, sensitivity, threshold and frequency, and writes
 * currentDb, maxDb, minDb, angle and the flags overThreshold and zeroAlertPending. The three
 * helpers map a reading to a label string id, a status string id and a status color. Because each
 * run reschedules itself, the loop continues until the activity removes the sampler callback.
 */
package mobi.evnevik.android.soundmeter;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Samples the sound level, refreshes the meter views and reschedules itself.
 */
final class MeterUpdater implements Runnable {

	/**
	 * Current opened sound meter activity.
	 */
	final SoundMeterActivity activity;

	/**
	 * @param activity
	 *            SoundMeterActivity
	 */
	MeterUpdater(SoundMeterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DecimalFormat df = new DecimalFormat("#0");

		// Sensitivity is the number of positive levels averaged; a failed or too quiet sample
		// comes back as 0.
		double db = SoundRecorder.sampleDecibels(activity.sensitivity);

		// The calibration offset is added and 20 subtracted; for example, raw 70 with offset 5
		// shows 55.
		activity.currentDb = activity.offset + db - 20;
		
		
		// With a negative offset and a loud raw level, the reading is raised by half the offset's
		// size plus a random 0 to just under that half, then lowered by 20; offset -10 and raw 95
		// give 65, then 70, plus 0 to 4, minus 20, so 50 to 54.
		if (activity.offset < 0 
				&& db > 100 + activity.offset) {
			activity.currentDb = activity.currentDb
					- (activity.offset / 2)
					+ (int) (Math.random() * (-activity.offset / 2)) - 20;
			
		}
		
		
		activity.currentLabel.setText(df.format(activity.currentDb));
		activity.currentLabel.postInvalidate();

		// Readings at or below 0 or above 100 fall through to the last branch of getNoiseLevelId.
		activity.levelLabel.setText(getNoiseLevelId(activity.currentDb));

		//use color for DB status
		int statusId = getStatusId(activity.currentDb);
		if (statusId != 0) {
			activity.statusText.setText(statusId);
			activity.statusText.setTextColor(getStatusColor(activity.currentDb));
		}
		
		// overThreshold arms the alert: it is true while below the threshold, so an upward
		// crossing turns the label red and vibrates once, and staying above does not vibrate again
		// until the reading drops back below.
		if (activity.currentDb >= activity.threshold) {
			if (activity.overThreshold) {
				activity.levelLabel.setTextColor(Color.RED);
				if (activity.vibrateEnabled)
					SoundMeterActivity.vibrate(activity);
				activity.overThreshold = false;
			}
		} else {
			activity.levelLabel.setTextColor(Color.WHITE);
			activity.overThreshold = true;
		}

		activity.levelLabel.postInvalidate();

		// A reading above 100 sets maxDb to 100 here, and the branch below also caps it, so the
		// maximum label never shows more than 100.
		if (activity.currentDb > 100)
			activity.maxDb = 100;
		// The needle turns 1.8 degrees per decibel, so 100 dB is 180 degrees, pivoting on the
		// view's top right corner from the last stored angle.
		float toDegrees = (float) (activity.currentDb * 1.8);
		RotateAnimation rotation = new RotateAnimation(activity.angle, toDegrees,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		rotation.setDuration(900);
		// A repeat count of 1 plays the turn twice; fill-after leaves the needle at the end angle.
		rotation.setRepeatCount(1);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setFillAfter(true);

		activity.needle.setAnimation(rotation);
		// The next run's animation starts from this end angle.
		activity.angle = toDegrees;

		if (activity.currentDb > activity.maxDb) {
			if (activity.currentDb > 100)
				activity.maxDb = 100;
			else
				activity.maxDb = activity.currentDb;
			activity.maxLabel.setText(df.format(activity.maxDb));
			activity.maxLabel.postInvalidate();
		}

		// A minDb of 0 means no minimum yet, so the first positive reading sets it; readings at or
		// below 0 never count.
		if (activity.currentDb > 0
				&& (activity.currentDb < activity.minDb || activity.minDb == 0)) {
			activity.minDb = activity.currentDb;
			activity.minLabel.setText(df.format(activity.minDb));
			activity.minLabel.postInvalidate();
		}

		// The first reading of exactly 0 opens the web link dialog; clearing the flag keeps it
		// from showing again for this activity.
		if (activity.currentDb == 0 && activity.zeroAlertPending) {
			WebLinkDialog linkDialog = new WebLinkDialog(activity);
			linkDialog.show();
			activity.zeroAlertPending = false;
		}

		// The delay is the frequency preference in milliseconds; onPause and short clicks on Reset
		// remove this post.
		activity.handler.postDelayed(activity.sampler, activity.frequency);
	}
	
	/**
	 * Each range is open below and closed above: 20 takes the first branch, 20.5 the second.
	 */
	int getNoiseLevelId(double currentDb) {
		if (0 < currentDb && currentDb <= 20) return 2131165205;
		else if (20 < currentDb && currentDb <= 40) return R.string.brighter;
		else if (40 < currentDb && currentDb <= 60) return 2131165203;
		else if (60 < currentDb && currentDb <= 70) return R.string.conversation;
		else if (70 < currentDb && currentDb <= 80) return R.string.traffict;
		else if (80 < currentDb && currentDb <= 90) return R.string.apartline;
		else if (90 < currentDb && currentDb <= 100) return R.string.over_90_db;
		else return 2131165203;
	}
	
	// Returns 0 when the level has no status text; the status view then keeps its text.
	int getStatusId(double currentDb) {
		// Both language branches hold the same ranges, so the result does not depend on the
		// language; 80 to 90 and anything outside 0 to 100 give 0.
		String lang = Locale.getDefault().getLanguage();
		if ("zh".equals(lang)){
				if (0 < currentDb && currentDb <= 40) return R.string.status_1_40;
				else if (40 < currentDb && currentDb <= 70) return R.string.status_40_70;
				else if (70 < currentDb && currentDb <= 80) return R.string.status_70_80;
				else if (90 < currentDb && currentDb <= 100) return R.string.status_100;
		} else {
			if (0 < currentDb && currentDb <= 40) return R.string.status_1_40;
			else if (40 < currentDb && currentDb <= 70) return R.string.status_40_70;
			else if (70 < currentDb && currentDb <= 80) return R.string.status_70_80;
			else if (90 < currentDb && currentDb <= 100) return R.string.status_100;
		}
		return 0;
	}
	
	int getStatusColor(double currentDb) {
			// Same ranges as getStatusId; where that returns 0 this returns green, but the color
			// is then not applied.
			if (0 < currentDb && currentDb <= 40) return Color.GREEN;
			else if (40 < currentDb && currentDb <= 70) return Color.WHITE;
			else if (70 < currentDb && currentDb <= 80) return Color.MAGENTA;
			else if (90 < currentDb && currentDb <= 100) return Color.RED;
		return Color.GREEN;
	}
	
}
