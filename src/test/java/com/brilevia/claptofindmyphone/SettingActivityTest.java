/*
 * Drives SettingActivity under Robolectric, using the same fake ringtone provider as
 * SensorServiceTest. It checks that the ringtone dialog, the two check boxes and the volume bar
 * write the shared preferences, and that a reopened activity shows what was stored. The volume
 * test also follows the static previewPlayer: it starts when the bar is released, stops on the
 * next touch, is replaced on the next release, stops on back and is cleared on destroy.
 */
package com.brilevia.claptofindmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 14: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private SettingActivity settings;
    private ActivityController<SettingActivity> controller;

    @Before
    public void setUp() {
        // The provider must be registered before setup, since the activity may look up the stored
        // ringtone's title when it is created.
        SensorServiceTest.addRingtones(app);
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = controller.get();
    }

    /**
     * Picking position 1 stores 1 and shows "Chime" at once and after a reopen. A stored 2, past
     * the two rows, shows the choose_ringtone prompt instead.
     */
    @Test
    public void choosingARingtoneStoresItsPositionAndShowsIt() {
        settings.ringtoneText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listViewRingTone);
        // Only the two internal-storage rows are listed.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(1, prefs.getInt(Utill.ringTone, -1));
        assertEquals("Chime", settings.ringtoneText.getText().toString());
        assertFalse(dialog.isShowing());

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Chime", ((TextView) reopened.findViewById(R.id.textViewRingTone)).getText().toString());

        prefs.edit().putInt(Utill.ringTone, 2).commit();
        reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.choose_ringtone), reopened.ringtoneText.getText().toString());
    }

    /**
     * Both boxes start checked; unchecking them stores false.
     */
    @Test
    public void checkBoxesAndVolumeAreStoredWithAFloorOfTwo() {
        CheckBox sound = (CheckBox) settings.findViewById(R.id.CheckBoxVolume);
        CheckBox flash = (CheckBox) settings.findViewById(R.id.CheckBoxFlash);
        assertTrue(sound.isChecked() && flash.isChecked());
        sound.performClick();
        flash.performClick();
        assertFalse(prefs.getBoolean(Utill.Audio, true));
        assertFalse(prefs.getBoolean(Utill.Flash, true));

        // A progress of 1 is stored as 2, but 40 is kept as it is, so the floor only lifts values
        // below 2.
        settings.volumeSeekBar.setProgress(1);
        assertEquals(2, prefs.getInt(Utill.VOLUME, -1));
        settings.volumeSeekBar.setProgress(40);
        assertEquals(40, prefs.getInt(Utill.VOLUME, -1));

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.CheckBoxVolume)).isChecked());
        assertEquals(40, reopened.volumeSeekBar.getProgress());
    }

    @Test
    public void volumeReleasePlaysTheChosenRingtoneUntilTheNextTouchOrBack() {
        prefs.edit().putInt(Utill.ringTone, 1).commit();
        settings.volumeSeekBar.setProgress(50);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(settings.volumeSeekBar).getOnSeekBarChangeListener();
        // Releasing the bar sets the music stream from the stored 50 and starts a looping preview
        // of the chosen CHIME.
        listener.onStopTrackingTouch(settings.volumeSeekBar);
        assertEquals(8, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        MediaPlayer first = SettingActivity.previewPlayer;
        assertTrue(SettingActivity.previewPlayer.isPlaying() && SettingActivity.previewPlayer.isLooping());
        assertEquals(DataSource.toDataSource(app, SensorServiceTest.CHIME), shadowOf(SettingActivity.previewPlayer).getDataSource());
        // Touching the bar again stops the preview without releasing it.
        listener.onStartTrackingTouch(settings.volumeSeekBar);
        assertFalse(SettingActivity.previewPlayer.isPlaying());

        listener.onStopTrackingTouch(settings.volumeSeekBar);
        // The next release has released the earlier player and made a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        settings.onBackPressed();
        assertFalse(SettingActivity.previewPlayer.isPlaying());
        assertTrue(settings.isFinishing());
        controller.destroy();
        // Destroy leaves the static player null, so no preview outlives the screen.
        assertNull(SettingActivity.previewPlayer);
    }
}
