package com.brilevia.claptofindmyphone;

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


}
