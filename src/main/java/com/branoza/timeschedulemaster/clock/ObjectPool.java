/*
 * Static fields shared across the app; nothing here assigns them, so each stays null until other
 * code sets it.
 */
package com.branoza.timeschedulemaster.clock;

import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.base.JpushsbaseActivity;

public class ObjectPool {

	//主界面日程安排
	public static TimeMainActivity timeactivity;
	public static JpushsbaseActivity jpushbase;
	//闹钟
	public static AlarmHelper mAlarmHelper;
}
