/*
 * Caches news items in the news table, one Gson JSON string per row, and reads them back. The
 * constructor opens a writable database once and keeps it for every later call until close.
 * insertNews also stamps the cache time in the news SharedPreferences under time, so callers can
 * judge how old the rows are. deleteNews empties the table and returns the number of rows removed.
 */
package cn.dorretia.hr.eat.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorretia.hr.eat.bean.NewsItemBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewsDAO {

    private MyOpenHelper openHelper;
    private SQLiteDatabase db;
    private String tableName = "news";

    private Gson gson;
    private SharedPreferences sharedPreferences;

    public NewsDAO(Context context) {
        openHelper = new MyOpenHelper(context);
        db = openHelper.getWritableDatabase();
        gson = new Gson();
        sharedPreferences = context.getSharedPreferences("news", Context.MODE_PRIVATE);
    }

    public void insertNews(List<NewsItemBean> list) {
        if (list != null && list.size() > 0) {
            // One transaction around the loop commits the rows together; an item whose JSON
            // already exists is rejected by the unique column and the loop moves on to the next
            // item.
            db.beginTransaction();
            for (NewsItemBean item : list) {
                ContentValues cv = new ContentValues();
                cv.put("content", gson.toJson(item));
                db.insert(tableName, null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            // 记录缓存时间
            sharedPreferences.edit().putLong("time", System.currentTimeMillis())
                    .commit();
        }
    }

    public List<NewsItemBean> queryNews() {

        // Returns null, not an empty list, when the table has no rows, so callers must check for
        // null.
        List<NewsItemBean> list = null;
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        int count = cursor.getCount();

        if (count > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("content"));
                NewsItemBean item = gson.fromJson(json, NewsItemBean.class);
                list.add(item);
            }
        }
        cursor.close();
        return list;
    }

    public int deleteNews() {
        return db.delete(tableName, null, null);
    }

    public void close() {
        db.close();
    }

}
