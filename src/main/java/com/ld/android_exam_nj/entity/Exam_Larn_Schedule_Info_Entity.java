/*
 * Holds one chapter entry of a study schedule, built from a database row. initData copies each
 * column into a private field, mapping snake_case columns such as schedule_id and plan_time onto
 * camelCase fields. The user id comes from the application rather than from the row. The getters
 * and setters then read and write each value as stored, with no checks. String fields start as
 * empty strings, so an object never passed to initData returns "" rather than null for them.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;

public class Exam_Larn_Schedule_Info_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String id = "";//主键
	/**
	 * initData reads this from the same id column as id, so both hold the same value after
	 * loading; their setters can change them separately afterwards.
	 */
	private String scheduleInfoId = "";//主键
	private String scheduleId = "";
	private String subjectId = "";
	private String chapterId = "";
	private String chapterName = "";
	private String superChapterId = "";
	private String superChapterName = "";
	private String paperId = "";
	private String planDate = "";
	private int sort;//顺序（总分以天来区分）
	private int isFinish;//0-未完成 1-已完成
	/**
	 * initData does not read this from the row; it always takes it from
	 * BaseApplication.getRegisteCode().
	 */
	private String userId = "";
	private int currentVersion;
	private int synchronizedStatus;
	private String lastUpdateTime = "";
	
	/**
	 * Reads a cursor that is already on a row. Each value is fetched by column name through the
	 * BaseEntity helpers, so column order does not matter but the names must match. Note that
	 * super_chapter, super_name and plan_time differ from the field names they fill.
	 */
	@Override
	public void initData(Cursor cursor) {

		this.id = getString(cursor, "id");
		this.scheduleInfoId = getString(cursor, "id");
		this.scheduleId = getString(cursor, "schedule_id");
		this.subjectId = getString(cursor, "subject_id");
		this.chapterId = getString(cursor, "chapter_id");
		this.chapterName = getString(cursor, "chapter_name");
		this.superChapterId = getString(cursor,"super_chapter");
		this.superChapterName = getString(cursor,"super_name");
		this.paperId = getString(cursor, "paper_id");
		// plan_time is kept as the raw string; no date parsing happens here, so planDate holds
		// whatever format the column holds.
		this.planDate = getString(cursor, "plan_time");
		this.sort = getInt(cursor, "sort");
		this.isFinish = getInt(cursor, "is_finish");
		this.userId = BaseApplication.getRegisteCode();
		// These three columns use camelCase names, unlike the snake_case columns read above.
		this.currentVersion = getInt(cursor, "currentVersion");
		this.synchronizedStatus = getInt(cursor, "synchronizedStatus");
		this.lastUpdateTime = getString(cursor, "lastUpdateTime");
		this.userId = BaseApplication.getRegisteCode();
	}

	/**
	 * 获取章节的主键
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置章节的主键
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取当前章节属于哪个计划
	 * @return
	 */
	public String getScheduleId() {
		return scheduleId;
	}

	/**
	 * 设置当前的章节属于哪个计划
	 * @param scheduleId
	 */
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * 获取章节所属的科目
	 * @return
	 */
	public String getSubjectId() {
		return subjectId;
	}

	/**
	 * 设置章节所属的科目
	 * @param subjectId
	 */
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * 获取章节的id
	 * @return
	 */
	public String getChapterId() {
		return chapterId;
	}

	/**
	 * 设置章节的id
	 * @param chapterId
	 */
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	/**
	 * 获取章节的名字
	 * @return
	 */
	public String getChapterName() {
		return chapterName;
	}

	/**
	 * 设置章节的名字
	 * @param chapterName
	 */
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	/**
	 * 获取上章节的id
	 * @return
	 */
	public String getSuperChapterId() {
		return superChapterId;
	}

	/**
	 * 设置上章节的id
	 * @param superChapterId
	 */
	public void setSuperChapterId(String superChapterId) {
		this.superChapterId = superChapterId;
	}

	/**
	 * 获取上章节的名字
	 * @return
	 */
	public String getSuperChapterName() {
		return superChapterName;
	}

	/**
	 * 设置上章节的名字
	 * @param superChapterName
	 */
	public void setSuperChapterName(String superChapterName) {
		this.superChapterName = superChapterName;
	}

	/**
	 * 获取当前章节所属的试卷
	 * @return
	 */
	public String getPaperId() {
		return paperId;
	}

	/**
	 * 设置当前章节所属的试卷
	 * @param paperId
	 */
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * 获取章节规划的时间
	 * @return
	 */
	public String getPlanDate() {
		return planDate;
	}

	/**
	 * 设置章节规划的时间
	 * @param planDate
	 */
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	/**
	 * 获取章节在计划的顺序
	 * @return
	 */
	public int getSort() {
		return sort;
	}

	/**
	 * 设置当前章节在计划的顺序
	 * @param sort
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * 获取章节是否完成
	 * @return
	 */
	public int getIsFinish() {
		return isFinish;
	}

	/**
	 * 设置章节是否完成
	 * @param isFinish
	 */
	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}
	
	/**
	 * This class declares its own private userId, which hides any inherited one, so these
	 * overrides read and write the copy that initData fills.
	 */
	@Override
	public String getUserId(){
		return userId;
	}
	
	@Override
	public void setUserId(String userId){
		this.userId = userId;
	}

	/**
	 * 获取计划章节的Id
	 * @return
	 */
	public String getScheduleInfoId() {
		return scheduleInfoId;
	}

	/**
	 *  设置计划章节的Id
	 * @param scheduleInfoId
	 */
	public void setScheduleInfoId(String scheduleInfoId) {
		this.scheduleInfoId = scheduleInfoId;
	}

	/**
	 * 当前的版本号
	 * @return
	 */
	public int getCurrentVersion() {
		return currentVersion;
	}


	/**
	 * Plain setter; nothing else changes when the version changes, so the caller keeps it
	 * consistent with synchronizedStatus and lastUpdateTime.
	 */
	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	/**
	 * 是否同步过
	 * @return
	 */
	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}


	public void setSynchronizedStatus(int synchronizedStatus) {
		this.synchronizedStatus = synchronizedStatus;
	}

	/**
	 * 获取最后修改时间
	 * @return
	 */
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}


	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
