/*
 * Checks BizTimeSchedule's contact and group rules directly against the app database, and the
 * letter sort of the all-contacts screen. A row with isgroup 0 is a group, -1 is a contact in no
 * group, and a member holds its group's id. The shared biz field reads and writes all of them.
 */
package com.branoza.timeschedulemaster;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.AllContactsActivity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.base.FindAllContact;
import com.branoza.timeschedulemaster.sortlistview.SortAdapter;
import com.branoza.timeschedulemaster.sortlistview.SortModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ContactRulesTest extends AppTestBase {
	final BizTimeSchedule biz = new BizTimeSchedule(RuntimeEnvironment.getApplication());

	/** The phone's contacts come in once; groups are rows without a number, members carry their group's id. */
	@Test
	public void groupQueries() {
		Rows.serve(Phone.CONTENT_URI.getAuthority(), new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
				new Object[] { "张三", "13800000001" }, new Object[] { "同事", "13800000002" });
		// Saving the phone's contacts twice must not duplicate them.
		new FindAllContact(RuntimeEnvironment.getApplication()).saveData();
		new FindAllContact(RuntimeEnvironment.getApplication()).saveData();
		assertEquals(Arrays.asList("张三", "同事"), names(biz.GroupAll()));
		group("同事");
		group("家人");
		int id = biz.groupIdByName("同事");
		// The phone contact also named 同事 must not be taken for the group; an unknown name gives
		// 0.
		assertEquals(biz.findGroupName().get(0).getGroup_id(), id); // the group, not the contact of that name
		assertEquals(0, biz.groupIdByName("朋友"));
		// Membership is set by phone number.
		biz.updateContactGroup("13800000001", id);
		assertEquals(Arrays.asList("张三"), names(biz.membersOfGroup(id)));
		// findphone matches part of a name or part of a number.
		assertEquals(Arrays.asList("同事"), names(biz.findphone("同")));
		assertEquals(Arrays.asList("张三"), names(biz.findphone("0001")));
		// GroupAll lists only contacts, so adding groups and members leaves it unchanged.
		assertEquals(Arrays.asList("张三", "同事"), names(biz.GroupAll()));
		// deleteGroup removes the group row and ungroupMembers returns its members to -1; both
		// calls are made.
		biz.deleteGroup(id);
		biz.ungroupMembers(id);
		assertEquals(Arrays.asList("家人"), names(biz.findGroupName()));
		assertEquals(-1, biz.contactByNumber("13800000001").getIsgroup());
	}

	/** Names sort by the first letter of their pinyin; names that give no letter get '#' and come last. */
	@Test
	public void contactsSortByPinyinLetter() {
		String[] names = { "张三", "8号", "bob", "安琪", "赵六" };
		for (int i = 0; i < names.length; i++) {
			Groupinfos c = new Groupinfos();
			c.setName(names[i]);
			c.setNumber("1380000000" + i);
			c.setIsgroup(-1);
			biz.groupsave(c);
		}
		// The screen is given a groupname extra and lists the saved contacts, each with its sort
		// letter.
		AllContactsActivity all = Robolectric.buildActivity(AllContactsActivity.class,
				new Intent().putExtra("groupname", "同事")).setup().get();
		SortAdapter adapter = (SortAdapter) ((ListView) all.findViewById(R.id.country_lvcountry)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			SortModel m = (SortModel) adapter.getItem(i);
			rows.add(m.getSortLetters() + m.getName());
		}
		// A Latin name takes its own first letter in upper case, a Chinese one its pinyin initial,
		// and 8号 gets # and sorts last.
		assertEquals(Arrays.asList("A安琪", "Bbob", "Z张三", "Z赵六", "#8号"), rows);
		// getPositionForSection gives the first row of a letter, here 2 for Z, and -1 for a letter
		// with no row.
		assertEquals(2, adapter.getPositionForSection('Z'));
		assertEquals(-1, adapter.getPositionForSection('C'));
	}

	private void group(String name) {
		Groupinfos g = new Groupinfos();
		g.setName(name);
		g.setIsgroup(0);
		biz.groupsave(g);
	}

	private static List<String> names(List<Groupinfos> rows) {
		List<String> out = new ArrayList<String>();
		for (Groupinfos g : rows) out.add(g.getName());
		return out;
	}
}
