/*
 * Holds one row of a per-chapter finish record, read from a Cursor through BaseEntity's getString
 * and getInt helpers. Version and sync-status fields sit alongside the finish flag and time. The
 * fields are public, and isFinish and subjectId have no getter, so callers read those directly.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

/**
 * 已掌握的精讲知识点(exam_chapter_history的一行)
 */
public class Exam_Chapter_History_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public String chapterId;
	public String subjectId;
	public int isFinish;//0-未完成 1-已完成
	/**
	 * Kept as the text read from the column, without date parsing.
	 */
	public String finishTime;
	public int currentVersion;//当前版本
	public int synchronizedStatus;//同步状态
	public String lastUpdateTime;

	public String getChapterId() {
		return chapterId;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * The chapter column is "chapterid" in lower case; the others are named as the fields, except
	 * is_finish.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.chapterId = getString(cursor, "chapterid");
		this.subjectId = getString(cursor, "subjectId");
		this.isFinish = getInt(cursor, "is_finish");
		this.finishTime = getString(cursor, "finishTime");
		this.currentVersion = getInt(cursor, "currentVersion");
		this.synchronizedStatus = getInt(cursor, "synchronizedStatus");
		this.lastUpdateTime = getString(cursor, "lastUpdateTime");
	}
}
