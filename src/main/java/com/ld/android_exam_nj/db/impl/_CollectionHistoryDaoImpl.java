/*
 * Keeps the user's favorite questions in collection_question_history and joins them with
 * exam_question and exam_dic_fuleixing to build Exam_CollectionQuestionEntity lists, counts and
 * single lookups. Favoriting works as a toggle: inserOrUpdate looks the question up, then either
 * inserts a row with favoriteFlag 1 or flips the flag on the existing row. Each write sets
 * synchronizedStatus to 0, so getNeedUpdateData returns that row for upload. After toggles and
 * bulk removal, the version entry for TypeCodeEnum.试题收藏 is updated through a separate version DAO.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_CollectionQuestionEntity;
import com.ld.android_exam_nj.entity.SVNDataBean;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class _CollectionHistoryDaoImpl extends BaseDao<Serializable> implements ICollectionHistoryDao {

	/**
	 * Separate DAO, used here only to update the version entry for favorites after changes.
	 */
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();

	/**
	 * Running 1-based position shared by the listing methods. Each listing resets it to 0 and
	 * writes "1", "2", ... into showLocation, so the value belongs to the instance, not to one
	 * call.
	 */
	int tempCount;

	@Override
	public List<Exam_CollectionQuestionEntity> findAllCollectionQuestions(String subjectId) {
		List<Exam_CollectionQuestionEntity> entities = new ArrayList<Exam_CollectionQuestionEntity>(0);
		
		tempCount = 0;
		// Only rows with favoriteFlag 1 in the given subject whose question has a matching
		// exam_dic_fuleixing row appear, and questions of type 一题多问 are excluded. No order is
		// given, so positions follow whatever order the query returns.
		Cursor cursor = database.rawQuery("select b.id coll_id ,b.chapter_name chapter_name,b.caption_name caption_name,c.name fuleixingName,b.pager_name pager_name,b.pager_id pager_id, a.* from exam_question a ,collection_question_history b ,exam_dic_fuleixing c where a.id = b.id and a.fuleixingId = c.id and b.favoriteFlag = 1 and b.subject_id = ? and a.questionTypeId!='"+NJEnum.QuestionType.一题多问.id()+"'", new String[]{subjectId});
		while(cursor.moveToNext()){
			Exam_CollectionQuestionEntity entity = new Exam_CollectionQuestionEntity();
			entity.initData(cursor);
			entity.showLocation = new StringBuilder().append(++tempCount).toString();
			entities.add(entity);
		}
		cursor.close();
		
		return entities;
	}

	@Override
	public Exam_CollectionQuestionEntity findCollectionHistoryById(String id) {
		Exam_CollectionQuestionEntity entity = null;
		// There is no favoriteFlag filter here, so an unfavorited row is also found. inserOrUpdate
		// depends on this to tell an existing row from a missing one. Only the first row is read.
		String sql = "select a.id coll_id,a.chapter_name chapter_name,a.caption_name caption_name,a.pager_name pager_name,a.pager_id pager_id,b.*,a.favoriteFlag favoriteFlag " +
				" from collection_question_history a,exam_question b ,exam_dic_fuleixing c  where a.id= b.id and b.id = ?";
		
		Cursor cursor = database.rawQuery(sql,new String[]{String.valueOf(id)});
		if (cursor!=null && cursor.getCount()>0 && cursor.moveToNext()) {
			entity = new Exam_CollectionQuestionEntity();
			entity.initData(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return entity;
	}


	@Override
	public List<Exam_CollectionQuestionEntity> findAllCollQuestionByChapterId(
			String chapterId) {
		 List<Exam_CollectionQuestionEntity> list = new ArrayList<Exam_CollectionQuestionEntity>(0);
		// Matches any question whose chapterPath contains chapterId as a substring, so questions
		// of child chapters whose path includes it are listed too. Rows are ordered by type
		// sortno, then relationship, then chapter sortNo.
		String sql = "select a.*,b.name chapterName,c.name fuleixingName,c.description fuleixingDesc ,d.* from exam_question a,exam_chapter b," +
				"exam_dic_fuleixing c ,collection_question_history d where a.chapterPath" +
				" like ? and a.chapterId = b.id and a.fuleixingId = c.id and d.id = a.id" +
						" and d.favoriteFlag = 1 order by c.sortno,a.relationship,b.sortNo ASC";
		Cursor cursor = database.rawQuery(sql,new String[]{"%" + chapterId + "%"});
		tempCount = 0;
		while(cursor.moveToNext()){
			Exam_CollectionQuestionEntity question = new Exam_CollectionQuestionEntity();
			question.initData(cursor);
			question.showLocation = new StringBuilder().append(++tempCount).toString();
			list.add(question);
		}
		cursor.close();
		return list;
	}

	
	@Override
	public boolean cancleFavorite(Exam_CollectionQuestionEntity collectionQuestionEntity) {
		try {
			// synchronizedStatus 0 marks the row for upload by getNeedUpdateData. The row is
			// matched on the entity's questionId and gets the entity's lastUpdateTime. On
			// SQLException the method returns false without rethrowing.
			database.execSQL("update collection_question_history set favoriteFlag = 0, synchronizedStatus=?, lastUpdateTime=? where id = ? ",new Object[]{0,collectionQuestionEntity.lastUpdateTime,collectionQuestionEntity.questionId});
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Mirror of cancleFavorite that sets favoriteFlag back to 1 and likewise marks the row as not
	 * yet synchronized.
	 */
	public boolean sureFavorite(Exam_CollectionQuestionEntity collectionQuestionEntity){
		try {
			database.execSQL("update collection_question_history set favoriteFlag = 1 , synchronizedStatus=? , lastUpdateTime=? where id = ? ",new Object[]{0,collectionQuestionEntity.lastUpdateTime,collectionQuestionEntity.questionId});
		} catch (SQLException e) {
			Log.e("xxxxxxxxxxxxxx", e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean deleteAllCollectionHistory() {
		try {
			// Only unfavorited rows that the server already has go; the rest stay as unsynced removals.
			database.execSQL("delete from collection_question_history where favoriteFlag = 0 and synchronizedStatus = 1");
			// This update has no WHERE clause, so every remaining row of every subject is
			// unfavorited and marked for upload with the current time. It must run after the
			// delete: once all rows have synchronizedStatus 0, the delete would match none of
			// them.
			database.execSQL("update collection_question_history set synchronizedStatus = 0,lastUpdateTime = '"+DateUtils.formate(new Date())+"',favoriteFlag = 0 ");
			examVersionDao.updateExamVersion(TypeCodeEnum.试题收藏,null);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	
	}

	@Override
	public int findAllCollectionByChapter(String chapterId) {
		// The WHERE test on b.chapterPath drops history rows that have no matching question, so
		// this LEFT JOIN counts like an inner join. Only favorites are counted, matched by
		// substring of the chapter path.
		Cursor cursor = database.rawQuery("select count(*) count_ from collection_question_history a " +
				"LEFT JOIN exam_question b on a.id = b.id where b.chapterPath like ? and a.favoriteFlag = 1", new String[]{"%" + chapterId + "%"});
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
	public void inserOrUpdate(Exam_CollectionQuestionEntity collectionQuestionEntity,SVNDataBean...svnDataBeans) {
		// A missing row is inserted as a new favorite, and an existing row has its flag flipped.
		// Either way the version entry is updated after the write.
		Exam_CollectionQuestionEntity entity = findCollectionHistoryById(collectionQuestionEntity.questionId);
		if(entity == null){
			saveCollectionHistory(collectionQuestionEntity);
		}else if (entity.favoriteFlag == 1) {
			// an existing record toggles its favorite flag
			cancleFavorite(collectionQuestionEntity);
		} else {
			sureFavorite(collectionQuestionEntity);
		}
		examVersionDao.updateExamVersion(TypeCodeEnum.试题收藏,null);
	}
	
	private boolean saveCollectionHistory(Exam_CollectionQuestionEntity collectionQuestionEntity) {
		try {
			// favoriteFlag is fixed at 1 in the statement. The other eleven values are bound in
			// column order: sortNo, currentVersion and synchronizedStatus are passed as they are,
			// and the rest go through String.valueOf.
			database.execSQL("insert into collection_question_history (id,chapter_id , chapter_name , caption_name , sortNo , pager_id , pager_name , currentVersion , synchronizedStatus , lastUpdateTime , subject_id , favoriteFlag) values (?,?,?,?,?,?,?,?,?,?,?,1)",
					new Object[]{String.valueOf(collectionQuestionEntity.questionId), String.valueOf(collectionQuestionEntity.chapterId),
					String.valueOf(collectionQuestionEntity.chapterName), String.valueOf(collectionQuestionEntity.caption_Name),
					collectionQuestionEntity.sortNo, String.valueOf(collectionQuestionEntity.pagerId),
					String.valueOf(collectionQuestionEntity.pagerName), collectionQuestionEntity.currentVersion,
					collectionQuestionEntity.synchronizedStatus, String.valueOf(collectionQuestionEntity.lastUpdateTime),
					String.valueOf(collectionQuestionEntity.subjectId)});
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public int getCount(String subjectId) {
		// Counts only favorited rows of the subject. The aggregate yields one row, so 0 is
		// returned when none match.
		Cursor cursor = database.rawQuery("select count(id) count_id from collection_question_history where subject_id = ? and favoriteFlag = 1", new String[]{subjectId});
		int count = 0;
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count_id"));
		}
		cursor.close();
		return count;
	}

	@Override
	public List<Exam_CollectionQuestionEntity> getNeedUpdateData() {
		List<Exam_CollectionQuestionEntity> collectionQuestionEntities = new ArrayList<Exam_CollectionQuestionEntity>();
		
		// Rows with status 0 include both new favorites and unfavorited ones, because every write
		// here resets the status to 0. The selected favoriteFlag column tells them apart.
		String getCollectionHSql = "select * from collection_question_history where synchronizedStatus = 0";
		Cursor cursor = database.rawQuery(getCollectionHSql, null);
		while(cursor.moveToNext()){
			Exam_CollectionQuestionEntity collectionQuestionEntity = new Exam_CollectionQuestionEntity();
			collectionQuestionEntity.initData(cursor);
			collectionQuestionEntities.add(collectionQuestionEntity);
		}
		cursor.close();
		return collectionQuestionEntities;
	}

}
