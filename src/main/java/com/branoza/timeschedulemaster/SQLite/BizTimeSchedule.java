/*
 * Stores and reads an app's local SQLite data through DBOpenHelper across six tables: a login
 * record (userinfo), contacts and contact groups sharing one table (groupinfo), composed messages
 * (schedule_table), calendar entries (calendarinfo), alarms (colockinfo) and media rows
 * (mediatable). Most methods get a database handle from the helper, run a single insert, update,
 * delete or query, copy any rows into model objects, and close the handle before returning.
 * Because of that, calls keep no shared open state and can be made in any order. Deletes are
 * wrapped in a transaction. Single-object lookups let the last matching row win and return an
 * unfilled object, or 0, when nothing matches.
 */
package com.branoza.timeschedulemaster.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.ClockInfo;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.TimeInfo.MediaInfo;
import com.branoza.timeschedulemaster.TimeInfo.SendInfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;

import java.util.ArrayList;

/**
 * Keeps no cached rows between calls, so every result is read fresh from the database and a write
 * is visible to the next read made through any method.
 */
public class BizTimeSchedule {
    /**
     * Public so callers can reach it; the methods below use only the helper built from it.
     */
    public final Context context;
    private SQLiteDatabase mDb;
    /**
     * Assigned only in the constructor; each method asks it for a fresh handle instead of keeping
     * one open.
     */
    private DBOpenHelper dbOpenHelper = null;

    public BizTimeSchedule(Context context) {
        this.context = context;
        this.dbOpenHelper = new DBOpenHelper(context);
    }

    // 保存用户信息
    public void userSave(UserInfo userinfo) {
        // Always inserts a new row rather than updating. Saving twice without deleteLoginInfo
        // leaves two login rows, and get_Data and gettoken then report whichever row the cursor
        // yields last.
        SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", userinfo.getUsername());// 用户名
        values.put("userpassword", userinfo.getUserpassword());// 密碼
        values.put("token", userinfo.getToken());
        values.put("spare4", userinfo.getSpare4());
        db.insert("userinfo", null, values);
        db.close();
    }

    // 保存箱子信息
    public void boxSave(SendInfo sendinfo) {
        // The receiver's phone number goes into the nickname column, and infoboxlist reads it back
        // from that same column into setPhoneNum, so both sides must change together.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("schedule_theme", sendinfo.getTitle());// 标题
        values.put("schedule_content", sendinfo.getContent());// 内容
        values.put("nickname", sendinfo.getPhoneNum());// 接收者手机号
        values.put("schedule_writetime", sendinfo.getSendTime());// 编写时间
        db.insert("schedule_table", null, values);
        db.close();
    }

    // 建组保存
    public void groupsave(Groupinfos info) {
        // Groups and contacts share this table, told apart by isgroup: findGroupName treats
        // isgroup 0 as a group row, membersOfGroup selects members by the value passed, and
        // ungroupMembers and removeFromGroup write -1.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", info.getName());// 名字
        values.put("number", info.getNumber());// 手机号
        values.put("isres", info.getIsres());
        values.put("p_id", info.getP_id());
        values.put("isgroup", info.getIsgroup());// 组标示
        db.insert("groupinfo", null, values);
        db.close();
    }

