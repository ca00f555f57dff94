/*
 * Stand-in for the device microphone: a Robolectric shadow of android.media.MediaRecorder that
 * plays the 16-bit PCM WAV file named by the system property "microphone". With no file named,
 * start() fails as a recorder without a microphone does.
 */
package stubs;

import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {
	private short[] samples;
	private int sliceLength;
	private int position;

	@Implementation
	@Override
	protected void start() {
		String file = System.getProperty("microphone", "");
		if (file.isEmpty()) {
			throw new IllegalStateException("no microphone");
		}
		try {
			ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(file)))
					.order(ByteOrder.LITTLE_ENDIAN);
			int channels = wav.getShort(22);
			int sampleRate = wav.getInt(24);
			// Chunks follow the RIFF header; the samples are in the "data" chunk.
			int chunk = 12;
			while (wav.getInt(chunk) != 0x61746164) {
				chunk += 8 + wav.getInt(chunk + 4);
			}
			wav.position(chunk + 8).limit(Math.min(wav.capacity(), chunk + 8 + wav.getInt(chunk + 4)));
			samples = new short[wav.remaining() / 2];
			wav.asShortBuffer().get(samples);
			sliceLength = Math.max(1, sampleRate * channels / 10);
			position = 0;
		} catch (IOException | IndexOutOfBoundsException e) {
			throw new IllegalStateException("unreadable microphone file " + file, e);
		}
		super.start();
	}

	/**
	 * The largest absolute sample of the next tenth of a second, starting over at the file's end.
	 */
	@Implementation
	protected int getMaxAmplitude() {
		if (getState() != STATE_RECORDING) {
			throw new IllegalStateException("not recording");
		}
		// Unlike MediaRecorder, whose first call returns 0 and whose later calls cover the time
		// since the previous call, this stub reads one tenth-of-a-second slice of the file per
		// call, however much time has passed.
		int max = 0;
		for (int i = 0; i < sliceLength && samples.length > 0; i++) {
			max = Math.max(max, Math.abs(samples[position]));
			position = (position + 1) % samples.length;
		}
		return max;
	}
}
