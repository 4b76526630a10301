package com.brilevia.claptofindmyphone;

import android.content.SharedPreferences;
import android.media.AudioManager;

/**
 * Static keys and on/off flags. The booleans are process-wide mutable state and start with these
 * defaults.
 */
public class Utill {
    public static String screen = "screen";
    public static String Audio = "sound";
    public static String Flash = "flash";
    public static boolean flashFlag = true;
    public static String VOLUME = "volume";
    public static String ringTone = "ringtone";
    public static boolean audioFlag = true;
    public static boolean screenflag = false;

    /**
     * The stored volume is the settings bar's 0-100 position, scaled to the music stream's own range
     * and rounded up, so the bar's floor of 2 stays audible. With none stored, it is the maximum.
     */
    public static int musicVolume(SharedPreferences prefs, AudioManager audioManager) {
        return (prefs.getInt(VOLUME, 100) * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + 99) / 100;
    }

}
