/*
 * Reads and toggles chapter-completion records in exam_chapter_history, and joins them to
 * exam_chapter and the schedule-info table to list or count a subject's finished chapters for a
 * day. Each insert call also bumps the version for the lecture-history type through a separate
 * version DAO. getNeedUpdateData returns the rows still marked unsynchronized (synchronizedStatus
 * 0).
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Chapter_History_Entity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _ExamChapterHistoryDaoImpl extends BaseDao<Serializable> implements IExamChapterHistoryDao {
	
	/**
	 * Used only to record, after each insert call, that the history table changed.
	 */
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();

	@Override
	public List<Exam_Chapter_Entity> getExamChapterEntitysByDate(String date, String subjectId) {
		List<Exam_Chapter_Entity> list = new ArrayList<Exam_Chapter_Entity>();
		// date() cuts finishTime down to its YYYY-MM-DD day part, so the date argument must be
		// given in that form to match.
		Cursor cursor = database.rawQuery("select a.* from exam_chapter a,exam_chapter_history b where a.id = b.chapterid and date(b.finishTime) = ? and b.subjectId = ? ", new String[]{date, subjectId});
		while(cursor.moveToNext()){
			Exam_Chapter_Entity chapter = new Exam_Chapter_Entity();
			chapter.initData(cursor);
			list.add(chapter);
		}
		cursor.close();
		return list;
	}

	@Override
	public int getExamChapterHistoryCount(String date, String subjectId) {
		// Counts chapters at the level given by the enum's 点 id that have a history row and are
		// also planned for the given plan_time. The result is the cursor's row count, not a SQL
		// count.
		Cursor cursor = database.rawQuery("select a.* from exam_chapter a,exam_chapter_history b  ,exam_learn_shcedule_info c where a.id = b.chapterid and b.chapterid = c.chapter_id and c.plan_time = ? and b.subjectId = ? and a.level = '"+  NJEnum.DirectoryStructure.点.getId() + "'", new String[]{date, subjectId});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Override
	public Exam_Chapter_History_Entity findByChapterId(String chapterId) {
		Cursor cursor = database.rawQuery("select * from exam_chapter_history where chapterid = ? ", new String[]{chapterId});
		Exam_Chapter_History_Entity chapter_History = null;
		// Only the first matching row is read; null means the chapter has no history.
		if (cursor.moveToNext()) {
			chapter_History = new Exam_Chapter_History_Entity();
			chapter_History.initData(cursor);
		}
		cursor.close();
		return chapter_History;
	}

	@Override
	public void insert(Exam_Chapter_History_Entity exam_Chapter_History) {
		// Acts as a toggle: an existing record for the chapter is deleted, otherwise a new one is
		// written. Calling it twice for the same chapter undoes the first call.
		if(findByChapterId(exam_Chapter_History.chapterId) != null ){
			database.execSQL("delete from exam_chapter_history where chapterid = ?", new String[]{exam_Chapter_History.chapterId});
		}else{
			// This is a positional insert of seven values, so they must follow the table's column
			// order. The second value is fixed at 1, whatever the entity holds.
			database.execSQL("insert into exam_chapter_history values (?,?,?,?,?,?,?)", 
					new Object[]{exam_Chapter_History.getChapterId(), 1, exam_Chapter_History.getFinishTime(), exam_Chapter_History.getCurrentVersion(), exam_Chapter_History.getSynchronizedStatus(), exam_Chapter_History.getLastUpdateTime(), exam_Chapter_History.subjectId } );
		}
		// Runs after either branch, so a delete bumps the version just as an insert does.
		examVersionDao.updateExamVersion(TypeCodeEnum.精讲历史, null);
	}

	@Override
	public List<Exam_Chapter_History_Entity> getNeedUpdateData() {
		List<Exam_Chapter_History_Entity> list = new ArrayList<Exam_Chapter_History_Entity>(0);
		// Selects only unsynchronized rows. A row written by insert carries whatever synchronized
		// status the entity had.
		String sql = "select chapterid,subjectId,is_finish,finishTime,currentVersion,synchronizedStatus,lastUpdateTime from exam_chapter_history where synchronizedStatus = 0";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Exam_Chapter_History_Entity history_Entity = new Exam_Chapter_History_Entity();
			history_Entity.initData(cursor);
			list.add(history_Entity);
		}
		cursor.close();
		return list;
	}
	
}
