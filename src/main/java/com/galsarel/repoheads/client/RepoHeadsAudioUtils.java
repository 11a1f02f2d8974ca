package com.galsarel.repoheads.client;

public class RepoHeadsAudioUtils {

    /**
     * Returns loudness in dB (0 = max amplitude, negative = quieter)
     */
    public static double sampleDecibels(short sample) {
        if (sample == 0) return -127.0;

        // Full scale is 32768, so a sample of 16384 gives about -6 dB. Zero is caught above, since
        // log10(0) is negative infinity.
        double db = 20 * Math.log10(Math.abs(sample) / 32768.0);

        if (!Double.isFinite(db)) return -127.0;
        return Math.min(Math.max(db, -127.0), 0.0);
    }

    /**
     * Returns the loudness in dB of the highest amplitude found in the array of audio samples
     */
    public static double getHighestAudioLevel(short[] audio) {
        short wave = 0;
        for (short j : audio) {
            wave = (short) Math.max(wave, Math.abs(j));
        }

        return sampleDecibels(wave);
    }

}
