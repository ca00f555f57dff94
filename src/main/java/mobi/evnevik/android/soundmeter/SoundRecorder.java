package mobi.evnevik.android.soundmeter;

import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class SoundRecorder extends Thread {

	private static MediaRecorder recorder = null;

	private static AudioRecord audioRecord = null;
	private static double levelSum = 0;

	private static int RECORDER_SAMPLERATE = 8000;

	/**
	 * A silent or muted microphone reads 0 on every poll; after this many polls a sample stops
	 * waiting for levels above 0 dB.
	 */
	private static final int MAX_POLLS = 10000;

	public static double sampleDecibels(int times) {
		try {
			// Created on the first sample and kept until stopRecording. The output goes to
			// /dev/null; only getMaxAmplitude is used.
			if (SoundRecorder.recorder == null) {
				SoundRecorder.recorder = new MediaRecorder();
				SoundRecorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				SoundRecorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				SoundRecorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				SoundRecorder.recorder.setOutputFile("/dev/null");
				SoundRecorder.recorder.prepare();
				SoundRecorder.recorder.start();
			}

			levelSum = 0;
			// Average only readings above 0 dB
			int i = 0;
			int polls = 0;
			// Only positive levels count, so this loops until times of them arrive or MAX_POLLS
			// polls are done. With times 0 the result is 0.0 / 0, which is NaN.
			while (i < times && polls++ < MAX_POLLS) {
				double amp = SoundRecorder.recorder.getMaxAmplitude();

				// Natural log: amplitude 1000 gives about 69.1. Amplitude 0 or 1 gives a level of
				// 0 or less, which is not counted.
				double level = 10 * Math.log(amp);

				if (level > 0) {
					levelSum += level;
					i++;
				}
			}
			// For example, times 2 with levels 60 and 70 returns 65. Fewer levels report 0 dB.
			if (i == times)
				return levelSum / times;
		} catch (Exception e) {
			// recording failed; report 0 dB. The recorder is released so the next sample builds a
			// fresh one.
			if (SoundRecorder.recorder != null) {
				SoundRecorder.recorder.release();
				SoundRecorder.recorder = null;
			}
		}

		return 0;
	}

	/**
	 * The recorder is released and nulled so the next sample builds a fresh one.
	 */
	public static void stopRecording() {
		if (SoundRecorder.recorder != null) {
			SoundRecorder.recorder.stop();
			SoundRecorder.recorder.release();
			SoundRecorder.recorder = null;
		}

		if (audioRecord != null) {
			audioRecord.stop();
		}

	}
}
