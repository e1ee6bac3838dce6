/*
 * Keeps the error book in error_question_history. A wrong answer inserts a row with error_count 1
 * or updates the existing row, and the read methods join these rows with exam_question,
 * exam_chapter, exam_dic_fuleixing or exam_paper to build Exam_ErrorQuestionHistoryEntity lists
 * and counts. Rows are never deleted here: wrongFlag 0 hides them from the book. Every write sets
 * synchronizedStatus to 0, so getNeedUpdateData returns the row for upload. Writes that change the
 * book also update the version entry for TypeCodeEnum.错题本 through a separate version DAO.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;
import android.database.SQLException;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_ErrorQuestionHistoryEntity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class _ErrorQuestionsHistoryDaoImpl extends BaseDao<Serializable> implements IErrorQuestionsHistoryDao {

	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	
	/**
	 * Running 1-based position written into showLocation. The chapter and subject listings reset
	 * it to 0, but findErrorHistoryById does not, so its number continues from the last listing.
	 */
	int tempCount;
	
	@Override
	public void addOrUpdateErrorHistory(String id,
			String errorAnswer, String rightAnswer, String chapterName,
			String chapterId, String captionContent, int sortNo,
			String pager_id, String pager_name,String subjectId) {
		
		// The lookup runs before the answer check, even for a correct answer. errorAnswer must not
		// be null, since equals is called on it.
		Exam_ErrorQuestionHistoryEntity entity = findErrorHistoryById(id);
		
		// only wrong answers are recorded
		if (!errorAnswer.equals(rightAnswer)) {
			
			// An existing row here means a history row that joins to its question and to that
			// question's type row; without that join, the insert branch is taken.
			if (entity != null) {
				updateErrorHistory(id,errorAnswer);
			} else {
				saveErrorHistory(id,errorAnswer,rightAnswer,chapterName,chapterId,captionContent,sortNo,pager_id,pager_name,subjectId);
			}
			examVersionDao.updateExamVersion(TypeCodeEnum.错题本,null);
		} 
	}
	
	private boolean updateErrorHistory(String id,String errorAnswer) {
		try {
				// A repeat mistake adds 1 to error_count, replaces error_answer with the latest
				// answer, stamps version_time with the current time and sets wrongFlag 1 again, so
				// a question cleared from the error book is listed again.
				database.execSQL("update error_question_history set error_answer = ?" +
						" , error_count = error_count+1, synchronizedStatus = 0, version_time = ?, wrongFlag = 1 where id = ?",
						new Object[]{String.valueOf(errorAnswer), DateUtils.formate(new Date()), String.valueOf(id)});
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private boolean saveErrorHistory(String id, String errorAnswer,
			String rightAnswer, String chapterName, String chapterId,
			String captionContent, int sortNo, String pager_id,
			String pager_name,String subjectId) {
		
		try {
			// A new row gets error_count 1, version_code 0, synchronizedStatus 0, wrongFlag 1 and
			// the current time as version_time. pager_id and pager_name go through
			// StringUtils.trimToEmpty, and the other strings through String.valueOf.
			database.execSQL("insert into error_question_history (id,right_answer,error_answer,error_count,chapter_name,chapter_id," +
					"caption_name , sortNo , pager_id , pager_name , subject_id , " +
					"version_code , synchronizedStatus,version_time , wrongFlag) values " +
					"(?,?,?,1,?,?,?,?,?,?,?,0,0,?,1);",
					new Object[]{String.valueOf(id), String.valueOf(rightAnswer), String.valueOf(errorAnswer),
					String.valueOf(chapterName), String.valueOf(chapterId), String.valueOf(captionContent),
					sortNo, StringUtils.trimToEmpty(pager_id), StringUtils.trimToEmpty(pager_name),
					String.valueOf(subjectId), DateUtils.formate(new Date())});
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public List<Exam_ErrorQuestionHistoryEntity> findAllErrorQuestions(String subjectId) {
		List<Exam_ErrorQuestionHistoryEntity> list = new ArrayList<Exam_ErrorQuestionHistoryEntity>();
		// The inner join with exam_paper on pager_id leaves out any error whose pager_id matches
		// no paper. Only rows of the subject still flagged wrongFlag 1 appear, and type 一题多问 is
		// excluded.
		String sql = "select b.id errorId,b.right_answer right_answer,b.error_answer error_answer,b.error_count error_count,b.chapter_name chaptername,b.caption_name captionname,b.pager_name pagerName,b.pager_id pager_id,a.* from exam_question a ,error_question_history b ,exam_paper c where a.id = b.id and b.pager_id = c.id and b.subject_id = ? and a.questionTypeId!='"+NJEnum.QuestionType.一题多问.id()+"'" +
				" and b.wrongFlag=1";
		Cursor cursor = database.rawQuery(sql,new String[]{subjectId});
		tempCount = 0;
		while(cursor.moveToNext()){
			Exam_ErrorQuestionHistoryEntity entity = new Exam_ErrorQuestionHistoryEntity();
			entity.initData(cursor);
			entity.showLocation = new StringBuilder().append(++tempCount).toString();
			list.add(entity);
		}
		cursor.close();
		return list;
	}

	@Override
	public Exam_ErrorQuestionHistoryEntity findErrorHistoryById(String id) {
		Exam_ErrorQuestionHistoryEntity entity = null;
		// Unlike the listings, this lookup has no wrongFlag filter, so a cleared entry is still
		// found and updated by addOrUpdateErrorHistory.
		String sql = "select b.id errorId,b.right_answer right_answer,b.error_answer error_answer,b.error_count error_count,b.chapter_name chapterName," +
				"b.caption_name captionname,c.name fuleixingName,b.pager_name pagerName,b.pager_id pager_id,a.* from error_question_history b " +
				", exam_question a , exam_dic_fuleixing c  where b.id = a.id and b.id = ? and a.fuleixingId = c.id ";
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(id)});
		if (cursor.moveToNext()) {
			entity = new Exam_ErrorQuestionHistoryEntity();
			entity.initData(cursor);
			entity.showLocation = new StringBuilder().append(++tempCount).toString();
		}
		cursor.close();
		return entity;
	}

	@Override
	public boolean deleteAllErrorHistory() {
		try {
			// records are only flagged as removed so the change can be synchronized
			database.execSQL("update error_question_history set synchronizedStatus = 0,version_time = '"+DateUtils.formate(new Date())+"',wrongFlag = 0 ");
			examVersionDao.updateExamVersion(TypeCodeEnum.错题本,null);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public int findAllErrorByChapterId(String chapterId) {
		// The WHERE test on b.chapterPath makes this LEFT JOIN count like an inner join. Only
		// entries still flagged wrongFlag 1 whose question path contains the chapter id are
		// counted.
		Cursor cursor = database.rawQuery("select count(*) count_ from error_question_history a " +
				"LEFT JOIN exam_question b on a.id = b.id where b.chapterPath like ? and a.wrongFlag=1", new String[]{"%" + chapterId + "%"});
		if(cursor.moveToNext()) {
			int count_ = cursor.getInt(cursor.getColumnIndex("count_"));
			cursor.close();
			return count_;
		} else {
			cursor.close();
			return 0;
		}
	}

	@Override
	public List<Exam_ErrorQuestionHistoryEntity> findAllErrorQuestionByChapterId(
			String chapterId) {
		
		List<Exam_ErrorQuestionHistoryEntity> list = new ArrayList<Exam_ErrorQuestionHistoryEntity>(0);
		// Chapter matching is by substring of chapterPath, so child chapters are included. Rows
		// are ordered by type sortno, then relationship, then chapter sortNo.
		String sql = "select a.*,b.name chapterName,c.name fuleixingName,c.description fuleixingDesc ,d.* from exam_question a,exam_chapter b," +
				"exam_dic_fuleixing c ,error_question_history d where a.chapterPath" +
				" like ? and a.chapterId = b.id and a.fuleixingId = c.id and d.id = a.id" +
						" and d.wrongFlag=1 order by c.sortno,a.relationship,b.sortNo ASC";
		Cursor cursor = database.rawQuery(sql,new String[]{"%" + chapterId + "%"});
		tempCount = 0;
		while(cursor.moveToNext()){
			Exam_ErrorQuestionHistoryEntity question = new Exam_ErrorQuestionHistoryEntity();
			question.initData(cursor);
			question.showLocation = new StringBuilder().append(++tempCount).toString();
			list.add(question);
		}
		cursor.close();
		return list;
	}

	@Override
	public int getCount(String subjectId) {
		// The aggregate yields one row, so 0 is returned when nothing matches.
		Cursor cursor = database.rawQuery("select count(id) count_id from error_question_history where subject_id = ? and wrongFlag=1", new String[]{subjectId});
		int count = 0;
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count_id"));
		}
		cursor.close();
		return count;
	}
	
	@Override
	public List<Exam_ErrorQuestionHistoryEntity> getNeedUpdateData() {
		List<Exam_ErrorQuestionHistoryEntity> list = new ArrayList<Exam_ErrorQuestionHistoryEntity>(0);
		// Only these eight columns are selected, none from the question or chapter tables. Cleared
		// rows (wrongFlag 0) are returned alongside active ones.
		String sql = "select id,error_answer,error_count,wrongFlag,subject_id,version_time,version_code,synchronizedStatus from error_question_history where synchronizedStatus = 0";
		Cursor cursor = database.rawQuery(sql,null);
		while(cursor.moveToNext()){
			Exam_ErrorQuestionHistoryEntity question = new Exam_ErrorQuestionHistoryEntity();
			question.initData(cursor);
			list.add(question);
		}
		cursor.close();
		return list;
	}

}
