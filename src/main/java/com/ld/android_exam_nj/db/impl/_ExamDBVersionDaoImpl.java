/*
 * Reads the row with the highest id in exam_dbVersion as an Exam_DBVersion.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamDBVersionDao;
import com.ld.android_exam_nj.entity.Exam_DBVersion;

import java.io.Serializable;

public class _ExamDBVersionDaoImpl extends BaseDao<Serializable> implements IExamDBVersionDao {
	@Override
	public Exam_DBVersion getNewDBVersion() {
		String sql = "select * from exam_dbVersion order by id DESC ";
		Cursor cursor = database.rawQuery(sql, null);
		// Starts from an empty entity, so an empty table yields a blank object rather than null.
		Exam_DBVersion entity = new Exam_DBVersion(); 
		if (cursor.moveToNext()) {
			entity = new Exam_DBVersion();
			entity.initData(cursor);
		}
		cursor.close();
		return entity;
	}

}
