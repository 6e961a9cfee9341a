/*
 * Creates and opens the SQLite database eat.db at version 1 for the news cache; onCreate builds
 * the single news table and onUpgrade makes no schema change.
 */
package cn.dorretia.hr.eat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "eat.db";
    private static final int DB_VERSION = 1;
    /**
     * The unique constraint on content makes a second insert of identical JSON fail, so each
     * distinct cached item is stored at most once.
     */
    public final String CREATE_NEWS_TABLE = "create table if not exists news " +
            "(_id integer primary key autoincrement," +
            "content text unique)";

    public MyOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_NEWS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
