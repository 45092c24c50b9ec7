/*
 * Opens the SQLite file download.db at schema version 2 and creates two tables: download_info,
 * with one row per download slice keyed by url, and complete_info, listing fonts that finished
 * downloading.
 */
package com.galvovex.foundersdk.DownCenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context) {
        super(context, "download.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, complete_size integer,url char)");
        sqLiteDatabase.execSQL("create table complete_info(_id integer PRIMARY KEY AUTOINCREMENT, font_id integer, name char,language char, size char, version char,imageurl text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("alter table complete_info add language char");
        sqLiteDatabase.execSQL("update complete_info set language = 'Ch' where 1 = 1");
    }
}
