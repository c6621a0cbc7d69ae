/*
 * Tests the settings screen opened from the main activity's settings button, choosing rows by
 * position. Row 0 opens the notices list, row 2 empties the stored contacts, and row 3 asks the
 * service for its version. WebService.setting changes the service's answer between two checks, so
 * one test sees both the up-to-date reply and the newer-version reply.
 */
package com.branoza.timeschedulemaster;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SettingActivity;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.activity.Xitongtongzhi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import webservice.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsTest extends AppTestBase {

	/** Job 10: 系统通知 lists the service's notices, newest first. */
	@Test
	public void noticesComeFromTheService() {
		// The notices activity loads its list asynchronously, hence the wait until it holds two
		// rows.
		itemClick(openSettings().findViewById(R.id.settinglist), 0);
		final ListView list = (ListView) startNext(Xitongtongzhi.class).findViewById(R.id.xttzlist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		// Formatted in the JVM's default time zone, so the expected text follows the machine
		// running the test.
		String time = new SimpleDateFormat("yyyy-M-d HH:mm:ss").format(new Date(1422748800000L));
		assertEquals(Arrays.asList("分享功能上线", time, "现在可以把日程分享给通讯录中的好友"),
				shown(list.getAdapter().getView(0, null, list)));
	}

	/** Job 10: 更新通讯录 drops the stored address book so it is read again. */
	@Test
	public void refreshAddressBookClearsIt() {
		BizTimeSchedule biz = new BizTimeSchedule(RuntimeEnvironment.getApplication());
		Groupinfos contact = new Groupinfos();
		contact.setName("张三");
		contact.setNumber("13800000001");
		contact.setIsgroup(-1);
		// Seeds one contact, so the emptiness check after the refresh shows that something was
		// removed.
		biz.groupsave(contact);
		itemClick(openSettings().findViewById(R.id.settinglist), 2);
		// The toast is shown synchronously, so no wait is needed.
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		assertTrue(biz.GroupAll().isEmpty());
	}

	/** Job 10: 版本更新 says the app is current, and offers the download once the service has a newer version. */
	@Test
	public void versionCheck() {
		SettingActivity settings = openSettings();
		itemClick(settings.findViewById(R.id.settinglist), 3);
		// The version check is asynchronous, so the test polls for the toast.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已经是最新版本".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Makes the service report a newer version for the next check.
		WebService.setting("version", "2");
		itemClick(settings.findViewById(R.id.settinglist), 3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新的版本更新,是否前往跟新?", shadowOf(dialog).getMessage());
		// The negative button is the one that leads to the download here.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the posted main-looper work, so the download intent has been started before it is
		// read.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://calendar.example/download/app.apk", download.getDataString());
	}

	/**
	 * setup brings the main activity to resumed before its settings button is clicked.
	 */
	private static SettingActivity openSettings() {
		TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		main.findViewById(R.id.settingbutton).performClick();
		return startNext(SettingActivity.class);
	}
}
