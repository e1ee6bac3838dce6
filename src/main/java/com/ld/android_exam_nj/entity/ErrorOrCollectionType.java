/*
 * One row of a per-chapter grouping: initData copies the chapter id and name, a count read as text
 * from count_, and the sort number.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

public class ErrorOrCollectionType extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public String chapterId;
	public String chapterName;
	public String count;
	public int sortNo;

	@Override
	public void initData(Cursor cursor) {
		chapterId = getString(cursor, "chapter_id");
		chapterName = getString(cursor, "chapter_name");
		count = getString(cursor, "count_");
		sortNo = getInt(cursor, "sortNo");
	}
}
