/*
 * Shows a title-less reminder screen with the text from the starting intent's "content" extra, and
 * plays a ringtone picked by an index saved under "isclock" in the "clockshared" preferences. The
 * ringtone lives in player: onCreate starts it, and onStop and onDestroy both stop and release it,
 * nulling the field so whichever runs second skips it. The cancel button only finishes the
 * activity, which leads through onStop.
 */
package com.branoza.timeschedulemaster.clock;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.activity.AddCalendarAcitivity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.utils.Utils;

public class AlarmAlert extends Activity{

	private Dialog builder;
	private MediaPlayer mp;
	public static final String tag = "AlarmAlert";
	private static final float BEEP_VOLUME = 0.5f;
	private Vibrator vibrator;
	int istixing = 0;
	MediaPlayer player;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tixing);
		mp = new MediaPlayer();
		//获取铃声
		int musicType = readSavedBell();
		Log.i(tag, musicType+"音乐类型");
		//根据type播放铃声 
		initPlayBeepSound(Utils.MUSICPATH[musicType]);
		// The starting intent must carry extras; its "content" string becomes the reminder text.
		String content = getIntent().getExtras().getString("content");
		TextView dialog_content=(TextView) findViewById(R.id.dialog_content);
		Button dialog_button_cancel=(Button) findViewById(R.id.dialog_button_cancel);
		dialog_content.setText(content);
		dialog_button_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onStop() {
		// Runs on every stop, including the one after the cancel button, and before the ringtone
		// is stopped.
		AddCalendarAcitivity.setAlarm(this);
		//停止播放铃声
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		//停止播放铃声
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		mp.release();
		super.onDestroy();
	}

	/**读取设置的闹钟铃声类型*/
	private int readSavedBell(){
		SharedPreferences share = getSharedPreferences("clockshared", MODE_PRIVATE);
		// Defaults to 0 when nothing was saved; the result indexes Utils.MUSICPATH, so a stored
		// value must lie within that array.
		int isclock = share.getInt("isclock", 0);
		Log.i(tag, isclock + "------闹钟");
		return isclock;
	}
	
	/**根据资源id播放铃声 */
	private void initPlayBeepSound(int resid) {
		// While player is set, a second call does nothing, so only one ringtone plays at a time.
		if (player == null) {

			setVolumeControlStream(AudioManager.STREAM_MUSIC);//设置音量控制

			player = new MediaPlayer();
			
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置渠道
			player.release();

			player = MediaPlayer.create(this, resid);

			// MediaPlayer volume runs from 0.0 to 1.0, so 0.5 on both channels plays at half
			// scale.
			player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			player.start();
		}
	}
}
