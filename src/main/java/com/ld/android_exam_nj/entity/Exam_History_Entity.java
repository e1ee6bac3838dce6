/*
 * Holds one exam attempt record: paper and subject ids, paper type, exam time, the answers and the
 * result as JSON text, score, time used, full score and full time, plus version, sync status and
 * update time. initData overwrites every field from the cursor, reading paperId from the lowercase
 * paperid column, and sets userId from the application instead of the row.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;

/*
 * 考试历史数据
 */
public class Exam_History_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String paperId;
	public String subjectId;
	public String paperTypeId;// 试卷类型
	public String examTime;// 试卷时间
	public String myAnswer;// json,我的答案
	/**
	 * Score is text here while fullscore is an int, so comparing or summing scores needs parsing
	 * first.
	 */
	public String score;// 考试得分
	public String examJsonResult;// json,传递试卷考试的结果
	public int usingtime;// 已做时间
	public int fullscore;
	public int fulltime;
	public int currentVersion;
	public int synchronizedStatus;
	public String lastUpdateTime;
	
	public String asname;

	/**
	 * Every String field except asname starts as empty text, so before initData only asname and
	 * the inherited userId are null; the int fields start at 0 by Java default.
	 */
	public Exam_History_Entity() {
		this.id = "";
		this.name = "";
		this.paperId = "";
		this.subjectId = "";
		this.paperTypeId = "";
		this.examTime = "";
		this.myAnswer = "";
		this.score = "";
		this.examJsonResult = "";
		this.lastUpdateTime = "";
	}

	@Override
	public void initData(Cursor cursor) {
		id = getString(cursor, "id");
		name = getString(cursor, "name");
		paperId = getString(cursor, "paperid");
		subjectId = getString(cursor, "subjectId");
		paperTypeId = getString(cursor, "paperTypeId");
		examTime = getString(cursor, "examTime");
		myAnswer = getString(cursor, "myAnswer");
		score = getString(cursor, "score");
		examJsonResult = getString(cursor, "examJsonResult");
		// usingtime, fullscore and fulltime are whole numbers read with the cursor's int getter,
		// so a missing column yields 0 rather than an error.
		usingtime = getInt(cursor, "usingtime");
		fullscore = getInt(cursor, "fullscore");
		fulltime = getInt(cursor, "fulltime");
		currentVersion = getInt(cursor, "currentVersion");
		synchronizedStatus = getInt(cursor, "synchronizedStatus");
		lastUpdateTime = getString(cursor, "lastUpdateTime");
		// userId is not in the row; each load stamps it with whatever
		// BaseApplication.getRegisteCode() returns at that moment.
		this.userId = BaseApplication.getRegisteCode();
		// If the query has no asname column, getString returns empty text, which replaces the null
		// asname left by the constructor.
		asname = getString(cursor, "asname");


	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getPaperTypeId() {
		return paperTypeId;
	}

	public void setPaperTypeId(String paperTypeId) {
		this.paperTypeId = paperTypeId;
	}

	public String getExamTime() {
		return examTime;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getExamJsonResult() {
		return examJsonResult;
	}

	public void setExamJsonResult(String examJsonResult) {
		this.examJsonResult = examJsonResult;
	}

	public int getUsingtime() {
		return usingtime;
	}

	public void setUsingtime(int usingtime) {
		this.usingtime = usingtime;
	}

	public int getFullscore() {
		return fullscore;
	}

	public void setFullscore(int fullscore) {
		this.fullscore = fullscore;
	}

	public int getFulltime() {
		return fulltime;
	}

	public void setFulltime(int fulltime) {
		this.fulltime = fulltime;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}

	public void setSynchronizedStatus(int synchronizedStatus) {
		this.synchronizedStatus = synchronizedStatus;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

}
