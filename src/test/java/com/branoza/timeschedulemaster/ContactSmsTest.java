package com.branoza.timeschedulemaster;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SMSAct;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ContactSmsTest extends AppTestBase {

	/** Job 17. A message of the phone's inbox becomes an entry, at its time, in the day list of its date. */
	@Test
	public void smsBecomesEntryOfItsDay() {
		long at = LocalDate.now().atTime(15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		Rows.serve("sms", new String[] { "_id", "address", "person", "body", "date", "type" },
				new Object[] { 1, "10086", 0, "周五下午三点开会", at, 1 });
		ActivityController<TimeMainActivity> main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		main.get().findViewById(R.id.more_button).performClick();
		main.get().findViewById(R.id.duanxinbutton).performClick();
		main.pause();
		SMSAct sms = startNext(SMSAct.class);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) sms.findViewById(R.id.smslistview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("已将短信内容添加到日历中", ShadowToast.getTextOfLatestToast());
		sms.findViewById(R.id.smsbtn).performClick();
		main.resume();
		ShadowLooper.idleMainLooper();
		List<String> shown = new ArrayList<String>();
		texts(main.get().findViewById(R.id.addcalendarlist), shown);
		assertEquals(Arrays.asList("15:30", "周五下午三点开会", "周五下午三点开会", "分享"), shown); // time, title, text
	}

	/** Serves fixed rows for one authority, as the phone's SMS or contacts provider would. */
	public static class Rows extends ContentProvider {
		String[] columns;
		Object[][] rows;

		static void serve(String authority, String[] columns, Object[]... rows) {
			Rows p = Robolectric.setupContentProvider(Rows.class, authority);
			p.columns = columns;
			p.rows = rows;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			for (Object[] row : rows) c.addRow(row);
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
