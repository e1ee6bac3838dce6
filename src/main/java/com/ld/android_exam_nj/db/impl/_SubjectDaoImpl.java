/*
 * Loads every exam_subject row ordered by sortno; an empty table gives an empty list.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.ISubjectDao;
import com.ld.android_exam_nj.entity.Exam_Subject_Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _SubjectDaoImpl extends BaseDao<Serializable> implements ISubjectDao {
	@Override
	public List<Exam_Subject_Entity> findAll() {
		List<Exam_Subject_Entity> list = new ArrayList<Exam_Subject_Entity>();
		
		String sql = "select * from exam_subject order by sortno";
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Exam_Subject_Entity item = new Exam_Subject_Entity();
			item.initData(cursor);
			
			list.add(item);
		}
		cursor.close();
		return list;
		
	}
}
