/*
 * Stores and reads practice history in exam_question_history, where a row is found by question id
 * plus the calendar day of answer_time. insertLianXiLiShi writes or rewrites the row for that
 * question and day, then calls _ExamVersionDaoImpl so the 轨迹 version record is marked as changed
 * locally. The read methods either count history per day (total, right, distinct days) or join
 * history with exam_question, exam_chapter and exam_dic_fuleixing to rebuild the answered
 * questions, each numbered by its position. getNeedUpdateData returns the rows whose
 * synchronizedStatus is 0. All statements run on the database field inherited from BaseDao.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;
import android.database.SQLException;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionHistory_Entity;
import com.ld.android_exam_nj.entity.LianXiLiShiItemEntity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class _ExamQuestionHistoryDaoImpl extends BaseDao<Serializable> implements IExamQuestionHistoryDao {

	/**
	 * A separate DAO instance, used only by insertLianXiLiShi to flag the 轨迹 version record after
	 * each history write.
	 */
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	
	@Override
	public void insertLianXiLiShi(Exam_QuestionHistory_Entity lianXiLiShiEntity) {
		try {
			// One row is kept per question per day: a second answer on the same day updates the
			// stored row, while an answer on a new day adds a row. If answerTime fails to parse,
			// findById prints the error and returns null, so this takes the insert branch, which
			// never parses the date.
			if(findById(lianXiLiShiEntity.questionId, lianXiLiShiEntity.answerTime) != null){
				// Resetting synchronizedStatus to 0 makes getNeedUpdateData pick the row up for
				// upload again. id, chapterId and subjectId keep their stored values.
				// The latest answer's right/wrong replaces the earlier one with it.
				String sql = "update exam_question_history set answer_time=?,my_answer=?,synchronizedStatus=0,lastUpdateTime=?,myanswerisRight=? "
						+ " where question_id = ? and date(answer_time) = ?";
				// The day parameter is built the same way as in findById, so the update hits
				// exactly the row the lookup found.
				database.execSQL(sql , 
						new String[]{
							lianXiLiShiEntity.answerTime,
							lianXiLiShiEntity.myAnswer,
							lianXiLiShiEntity.lastUpdateTime,
							String.valueOf(lianXiLiShiEntity.myanswerisRight),
							lianXiLiShiEntity.questionId,
							DateUtils.formate(DateUtils.parseDate(lianXiLiShiEntity.answerTime), "yyyy-MM-dd")});
			}else{
				// The insert is positional, with eleven values and no column list, so the argument
				// order below must match the table's column order exactly.
				String sql = "insert into exam_question_history values (?,?,?,?,?,?,?,?,?,?,?) ";
				Object args[] = new Object[]{
						lianXiLiShiEntity.id,
						lianXiLiShiEntity.questionId,
						lianXiLiShiEntity.chapterId,
						lianXiLiShiEntity.subjectId,
						lianXiLiShiEntity.answerTime,
						lianXiLiShiEntity.synchronizedStatus,
						lianXiLiShiEntity.myAnswer,
						lianXiLiShiEntity.lastUpdateTime,
						lianXiLiShiEntity.currentVersion,
						lianXiLiShiEntity.remark,
						lianXiLiShiEntity.myanswerisRight
				};
				database.execSQL(sql , args);
			}
			
			// Runs only when the write above succeeds, because a SQLException or ParseException
			// jumps to the catch blocks. Those blocks print the error and swallow it, so callers
			// get no signal. The null bean takes the local path in updateExamVersion.
			examVersionDao.updateExamVersion(TypeCodeEnum.轨迹, null);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public List<LianXiLiShiItemEntity> getLianXiLiShiItemData(String subjectId) {
		List<LianXiLiShiItemEntity> result = new ArrayList<LianXiLiShiItemEntity>(0);
		// Produces one row per distinct answer day for the subject, oldest first. allCount counts
		// that day's rows. rightCount is a correlated subquery that counts rows with
		// myanswerisRight = 1 whose answer_time lies between that day's midnight and the next
		// day's midnight, both ends included. Both bind parameters are subjectId: the first feeds
		// the subquery and the second the outer where. With no history the list is empty.
		String sql = 
				"select "
				+ " date(a.answer_time) answer_date,"
				+ " count(a.id) allCount,"
				+ " (select count(b.id) from exam_question_history b where b.myanswerisRight = 1 and b.subjectId=? and b.answer_time>=date(a.answer_time) and b.answer_time<=date(a.answer_time, '+1 day')) rightCount "
				+ " from 	"
				+ " exam_question_history a"
				+ " where	"
				+ " a.subjectid = ?"
				+ " GROUP BY date(a.answer_time)"
				+ " ORDER BY date(a.answer_time)"
				+ " ";
		Cursor cursor = database.rawQuery(sql, new String[] { subjectId, subjectId });
		while(cursor.moveToNext()){
			LianXiLiShiItemEntity itemEntity = new LianXiLiShiItemEntity();
			itemEntity.initData(cursor);
			result.add(itemEntity);
		}
		cursor.close();
		return result;
	}
	
	@Override
	public LianXiLiShiItemEntity getLianXiLiShiItemDataBySubjectAndDate(String subjectId, String date){
		String sql = 
				"select "
						+ " date(a.answer_time) answer_date,"
						+ " count(a.id) allCount,"
						+ " (select count(b.id) from exam_question_history b where b.myanswerisRight = 1 and b.subjectid = ? and date(b.answer_time)=?) rightCount "
						+ " from 	"
						+ " exam_question_history a"
						+ " where	"
						+ " a.subjectid = ? and date(a.answer_time) = ?"
						+ " ";
		
		// The parameters are, in order: subquery subject, subquery day, outer subject, outer day.
		// The day must be in yyyy-MM-dd form to equal date(answer_time). An aggregate without
		// GROUP BY always yields one row in SQLite, so even with no matches an item comes back,
		// with allCount 0.
		Cursor cursor = database.rawQuery(sql, new String[] { subjectId, date, subjectId, date });
		LianXiLiShiItemEntity item = null;
		if(cursor.moveToNext() && item == null){
			item = new LianXiLiShiItemEntity();
			item.initData(cursor);
		}
		cursor.close();
		return item;
	}

	@Override
	public Exam_QuestionHistory_Entity findById(String id, String answerTime) {
		// The id is compared with question_id, not the row id. The method returns the first row
		// for that question on answerTime's day, or null when there is none or when answerTime
		// does not parse. The finally block closes the cursor on every path.
		String sql = "select * from exam_question_history where question_id = ? and date(answer_time) = ?";
		Cursor cursor = null;
		Exam_QuestionHistory_Entity item = null;
		try {
			cursor = database.rawQuery(sql, new String[] { id, DateUtils.formate(DateUtils.parseDate(answerTime), "yyyy-MM-dd") });
			if(cursor.moveToNext() && item == null){
				item = new Exam_QuestionHistory_Entity();
				item.initData(cursor);
			}
			return item;
		} catch (ParseException e) {
			e.printStackTrace();
			return item;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	//找出我做过的答案
	@Override
	public List<Exam_QuestionEntity> findAllQuestionsBySubjectIdAndDate(String subjectId, String date){
		List<Exam_QuestionEntity> resultList = new ArrayList<Exam_QuestionEntity>(0);
		// The inner joins keep only history rows whose question, chapter and fuleixing all exist,
		// and rows with questionTypeId '06' are dropped. The rows are ordered by fuleixing sortno,
		// then relationship, then question sortNo.
		String sql = "select a.*,b.my_answer my_answer,c.name chapterName,d.description fuleixingDesc,d.name fuleixingName  from exam_question a,exam_question_history b,exam_chapter c,exam_dic_fuleixing d where b.subjectid = ? and date(b.answer_time) = ? and a.id = b.question_id and a.chapterId = c.id and a.fuleixingId = d.id and a.questionTypeId!='06' order by d.sortno,a.relationship,a.sortNo ASC";
		Cursor cursor = database.rawQuery(sql, new String[]{subjectId, date});
		int allCount = cursor.getCount();
		int i = 0;
		while(cursor.moveToNext()){
			i++;
			Exam_QuestionEntity question = new Exam_QuestionEntity();
			question.initData(cursor);
			// showLocation is the 1-based position and showAllCount the total. For example, 3 rows
			// get "1"/"3", "2"/"3" and "3"/"3".
			question.showLocation = String.valueOf(i);
			question.showAllCount = String.valueOf(allCount);
			resultList.add(question);
		}
		cursor.close();
		return resultList;
	}
	
	//找出错误的答案
	@Override
	public List<Exam_QuestionEntity> findAllErrorQuestionsBySubjectIdAndDate(String subjectId, String date){
		List<Exam_QuestionEntity> resultList = new ArrayList<Exam_QuestionEntity>(0);
		// A question counts as wrong when the question's answer text differs from my_answer; this
		// query does not use the myanswerisRight flag.
		String sql = "select a.*,b.my_answer my_answer,c.name chapterName,d.description fuleixingDesc,d.name fuleixingName  from exam_question a,exam_question_history b,exam_chapter c,exam_dic_fuleixing d where b.subjectid = ? and date(b.answer_time) = ? and a.answer != b.my_answer and a.id = b.question_id and a.chapterId = c.id and a.fuleixingId = d.id and a.questionTypeId!='06' order by d.sortno,a.relationship,a.sortNo ASC";
		Cursor cursor = database.rawQuery(sql, new String[]{subjectId, date});
		int allCount = cursor.getCount();
		int i = 0;
		while(cursor.moveToNext()){
			i++;
			Exam_QuestionEntity question = new Exam_QuestionEntity();
			question.initData(cursor);
			question.showLocation = String.valueOf(i);
			question.showAllCount = String.valueOf(allCount);
			resultList.add(question);
		}
		cursor.close();
		return resultList;
	}
	
	@Override
	public List<Exam_QuestionEntity> findAllErrorQuestionsByDate(String date) {
		List<Exam_QuestionEntity> resultList = new ArrayList<Exam_QuestionEntity>(0);
		// This query spans every subject and takes wrong rows from myanswerisRight = 0. It does
		// not exclude type '06' and has no ORDER BY, so row order is whatever SQLite yields.
		String sql = "select a.*,b.my_answer my_answer,c.name chapterName,d.description fuleixingDesc,d.name fuleixingName  from exam_question a,exam_question_history b,exam_chapter c,exam_dic_fuleixing d where date(b.answer_time) = ? and b.myanswerisRight = 0 and a.id = b.question_id and a.chapterId = c.id and a.fuleixingId = d.id";
		Cursor cursor = database.rawQuery(sql, new String[]{date});
		int allCount = cursor.getCount();
		int i = 0;
		while(cursor.moveToNext()){
			i++;
			Exam_QuestionEntity question = new Exam_QuestionEntity();
			question.initData(cursor);
			question.showLocation = String.valueOf(i);
			question.showAllCount = String.valueOf(allCount);
			resultList.add(question);
		}
		cursor.close();
		return resultList;
	}

	@Override
	public int getCount(String subjectId) {
		int count = 0;
		// The count is of history rows, so a question answered on three different days counts
		// three times.
		String sql = "select count(id) count_id from exam_question_history where subjectid = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{subjectId});
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count_id"));
		}
		cursor.close();
		return count;
	}

	@Override
	public int getAllReadyLearnCoung(String subjectId) {
		int count = 0;
		// Counts the distinct days on which the subject has any history. For example, rows on two
		// separate days give 2, however many answers each day holds.
		String sql = "select count(*) temp_count from (select DISTINCT(date(answer_time)) from exam_question_history where subjectId = ? ) a";
		Cursor cursor = database.rawQuery(sql, new String[]{subjectId});
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("temp_count"));
		}
		cursor.close();
		return count;
	}

	@Override
	public void deleteALl() {
		// Removes history for every subject and leaves the exam_version record untouched.
		String sql = "delete from exam_question_history";
		database.execSQL(sql);
	}

	@Override
	public List<Exam_QuestionHistory_Entity> getNeedUpdateData() {
		Cursor cursor = null;
		List<Exam_QuestionHistory_Entity> list = new ArrayList<Exam_QuestionHistory_Entity>();
		try {
			// Updated rows always get status 0, while inserted rows keep whatever status the
			// entity carried. Query errors propagate to the caller, but the finally block still
			// closes the cursor.
			cursor = database.rawQuery("select * from exam_question_history where synchronizedStatus = 0", null);
			while(cursor.moveToNext()){
				Exam_QuestionHistory_Entity item = new Exam_QuestionHistory_Entity();
				item.initData(cursor);
				list.add(item);
			}
			return list;
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
}
