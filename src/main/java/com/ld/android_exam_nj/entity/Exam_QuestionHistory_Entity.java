/*
 * Records one answer a user gave to a question: when it was given, what was answered and its sync
 * state. initData reads snake_case and camelCase columns by name and always sets the user id from
 * the application. The accessors are plain field reads and writes. The fields are also public, so
 * callers can bypass them.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;

public class Exam_QuestionHistory_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public String id;
	/** 问题ID **/
	public String questionId;
	/** 章节ID **/
	public String chapterId;
	public String subjectId;
	/**
	 * Stored as a string exactly as read from answer_time; no parsing is done here.
	 */
	public String answerTime;
	public String myAnswer;
	public String lastUpdateTime;
	public int currentVersion;//当前版本
	public int synchronizedStatus;//同步状态
	public String remark;
	public int myanswerisRight;//答案的对应作答顺序对应的正确的顺序
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	public int getMyanswerisRight() {
		return myanswerisRight;
	}

	public void setMyanswerisRight(int myanswerisRight) {
		this.myanswerisRight = myanswerisRight;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}


	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}

	public void setSynchronizedStatus(int synchronizedStatus) {
		this.synchronizedStatus = synchronizedStatus;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Column names mix styles: question_id, chapter_id, answer_time and my_answer are snake_case,
	 * subjectid is all lowercase, and the sync columns are camelCase. A name that does not match
	 * exactly leaves its field unset by this read.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.questionId = getString(cursor, "question_id");
		this.chapterId = getString(cursor, "chapter_id");
		this.subjectId = getString(cursor, "subjectid");
		this.answerTime = getString(cursor, "answer_time");
		this.myAnswer = getString(cursor, "my_answer");
		this.currentVersion = getInt(cursor, "currentVersion");
		this.synchronizedStatus = getInt(cursor, "synchronizedStatus");
		this.lastUpdateTime = getString(cursor, "lastUpdateTime");
		this.remark = getString(cursor, "remark");
		this.myanswerisRight = getInt(cursor, "myanswerisRight");
		// The row's own user column, if any, is not read; the application's current user is always
		// used.
		this.userId = BaseApplication.getRegisteCode();
	}


}
