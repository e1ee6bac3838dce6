/*
 * Holds one chapter content row; initData reads id, chapterId, content, video and subjectId, while
 * chapterName and chapterPath are not read by it and stay null until assigned.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

public class Exam_Chapter_Content_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public String id;
	public String chapterId;
	public String chapterName;
	public String subjectId;
	public String content;
	public String video;
	public String chapterPath;

	@Override
	public void initData(Cursor cursor) {
		id = getString(cursor, "id");
		chapterId = getString(cursor, "chapterId");
		content = getString(cursor, "content");
		video = getString(cursor, "video");
		subjectId = getString(cursor, "subjectId");
		
	}

}
