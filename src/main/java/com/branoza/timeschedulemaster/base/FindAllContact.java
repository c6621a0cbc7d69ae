package com.branoza.timeschedulemaster.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;

/** 把手机通讯录读入 groupinfo 表 */
public class FindAllContact {
	private Context context;

	public FindAllContact(Context context) {
		this.context = context;
	}

	/** 表里没有联系人时从通讯录填入，然后通知上传通讯录 */
	public void saveData() {
		BizTimeSchedule biz = new BizTimeSchedule(context);
		if (!biz.GroupAll().isEmpty()) {
			return;
		}
		Cursor cur = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		if (cur == null) {
			return;
		}
		try {
			while (cur.moveToNext()) {
				Groupinfos info = new Groupinfos();
				info.setName(cur.getString(0));
				info.setNumber(cur.getString(1));
				// isgroup 0 是组本身，-1 表示未分组的联系人
				info.setIsgroup(-1);
				biz.groupsave(info);
			}
		} finally {
			cur.close();
		}
		context.sendBroadcast(new Intent("com.suning.call.ServiceUploadStart"));
	}
}
