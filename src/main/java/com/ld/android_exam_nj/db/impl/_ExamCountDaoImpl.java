/*
 * Stores per-question right/wrong results for papers in exam_count and totals them into
 * Paper_count. saveOrUpdate looks up a row with the two-argument findByPaperid and then either
 * inserts it or updates only its right_or_wrong flag. The one-argument findByPaperid aggregates
 * all of a paper's rows.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamCountDao;
import com.ld.android_exam_nj.entity.Exam_Count_Entity;

import java.io.Serializable;

public class _ExamCountDaoImpl extends BaseDao<Serializable> implements IExamCountDao{

	
	@Override
	public Paper_count findByPaperid(String paperid) {
		// The subquery counts correct answers, the outer count counts answered questions, and
		// allCount is a bare column taken from one of the paper's rows. Example: 10 rows, 7 with
		// right_or_wrong 1, give right_count 7 and answer_count 10. With no GROUP BY, one row
		// comes back even for an unknown paperid.
		String sql = "select (select count(qid) from exam_count where right_or_wrong = 1 and paperid = ?) right_count ,count(qid) answer_count , allCount from exam_count where paperid = ?";
		// paperid is bound twice, once for the subquery and once for the outer query.
		Cursor cursor = database.rawQuery(sql, new String[]{paperid, paperid});
		Paper_count entity = null;
		if (cursor.moveToNext()) {
			entity = new Paper_count();
			entity.setRight_count(cursor.getInt(0));
			entity.setAnswer_count(cursor.getInt(1));
			entity.setAll_count(cursor.getInt(2));
		}
		cursor.close();
		return entity;
	}
	
	@Override
	public Exam_Count_Entity findByPaperid(String paperid, String qid) {
		Cursor cursor =  database.rawQuery("select * from exam_count where paperid = ? and qid = ?", new String[]{paperid, qid});
		Exam_Count_Entity count_Entity = null ;
		if (cursor.moveToNext()) {
			count_Entity = new Exam_Count_Entity();
			count_Entity.initData(cursor);
		}
		cursor.close();
		return count_Entity;
	}

	@Override
	public synchronized void saveOrUpdate(Exam_Count_Entity entity) {
		Exam_Count_Entity count_Entity = findByPaperid(entity.paperid, entity.qid);
		if(count_Entity == null){
			// Positional insert order: qid, right_or_wrong, paperid, allCount.
			database.execSQL("insert into exam_count values(?,?,?,?)", new Object[]{entity.qid, entity.right_or_wrong, entity.paperid, entity.allCount});
		}else{
			// allCount keeps its first stored value; only the answer result changes.
			database.execSQL("update exam_count set right_or_wrong = ? where paperid = ? and qid = ?", new Object[]{entity.right_or_wrong, entity.paperid, entity.qid});
		}
	}
	
	/**
	 * Holds the three totals that findByPaperid(String) reads from its one result row.
	 */
	public class Paper_count{
		//答对题目数量
		private int right_count;
		//试题总数量
		private int all_count;
		//做答题目数量
		private int answer_count;
		public int getAnswer_count() {
			return answer_count;
		}
		public void setAnswer_count(int answer_count) {
			this.answer_count = answer_count;
		}
		public int getRight_count() {
			return right_count;
		}
		public void setRight_count(int right_count) {
			this.right_count = right_count;
		}
		public int getAll_count() {
			return all_count;
		}
		public void setAll_count(int all_count) {
			this.all_count = all_count;
		}
		
	}
}
