/*
 * Lets the user pick the alert ringtone, turn the sound and flash alerts on or off, and set the
 * alert volume. Each change is written at once to the package-named SharedPreferences that
 * SensorService reads. onCreate first queries the device ringtones into two parallel lists, one of
 * titles and one of URIs, so a single saved position indexes both. The volume slider saves the
 * level while it is dragged. Releasing the slider applies the music stream volume and plays a
 * looping preview through one static player. Starting a new drag stops that preview, and
 * destroying the screen releases it.
 */
package com.brilevia.claptofindmyphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity {

	ImageView backButton;
	TextView ringtoneText;
	CheckBox audioCheckBox, flashCheckBox;
	SharedPreferences prefs;
	AlertDialog ringtoneDialog;
	SeekBar volumeSeekBar;
	/**
	 * Static, so a preview started by one instance of this screen can still be reached, and
	 * stopped or released, from a later instance in the same process.
	 */
	static MediaPlayer previewPlayer;
	/**
	 * Holds the last slider value and is also the fallback progress when no volume is stored, so a
	 * fresh install starts the slider at 100.
	 */
	public static int soundRange = 100;
	private AdapterView<?> selectedAdapterView;
	private int selectedPosition;
	private int ad_id;
	/**
	 * Mirrors the saved ringtone position for other classes to read; it stays -1 until a saved or
	 * newly chosen position is loaded.
	 */
	public static int pos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		Custom.google_banner_large(getApplicationContext(),(LinearLayout)findViewById(R.id.native_banner_ad_container));
		Custom.google_banner(getApplicationContext(),(LinearLayout)findViewById(R.id.banner_ad_container));

		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		ringtoneText = (TextView) findViewById(R.id.textViewRingTone);
		volumeSeekBar = (SeekBar) findViewById(R.id.seekbarVolume);
		audioCheckBox = (CheckBox) findViewById(R.id.CheckBoxVolume);
		flashCheckBox = (CheckBox) findViewById(R.id.CheckBoxFlash);
		backButton = (ImageView) findViewById(R.id.ImageViewBack);
		// This must run before the saved position is read, because the bounds check below uses
		// ringtoneList.size(); each call appends, so it runs once per instance.
		getRingtones();

		// -1 means no ringtone has been chosen yet, and the label keeps its layout text. So does a
		// position past the end of the list, left by a ringtone since removed from the device.
		pos = prefs.getInt(Utill.ringTone, -1);

		if (pos != -1 && pos < ringtoneList.size()) {
			ringtoneText.setText(ringtoneList.get(pos));
		}

		ringtoneText.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceType")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

				View openDialog = getLayoutInflater().inflate(R.layout.ringtonelistitem, null);
				builder.setView(openDialog);
				ringtoneDialog = builder.create();

				ListView listView = (ListView) openDialog.findViewById(R.id.listViewRingTone);

				// The adapter is built over ringtoneList itself, so the n-th row in the dialog is
				// the same ringtone as ringtoneUris.get(n).
				final ArrayAdapter adapter = new ArrayAdapter(SettingActivity.this, android.R.layout.simple_list_item_1, ringtoneList);
				listView.setAdapter(adapter);
				ringtoneDialog.show();

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						selectedAdapterView = parent;
						selectedPosition = position;

						ad_id = 3;
						// A running preview is only stopped here, not released; its player is
						// released when the next preview is made or the screen is destroyed.
						if (previewPlayer != null) {
							previewPlayer.stop();
						}

						// The list position is saved, not the URI. ringtoneList and ringtoneUris are
						// filled in the same order, so the position indexes both here and in
						// SensorService.
						prefs.edit().putInt(Utill.ringTone, position).commit();
						ringtoneText.setText((String)parent.getItemAtPosition(position));
						pos = position;


						ringtoneDialog.dismiss();

							}
						});
			}
		});

		// The box is set before its listener is attached, so restoring the saved state does not
		// write it back.
		if (prefs.getBoolean(Utill.Audio, Utill.audioFlag)) {
			audioCheckBox.setChecked(true);
		} else {
			audioCheckBox.setChecked(false);
		}
		audioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				prefs.edit().putBoolean(Utill.Audio, isChecked).commit();
			}
		});

		if (prefs.getBoolean(Utill.Flash, Utill.flashFlag)) {
			flashCheckBox.setChecked(true);
		} else {
			flashCheckBox.setChecked(false);
		}
		flashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				prefs.edit().putBoolean(Utill.Flash, isChecked).commit();

			}
		});
		// Progress is restored before the listener is attached, so loading the stored value does
		// not trigger onProgressChanged and rewrite it.
		volumeSeekBar.setProgress(prefs.getInt(Utill.VOLUME, soundRange));
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// The target level comes from Utill.musicVolume over the saved preferences; flag 0
				// changes the volume without showing the system volume panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Utill.musicVolume(prefs, audioManager), 0);
				//here we set volume for sound fo the desired value
				try {
					Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
					int value = prefs.getInt(Utill.ringTone, -1);
					// This falls back to the default ringtone the same way SensorService does, so
					// the preview matches what an alert would play.
					if(value !=- 1 && value < ringtoneUris.size()){
						ringtoneUri = ringtoneUris.get(value);
					}
					// The previous preview's player is released before the next one is made.
					if (previewPlayer != null) {
						previewPlayer.release();
					}
					previewPlayer =MediaPlayer.create(getApplicationContext()    , ringtoneUri);
					// MediaPlayer.create returns null when the URI cannot be prepared, and then no
					// preview starts.
					if(previewPlayer != null){
						previewPlayer.setLooping(true);
						previewPlayer.start();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (previewPlayer != null) {
					previewPlayer.stop();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is clamped to a floor of 2 before saving, so dragging to 0 or 1 stores
				// 2. SensorService scales this stored value to the music stream volume.
				soundRange = progress;
				// keep a minimum volume
				if (soundRange <= 2)
					soundRange = 2;
				prefs.edit().putInt(Utill.VOLUME, soundRange).commit();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
				if (previewPlayer != null) {
					previewPlayer.stop();
				}
				finish();
				onBackPressed();
			}
		});
	}

	/**
	 * Walks the ringtone cursor row by row and appends the title and the URI together, so both
	 * lists keep the same order. Each URI joins the row's collection URI and its id with "/";
	 * SensorService builds its list the same way, so a saved position names the same ringtone in
	 * both places while the query order holds.
	 */
	public void getRingtones() {
		RingtoneManager manager = new RingtoneManager(this);
		manager.setType(RingtoneManager.TYPE_RINGTONE);
		Cursor cursor = manager.getCursor();

		while (cursor.moveToNext()) {
			String ringtoneTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			Uri ringtoneURI = Uri.parse(cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX));
			ringtoneUris.add(ringtoneURI);
			ringtoneList.add(ringtoneTitle);
		}
	}

	private List<Uri> ringtoneUris = new ArrayList<Uri>(); // used to get uri of the selected ringtone for playing
	private List<String> ringtoneList = new ArrayList<String>();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		if (previewPlayer != null) {
			previewPlayer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		// The preview's player is released with the screen.
		if (previewPlayer != null) {
			previewPlayer.release();
			previewPlayer = null;
		}
		super.onDestroy();
	}

}
