/*
 * Holds one saved paper-practice result: the paper, when it was taken, the answers, the score and
 * the JSON of the full result for later review. initData reads every column by name as a string,
 * including the score and the time values.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

/**
 * 练习历史
 */
public class Exam_ShiJuanLiShi_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The fields have package access and no accessors, so only classes in this package can read
	 * them.
	 */
	String id;//主键
	String name;
	String paperid;
	String subjectId; //所属科目
	String paperTypeId;//类型
	String examTime;//答题日期
	String myAnswer;
	String score; //答题得分
	String examJsonResult;//答题结果(主要用作于历史记录用途，便于查看试卷详情用)
	String usingtime;
	String fullscore;
	String fulltime;
	
	/**
	 * Numeric-looking columns such as score, usingtime and fullscore are kept as strings, so
	 * callers parse them if they need arithmetic.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.name = getString(cursor, "name");
		this.paperid = getString(cursor, "paperid");
		this.subjectId = getString(cursor, "subjectId");
		this.paperTypeId = getString(cursor, "paperTypeId");
		this.examTime = getString(cursor, "examTime");
		this.myAnswer = getString(cursor, "myAnswer");
		this.score = getString(cursor, "score");
		this.examJsonResult = getString(cursor, "examJsonResult");
		this.usingtime = getString(cursor, "usingtime");
		this.fullscore = getString(cursor, "fullscore");
		this.fulltime = getString(cursor, "fulltime");
	}

}
