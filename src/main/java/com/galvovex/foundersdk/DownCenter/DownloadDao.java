/*
 * Reads and writes the download database through one shared DBHelper. complete_info holds a row
 * per finished font: insertFont adds it, queryFonts turns the rows back into FounderFont objects
 * and deleteFont removes them by font id. download_info holds slice progress: isNotDownloaded
 * counts its rows for a url and queryDownloadInfo turns them into ThreadInfo objects for resuming.
 * Each method asks the helper for a database on every call, so after close the next call opens it
 * again.
 */
package com.galvovex.foundersdk.DownCenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
    private DBHelper helper;
    private static DownloadDao instance;

    private DownloadDao(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * Creates the single instance on first use; the helper keeps the Context from that first call,
     * and contexts passed later are ignored.
     */
    public static DownloadDao getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    public boolean isNotDownloaded(String url) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // count(*) always yields exactly one row, so moveToFirst needs no check; a url with no
        // slice rows gives 0 and counts as not downloaded.
        Cursor cursor = db.rawQuery("select count(*) from download_info where url=?", new String[] { url });
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count == 0;
    }

    public void insertFont(FounderFont font) {
        Logger.log(DownloadDao.class,"写入-->" + font.toString());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into complete_info(font_id,name,language,size,version,imageurl) values (?,?,?,?,?,?)", new Object[] {
                font.getFontID(), font.getName(), font.getLanguage(), font.getSize(), font.getVersion(),font.getImageUrl() });
    }

    public ArrayList queryFonts() {
        ArrayList<FounderFont> fonts = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor =  db.rawQuery("select font_id,name,language,size,version,imageurl from complete_info where 1=1",null);
        while (cursor.moveToNext()) {
            // The column order in the select fixes the indexes: 0 is font_id, read as an int, and
            // 1 to 5 are name, language, size, version and imageurl.
            FounderFont font = new FounderFont(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
            fonts.add(font);
        }
        cursor.close();
        return fonts;
    }

    public void deleteFont(String fontId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("complete_info", "font_id=?", new String[] { fontId });
    }


    public List queryDownloadInfo(String url) {
        List list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select thread_id,start_pos,end_pos,complete_size,url from download_info where url = ?", new String[] {
                url
        });
        while (cursor.moveToNext()) {
            // The indexes follow the select list: thread id, start, end and completed bytes as
            // ints, then the url.
            ThreadInfo info = new ThreadInfo(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),cursor.getInt(3),cursor.getString(4));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    public void close() {
        helper.close();
    }
}
