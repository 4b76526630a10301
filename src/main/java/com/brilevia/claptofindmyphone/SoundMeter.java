package com.brilevia.claptofindmyphone;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Listens to the microphone and reports how loud it was since the last reading. Nothing is kept:
 * the recording goes to /dev/null.
 */
public class SoundMeter {
    /** getMaxAmplitude() units per step, so that SensorService's threshold of 8 is a hand clap. */
    private static final double AMPLITUDE_STEP = 2700.0;
    private MediaRecorder recorder;

    public void start() {
        if (recorder != null) {
            return;
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile("/dev/null");
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The loudest level since the previous call, or 0 while not recording.
     */
    public double getAmplitude() {
        if (recorder == null) {
            return 0;
        }
        return recorder.getMaxAmplitude() / AMPLITUDE_STEP;
    }
}
