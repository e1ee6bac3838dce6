/*
 * Describes one section of an exam paper: which question type it covers, how many questions it
 * has, their score and their ids. initData reads the cursor by column position rather than by
 * name. The query feeding it must therefore return fifteen columns in a fixed order, starting at
 * OFFSET + 1. questionType is not a column; it is derived from questionTypeid while loading.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.common.NJEnum;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="exam_paper_static") 
public class Exam_Paper_Static_Entity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@Id(column="id")
	public String id;
	/** 试卷Id **/
	public String paperId;
	/** 章下的问题ID **/
	public String captionId;
	/** 类型ID **/
	public String questionTypeid;
	/** 类型名字 **/
	public String questionType;
	public String note;
	/** 问题数量 **/
	public String quantity;
	/** 问题的分值 **/
	public String mark;
	/** 问题IDS **/
	public String questionIds;
	/** 顺序 **/
	public String sequence;
	/** 小类别 **/
	public String fuleixingId;
	public Integer isselect;
	public String fuleixingName;
	
	public String captionName = "";
	
	public String subjectid;

	public String paperName;
	
	// 列序号偏移，initData 按列位置读取
	public int OFFSET = -1;
	public Exam_Paper_Static_Entity(){}

	/**
	 * The expected column order is id, paperId, captionId, captionName, subjectid, questionTypeid,
	 * note, quantity, mark, questionIds, sequence, fuleixingId, isselect, paperName,
	 * fuleixingName. Reordering the query without changing this method silently puts values in the
	 * wrong fields.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.id = cursor.getString(OFFSET + 1);
		this.paperId = cursor.getString(OFFSET + 2);
		this.captionId = cursor.getString(OFFSET + 3);
		captionName = cursor.getString(OFFSET + 4);
		subjectid = cursor.getString(OFFSET + 5);
		this.questionTypeid = cursor.getString(OFFSET + 6);
		// This must come after questionTypeid is read, since the display name is looked up from
		// that id through NJEnum.QuestionType.
		this.questionType = NJEnum.QuestionType.getName(questionTypeid);
		this.note =cursor.getString(OFFSET + 7);
 		this.quantity = cursor.getString(OFFSET + 8);
 		this.mark = cursor.getString(OFFSET + 9);
 		this.questionIds = cursor.getString(OFFSET + 10);
 		this.sequence = cursor.getString(OFFSET + 11);
 		this.fuleixingId = cursor.getString(OFFSET + 12);
 		// isselect is read as a number and boxed into the Integer field.
 		this.isselect = cursor.getInt(OFFSET + 13);
 		this.paperName = cursor.getString(OFFSET + 14);
 		this.fuleixingName = cursor.getString(OFFSET + 15);
	}

}
