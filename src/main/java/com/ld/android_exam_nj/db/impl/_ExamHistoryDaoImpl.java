/*
 * Keeps one history row per paper in exam_history. addOrUpdateHistory inserts or updates that row
 * by paperid, stamps lastUpdateTime with the current time, sets the synchronized status to 0, and
 * then bumps the version for the paper-record type. The read methods list a subject's papers
 * newest first, count them, return unsynchronized rows, and turn a paper's stored JSON answers
 * into a question-to-answer map.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_History_Entity;
import com.ld.android_exam_nj.entity.MyAnswerItem;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class _ExamHistoryDaoImpl extends BaseDao<Serializable> implements IExamHistoryDao {
	
	/**
	 * Only used to record that exam_history changed after each save.
	 */
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	
	@Override
	public void addOrUpdateHistory(Exam_History_Entity exam_History_Entity) {
		String sql = "";
		// Existence is checked by paperid, so this method keeps at most one row per paper. A
		// retake overwrites that row's answers, score and time.
		if(findByPaperId(exam_History_Entity.paperId) != null){
			sql = "update exam_history set name=?,myAnswer=?,score=?,examJsonResult=?,usingtime=?," +
					"synchronizedStatus=?,lastUpdateTime=?  where paperid = ? ";
			// id, subjectId, paper type, examTime, full score and full time stay as first
			// inserted. The 0 marks the row unsynchronized again, so getNeedUpdateData returns it.
			database.execSQL(sql, new Object[]{exam_History_Entity.name, exam_History_Entity.myAnswer, exam_History_Entity.score, exam_History_Entity.examJsonResult, exam_History_Entity.usingtime, 0, DateUtils.formate(new Date()) , exam_History_Entity.paperId });
		}else{
			// Sixteen positional values, which must match the table's column order. The literal
			// zeros sit in the 13th and 14th places.
			sql = "insert into exam_history values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			database.execSQL(sql, new Object[]{ exam_History_Entity.id, exam_History_Entity.name, exam_History_Entity.paperId, exam_History_Entity.subjectId, exam_History_Entity.paperTypeId, 
    				exam_History_Entity.examTime, exam_History_Entity.myAnswer, exam_History_Entity.score, exam_History_Entity.examJsonResult, 
    				exam_History_Entity.usingtime ,exam_History_Entity.fullscore, exam_History_Entity.fulltime ,0, 0 ,DateUtils.formate(new Date()), exam_History_Entity.asname });
		}
		examVersionDao.updateExamVersion(TypeCodeEnum.试卷记录, null);
	}

	@Override
	public List<Exam_History_Entity> findAll(String subjectId) {
		List<Exam_History_Entity> list = new ArrayList<Exam_History_Entity>();
		// Rows are sorted by the stored lastUpdateTime value in descending order.
		String sql = "select * from exam_history where subjectId = ? order by lastUpdateTime desc";
		Cursor cursor = database.rawQuery(sql, new String[]{subjectId});
		while(cursor.moveToNext()){
			Exam_History_Entity entity = new Exam_History_Entity();
			entity.initData(cursor);
			list.add(entity);
		}
		cursor.close();
		return list;
	}

	@Override
	public Exam_History_Entity findByPaperId(String paperId) {
		String sql = "select * from exam_history where paperid = ? ";
		Cursor cursor = database.rawQuery(sql, new String[]{paperId});
		Exam_History_Entity entity = null;
		if(cursor.moveToNext()){
			entity = new Exam_History_Entity();
			entity.initData(cursor);
		}
		cursor.close();
		return entity;
	}
	
	/**
	 * 获取我的答案map
	 */
	@Override
	public Map<String,String> findAllMyAnswerByPaperId(String paperId) {

		Map<String,String> exam_history_question_map = new HashMap<String, String>();
		// Precondition: a history row for paperId must exist, and its myAnswer must be a JSON
		// array of MyAnswerItem. The value is used without a null check.
		Exam_History_Entity exam_History_Entity = findByPaperId(paperId);
		List<MyAnswerItem> myAnswerItems = JSON.parseArray(exam_History_Entity.myAnswer,
				MyAnswerItem.class);
		for (MyAnswerItem myAnswerItem : myAnswerItems) {
			// If a qid appears twice in the array, the later answer replaces the earlier one.
			exam_history_question_map.put(myAnswerItem.getQid(),myAnswerItem.getMyanswer());
		}
		return exam_history_question_map;
	}
	
	@Override
	public int getCount(String subjectId) {
		Cursor cursor = database.rawQuery("select count(id) count_id from exam_history where subjectId = ?", new String[]{subjectId});
		int count = 0;
		if(cursor.moveToNext()){
			// An aggregate always returns one row, so count is 0 when the subject has no papers.
			// count(id) skips rows whose id is null.
			count = cursor.getInt(cursor.getColumnIndex("count_id"));
		}
		cursor.close();
		return count ;
	}

	@Override
	public List<Exam_History_Entity> getNeedUpdateData() {
		List<Exam_History_Entity> list = new ArrayList<Exam_History_Entity>();
		String sql = "select * from exam_history where synchronizedStatus = 0";
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Exam_History_Entity entity = new Exam_History_Entity();
			entity.initData(cursor);
			list.add(entity);
		}
		cursor.close();
		return list ;
	}

}
