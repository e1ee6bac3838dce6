/*
 * A concrete BaseEntity whose initData reads nothing, so instances carry only the inherited
 * userId.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

public class BaseServerSVNEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;

	@Override
	public void initData(Cursor cursor) {
	}
}
