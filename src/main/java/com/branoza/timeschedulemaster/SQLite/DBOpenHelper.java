/*
 * Creates and upgrades the app's SQLite schema through SQLiteOpenHelper, which calls onCreate when
 * the database file does not exist yet and onUpgrade when the stored version is lower than the one
 * passed to the constructor. onCreate builds five tables in one pass: mediatable, userinfo,
 * calendarinfo, colockinfo and groupinfo. onUpgrade adds only groupinfo, for databases made at
 * version 1. The groupinfo definition is written twice, once in each method, so a fresh install
 * and an upgraded install end with the same table only while the two copies match.
 */
package com.branoza.timeschedulemaster.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "schedule_database";
    /**
     * The name argument is ignored and DATABASE_NAME is always passed on, so every instance opens
     * the same database file whatever name a caller gives.
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, DATABASE_NAME, factory, version);

    }
    public DBOpenHelper(Context context) {
        // Version 2 is the current schema. If it is raised, SQLiteOpenHelper calls onUpgrade with
        // the stored number as oldVersion, and onUpgrade acts only on the exact step from 1 to 2.
        this(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each autoincrement primary key in these tables is assigned by SQLite on insert, and ids
        // of deleted rows are not handed out again.
        String sql = "CREATE TABLE mediatable (" +
                "schedule_id INTEGER PRIMARY KEY autoincrement," +
                "filename text," +
                "uploadfile text,"+
                "mediaid int,"+
                "schedule_writetime text," +
                "schedule_writehours text," +
                "schedule_isalarm int," +
                "schedule_alarmtime text," +
                "schedule_path text," +
                "schedule_record text," +
                "schedule_spare1 text," +
                "schedule_spare2 text," +
                "schedule_spare3 int," +
                "schedule_spare4 int" +
                ");";
        db.execSQL(sql);
        String userinfo = "CREATE TABLE userinfo("
        		+ "user_id INTEGER PRIMARY KEY autoincrement,"
        		+ "username text,"
        		+ "userpassword text,"
        		+ "token text,"
        		+"spare1 text,"
        		+"spare2 text,"
        		+"spare3 text,"
        		+"spare4 int,"
        		+"spare5 int"
        		+");";
        db.execSQL(userinfo);
        // c_id is the table's own key; the separate id column is a plain int with no uniqueness
        // rule, so duplicate values are accepted.
        String calendarinfo="CREATE TABLE calendarinfo(" +
                "c_id INTEGER PRIMARY KEY autoincrement,"+
                "id int,"+
                "title text,"+   //日历标题
                "mid int,"+
                "icon text,"+			//日历图标
                "create_time text,"+	//创建时间
                "update_time text,"+	//修改时间
                "calendar_time text,"+	//日历的时间
                "trigger_time text,"+
                "desc text,"+
                "password text,"+
                "media text,"+
                "status int,"+
                "from_mid int,"+
                "color int,"+
                "day text,"+
                "spare1 text,"+
                "spare2 text,"+
                "spare5 text,"+
                "spare6 text,"+
                "spare3 int,"+
                "spare4 int"+
                ");";
        db.execSQL(calendarinfo);

        String colockinfo = "CREATE TABLE colockinfo(" +
                "k_id INTEGER PRIMARY KEY autoincrement,"+
                "id int,"+
                "title text,"+
                "trigger_time text,"+
                "spare1 text,"+
                "spare2 text,"+
                "spare3 int,"+
                "spare4 int"+
                ");";
        db.execSQL(colockinfo);

        // Must stay column-for-column the same as the copy in onUpgrade, or version-1 installs and
        // new installs would hold different groupinfo tables.
        String Groupinfo = "CREATE TABLE groupinfo(" +
        		"group_id INTEGER PRIMARY KEY autoincrement,"+
        		"id int,"+
        		"name text,"+
        		"number text,"+
        		"isres int,"+
        		"p_id int,"+
        		"isgroup int,"+
				"spare1 text,"+
				"spare2 text,"+
				"spare3 int,"+
				"spare4 int"+
        		");";
        db.execSQL(Groupinfo);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the pair 1 and 2 is matched; any other version pair leaves the schema as it is. The
        // other tables and their rows are kept, since only a CREATE runs.
        if(oldVersion==1 && newVersion==2){

        	String Groupinfo = "CREATE TABLE groupinfo(" +
            		"group_id INTEGER PRIMARY KEY autoincrement,"+
            		"id int,"+
            		"name text,"+
            		"number text,"+
            		"isres int,"+
            		"p_id int,"+
            		"isgroup int,"+
    				"spare1 text,"+
    				"spare2 text,"+
    				"spare3 int,"+
    				"spare4 int"+
            		");";
            db.execSQL(Groupinfo);
        }
    }

}
