/*
 * Drives the share and contact-group screens end to end under Robolectric. openPeople serves ten
 * fake phone contacts, logs a user in and adds one event for today. It then walks from the
 * calendar's share button to the contacts screen, keeping both controllers in fields so a test can
 * resume the paused share screen once the contacts screen finishes. openBook goes on to the group
 * screen, and newGroup, pickFirst and options are the steps the tests repeat there, each letting
 * the main looper run so the next screen or dialog is ready. Fake contact i has number 1380000000
 * followed by i, so 李四, the fourth, shows 13800000003.
 */
package com.branoza.timeschedulemaster;

import android.app.Dialog;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.branoza.timeschedulemaster.Adatpter.ContenListAdatpter;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.AddressBookGroup;
import com.branoza.timeschedulemaster.activity.AllContactsActivity;
import com.branoza.timeschedulemaster.activity.ContactPeopleActivity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SContactAcitivity;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ContactGroupTest extends AppTestBase {
	/**
	 * Stays paused while the contacts screen runs; a test resumes it to see the picked contacts.
	 */
	ActivityController<SContactAcitivity> share;
	ActivityController<ContactPeopleActivity> people;

	/** Job 16. Contacts picked with the filter come back to the share screen. */
	@Test
	public void pickedContactsReachShareScreen() throws Exception {
		openPeople();
		// The filter leaves only 李四, shown as a name and a number.
		type(people.get(), R.id.edittextcontact, "李");
		ListView list = (ListView) people.get().findViewById(R.id.contactlistview);
		assertEquals(Arrays.asList("李四", "13800000003"), shown(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		View back = people.get().findViewById(R.id.contactpenyouback);
		// Once a contact is ticked, the back button reads 确定 and pressing it finishes the screen.
		assertEquals("确定", shown(back).get(0));
		back.performClick();
		assertTrue(people.get().isFinishing());
		// The share screen shows the pick only after it is resumed; the row also carries the
		// delete label 删除.
		share.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("李四", "13800000003", "删除"), shown(share.get().findViewById(R.id.inputlistview)));
	}

	/** Job 16. Groups are created, filled (index bar, filter, options dialog), renamed and deleted. */
	@Test
	public void groupsAreMadeFilledRenamedAndDeleted() throws Exception {
		ActivityController<AddressBookGroup> book = openBook();
		ExpandableListView groups = (ExpandableListView) book.get().findViewById(R.id.expandablelistview);

		AllContactsActivity all = newGroup(book, "同事");
		ListView list = (ListView) all.findViewById(R.id.country_lvcountry);
		View bar = all.findViewById(R.id.sidrbartimesort);
		// 11.5/27 of the bar's height is the middle of the twelfth of 27 equal slots, which the
		// assertion expects to be L, so the first row shown becomes 李四.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 11.5f / 27, 0));
		ShadowLooper.idleMainLooper();
		assertEquals("李四", shown(list).get(0)); // L
		// The filter matches 张三 by its pinyin spelling rather than by its characters.
		type(all, R.id.filter_edittimesort, "zhang");
		assertEquals(Arrays.asList("张三", "13800000007"), shown(list));
		pickFirst(all, book);
		// The second group is left through the cancel button without picking anyone, yet it still
		// shows, empty, after the group screen resumes.
		newGroup(book, "家人").findViewById(R.id.allcontactcalcen).performClick();
		book.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("同事", "家人"), shown(groups));

		// Editing the first group reopens the contacts screen, where 王五 is added to 同事.
		options(groups, 0).findViewById(R.id.editgroupsoption).performClick();
		book.pause();
		all = startNext(AllContactsActivity.class);
		type(all, R.id.filter_edittimesort, "王");
		pickFirst(all, book);
		// Expanding 同事 lists its members, each as a name then a number, before the next group.
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("同事", "王五", "13800000004", "张三", "13800000007", "家人"), shown(groups));

		// With 同事 expanded, row 3 is 家人; after the rename to 亲戚 the list shows no expanded
		// members.
		View edit = options(groups, 3);
		edit.findViewById(R.id.groupnameedit).performClick();
		edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) edit.findViewById(R.id.edittextgrouptext)).setText("亲戚");
		click(edit.findViewById(R.id.groupsurebuts));
		assertEquals(Arrays.asList("同事", "亲戚"), shown(groups));

		// Deleting the first group leaves only the renamed one.
		click(options(groups, 0).findViewById(R.id.groupdelete));
		assertEquals(Arrays.asList("亲戚"), shown(groups));
	}

	/** A long press on a member row opens only its group's options, and sends to that group. */
	@Test
	public void memberLongPressOpensGroupOptions() throws Exception {
		ActivityController<AddressBookGroup> book = openBook();
		ExpandableListView groups = (ExpandableListView) book.get().findViewById(R.id.expandablelistview);
		AllContactsActivity all = newGroup(book, "同事");
		type(all, R.id.filter_edittimesort, "王");
		pickFirst(all, book);
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		// Row 1 is the first member under the expanded group, and the press lands 10 pixels inside
		// it.
		float y = groups.getChildAt(1).getTop() + 10; // 王五
		groups.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 20, y, 0));
		// A second of idle time passes the long-press timeout before the finger lifts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		groups.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, y, 0));
		ShadowLooper.idleMainLooper();
		View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// A member's long press must open the group options dialog, which is recognised by its
		// send button.
		assertNotNull("not the options dialog", options.findViewById(R.id.groupsendbutton));
		click(options.findViewById(R.id.groupsendbutton));
		// Sending puts the group into the contacts screen's static groupslinkedlist and turns the
		// back button into 确定.
		assertEquals("同事", ContactPeopleActivity.groupslinkedlist.getFirst().getName());
		assertEquals("确定", shown(book.get().findViewById(R.id.bookbackbutton)).get(0));
	}

	/** A list given later with changeData shows its new rows unchecked. */
	@Test
	public void contactListShowsLongerList() {
		// The adapter starts empty and gets its one row only through changeData, so its check
		// state must also cover rows added later.
		ContenListAdatpter adapter = new ContenListAdatpter(RuntimeEnvironment.getApplication(), new ArrayList<Groupinfos>());
		Groupinfos info = new Groupinfos();
		info.setName("李四");
		info.setNumber("13800000003");
		adapter.changeData(new ArrayList<Groupinfos>(Arrays.asList(info)));
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		assertFalse(((CheckBox) adapter.getView(0, null, list).findViewById(R.id.checkButton1)).isChecked());
	}

	/** The calendar's share button opens the share screen; its add button with no number opens the contacts. */
	private void openPeople() throws Exception {
		String[] names = { "安琪", "Bob", "陈红", "李四", "王五", "徐明", "杨光", "张三", "赵六", "8号" };
		Object[][] rows = new Object[names.length][];
		for (int i = 0; i < names.length; i++) rows[i] = new Object[] { names[i], "1380000000" + i };
		Rows.serve(Phone.CONTENT_URI.getAuthority(), new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, rows);
		// An event at noon today gives the day list a row with a share button.
		addEvent(loginAs("13900000000"), "x", "-1", "-1", LocalDate.now().atTime(12, 0));
		ActivityController<TimeMainActivity> main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		final ListView day = (ListView) main.get().findViewById(R.id.addcalendarlist);
		// The day list fills from a network reply on a worker thread, so the test polls until a
		// row appears.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return day.getChildCount() > 0;
			}
		});
		day.getChildAt(0).findViewById(R.id.fenxiangbutton).performClick();
		main.pause();
		share = startNextController(SContactAcitivity.class);
		// With no number typed, the add button opens the contacts screen.
		share.get().findViewById(R.id.fenxaddbutton).performClick();
		share.pause();
		people = startNextController(ContactPeopleActivity.class);
	}

	/** Opens the group screen from the contacts screen. */
	private ActivityController<AddressBookGroup> openBook() throws Exception {
		openPeople();
		people.get().findViewById(R.id.groupingbutton).performClick();
		return startNextController(AddressBookGroup.class);
	}

	private static AllContactsActivity newGroup(ActivityController<AddressBookGroup> book, String name) {
		// A new group goes through the name dialog and then straight to the contacts screen to
		// pick its members.
		book.get().findViewById(R.id.bookeditbutton).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.edittextgrouptext)).setText(name);
		dialog.findViewById(R.id.groupsurebuts).performClick();
		// The group screen is paused so that pickFirst, or a test after a cancel, can resume it as
		// the system would.
		book.pause();
		AllContactsActivity all = startNext(AllContactsActivity.class);
		ShadowLooper.idleMainLooper();
		return all;
	}

	/** Ticks the first row shown, confirms, and returns to the group screen. */
	private static void pickFirst(AllContactsActivity all, ActivityController<AddressBookGroup> book) {
		ListView list = (ListView) all.findViewById(R.id.country_lvcountry);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Confirming must finish the contacts screen before the group screen is resumed and
		// reloads.
		all.findViewById(R.id.allcontactsure).performClick();
		assertTrue(all.isFinishing());
		book.resume();
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses a row of the group list and returns the options dialog it opened. */
	private static View options(ListView list, int row) {
		float y = list.getChildAt(row).getTop() + 10;
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 20, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// ACTION_CANCEL ends the gesture without an up event, so no row click follows the long
		// press.
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 20, y, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no options dialog", dialog.isShowing());
		return dialog.getWindow().getDecorView();
	}
}
