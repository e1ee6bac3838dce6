/*
 * One database version record read from a cursor: integer id and versionCode, plus name,
 * description and update time as text; absent columns give 0 or empty text.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

public class Exam_DBVersion extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public int id;// 唯一标识

	public int versionCode;// 版本号

	public String versionName; // 版本名称

	public String description; // 描述

	public String updatetime;// 更新时间

	@Override
	public void initData(Cursor cursor) {
		id = getInt(cursor, "id");
		versionCode = getInt(cursor, "versionCode");
		versionName = getString(cursor, "versionName");
		description = getString(cursor, "description");
		updatetime = getString(cursor, "updatetime");
	}

}
