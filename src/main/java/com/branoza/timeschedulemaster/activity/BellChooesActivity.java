/*
 * Shows a fixed list of alarm tone names, plays a tone when its row is tapped and remembers the
 * tapped index as the chosen tone. The index is read from the "clockshared" preferences at
 * creation to highlight the saved row, and written back in onDestroy. A single MediaPlayer field
 * is replaced on each tap and released when the screen is destroyed.
 */
package com.branoza.timeschedulemaster.activity;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.BellAdatpter;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.utils.Utils;

import java.util.ArrayList;

/****
 * 闹钟铃声列表，点击一项试听，关闭时保存所选铃声
 ***/
public class BellChooesActivity extends BaseActivity {
	ListView belllist;
	Button bellchooesback_lr;
	BellAdatpter belladatpter;
	ArrayList<String> musicnames;
	String music[];
	MediaPlayer myMediaPlayer;// 音乐播放
	private SharedPreferences sharedbell;
	private SharedPreferences.Editor editor;
	/**
	 * Chosen tone index, shared by the name list and Utils.MUSICPATH; it is 0 when nothing was
	 * saved.
	 */
	int isclock = 0;// 选定的闹钟

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bellchooesview);
		myMediaPlayer = new MediaPlayer();
		sharedbell = getSharedPreferences("clockshared", MODE_PRIVATE);
		editor = sharedbell.edit();
		isclock = readSavedBell();

		belllist = (ListView) findViewById(R.id.belllist);
		bellchooesback_lr = (Button) findViewById(R.id.bellchooes_button);
		musicnames = new ArrayList<String>();
		// These names must stay in the same order as Utils.MUSICPATH, because one tapped position
		// indexes both.
		music = new String[] { "Alkime", "Canon", "Dada", "DingDong",
				"FastMelody", "Melody", "Moonlight", "Piano",
				"TheMostBeautifulMelody", "Trample", "WaterBottle" };

		for (int i = 0; i < music.length; i++) {
			musicnames.add(music[i]);
		}
		belladatpter = new BellAdatpter(this, musicnames);
		belladatpter.setSelectedPosition(isclock);
		// Invalidating the data set redraws the rows, so the highlight moves to the selected
		// position.
		belladatpter.notifyDataSetInvalidated();
		belllist.setAdapter(belladatpter);
		belllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i(Utils.MUSICPATH[position] + "--");

				playMusic(Utils.MUSICPATH[position]);
				belladatpter.setSelectedPosition(position);
				belladatpter.notifyDataSetInvalidated();

				// Only the field changes here; the index is persisted later in onDestroy.
				isclock = position;

			}

		});
	}

	public void myclick(View view) {

		switch (view.getId()) {
		case R.id.bellchooesback_lr:
			this.finish();
			break;

		}

	}

	// 音乐播放
	private void playMusic(int resId) {
		// The previous player is stopped and released before a new one is made, so quick taps
		// never play two tones at once.
		if (myMediaPlayer != null) {
			myMediaPlayer.stop();
			myMediaPlayer.release();
			myMediaPlayer = null;
		}

		// MediaPlayer.create returns null if it cannot prepare the resource; start() then throws,
		// and the catch below logs it instead of crashing.
		myMediaPlayer = MediaPlayer.create(this, resId);
		try {
			myMediaPlayer.start();
		} catch (Exception e) {
			Log.i("音乐播放异常");
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		if (myMediaPlayer != null) {
			myMediaPlayer.release();
			myMediaPlayer = null;
		}
		// The selection is saved when the screen closes, under the same key that readSavedBell reads
		// on the next open.
		editor.putInt("isclock", isclock);
		Log.i(isclock + "选择的音乐");
		editor.commit();
		super.onDestroy();
	}

	private int readSavedBell() {
		SharedPreferences shared = getSharedPreferences("clockshared",
				MODE_PRIVATE);
		// A default of 0 selects the first tone on first use.
		int isclock = shared.getInt("isclock", 0);

		Log.i(isclock + "闹钟");
		return isclock;
	}
}
