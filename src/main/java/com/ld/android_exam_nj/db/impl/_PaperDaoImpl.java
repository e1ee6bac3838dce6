/*
 * Reads exam_paper rows: by subject and paper type, by subject alone, by paper id, or one picked
 * at random from paperTypeId '99999'.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IPaperDao;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;
import com.ld.android_exam_nj.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _PaperDaoImpl extends BaseDao<Serializable> implements IPaperDao {

	@Override
	public List<Exam_Paper_Entity> findAllPapersBySubjectId(String subjectId, String paperTypeId) {
		
		List<Exam_Paper_Entity> list = new ArrayList<Exam_Paper_Entity>();
		
		String sql = "select * from exam_paper where subjectId = ? and paperTypeId = ? order by sortNo";
		
		// String.valueOf turns a null id into the text "null", so a null argument matches no real
		// id rather than all papers.
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(subjectId), String.valueOf(paperTypeId)});
		while(cursor.moveToNext()){
			Exam_Paper_Entity item = new Exam_Paper_Entity();
			item.initData(cursor);
			list.add(item);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 方法功能：找到所有试卷
	 */
	@Override
	@Deprecated
	public List<Exam_Paper_Entity> findAllPapersBySubjectId(String... subjectIds) {
		
		// With no id, or a blank first id, the query is unfiltered and returns every paper.
		List<Exam_Paper_Entity> list = new ArrayList<Exam_Paper_Entity>();
		String sql = "select * from exam_paper";
		String[] args = null;
		// only the first subject id is used as a filter
		if(subjectIds != null && subjectIds.length > 0){
			String id = subjectIds[0];
			if(StringUtils.isNotBlank(id)){
				sql = "select * from exam_paper where subjectId = ?";
				args = new String[]{id};
			}
		}
		Cursor cursor = database.rawQuery(sql, args);
		while(cursor.moveToNext()){
			Exam_Paper_Entity entity = new Exam_Paper_Entity();
			entity.initData(cursor);
			list.add(entity);
		}
		cursor.close();
		
		return list;
	}
	
	@Override
	public Exam_Paper_Entity findByPaperId(String paperId) {
		String sql = "select * from exam_paper where id = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{paperId});
		// The entity is created before the query, so a missing paper yields an empty entity, never
		// null.
		Exam_Paper_Entity item = new Exam_Paper_Entity();
		if(cursor.moveToNext()){
			item.initData(cursor);
		}
		cursor.close();
		return item;
	}

	@Override
	public Exam_Paper_Entity randomOnePaper(String subjectId) {
		Exam_Paper_Entity item = null;
		String sql = "select * from exam_paper where paperTypeId = '99999' and subjectid = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{subjectId});
		int allCount = cursor.getCount();
		// randomNumber falls in the range 0 to allCount - 1. For example, with 4 rows and a random
		// value of 0.6, the result is 2 and the third row is picked. With no rows the loop never
		// runs and null is returned.
		int randomNumber = (int)(Math.random() * allCount);
		int count = 0;
		while(cursor.moveToNext()){
			count = count + 1;
			// randomNumber is zero-based, count is one-based
			if(count == randomNumber + 1){
				item = new Exam_Paper_Entity();
				item.initData(cursor);
			}
		}
		cursor.close();
		return item;
	}


}
