/*
 * Holds one learning plan, filled either from a Cursor by initData or through its setters. Text
 * fields start as "" so a plan built by hand reads as empty strings rather than null until set.
 * initData replaces each field with whatever getString returns for its column.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

/**
 * 学习计划(exam_learn_schedule的一行),日期为"yyyy-MM-dd"
 */
public class Exam_Larn_Schedule_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "", so a new plan that has not been saved yet has an empty id rather than null.
	 */
	private String id = "";//主键
	private String name = "";
	private String startDate = "";//开始日期
	private String endDate = "";//结束日期
	private String subjectId = "";
	private String subjectName = "";
	/**
	 * Stays 0 until initData or setCurrentVersion sets it; the same holds for synchronizedStatus.
	 */
	private int currentVersion;
	private int synchronizedStatus;
	private String lastUpdateTime = "";

	/**
	 * Columns start_time, end_time, subject_id and subject_name fill startDate, endDate,
	 * subjectId and subjectName.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.name = getString(cursor, "name");
		// Kept as the column's text and not parsed, so any format check happens in the callers.
		this.startDate = getString(cursor, "start_time");
		this.endDate = getString(cursor, "end_time");
		this.subjectId = getString(cursor, "subject_id");
		this.subjectName = getString(cursor, "subject_name");
		this.currentVersion = getInt(cursor, "currentVersion");
		this.synchronizedStatus = getInt(cursor, "synchronizedStatus");
		this.lastUpdateTime = getString(cursor, "lastUpdateTime");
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

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Stored as given, with no check against the yyyy-MM-dd form.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	/**
	 * 当前的版本号
	 */
	public int getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * Used by fastjson when a sync reply fills the plan.
	 */
	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	/**
	 * 是否同步过
	 */
	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}

	/**
	 * Used by fastjson when a sync reply fills the plan.
	 */
	public void setSynchronizedStatus(int synchronizedStatus) {
		this.synchronizedStatus = synchronizedStatus;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
