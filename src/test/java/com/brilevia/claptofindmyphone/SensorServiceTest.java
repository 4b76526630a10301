/*
 * Drives SensorService under Robolectric with a shadowed MediaRecorder whose amplitude the test
 * sets, checking that a loud reading switches the torch and the ringtone on together, that the
 * next loud reading switches both off, and how settings, the notification and destroy change that.
 * Each test starts the service with startService and then feeds levels through reading, which
 * idles the main looper for 300 ms so that work queued there runs with that level. It then
 * inspects the camera's flash mode, the static ringtonePlayer and the service's flags.
 */
package com.brilevia.claptofindmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Job 13: clap detection, with the microphone level set by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SensorServiceTest.Microphone.class)
public class SensorServiceTest {
    /**
     * Comfortably above the 8 * 2700 level that readingAtTheThresholdIsNotAClap shows is not a
     * clap.
     */
    static final int LOUD = 30000;

    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, so it outlives each test; setUp puts it back to 0.
         */
        static int level;

        @Implementation
        protected int getMaxAmplitude() {
            return level;
        }
    }

    /** Two ringtones on the device's internal storage, ids 5 and 6. */
    public static class Ringtones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row arrays below have four values, so the caller's projection must have four
            // columns or MatrixCursor rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only internal-storage queries get rows, so a listing sees the two ringtones at
            // positions 0 and 1, with ids 5 and 6, and external queries come back empty.
            if (uri.toString().contains("internal")) {
                cursor.addRow(new Object[]{5, "Bell", null, "bell"});
                cursor.addRow(new Object[]{6, "Chime", null, "chime"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Id 6 is the provider's second row, at position 1, which is what a stored ringTone of 1
     * selects.
     */
    static final Uri CHIME = Uri.parse("content://media/internal/audio/media/6");

    /** Makes the default ringtone and the provider's ones playable. */
    static void addRingtones(Context context) {
        Robolectric.setupContentProvider(Ringtones.class, "media");
        for (Uri uri : new Uri[]{RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                Uri.parse("content://media/internal/audio/media/5"), CHIME}) {
            // Gives each of the three sources a 3000 ms duration and no preparation delay, so the
            // shadow player accepts them as playable.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    private Application app;
    private SharedPreferences prefs;
    private ServiceController<SensorService> controller;
    private SensorService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        Microphone.level = 0;
        addRingtones(app);
    }

    @After
    public void tearDown() {
        // Each test must have called startService, or controller is still null here; only the last
        // controller a test built is destroyed.
        controller.destroy();
    }

    private void startService() {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    private void reading(int level) {
        Microphone.level = level;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String flashMode() {
        // Needs service.camera to be non-null, so it is only called while the service is running.
        return service.camera.getParameters().getFlashMode();
    }

    /**
     * One loud reading turns both on and posts notification id 3. A quiet reading changes nothing,
     * and a second loud reading turns both off and drops the player.
     */
    @Test
    public void loudReadingTogglesTorchAndRingAndPostsNotification() {
        startService();
        reading(LOUD);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(SensorService.ringtonePlayer.isPlaying());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        assertEquals("Tap to stop", notification.extras.getString(Notification.EXTRA_TEXT));

        // A zero level is not a clap, so the state from the first clap holds.
        reading(0);
        assertTrue(service.flashOn && service.ringOn);

        reading(LOUD);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertNull(SensorService.ringtonePlayer);
        assertFalse(service.ringOn);
    }

    /**
     * 8 * 2700 = 21600 sits exactly on the threshold, and the test expects it to be ignored, so
     * only a reading above it counts.
     */
    @Test
    public void readingAtTheThresholdIsNotAClap() {
        startService();
        reading(8 * 2700);
        assertFalse(service.flashOn || service.ringOn);
    }

    @Test
    public void tappingTheNotificationSwitchesTorchAndRingOff() throws Exception {
        startService();
        reading(LOUD);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        // Firing the tap's intent, then idling with a zero level, lets the stop be handled without
        // a new clap turning things back on.
        notification.contentIntent.send();
        reading(0);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertNull(SensorService.ringtonePlayer);
        assertFalse(service.flashOn || service.ringOn);
    }

    @Test
    public void soundOrFlashSwitchedOffInSettingsStaysOff() {
        // With sound off, a clap still lights the torch but creates no player; the restart with
        // flash off expects the reverse.
        prefs.edit().putBoolean(Utill.Audio, false).commit();
        startService();
        reading(LOUD);
        assertTrue(service.flashOn);
        assertNull(SensorService.ringtonePlayer);
        controller.destroy();

        prefs.edit().putBoolean(Utill.Audio, true).putBoolean(Utill.Flash, false).commit();
        startService();
        reading(LOUD);
        assertFalse(service.flashOn);
        assertTrue(SensorService.ringtonePlayer.isPlaying());
    }

    @Test
    public void playsTheChosenRingtoneAtTheStoredVolume() {
        // Position 1 selects CHIME. A volume of 50 is expected to become music-stream volume 8.
        prefs.edit().putInt(Utill.ringTone, 1).putInt(Utill.VOLUME, 50).commit();
        startService();
        reading(LOUD);
        assertEquals(DataSource.toDataSource(app, CHIME), shadowOf(SensorService.ringtonePlayer).getDataSource());
        assertEquals(8, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.destroy();

        // Position 2 is past the provider's two rows, so the service is expected to fall back to
        // the default ringtone.
        prefs.edit().putInt(Utill.ringTone, 2).commit();
        startService();
        reading(LOUD);
        assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), shadowOf(SensorService.ringtonePlayer).getDataSource());
    }

    @Test
    public void destroyReleasesCameraPlayerAndMicrophone() {
        startService();
        // Three claps leave the torch and ring on (on, off, on), so destroy has a live camera and
        // player to release.
        reading(LOUD);
        reading(LOUD);
        reading(LOUD);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        controller.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        assertNull(service.camera);
        assertNull(SensorService.ringtonePlayer);
        // A zero amplitude shows the sound meter was stopped as well.
        assertEquals(0.0, service.soundMeter.getAmplitude(), 0);
    }
}
