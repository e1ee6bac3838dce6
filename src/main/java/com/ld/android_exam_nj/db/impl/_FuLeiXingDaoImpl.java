/*
 * Reads the exam_dic_fuleixing dictionary, either whole or by id.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IFuleixingDao;
import com.ld.android_exam_nj.entity.Exam_FuLeiXing_Entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class _FuLeiXingDaoImpl extends BaseDao<Serializable> implements IFuleixingDao {

	/**
	 * 方法功能：加载所有大类
	 */
	@Override
	public Map<String, Exam_FuLeiXing_Entity> findAllFuLeiXing() {
		
		// The map is keyed by entity id; if two rows share an id, the later one wins. An empty
		// table gives an empty map.
		Map<String, Exam_FuLeiXing_Entity> map = new HashMap<String, Exam_FuLeiXing_Entity>();
		
		String sql = "select * from exam_dic_fuleixing";
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Exam_FuLeiXing_Entity entity = new Exam_FuLeiXing_Entity();
			entity.initData(cursor);
			map.put(entity.id, entity);
		}
		
		cursor.close();
		
		return map;
	}

	@Override
	public Exam_FuLeiXing_Entity findById(String fuleixingId) {
		
		Exam_FuLeiXing_Entity entity = null;
		
		String sql = "select * from exam_dic_fuleixing where id = ?";
		// Returns null when no row has this id. A null argument becomes the text "null" through
		// String.valueOf.
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(fuleixingId)});
		
		if(cursor.moveToNext()){
			entity = new Exam_FuLeiXing_Entity();
			entity.initData(cursor);
		}
		
		cursor.close();
		
		return entity;
	}

}
