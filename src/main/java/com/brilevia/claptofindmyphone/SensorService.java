package com.brilevia.claptofindmyphone;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SensorService extends Service {
	int mode = 1;
	Handler handler = new Handler();
	boolean flashOn = false;
	boolean ringOn = false;
	
	boolean hasFlash;
	PowerManager.WakeLock wakeLock;
	Camera camera;
	Camera.Parameters cameraParams;
	SoundMeter soundMeter;
	static SharedPreferences prefs;
	static MediaPlayer ringtonePlayer;
	int soundThreshold;
	
	Runnable amplitudeChecker = new AmplitudeChecker(); // threshold checker
	Runnable restartChecker = new MonitorRestarter();//this restarts monitoring
	boolean isMonitoring = false;
	//broadcast-reciever to register button-press from status bar
	private BroadcastReceiver mNotificationClickReceiver = new CancelReceiver();
	boolean receiverRegistered = false;
	
	@SuppressLint({"LongLogTag", "WrongConstant"})
	private void getCamera(){
		if(camera==null){
			try{
				camera = Camera.open();
				cameraParams = camera.getParameters();
				
			}catch (RuntimeException e) {
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		}
	}
	
	private void initializeApplicationConstants(){
		//tweaking here can be done to fine-tune the sensitivity
		// Set Noise Threshold
		soundThreshold = 8;
	}
	
	private void start(){
		soundMeter.start();
		if(!wakeLock.isHeld()){
			wakeLock.acquire();
		}
		//Noise monitoring start
		// This will check the sound levels every .3 seconds
		// tweaking these values can be done to improve performance
		handler.removeCallbacks(amplitudeChecker);
		handler.postDelayed(amplitudeChecker, 300);
	}
	
	
	private void stop() {
		if(wakeLock!=null && wakeLock.isHeld())
			wakeLock.release();
		handler.removeCallbacks(restartChecker);
		handler.removeCallbacks(amplitudeChecker);
		if(soundMeter!=null)
			soundMeter.stop();
		updateDisplay("stopped...", 0.0);
		isMonitoring = false;
		
	}
	
	class AmplitudeChecker implements Runnable{
		
		@Override
		public void run() {
			double amplitude = soundMeter.getAmplitude();
			updateDisplay("Monitoring Voice...", amplitude);
			
			// Each loud reading toggles flash and ring rather than setting them. Readings above 8
			// at 0 ms and again at 300 ms switch both on and then off.
			if((amplitude > soundThreshold) ){
				
				callForHelp();
				showStatusBarIcon();
			}
			// Runs this for every 300 milliseconds, recalling itself
			handler.postDelayed(amplitudeChecker, 300);
			
		}
	}
	
	class MonitorRestarter implements Runnable{
		@Override
		public void run() {
			SensorService.this.start();
			
		}
		
	}
	
	private void callForHelp(){
		//flash
		if(prefs.getBoolean(Utill.Flash, Utill.flashFlag)){
			
			if(flashOn){
				turnOffFlash();
			}else{
				turnOnFlash();
			}
		}
		
		//sound
		if(!prefs.getBoolean(Utill.Audio, Utill.audioFlag))
			return;
		if(ringOn){
			turnOffRing();
		}else{
			turnOnRing();
		}
		
	}
	
	private void turnOffFlash(){
		if(flashOn){
			// If getCamera failed to open the camera, both flash methods return without changing
			// flashOn.
			if(camera == null || cameraParams == null){
				return;
			}
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			camera.stopPreview();
			flashOn = false;
		}
	}
	
	private void turnOffRing(){
		ringtonePlayer.stop();
		ringtonePlayer.release();
		// Clearing the shared player lets the next turnOnRing create a fresh one.
		ringtonePlayer = null;
		ringOn = false;
		
		
	}
	
	private void turnOnFlash(){
		if(!flashOn){
			// Anything that shouldn't happen if it's null will be within this block
			if(camera == null || cameraParams == null){
				return;
			}
			//Turns flash on and toggle
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParams);
			camera.startPreview();
			flashOn = true;
		}
	}
	
	@SuppressLint("WrongConstant")
	private void turnOnRing(){
		getRingtones();
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Utill.musicVolume(prefs, audioManager),0);
		//here we set volume for sound fo the desired value
		try {
			Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			int value = prefs.getInt(Utill.ringTone, -1);
			// The stored index is a position in the list SettingActivity builds from the same
			// ringtone query. -1 means none was chosen, and the default ringtone plays; so does a
			// position past the end of the list, left by a ringtone since removed from the device.
			if(value !=- 1 && value < ringtoneUris.size()){
				ringtoneUri = ringtoneUris.get(value);
			}
			// A player is only created when none exists, and ringOn is set only once it starts. If
			// creation throws, the catch leaves ringOn false.
			if(ringtonePlayer == null){
				ringtonePlayer =MediaPlayer.create(getApplicationContext()    , ringtoneUri);
				ringtonePlayer.setLooping(true);
				ringtonePlayer.start();
				ringOn = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	class CancelReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Only switches off what is on, unlike callForHelp, so a tap never starts the alarm.
			if(flashOn){
				turnOffFlash();
			}
			if(ringOn){
				turnOffRing();
				
			}
		}
		
	}
	

	
	private void updateDisplay(String status, double signalEMA){}
	

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {

		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// Camera and player are released and the notification receiver unregistered first. stop()
		// then cancels both runnables, so no check runs after destruction.
		if(camera != null){
			camera.release();
			camera = null;
		}
		if(ringtonePlayer!=null){
			ringtonePlayer.stop();
			ringtonePlayer.release();
			ringtonePlayer = null;
		}
		if(receiverRegistered){
			unregisterReceiver(mNotificationClickReceiver);
			receiverRegistered = false;
		}
		stop();
		super.onDestroy();
	}
	
	@Override
	public void onRebind(Intent intent) {

		super.onRebind(intent);
	}
	
	@SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		soundMeter = new SoundMeter();
		PowerManager pm=(PowerManager)
				getSystemService(Context.POWER_SERVICE);
		wakeLock=pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");
		getCamera();
		start();
		// The threshold is set after start(). The first check is posted 300 ms later on this same
		// handler, so it cannot run before this method returns.
		initializeApplicationConstants();
		if(isMonitoring == false){
			isMonitoring = true;
			start();
		}
		// START_STICKY asks the system to recreate the service after it is killed. The intent is
		// never read, so a null one is fine.
		return START_STICKY;
	}
	
	
	public void showStatusBarIcon(){
		Notification status;
			// The action must match the receiver's filter below. The fixed notification id 3 and
			// request code 4 make repeated alerts replace one notification and one pending intent.
			status = new Notification.Builder(this)
					.setSmallIcon(R.drawable.logo)
					.setContentTitle(getString(R.string.app_name))
					.setContentText("Tap to stop")
					.setAutoCancel(true)
					.setContentIntent(PendingIntent.getBroadcast(this, 4, new Intent("CANCEL_NOTIFICATION"), PendingIntent.FLAG_CANCEL_CURRENT)).build();
		
		
		
		
		
		status.flags |= Notification.FLAG_ONGOING_EVENT;
		status.flags |= Notification.FLAG_NO_CLEAR;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		mNotificationManager.notify(3, status);
		// Registered once, on the first alert; onDestroy unregisters it.
		if(!receiverRegistered){
			registerReceiver(mNotificationClickReceiver, new IntentFilter("CANCEL_NOTIFICATION"));
			receiverRegistered = true;
		}
	}

	public void getRingtones() {
		RingtoneManager manager = new RingtoneManager(this);
		manager.setType(RingtoneManager.TYPE_RINGTONE);
		Cursor cursor = manager.getCursor();

		while (cursor.moveToNext()) {
			String ringtoneTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			// The URI is the collection URI and row id joined with "/". Titles and URIs are added
			// together, so one index addresses both lists.
			Uri ringtoneURI = Uri.parse(cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX));
			ringtoneUris.add(ringtoneURI);
			ringtoneNames.add(ringtoneTitle);
		}
	}
	
	List<String> ringtoneNames = new ArrayList<String>(); // titles of the available ringtones
	List<Uri> ringtoneUris = new ArrayList<Uri>(); // used to get uri of the selected ringtone for playing
	
	
}
