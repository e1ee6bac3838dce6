/*
 * Holds one notice read from a Cursor by initData. content is HTML and isRead is text rather than
 * a number. Only id, title and content have getters, so isRead is read through the public field.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

/**
 * 一条通知(exam_notify_center的一行,也是服务器通知列表的一项)
 */
public class TongZhiInfo extends BaseEntity {
	private static final long serialVersionUID = 1L;

	public int id;
	public String title;
	public String content;//html
	public String isRead;//"0"-未读 "1"-已读

	@Override
	public void initData(Cursor cursor) {
		this.id = getInt(cursor, "id");
		this.title = getString(cursor, "title");
		this.content = getString(cursor, "content");
		this.isRead = getString(cursor, "isRead");
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
