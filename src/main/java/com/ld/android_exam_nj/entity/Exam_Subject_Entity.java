/*
 * Describes one subject, filled from a cursor row by initData through name-based reads. The fields
 * are public and are read directly after loading.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 科目实体类
 */
@Table(name="exam_paper_static") 
public class Exam_Subject_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	@Id(column="id")
	public String id;//主键
	
	public String code;  //编码
	public String name; //名称
	public int times; //序号
	public String note; //描述
	public int sortno; //排序
	public String examDate; //日期
	public int isDefault; //是否默认科目
	

	public final static int OFFSET = -1;
	/**
	 * Reads every column by name, so column order in the query does not matter; OFFSET is not used
	 * here.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.code = getString(cursor, "code");
		this.name = getString(cursor, "name");
		this.times = getInt(cursor, "times");
		this.note =getString(cursor, "note");
 		this.sortno = getInt(cursor, "sortno");
 		this.examDate = getString(cursor, "examDate");
 		this.isDefault = getInt(cursor, "isDefault");
	}

}
