/*
 * Base for the cursor-backed entities: each subclass fills its fields from one Cursor row in
 * initData, using these lookups, which return empty text or 0 for a column the query lacks rather
 * than failing.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.utils.StringUtils;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userId;
	/**
	 * 使用数据表中数据初始化数据
	 * 
	 * @param cursor
	 */
	public abstract void initData(Cursor cursor);

	/**
	 * Blank text gives 0; any other non-numeric text makes parseInt throw NumberFormatException.
	 */
	Integer getInt(String value) {
		if (StringUtils.isBlank(value))
			return 0;
		else
			return Integer.parseInt(value);
	}
	public String getString(Cursor cursor, String colName) {
		int columnIndex = cursor.getColumnIndex(colName);
		if (columnIndex < 0) {
			return "";
		}
		return cursor.getString(columnIndex);
	}

	public int getInt(Cursor cursor, String colName) {
		int columnIndex = cursor.getColumnIndex(colName);
		if (columnIndex < 0) {
			return 0;
		}
		return cursor.getInt(columnIndex);
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
