/*
 * Stores a single key in the table ld_lyn_home. addNewDate inserts the key only when findDate
 * yields a blank value, so a stored non-blank key is never replaced. findDate reads the bendan_key
 * column of the first row the query returns.
 */
package com.ld.android_exam_nj.db;

import android.database.Cursor;

import com.ld.android_exam_nj.utils.StringUtils;

import java.io.Serializable;

public class TestDaoImpl extends BaseDao<Serializable> implements ITestDao {
    @Override
    public void addNewDate(String key) {
        if(StringUtils.isBlank(findDate())){
            String sql = "insert into ld_lyn_home values(?)";
            // The bound argument keeps the key out of the SQL text, and values(?) with no column
            // list needs a one-column table.
            database.execSQL(sql,new String[]{key});
        }
    }

    @Override
    public String findDate() {
        String sql = "select bendan_key from ld_lyn_home";
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor.moveToNext()){
            String key = cursor.getString(cursor.getColumnIndex("bendan_key"));
            // The cursor is closed on both paths before returning.
            cursor.close();
            return key;
        }
            cursor.close();
            return "";
    }
}
