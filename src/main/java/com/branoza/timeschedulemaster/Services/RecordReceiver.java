package com.branoza.timeschedulemaster.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.activity.AddCalendarAcitivity;
import com.branoza.timeschedulemaster.activity.EditActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 录音：开始广播录到 jtyb_recorder/ 下的新文件，停止广播结束录音 */
public class RecordReceiver extends BroadcastReceiver {
	public static final String tag = "RecordReceiver";
	// 两次广播之间保留录音对象
	private static MediaRecorder recorder;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.suning.record.ServiceStart".equals(intent.getAction())) {
			if (recorder != null) {
				return;
			}
			File dir = new File(Environment.getExternalStorageDirectory(), "jtyb_recorder");
			dir.mkdirs();
			String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String path = new File(dir, name + ".mp3").getAbsolutePath();
			recorder = new MediaRecorder();
			try {
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				recorder.setOutputFile(path);
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				Log.i(tag, "录音失败 " + e);
				recorder.release();
				recorder = null;
				return;
			}
			// 页面发出停止广播后马上读取路径和名字，所以开始录音时就设好
			EditActivity.record_date = path;
			EditActivity.record_name = name;
			AddCalendarAcitivity.record_date = path;
			AddCalendarAcitivity.record_name = name;
		} else if ("com.suning.record.ServiceStop".equals(intent.getAction()) && recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 录音太短没有数据
				Log.i(tag, "停止录音失败 " + e);
			}
			recorder.release();
			recorder = null;
		}
	}
}
