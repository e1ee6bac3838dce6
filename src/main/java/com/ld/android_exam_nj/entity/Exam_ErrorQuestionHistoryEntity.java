/*
 * Maps a row of error_question_history into a wrongly answered question: after the parent
 * Exam_QuestionEntity loads its fields, initData adds the right answer, the answer given, an error
 * count, chapter and pager names, version data and wrongFlag. Several columns feed fields of other
 * names: error_answer feeds myAnswer, version_code feeds currentVersion and version_time feeds
 * lastUpdateTime. userId comes from BaseApplication.getRegisteCode(), not from the row.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "error_question_history")
public class Exam_ErrorQuestionHistoryEntity extends Exam_QuestionEntity {

	private static final long serialVersionUID = 1L;
	public String questionId;
	public String right_answer;
	public String myAnswer;
	public int errorCount;
	public String chapter_name;
	public String caption_name;
	public String chapter_id;

	public String parent_chapter_id;
	public String pager_Name = "";
	public String pagerId = "";
	public int currentVersion;
	public int synchronizedStatus;
	public String lastUpdateTime;
	public int wrongFlag;

	@Override
	public void initData(Cursor cursor) {
		// Must run before the column reads so that the writes here to inherited fields such as
		// subjectId and userId are the last ones.
		super.initData(cursor);
		questionId = getString(cursor, "id");
		right_answer = getString(cursor, "right_answer");
		myAnswer = getString(cursor, "error_answer");
		// Read with the cursor's int getter; a query without error_count leaves the count at 0.
		errorCount = getInt(cursor, "error_count");
		chapter_name = getString(cursor, "chapter_name");
		caption_Name = getString(cursor, "caption_name");
		chapter_Id = getString(cursor, "chapter_id");
		pager_Name = getString(cursor, "pager_name");
		currentVersion = getInt(cursor, "version_code");
		synchronizedStatus = getInt(cursor, "synchronizedStatus");
		lastUpdateTime = getString(cursor, "version_time");
		subjectId= getString(cursor, "subject_id");
		wrongFlag=getInt(cursor, "wrongFlag");
		this.userId=BaseApplication.getRegisteCode();
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	@Override
	public String getMyAnswer() {
		return myAnswer;
	}

	@Override
	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	@Override
	public int getCurrentVersion() {
		return currentVersion;
	}

	@Override
	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	@Override
	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}

	@Override
	public void setSynchronizedStatus(int synchronizedStatus) {
		this.synchronizedStatus = synchronizedStatus;
	}

	@Override
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	@Override
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public int getWrongFlag() {
		return wrongFlag;
	}

	public void setWrongFlag(int wrongFlag) {
		this.wrongFlag = wrongFlag;
	}

}
