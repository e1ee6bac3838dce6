/*
 * Describes one exam paper, mapped to the exam_paper table by afinal annotations and filled from a
 * cursor row by initData. Every column name equals its field name, and all fields are public, so
 * callers read them directly.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 试卷实体类
 */
@Table(name="exam_paper")
public class Exam_Paper_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	@Id(column = "id")
	public String id;//主键
	
	public String name; //名称
	public String subjectId; //所属科目
	public String paperTypeId;//类型
	public int questionCount;//题量
	public String year; //年份
	public String area; //地区
	public int totalCent; //总分
	public int passCent; //及格分
	public String source; //来源
	public String difficulty; //难度
	public String level; //级别
	public int examTime; //答题时间
	
	public String asname; //类型别名
	public int sortNo;//排序
	
	public int xzcount;//选做数
	public String xzremark;//选做
	public String isOpen;
	
	/**
	 * Used when the mapping layer or initData fills the fields later.
	 */
	public Exam_Paper_Entity(){
		
	}
	/**
	 * Sets only name and id; every other field keeps its Java default (null or 0) until set.
	 */
	public Exam_Paper_Entity(String name,String id){
		this.name = name;
		this.id = id;
	}
	
	
	/**
	 * Each value is fetched by column name, so column order in the query does not matter.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.name = getString(cursor, "name");
		this.subjectId = getString(cursor, "subjectId");
		this.paperTypeId = getString(cursor, "paperTypeId");
		this.questionCount = getInt(cursor,"questionCount");
		this.year = getString(cursor, "year");
		this.area = getString(cursor, "area");
		this.totalCent = getInt(cursor,"totalCent");
		this.passCent = getInt(cursor,"passCent");
		this.source = getString(cursor, "source");
		this.difficulty = getString(cursor, "difficulty");
		this.level = getString(cursor, "level");
		this.examTime = getInt(cursor,"examTime");
		this.asname = getString(cursor, "asname");
		this.sortNo = getInt(cursor,"sortNo");//排序
		
		this.xzcount =getInt(cursor,"xzcount");//选做数
		this.xzremark =getString(cursor,"xzremark");//选做
		this.isOpen = getString(cursor,"isOpen");
	}


}
