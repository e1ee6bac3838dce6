/*
 * Maps a row of exam_dic_fuleixing into an entry tied to a subject and a question type; initData
 * reads five text columns, taking questionTypeId from the questionType column.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "exam_dic_fuleixing")
public class Exam_FuLeiXing_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String description;
	public String subjectId;// 所属的科目类型id
	public String questionTypeId;// 所属题目类型id

	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.name = getString(cursor, "name");
		this.description = getString(cursor, "description");
		this.subjectId = getString(cursor, "subjectId");
		this.questionTypeId = getString(cursor, "questionType");
	}

}
