/*
 * One row of an answer tally: question id, an integer right_or_wrong flag, paper id and an
 * allCount total, with 0 or empty-text defaults.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

public class Exam_Count_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String qid;
	public int right_or_wrong;
	public String paperid;
	public int allCount;

	@Override
	public void initData(Cursor cursor) {
		qid = getString(cursor, "qid");
		right_or_wrong = getInt(cursor, "right_or_wrong");
		paperid = getString(cursor, "paperid");
		allCount = getInt(cursor, "allCount");
	}

}
