package com.branoza.timeschedulemaster.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** 闹钟：到时打开 AlarmAlert 显示提醒内容 */
public class AlarmHelper {
	private Context context;
	private AlarmManager alarmManager;

	public AlarmHelper(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public void openAlarm(int id, String content, long triggerMillis) {
		Intent intent = new Intent(context, AlarmAlert.class);
		intent.putExtra("content", content);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMillis, pi);
	}
}
