/*
 * A favorited question row: initData first lets the parent Exam_QuestionEntity load its fields,
 * then reads the collection columns such as chapter, caption, pager, version, sync status, update
 * time and favoriteFlag. The row's id column becomes questionId, and subject_id goes into the
 * inherited subjectId, which getSubject_id and setSubject_id also reach. userId is not read from
 * the row but taken from BaseApplication.getRegisteCode() at load time.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;

/*
 * 收藏的试题
 */
public class Exam_CollectionQuestionEntity extends Exam_QuestionEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * String fields start as empty text, so an unloaded instance holds no null strings;
	 * parentChpaterId is not read by initData and stays empty until set.
	 */
	public String questionId = "";
	public String chapterName = "";
	public String chapterId = "";
	public String parentChpaterId = "";
	public String captionName = "";
	public int sortNo;
	public String pagerName = "";
	public String pagerId = "";
	public int currentVersion;
	public int synchronizedStatus;
	public String lastUpdateTime = "";
	public int favoriteFlag;
	
	@Override
	public void initData(Cursor cursor) {
		// Runs first so that the later writes to inherited fields such as subjectId and userId are
		// the ones that stick.
		super.initData(cursor);
		questionId = getString(cursor, "id");
		chapterName = getString(cursor, "chapter_name");
		chapterId = getString(cursor, "chapter_id");
		captionName = getString(cursor, "caption_name");
		sortNo = getInt(cursor, "sortNo");
		pagerName = getString(cursor, "pager_name");
		pagerId = getString(cursor, "pager_id");
		currentVersion = getInt(cursor, "currentVersion");
		synchronizedStatus = getInt(cursor, "synchronizedStatus");
		lastUpdateTime = getString(cursor, "lastUpdateTime");
		subjectId = getString(cursor, "subject_id");
		favoriteFlag = getInt(cursor, "favoriteFlag");
		// Comes from the application, not the cursor, so each row is tagged with the code current
		// when it is loaded.
		this.userId=BaseApplication.getRegisteCode();
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getParentChpaterId() {
		return parentChpaterId;
	}

	public void setParentChpaterId(String parentChpaterId) {
		this.parentChpaterId = parentChpaterId;
	}

	public String getCaptionName() {
		return captionName;
	}

	public void setCaptionName(String captionName) {
		this.captionName = captionName;
	}
	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
	public String getPagerName() {
		return pagerName;
	}

	public void setPagerName(String pagerName) {
		this.pagerName = pagerName;
	}

	public String getPagerId() {
		return pagerId;
	}

	public void setPagerId(String pagerId) {
		this.pagerId = pagerId;
	}
	/**
	 * These overrides read and write this class's own currentVersion, synchronizedStatus and
	 * lastUpdateTime fields, which initData fills from same-named columns.
	 */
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

	/**
	 * Alias accessors for the inherited subjectId, named after the subject_id column.
	 */
	public String getSubject_id() {
		return subjectId;
	}

	public void setSubject_id(String subject_id) {
		this.subjectId = subject_id;
	}

	public int getFavoriteFlag() {
		return favoriteFlag;
	}

	public void setFavoriteFlag(int favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}
}
