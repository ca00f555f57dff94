/*
 * Writes a square-wave WAV of chosen readings to a temporary file and names it in the microphone
 * system property, where the meter's recorder looks for it. Each call replaces the previous file
 * name; none() leaves the property naming no file.
 */
package mobi.evnevik.android.soundmeter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Writes the WAV file that the microphone stand-in plays and names it in the "microphone"
 * property.
 */
final class Microphone {
	/**
	 * Samples per second, so a tenth-of-a-second slice is 800 samples.
	 */
	private static final int RATE = 8000;

	/**
	 * One slice (a tenth of a second) a reading: each reading is what the meter shows without
	 * offset for that slice, 10 ln(amplitude) - 20.
	 */
	static void play(double... readings) throws IOException {
		// For example, three readings give 2400 samples, or 4800 bytes of data.
		int samples = readings.length * RATE / 10;
		ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
		// A 44-byte PCM header: format 1, one channel, RATE samples per second, 2*RATE bytes per
		// second, 2-byte frames of 16 bits, then the data length.
		wav.putInt(0x46464952).putInt(36 + 2 * samples).putInt(0x45564157);
		wav.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(RATE).putInt(2 * RATE).putShort((short) 2).putShort((short) 16);
		wav.putInt(0x61746164).putInt(2 * samples);
		for (int i = 0; i < samples; i++) {
			// Sample i belongs to slice i/800. Reading 50 gives round(e^7) = 1097, and -100 gives
			// 0, which is silence. The amplitude fits in a short only for readings up to about 84.
			short amplitude = (short) Math.round(Math.exp((readings[i * 10 / RATE] + 20) / 10));
			// Alternating the sign keeps every sample at full amplitude.
			wav.putShort(i % 2 == 0 ? amplitude : (short) -amplitude);
		}
		File file = File.createTempFile("microphone", ".wav");
		file.deleteOnExit();
		Files.write(file.toPath(), wav.array());
		System.setProperty("microphone", file.getPath());
	}

	static void none() {
		System.setProperty("microphone", "");
	}
}
