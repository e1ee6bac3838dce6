/*
 * Lists the paper-type entries of t_dic_data (typekey 'sjlx', id other than '99999') that have at
 * least one paper in exam_paper for the current subject. One count query runs for each type.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IDicDataDao;
import com.ld.android_exam_nj.entity.Exam_DicData_Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _DicDataDaoImpl extends BaseDao<Serializable> implements
		IDicDataDao {

	@Override
	public List<Exam_DicData_Entity> getPaperType() {
		List<Exam_DicData_Entity> exam_DicData_Entities = new ArrayList<Exam_DicData_Entity>();
		Cursor cursor = database.rawQuery("select * from t_dic_data where  typekey = 'sjlx' and id!='99999'", null);
		while(cursor.moveToNext()) {
			Exam_DicData_Entity dicData_Entity = new Exam_DicData_Entity();
			dicData_Entity.initData(cursor);
			// only paper types that have papers in the current subject are listed
			Cursor countCursor = database.rawQuery("select count(*) count_ from exam_paper where paperTypeId = ? and subjectId = ?", new String[]{dicData_Entity.id,BaseApplication.currentSubjectId});
			if(countCursor.moveToNext()){
				int count = countCursor.getInt(countCursor.getColumnIndex("count_"));
				if(count > 0){
					exam_DicData_Entities.add(dicData_Entity);
				}
			}
			countCursor.close();
		}
		cursor.close();
		return exam_DicData_Entities;
	}

}
