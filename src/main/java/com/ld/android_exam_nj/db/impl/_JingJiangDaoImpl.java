/*
 * Returns the exam_chapter_content row for a chapter id, or null when there is none; if several
 * rows match, only the first is read.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IJingJiangDao;
import com.ld.android_exam_nj.entity.Exam_Chapter_Content_Entity;

import java.io.Serializable;

public class _JingJiangDaoImpl extends BaseDao<Serializable> implements IJingJiangDao {

	@Override
	public Exam_Chapter_Content_Entity findByChapterId(String id) {
		String sql = "select * from exam_chapter_content where chapterId = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{id});
		Exam_Chapter_Content_Entity entity = null;
		if(cursor.moveToNext()){
			entity = new Exam_Chapter_Content_Entity();
			entity.initData(cursor);
		}
		cursor.close();
		return entity;
	}

}