    // 更新联系人的组信息
    public void updateGroupInfo(Groupinfos info) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The number is used only as the match key; it is not among the updated values, so it
        // never changes here.
        String number = info.getNumber();
        values.put("name", info.getName());// 名字
        values.put("isres", info.getIsres());
        values.put("p_id", info.getP_id());
        values.put("isgroup", info.getIsgroup());// 组标示
        // 修改数据
        db.update("groupinfo", values, "number = ?", new String[]{String.valueOf(number)});
        db.close();
    }

    // 添加到地址本后改变个人是否存在通讯录里面
    public void markRegistered(String number) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Sets isres to 1 on every row with this number. Only updateGroupInfo, which writes
        // whatever getIsres returns, can set it to another value.
        values.put("isres", 1);
        db.update("groupinfo", values, "number = ?",
                new String[]{String.valueOf(number)});
        db.close();
    }

    // 添加到地址本后改变个人所在组
    public void updateContactGroup(String number, int isgroup) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only isgroup changes; name, isres and p_id keep their stored values, unlike
        // updateGroupInfo, which overwrites all four.
        values.put("isgroup", isgroup);
        db.update("groupinfo", values, "number = ?", new String[]{String.valueOf(number)});
        db.close();
    }

    // 清除联系人组数据
    public void deleteGroupInfo(String number) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; if the delete throws, the change is rolled back.
        db.beginTransaction();// 开始事务
        try {
            // The number is bound as given, so it must be non-null: Android rejects a null bind
            // argument with IllegalArgumentException.
            db.delete("groupinfo", "number =?",
                    new String[]{number});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    // 清除所有联系人
    public void deleteGroupAll() {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            // A null where clause removes every row, groups and contacts alike, since both live in
            // groupinfo.
            db.delete("groupinfo", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    /**
     * 通过号码查询是否存在
     *
     * @param number
     * @return
     */
    public Groupinfos contactByNumber(String number) {
        // This object is returned even when nothing matches, so callers get a Groupinfos with no
        // field set here rather than null. Check a field such as the name to tell the two cases
        // apart.
        Groupinfos info = new Groupinfos();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        String selection = " number =?";
        try {
            cur = db.query("groupinfo", new String[]{"name", "isres", "isgroup", "number"}, selection, new String[]{String.valueOf(number)}, null, null, null, null);
            if (cur != null && cur.getCount() > 0) {
                // Each matching row overwrites the same object, so with duplicate numbers the last
                // row the cursor yields wins; p_id and group_id are not read.
                while (cur.moveToNext()) {
                    String name = cur.getString(cur.getColumnIndex("name"));
                    int isres = cur.getInt(cur.getColumnIndex("isres"));
                    int isgroup = cur.getInt(cur.getColumnIndex("isgroup"));
                    String numbertow = cur.getString(cur.getColumnIndex("number"));
                    info.setName(name);
                    info.setIsres(isres);
                    info.setIsgroup(isgroup);
                    info.setNumber(numbertow);
                }
                return info;
            }
            return info;
        } finally {
            db.close();
            cur.close();
        }
    }

    /**
     * @param groupname
     * @return
     * @function:返回该组名最后一条记录的组id
     */
    public int groupIdByName(String groupname) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.query("groupinfo", new String[]{"group_id", "name"}, "name = ?",
                    new String[]{groupname}, null, null, null);
            // Also the result when no row carries this name.
            int groupid = 0;
            if (cur != null && cur.getCount() > 0) {
                // Only the last row's group_id survives the loop. With no ORDER BY the row order
                // is whatever SQLite returns, so for repeated names the pick depends on that
                // order.
                while (cur.moveToNext()) {
                    int id = cur.getInt(cur.getColumnIndex("group_id"));
                    groupid = id;
                }
                return groupid;
            }
            return groupid;
        } finally {
            db.close();
            cur.close();
        }
    }

    /**
     * @function:编辑组名
     */
    // group_id 根据id
    public void updateGroupName(int groupId, String name) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The id is spliced in as a quoted literal, for example groupId 12 gives group_id = '12'.
        // Every row carrying that group_id is renamed.
        db.update("groupinfo", values, "group_id = '" + groupId + "'", null);
        db.close();
    }

    /**
     * @function:删除组
     * @param:组id
     */
    public void deleteGroup(int groupid) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            // Removes every groupinfo row whose group_id equals the argument. Rows that refer to
            // the group through isgroup are not touched here; ungroupMembers handles those.
            db.delete("groupinfo", "group_id =?",
                    new String[]{String.valueOf(groupid)});
            // 提交一个事务
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    /**
     * @function:修改联系人的组不显示
     */
    public void ungroupMembers(int isgroup) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isgroup", -1);
        // Every row whose isgroup equals the argument gets -1, for example 4 builds isgroup= '4'.
        // Passing 0 would also turn every group row, the ones findGroupName selects, to -1.
        db.update("groupinfo", values, "isgroup= '" + isgroup + "'", null);
        db.close();
    }

    /**
     * @function:修改组中组不显示
     */
    public void removeFromGroup(int groupid) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isgroup", -1);
        // Uses the same -1 marker as ungroupMembers, but chooses rows by their own group_id
        // instead of by the isgroup value they point to.
        db.update("groupinfo", values, "group_id= '" + groupid + "'", null);
        db.close();
    }

    /**
     * @param:查询传入组id
     * @return:返回组名和组手号
     */
    public ArrayList<Groupinfos> membersOfGroup(int isgroup) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        // The int is concatenated directly, for example 3 gives isgroup =3, so only rows whose
        // isgroup is exactly 3 come back; group rows (isgroup 0) appear only when 0 is passed.
        String selection = "isgroup =" + isgroup;
        ArrayList<Groupinfos> infolist = new ArrayList<Groupinfos>();
        try {
            cur = db.query("groupinfo", new String[]{"name", "number", "isres", "group_id"}, selection, null, null, null, null);
            // Both branches return the same list, so an empty result is an empty list rather than
            // null and callers can iterate without a null check.
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    Groupinfos info = new Groupinfos();
                    String name = cur.getString(cur.getColumnIndex("name"));
                    String num = cur.getString(cur.getColumnIndex("number"));
                    int isres = cur.getInt(cur.getColumnIndex("isres"));
                    int group_id = cur.getInt(cur.getColumnIndex("group_id"));
                    info.setName(name);
                    info.setNumber(num);
                    info.setIsres(isres);
                    info.setGroup_id(group_id);
                    infolist.add(info);
                }
                return infolist;
            }
            return infolist;
        } finally {
            db.close();
            cur.close();
        }
    }

    /**
     * @function:不包括未建组
     * @param:
     * @return:返回组名和组手号
     */
    public ArrayList<Groupinfos> findGroupName() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        // Only rows with isgroup 0 are returned; ungrouped contacts at -1 and members pointing at
        // a group are left out.
        String selection = "isgroup = 0";
        ArrayList<Groupinfos> infolist = new ArrayList<Groupinfos>();
        try {
            cur = db.query("groupinfo", new String[]{"group_id",
                            "name", "isgroup"}, selection, null, null,
                    null, null);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    Groupinfos info = new Groupinfos();
                    String name = cur.getString(cur.getColumnIndex("name"));
                    // The local named isres holds the group_id column, which is what setGroup_id
                    // receives; number and isres are not read for group rows.
                    int isres = cur.getInt(cur.getColumnIndex("group_id"));
                    int isgroup = cur.getInt(cur.getColumnIndex("isgroup"));
                    info.setName(name);
                    info.setGroup_id(isres);
                    info.setIsgroup(isgroup);
                    infolist.add(info);
                }
                return infolist;
            }
            return infolist;
        } finally {
            db.close();
            cur.close();
        }


    }

    /**
     * @function:查询联系人的所有联系人
     * @param:
     * @return:名字和号码
     */
    public ArrayList<Groupinfos> GroupAll() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        ArrayList<Groupinfos> infos = new ArrayList<Groupinfos>();
        try {
            // No selection is applied, so group rows and contacts come back together in SQLite's
            // row order.
            cur = db.query("groupinfo", new String[]{"name", "number", "isres", "isgroup"},
                    null, null, null, null, null);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    Groupinfos info = new Groupinfos();
                    String name = cur.getString(cur.getColumnIndex("name"));
                    String number = cur.getString(cur.getColumnIndex("number"));
                    int isres = cur.getInt(cur.getColumnIndex("isres"));
                    int isgroup = cur.getInt(cur.getColumnIndex("isgroup"));
                    // Rows with a null number are dropped, so an entry saved without a number
                    // never shows in this list even though it stays in the table.
                    if (number != null) {
                        info.setName(name);
                        info.setNumber(number);
                        info.setIsres(isres);
                        info.setIsgroup(isgroup);
                        infos.add(info);
                    }
                }
                return infos;
            }
            return infos;
        } finally {
            db.close();
            cur.close();
        }

    }

    /**
     * @function:模糊搜索联系人
     * @return:名字和号码
     */
    public ArrayList<Groupinfos> findphone(String phone) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        ArrayList<Groupinfos> infos = new ArrayList<Groupinfos>();
        String selection = "name like ? or number like ?";
        // The search text is wrapped in % on both sides and bound as an argument, so "138" becomes
        // %138% and matches any name or number containing 138. A % or _ in the input still acts as
        // a LIKE wildcard, and SQLite's LIKE ignores case only for ASCII letters.
        String pattern = "%" + phone + "%";
        Cursor cur = db.query("groupinfo", new String[]{"name", "number", "isres",
                "isgroup"}, selection, new String[]{pattern, pattern}, null, null, null);
        try {
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    Groupinfos info = new Groupinfos();
                    String name = cur.getString(cur.getColumnIndex("name"));
                    String number = cur.getString(cur.getColumnIndex("number"));
                    int isres = cur.getInt(cur.getColumnIndex("isres"));
                    int isgroup = cur.getInt(cur.getColumnIndex("isgroup"));
                    // Uses the same null-number filter as GroupAll, so search results and the full
                    // list agree on which rows count as contacts.
                    if (number != null) {
                        info.setName(name);
                        info.setNumber(number);
                        info.setIsres(isres);
                        info.setIsgroup(isgroup);
                        infos.add(info);
                    }
                }
                return infos;
            }
            return infos;
        } finally {
            cur.close();
            db.close();
        }

    }

    public UserInfo get_Data() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        UserInfo infos = new UserInfo();
        try {
            // Reads username, password and token only; spare4 is not loaded here, unlike in
            // gettoken.
            cur = db.query("userinfo", new String[]{"username",
                            "userpassword", "token"}, null, null, null, null,
                    null);
            // The row count is logged before reading; more than one means userSave ran repeatedly
            // without deleteLoginInfo in between.
            int o = cur.getCount();
            Log.i("总数", o + "");
            if (cur != null && cur.getCount() > 0) {
                // With several rows, the last row the cursor yields overwrites earlier values;
                // with none, an unfilled UserInfo comes back.
                while (cur.moveToNext()) {
                    infos.setUsername(cur.getString(cur.getColumnIndex("username")));
                    infos.setUserpassword(cur.getString(cur.getColumnIndex("userpassword")));
                    infos.setToken(cur.getString(cur.getColumnIndex("token")));
                }
                return infos;
            }
            return infos;
        } finally {
            db.close();
            cur.close();
        }

    }

    /**
     * @param:查询token
     * @return:返回记录
     */

    public UserInfo gettoken() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        UserInfo info = new UserInfo();
        try {
            // Differs from get_Data by also reading spare4 as an int, the value updateto writes
            // next to the token.
            cur = db.query("userinfo", new String[]{"username", "token", "userpassword", "spare4"}, null, null, null, null, null);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    info.setToken(cur.getString(cur.getColumnIndex("token")));
                    info.setUsername(cur.getString(cur.getColumnIndex("username")));
                    info.setUserpassword(cur.getString(cur.getColumnIndex("userpassword")));
                    info.setSpare4(cur.getInt(cur.getColumnIndex("spare4")));
                }
                return info;
            }
            return info;
        } finally {
            db.close();
            cur.close();
        }

    }

    public void updateto(UserInfo info, String username) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("token", info.getToken());
        values.put("spare4", info.getSpare4());
        // Only token and spare4 change, and only on rows whose username matches. An unknown name
        // updates nothing and creates no row.
        db.update("userinfo", values, "username = ?", new String[]{String.valueOf(username)});
        db.close();
    }

    // 删除登录信息
    public void deleteLoginInfo() {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            // Clears the whole table, so afterwards get_Data and gettoken return an unfilled
            // UserInfo until userSave inserts again.
            db.delete("userinfo", null, null);
            // 提交一个事务
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    // 清除所有日历
    public void calendardelete() {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            // Empties calendarinfo in one transaction; alarms in colockinfo and rows in mediatable
            // are separate tables and stay.
            db.delete("calendarinfo", null, null);
            // 提交一个事务
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    // 获取全部箱子
    public ArrayList<SendInfo> infoboxlist() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cur = null;
        ArrayList<SendInfo> boxlist = new ArrayList<SendInfo>();
        try {
            cur = db.query("schedule_table", new String[]{"schedule_theme",
                    "schedule_content", "nickname", "schedule_writetime"}, null,
                    null, null, null, null);

            // Builds one SendInfo per row in SQLite's order; an empty table gives an empty list.
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    SendInfo sendinfo = new SendInfo();
                    sendinfo.setTitle(cur.getString(cur
                            .getColumnIndex("schedule_theme")));
                    sendinfo.setContent(cur.getString(cur
                            .getColumnIndex("schedule_content")));
                    sendinfo.setPhoneNum(cur.getString(cur
                            .getColumnIndex("nickname")));
                    sendinfo.setSendTime(cur.getString(cur
                            .getColumnIndex("schedule_writetime")));
                    boxlist.add(sendinfo);

                }
                return boxlist;
            }
            return boxlist;
        } finally {
            db.close();
            cur.close();
        }

    }

    // 存储日历
    public void calendarSave(CalendarInfo info) {
        // c_id is not among the values, so this insert does not choose it. Updates and deletes
        // elsewhere key on c_id, so a caller that needs it must read the row back.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("title", info.getTitle());
        values.put("icon", info.getIcon());
        values.put("create_time", info.getCreate_time());
        values.put("update_time", info.getUpdate_time());
        values.put("calendar_time", info.getCalendar_time());
        values.put("trigger_time", info.getTrigger_time());
        values.put("desc", info.getDesc());
        values.put("password", info.getPassword());
        values.put("media", info.getMedia());
        values.put("color", info.getColor());
        values.put("spare1", info.getSpare1());
        values.put("spare2", info.getSpare2());
        values.put("spare3", info.getSpare3());
        values.put("spare5", info.getSpare5());
        values.put("spare6", info.getSpare6());
        db.insert("calendarinfo", null, values);
        db.close();
    }

    /**
     * Removes every calendar row whose spare3 equals the argument, the same int that
     * calendarsOfDay reads back through setSpare3.
     */
    public void deleteserverid(int spare3) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            db.delete("calendarinfo", "spare3 =?",
                    new String[]{String.valueOf(spare3)});
            // 提交一个事务
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    // 保存日历
    public void CalendarSaveInfo(CalendarInfo info) {

        // Logs before opening the database, then writes the same sixteen columns as calendarSave.
        Log.d("AddCalendarAcitivity", "*****************打开数据库");
        SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("title", info.getTitle());
        values.put("icon", info.getIcon());
        values.put("create_time", info.getCreate_time());
        values.put("update_time", info.getUpdate_time());
        values.put("calendar_time", info.getCalendar_time());
        values.put("trigger_time", info.getTrigger_time());
        values.put("desc", info.getDesc());
        values.put("password", info.getPassword());
        values.put("media", info.getMedia());
        values.put("color", info.getColor());
        values.put("spare1", info.getSpare1());
        values.put("spare2", info.getSpare2());
        values.put("spare3", info.getSpare3());
        values.put("spare5", info.getSpare5());
        values.put("spare6", info.getSpare6());
        db.insert("calendarinfo", null, values);
        db.close();
    }

    public void clockSave(ClockInfo info) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("title", info.getTitle());
        values.put("trigger_time", info.getTime());// 闹钟响应的日期
        // ClockInfo's time goes to trigger_time and its tixing value to spare1. getAllScheduletime
        // reads both back, spare1 as a long.
        values.put("spare1", info.getTixing());// 提醒时间
        db.insert("colockinfo", null, values);
        db.close();
    }

    public void mediasave(MediaInfo info) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mediaid", info.getId());
        values.put("filename", info.getFilename());
        values.put("uploadfile", info.getFile());
        db.insert("mediatable", null, values);
        db.close();
    }

    /* 读取数据 */
    public ArrayList<ClockInfo> getAllScheduletime() {
        ArrayList<ClockInfo> list = new ArrayList<ClockInfo>();
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Sorted by k_id descending, so the row with the highest k_id comes first; k_id is
            // used only for ordering and is not copied into ClockInfo.
            cursor = db.query("colockinfo", new String[]{"id", "title",
                    "trigger_time", "spare1",}, null, null, null, null,
                    "k_id desc", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // 获取页面数据
                    int scheduleID = cursor
                            .getInt(cursor.getColumnIndex("id"));
                    String scheduletitle = cursor.getString(cursor
                            .getColumnIndex("title"));
                    String scheduleDate = cursor.getString(cursor
                            .getColumnIndex("trigger_time"));
                    long alartime = cursor.getLong(cursor
                            .getColumnIndex("spare1"));

                    ClockInfo vo = new ClockInfo();
                    vo.setId(scheduleID);
                    vo.setTitle(scheduletitle);
                    vo.setTime(scheduleDate);
                    vo.setTixing(alartime);
                    list.add(vo);

                }
                return list;
            }
            return list;
        } finally {
            db.close();
            cursor.close();
        }

    }

    /**
     * @param:参数 日历日期(spare1)
     * @return:返回日历信息
     */
    // 根据日期返回日历对象
    public ArrayList<CalendarInfo> calendarsOfDay(String day) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        ArrayList<CalendarInfo> calendarlist = new ArrayList<CalendarInfo>();
        // spare1 is compared by exact equality, so the day string must be formatted exactly as it
        // was when stored.
        String selection = "spare1 =?";
        Cursor cur = db.query("calendarinfo", new String[]{"c_id", "title",
                "icon", "create_time", "update_time", "calendar_time",
                "trigger_time", "desc", "password", "media", "color",
                "spare1", "spare2", "spare5", "spare6", "spare3", "id"},
                selection, new String[]{String.valueOf(day)}, null, null, null);
        try {
            if ((cur != null) && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    CalendarInfo info = new CalendarInfo();
                    // Values are read by position, so each index must match the order of the
                    // projection array above: index 0 is c_id, 15 is spare3 and 16 is id.
                    // Reordering that array shifts values into different setters.
                    info.setId(cur.getInt(0));
                    info.setTitle(cur.getString(1));
                    info.setIcon(cur.getString(2));
                    info.setCreate_time(cur.getString(3));
                    info.setUpdate_time(cur.getString(4));
                    info.setCalendar_time(cur.getString(5));
                    info.setTrigger_time(cur.getString(6));
                    info.setDesc(cur.getString(7));
                    info.setPassword(cur.getString(8));
                    info.setMedia(cur.getString(9));
                    info.setColor(cur.getInt(10));
                    info.setSpare1(cur.getString(11));
                    info.setSpare2(cur.getString(12));
                    info.setSpare5(cur.getString(13));
                    info.setSpare6(cur.getString(14));
                    info.setSpare3(cur.getInt(15));
                    info.setC_id(cur.getInt(16));
                    calendarlist.add(info);
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            cur.close();
            db.close();
        }

        return calendarlist;
    }

    /**
     * @param:参数 日历年月(spare2)
     * @return:返回日历信息
     */
    // 根据年月返回日历对象
    public ArrayList<CalendarInfo> calendarsOfMonth(String month) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        ArrayList<CalendarInfo> calendarlist = new ArrayList<CalendarInfo>();
        // Same as calendarsOfDay but filtered on spare2, and the projection stops at spare6, so
        // setSpare3 and setC_id are never called for month results.
        String selection = "spare2 =?";
        Cursor cur = db.query("calendarinfo", new String[]{"c_id", "title",
                "icon", "create_time", "update_time", "calendar_time",
                "trigger_time", "desc", "password", "media", "color",
                "spare1", "spare2", "spare5", "spare6"}, selection, new String[]{String.valueOf(month)}, null,
                null, null);
        try {
            if ((cur != null) && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    CalendarInfo info = new CalendarInfo();
                    info.setId(cur.getInt(0));
                    info.setTitle(cur.getString(1));
                    info.setIcon(cur.getString(2));
                    info.setCreate_time(cur.getString(3));
                    info.setUpdate_time(cur.getString(4));
                    info.setCalendar_time(cur.getString(5));
                    info.setTrigger_time(cur.getString(6));
                    info.setDesc(cur.getString(7));
                    info.setPassword(cur.getString(8));
                    info.setMedia(cur.getString(9));
                    info.setColor(cur.getInt(10));
                    info.setSpare1(cur.getString(11));
                    info.setSpare2(cur.getString(12));
                    info.setSpare5(cur.getString(13));
                    info.setSpare6(cur.getString(14));
                    calendarlist.add(info);
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            cur.close();
            db.close();
        }

        return calendarlist;
    }

    // 删除日历表中c_id。
    public void delete(int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            // Deletes by c_id, the same rows deleteCalendarc_id removes.
            db.delete("calendarinfo", "c_id =?",
                    new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    /* 删除闹钟数据 */
    public void deleteclock(int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            // Alarm rows are matched on the id stored by clockSave, not on k_id.
            db.delete("colockinfo", "id =?", new String[]{String.valueOf(id)});
            // 提交一个事务
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();

    }

    // 根据日历关键id 更新日历
    public void updateCalendar(CalendarInfo info) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // getId is matched against c_id, for example 7 builds c_id = '7'. The id and spare3
        // columns are not among the updated values, so they keep their stored contents.
        int id = info.getId();
        values.put("title", info.getTitle());
        values.put("icon", info.getIcon());
        values.put("create_time", info.getCreate_time());
        values.put("update_time", info.getUpdate_time());
        values.put("calendar_time", info.getCalendar_time());
        values.put("trigger_time", info.getTrigger_time());
        values.put("media", info.getMedia());
        values.put("desc", info.getDesc());
        values.put("password", info.getPassword());
        values.put("color", info.getColor());
        values.put("spare1", info.getSpare1());
        values.put("spare2", info.getSpare2());
        values.put("spare5", info.getSpare5());
        values.put("spare6", info.getSpare6());
        db.update("calendarinfo", values, "c_id = '" + id + "'", null);
        db.close();
    }

    // 更新日历多媒体
    public void updateMedia(String media, int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("media", media);
        // Only the media column changes, on the row whose c_id equals the id given.
        db.update("calendarinfo", values, "c_id = '" + id + "'", null);
        db.close();
    }

    // 根据数据库表id修改唯一id
    public void updateid(int c_id, int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Rewrites the id column of the row with this c_id, leaving c_id unchanged; calendarsOfDay
        // and idQueryCalend read that id back.
        values.put("id", id);
        db.update("calendarinfo", values, "c_id = '" + c_id + "'", null);
        db.close();
    }

    /**
     * @param:根据c_id删除本地日历
     */
    public void deleteCalendarc_id(int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();// 开始事务
        try {
            db.delete("calendarinfo", "c_id =?",
                    new String[]{String.valueOf(id)});
            // 提交一个事务
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();// 结束事务
        }
        db.close();
    }

    /**
     * @param:根据系统c_id查询单个日历对象
     * @return:返回日历
     */
    // 根据日历id查询
    public CalendarInfo idQueryCalend(int id) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        CalendarInfo info = new CalendarInfo();
        // The id is concatenated, for example 9 gives c_id =9. If nothing matches, the returned
        // CalendarInfo has no field set here; if several rows match, the last one's values remain.
        String selection = "c_id =" + id;
        Cursor cur = db.query("calendarinfo", new String[]{"c_id", "title",
                "icon", "create_time", "update_time", "calendar_time",
                "trigger_time", "desc", "password", "media", "color",
                "spare1", "spare2", "spare5", "spare6", "id"}, selection, null, null,
                null, null);
        try {
            if ((cur != null) && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    info.setId(cur.getInt(0));
                    info.setTitle(cur.getString(1));
                    info.setIcon(cur.getString(2));
                    info.setCreate_time(cur.getString(3));
                    info.setUpdate_time(cur.getString(4));
                    info.setCalendar_time(cur.getString(5));
                    info.setTrigger_time(cur.getString(6));
                    info.setDesc(cur.getString(7));
                    info.setPassword(cur.getString(8));
                    info.setMedia(cur.getString(9));
                    info.setColor(cur.getInt(10));
                    info.setSpare1(cur.getString(11));
                    info.setSpare2(cur.getString(12));
                    info.setSpare5(cur.getString(13));
                    info.setSpare6(cur.getString(14));
                    // Index 15 is the id column in this projection, not spare3 as in
                    // calendarsOfDay, because spare3 is left out here.
                    info.setC_id(cur.getInt(15));
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的内容
        } finally {
            cur.close();
            db.close();
        }

        return info;
    }

    /**
     * @param:根据number查询信息
     * @return:返回 int
     */
    public int informationByNum(String number) {
        // Stays 0 when no row has this number and is also returned as 0 if reading throws, so 0
        // cannot tell a missing number from a failed read. Otherwise the group_id of the last
        // matching row is returned.
        int id = 0;
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        String selection = " number =?";
        Cursor cur = db.query("groupinfo", new String[]{"group_id"}, selection,
                new String[]{String.valueOf(number)}, null, null, null);
        try {
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    id = cur.getInt(cur
                            .getColumnIndex("group_id"));
                }
            }
            return id;
        } catch (Exception e) {
            return 0;
        } finally {
            cur.close();
        }

    }

}
