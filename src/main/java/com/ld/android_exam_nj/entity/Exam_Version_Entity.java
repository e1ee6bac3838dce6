/*
 * Tracks the sync version of one data row: its type code, owning user, version number, sync flag
 * and last update time. initData overwrites every loaded field from the cursor. diffStatus is left
 * alone, so it only holds what a caller sets through its setter. The field defaults apply only to
 * objects that are never loaded.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

public class Exam_Version_Entity extends  BaseEntity{
	private static final long serialVersionUID = 1L;
	private String	id;  //数据行主键
	/**
	 * Preset values that initData replaces with the row's userId and typeCode columns.
	 */
	private String  userId="123456"; //用户ID
	private String	typeCode="3456"; //类型编码
	private int	currentVersion=1;  //当前版本
	private int	synchronizedStatus=1;//是否同步完成0，否，1，是
	private String	lastUpdateTime;   //最后更新时间
	/**
	 * Not a database column here; initData never touches it.
	 */
	private String  diffStatus;//区别标识

	/**
	 * Unlike the other entities, userId comes from the row, not from the application.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id=getString(cursor, "id");  //数据行主键
		this.typeCode=getString(cursor, "typeCode"); //类型编码
		this.userId=getString(cursor, "userId"); //用户ID
		this.lastUpdateTime=getString(cursor, "lastUpdateTime");   //最后更新时间
		this.currentVersion=getInt(cursor, "currentVersion");  //当前版本
		this.synchronizedStatus=getInt(cursor, "synchronizedStatus");//是否同步完成0，否，1，是
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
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

	public String getDiffStatus() {
		return diffStatus;
	}

	public void setDiffStatus(String diffStatus) {
		this.diffStatus = diffStatus;
	}
	
}
