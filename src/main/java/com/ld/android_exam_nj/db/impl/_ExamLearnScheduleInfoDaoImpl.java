/*
 * Stores the per-day entries of a study plan in exam_learn_shcedule_info and joins them to
 * exam_chapter. This gives a day's chapters as a list, a count, or grouped by parent chapter.
 * Inserts bump the version for the plan-detail type, and doneByInfoId marks entries finished by
 * chapter or else by parent chapter. The grouped result is held in the map field, which each call
 * replaces, so a map returned earlier is untouched by later calls.
 */
package com.ld.android_exam_nj.db.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Info_Entity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class _ExamLearnScheduleInfoDaoImpl extends BaseDao<Exam_Larn_Schedule_Info_Entity> implements IExamLearnScheduleInfoDao {
	
	/**
	 * Only used after inserts.
	 */
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	/**
	 * Filled by findCurrentDayLearnScheduleInfoMap, which starts it anew on each call.
	 */
	Map<String,List<Exam_Chapter_Entity>> map = new HashMap<>();
	
	@Override
	public void addExamLearnScheduleInfo(Exam_Larn_Schedule_Info_Entity learn) {
		
		// is_finish, currentVersion and synchronizedStatus all start at 0, and lastUpdateTime is
		// the current time.
		database.execSQL("insert into exam_learn_shcedule_info (id,schedule_id,subject_id,chapter_id,chapter_name,super_chapter,super_name,paper_id,"
				+ "plan_time,sort,is_finish,currentVersion,synchronizedStatus,lastUpdateTime) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
				new Object[]{ learn.getId(), learn.getScheduleId(), learn.getSubjectId(), learn.getChapterId(), learn.getChapterName(), learn.getSuperChapterId(), learn.getSuperChapterName(),
						learn.getPaperId(), learn.getPlanDate(), learn.getSort(), 0, 0, 0, DateUtils.formate(new Date()) } );
		examVersionDao.updateExamVersion(TypeCodeEnum.学习计划详情, null);
	}
	
	@Override
	public void deleteByScheduleIdAndSubjectId(Exam_Larn_Schedule_Info_Entity schedule_Info_Entity) {
		// Only the subject id is matched, so every entry of that subject is removed, whatever
		// schedule it belongs to.
		database.execSQL("delete from exam_learn_shcedule_info where subject_id=? ", new String[]{schedule_Info_Entity.getSubjectId() });
	}
	
	@Override
	public Map<String, List<Exam_Chapter_Entity>> findCurrentDayLearnScheduleInfoMap(String subjectId, String date) {
		// The IN subquery returns a chapter planned several times on the same day only once. Rows
		// arrive ordered by sortno.
		String sql = "select * from exam_chapter where id in (select chapter_id from exam_learn_shcedule_info where plan_time = ? and subjectId = ?) order by sortno";
		Cursor cursor = database.rawQuery(sql, new String[]{date, subjectId});
		// A new map is created on each call instead of clearing the old one, so maps handed out
		// earlier keep their contents.
		map = new HashMap<>();
		while(cursor.moveToNext()){
			Exam_Chapter_Entity entity = new Exam_Chapter_Entity();
			entity.initData(cursor);
			// Chapters are grouped under superChapter, and a null superChapter groups those
			// chapters under the null key. Rows are appended in cursor order, so each group keeps
			// sortno order.
			String superChaperId = entity.superChapter;
			if(map.containsKey(superChaperId)){
				map.get(superChaperId).add(entity);
			}else{
				List<Exam_Chapter_Entity> list = new ArrayList<>();
				list.add(entity);
				map.put(superChaperId, list);
			}
		}
		cursor.close();
		return map;
	}

	public int findCurrentDayLearnScheduleInfoCount(String subjectId, String date){
		// Uses the same filter as findCurrentDayLearnScheduleInfoList, so it counts the chapters
		// that method returns. ORDER BY has no effect on the single count row.
		String sql = "select count(*) count_ from exam_chapter where id in (select chapter_id from exam_learn_shcedule_info where plan_time = ? and subjectId = ?) order by sortno";
		Cursor cursor = database.rawQuery(sql, new String[]{date, subjectId});
		int count = 0;
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count_"));
		}
		cursor.close();
		return count;
	}

	@Override
	public List<Exam_Chapter_Entity> findCurrentDayLearnScheduleInfoList(String subjectId, String date) {
		String sql = "select * from exam_chapter where id in (select chapter_id from exam_learn_shcedule_info where plan_time = ? and subjectId = ?) order by sortno";
		Cursor cursor = database.rawQuery(sql, new String[]{date, subjectId});
		List<Exam_Chapter_Entity> list = new ArrayList<>();
		while(cursor.moveToNext()){
			Exam_Chapter_Entity entity = new Exam_Chapter_Entity();
			entity.initData(cursor);
			list.add(entity);
		}
		cursor.close();
		return list;
	}

	@Override
	public int haveScheduleInCurrentDay(String subjectId, String date) {
		int currentScheduleCount = 0; 
		// Counts schedule entries, not distinct chapters, so a chapter planned twice on one day
		// counts 2.
		String sql = "select count(id) currentScheduleCount from exam_learn_shcedule_info where plan_time = ? and subject_id = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{date, subjectId});
		// The cursor is closed on both paths, and the result stays 0 if no row is read.
		if(cursor.moveToNext()){
			currentScheduleCount = cursor.getInt(cursor.getColumnIndex("currentScheduleCount"));
			cursor.close();
		}else{
			cursor.close();
		}
		return currentScheduleCount;
	}

	@Override
	public void doneByInfoId(String id) {
        ContentValues values = new ContentValues();
        // The same ContentValues serves both updates, so each sets only is_finish to 1.
        values.put("is_finish", 1);
		// update returns the number of rows changed. Entries for the chapter on every plan day are
		// marked, not only one day's.
		int update = database.update("exam_learn_shcedule_info", values, "chapter_id = ?", new String[]{id});
		// no row matched the chapter, so mark the entries under it as a parent chapter
		if(update < 1){
            database.update("exam_learn_shcedule_info", values, "super_chapter = ?", new String[]{id});
        }
	}

	@Override
	public List<Exam_Larn_Schedule_Info_Entity> findAll() {
		List<Exam_Larn_Schedule_Info_Entity> list = new ArrayList<>();
		String sql ="select * from exam_learn_shcedule_info";
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Exam_Larn_Schedule_Info_Entity entity = new Exam_Larn_Schedule_Info_Entity();
			entity.initData(cursor);
			list.add(entity);
		}
		cursor.close();
		return list;
	}

	@Override
	public void deleteAll() {
		database.execSQL("delete from exam_learn_shcedule_info");
	}

}
