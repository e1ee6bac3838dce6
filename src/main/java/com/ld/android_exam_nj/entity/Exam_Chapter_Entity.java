/*
 * Maps a row of the exam_chapter table, keyed by id through the afinal annotations, into a chapter
 * node. initData fills the stored columns. questionCount, currentPro, list and isOpen_ are not
 * read from the cursor and are set only through their setters, so list lets a chapter hold child
 * chapters in a tree built by the caller. Two open flags coexist: the raw isOpen column text, and
 * the isOpen_ boolean behind isOpen() and setOpen().
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "exam_chapter")
public class Exam_Chapter_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	@Id(column = "id")
	public String id;
	public String name;
	public String content;
	public String superChapter;
	public String subjectId;
	public int sortno;
	public String level;
	public String path;
	public String superChapterName;
	/**
	 * Raw text of the isOpen column; initData never turns it into isOpen_, so isOpen() starts
	 * false whatever this holds.
	 */
	public String isOpen;
	public boolean isOpen_=false;
	public int questionCount;
	public int currentPro;
	/**
	 * Null until setList is called; setList stores the given list reference itself, so later
	 * changes to that list show here.
	 */
	public ArrayList<Exam_Chapter_Entity> list;

	@Override
	public void initData(Cursor cursor) {
		id = getString(cursor, "id");
		name = getString(cursor, "name");
		content = getString(cursor, "content");
		superChapter = getString(cursor, "superChapter");
		subjectId = getString(cursor, "subjectId");
		sortno = getInt(cursor, "sortno");
		level = getString(cursor, "level");
		path = getString(cursor, "path");
		superChapterName = getString(cursor, "superChapterName");
		isOpen = getString(cursor, "isOpen");
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSuperChapter() {
		return superChapter;
	}

	public void setSuperChapter(String superChapter) {
		this.superChapter = superChapter;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public int getSortno() {
		return sortno;
	}

	public void setSortno(int sortno) {
		this.sortno = sortno;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getCurrentPro() {
		return currentPro;
	}

	public void setCurrentPro(int currentPro) {
		this.currentPro = currentPro;
	}

	public ArrayList<Exam_Chapter_Entity> getList() {
		return list;
	}

	public void setList(ArrayList<Exam_Chapter_Entity> list) {
		this.list =  list;
	}
	/**
	 * Reports the isOpen_ boolean, not the isOpen column text.
	 */
	public boolean isOpen() {
		return isOpen_;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen_ = isOpen;
	}
}
