/*
 * Manages learning-plan rows in exam_learn_schedule: inserts, deletion per subject or of the whole
 * table, and lookups by subject or over all rows. Each insert bumps the version for the study-plan
 * type through a separate version DAO. findAll stamps each entity with BaseApplication's
 * registration code before returning it.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Entity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _ExamLearnScheduleDaoImpl extends BaseDao<Serializable>  implements IExamLearnScheduleDao {
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	
	@Override
	public void addExamLearnSchedule(Exam_Larn_Schedule_Entity exam_Larn_Schedule_Entity) {
		// currentVersion and synchronizedStatus are written as 0, whatever the entity holds.
		database.execSQL("insert into exam_learn_schedule (id,name,start_time,end_time,subject_id,subject_name,currentVersion,synchronizedStatus,lastUpdateTime) values (?,?,?,?,?,?,?,?,?)", 
				new Object[]{ exam_Larn_Schedule_Entity.getId(),exam_Larn_Schedule_Entity.getName(),exam_Larn_Schedule_Entity.getStartDate(),exam_Larn_Schedule_Entity.getEndDate(),
					 exam_Larn_Schedule_Entity.getSubjectId(),exam_Larn_Schedule_Entity.getSubjectName(), 0, 0, exam_Larn_Schedule_Entity.getLastUpdateTime() } );
		// Only inserts bump the version; deleteBySubjectId and deleteAll do not.
		examVersionDao.updateExamVersion(TypeCodeEnum.学习计划, null);
	}

	@Override
	public void deleteBySubjectId(Exam_Larn_Schedule_Entity exam_Larn_Schedule_Entity) {
		// Removes every plan for the entity's subject, not just the one matching its id; only the
		// subject id is read from the entity.
		database.execSQL("delete from exam_learn_schedule where subject_id=? ", new String[]{exam_Larn_Schedule_Entity.getSubjectId() });
	}

	@Override
	public Exam_Larn_Schedule_Entity findBySubjectId(String subjectId) {
		Exam_Larn_Schedule_Entity schedule_Entity = null;
		Cursor cursor = database.rawQuery("select * from exam_learn_schedule where subject_id = ? ", new String[]{subjectId});
		// Only the first plan for the subject is returned, or null when there is none.
		if(cursor.moveToNext()){
			schedule_Entity = new Exam_Larn_Schedule_Entity();
			schedule_Entity.initData(cursor);
		}
		cursor.close();
		return schedule_Entity;
	}

	@Override
	public List<Exam_Larn_Schedule_Entity> findAll() {
		List<Exam_Larn_Schedule_Entity> list = new ArrayList<Exam_Larn_Schedule_Entity>();
		Cursor cursor = database.rawQuery("select * from exam_learn_schedule", null);
		while(cursor.moveToNext()){
			Exam_Larn_Schedule_Entity entity = new Exam_Larn_Schedule_Entity();
			entity.initData(cursor);
			// The user id is not read from the row but set from the current registration code, so
			// every returned plan carries the same user id.
			entity.setUserId(BaseApplication.getRegisteCode());
			list.add(entity);
		}
		cursor.close();
		return list;
	}

	@Override
	public void deleteAll() {
		database.execSQL("delete from exam_learn_schedule");
	}
}
