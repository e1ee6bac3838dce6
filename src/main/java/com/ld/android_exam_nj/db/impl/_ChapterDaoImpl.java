/*
 * Reads chapter rows from the exam_chapter table through the inherited database handle and turns
 * each into an Exam_Chapter_Entity, which its initData fills from the current cursor row. Chapters
 * can be looked up by a list of ids, by a single id, or by subject. The subject lookup groups
 * chapters under their parent id in the map field, and each call replaces that field. Other
 * methods count the questions whose chapterPath contains a chapter id, and rewrite a
 * slash-separated path of ids as a path of names. Every cursor is closed before its method
 * returns.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class _ChapterDaoImpl extends BaseDao<Serializable> implements IChapterDao {

	/**
	 * Holds the last result of findAllChapter, which builds a new map and stores it here, so a map
	 * returned earlier is not changed by later calls.
	 */
	Map<String, List<Exam_Chapter_Entity>> map = new HashMap<String, List<Exam_Chapter_Entity>>();
	
	
	@Override
	public List<Exam_Chapter_Entity> findAllByColl(List<String> colls) {
		List<Exam_Chapter_Entity> chapter_Entities = new ArrayList<Exam_Chapter_Entity>();
		
		StringBuffer buffer = new StringBuffer();
		
		// The loop builds one placeholder per id, separated by commas. For three ids it produces
		// "?,?,?" and binds each id, as a string, at the same position.
		int size = colls.size();
		String[] args = new String[size];
		for(int i = 0; i < size; i++) {
			args[i] = String.valueOf(colls.get(i));
			if(i == size -1){
				buffer.append("?");
			} else {
				buffer.append("?,");
			}
		}
		
		// The subquery finds the parent's name by superChapter and yields null when no parent row
		// matches, which the naming step below checks. Rows come back in sortno order, not in the
		// order of colls.
		Cursor cursor = database.rawQuery("select a.*,(select b.name from exam_chapter b where a.superChapter = b.id) superChapterName from exam_chapter a where a.id in ("+ buffer.toString() + ") order by a.sortno", args);
		
		while(cursor.moveToNext()){
			Exam_Chapter_Entity chapter_Entity = new Exam_Chapter_Entity();
			chapter_Entity.initData(cursor);
			// display name is "parent chapter/chapter", or the chapter's own name without a parent
			chapter_Entity.setName(chapter_Entity.superChapterName == null ? chapter_Entity.name : new StringBuilder(chapter_Entity.superChapterName).append("/").append(chapter_Entity.name).toString());
			chapter_Entities.add(chapter_Entity);
		}
		cursor.close();
		return chapter_Entities;
	}
	
	@Override
	public Exam_Chapter_Entity findChapterById(String chapterId) {
		Exam_Chapter_Entity chapter_Entity = null;
		
		// Returns null when no row has this id; otherwise only the first row is read.
		Cursor cursor = database.rawQuery("select * from exam_chapter where id = ?", new String[]{String.valueOf(chapterId)});
		
		if(cursor.moveToNext()) {
			chapter_Entity = new Exam_Chapter_Entity();
			chapter_Entity.initData(cursor);
			cursor.close();
		} else{
			cursor.close();
		}
		
		return chapter_Entity;
	}
	
	@Override
	public Map<String, List<Exam_Chapter_Entity>> findAllChapter(String subjectId) {
		Cursor cursor = database.rawQuery("select * from exam_chapter where subjectId = ? order by sortno", new String[]{subjectId});
		map = new HashMap<String, List<Exam_Chapter_Entity>>();
		// groups chapters by their parent chapter id
		while(cursor.moveToNext()) {
			Exam_Chapter_Entity chapter_Entity = new Exam_Chapter_Entity();
			chapter_Entity.initData(cursor);
			// Chapters whose superChapter is null are grouped under the null key, which HashMap
			// allows. Each list keeps sortno order because the rows arrive sorted.
			String parentId = chapter_Entity.superChapter;
			if(map.containsKey(parentId)) {
				map.get(parentId).add(chapter_Entity);
			} else {
				List<Exam_Chapter_Entity> exam_Chapter_Entities = new ArrayList<Exam_Chapter_Entity>();
				exam_Chapter_Entities.add(chapter_Entity);
				map.put(parentId, exam_Chapter_Entities);
			}
		}
		cursor.close();
		return map;
	}
	
	@Override
	public void initQuestionCountByChapterId(Exam_Chapter_Entity chapter_Entity) {
		// Matching is by substring, so a question is counted whenever its chapterPath contains the
		// id, for example one filed under a child chapter whose path includes it. Questions of
		// type 一题多问 are left out. The count aggregate always yields one row, so the setter runs
		// even when the count is zero.
		Cursor cursor = database.rawQuery("select count(id) count_ from exam_question where chapterPath like ? and questionTypeId!='"+NJEnum.QuestionType.一题多问.id()+"'", new String[]{"%" + chapter_Entity.id + "%"});
		if(cursor.moveToNext()){
			chapter_Entity.setQuestionCount(cursor.getInt(cursor.getColumnIndex("count_")));
		}
		cursor.close();
	}

	@Override
	public List<Exam_Chapter_Entity> findAllKnowledgePoint(String subjectId) {
		List<Exam_Chapter_Entity> chapter_Entities = new ArrayList<Exam_Chapter_Entity>();
		
		// Keeps only rows whose level column equals '94', in sortno order.
		Cursor cursor = database.rawQuery("select * from exam_chapter where subjectId = ? and level = '94' order by sortno", new String[]{String.valueOf(subjectId)});
		
		while(cursor.moveToNext()) {
			Exam_Chapter_Entity chapter_Entity = new Exam_Chapter_Entity();
			chapter_Entity.initData(cursor);
			chapter_Entities.add(chapter_Entity);
		}
		cursor.close();
		return chapter_Entities;
	}
	
	@Override
	public String getJingjiangContentByChapterPath(String chapterPath) {
		// This local map shadows the field and maps each id on the path to its chapter name.
		Map<String, String> map = new HashMap<String, String>();
		
		// For "a/b/c" the split gives three ids, the loop builds "?,?,?", and the ids themselves
		// are the bound arguments.
		String[] chapterPaths = chapterPath.split("/");
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < chapterPaths.length; i++){
			if(i == chapterPaths.length - 1){
				buffer.append("?");
			}else {
				buffer.append("?,");
			}
		}
		
		Cursor cursor = database.rawQuery("select id,name from exam_chapter where id in ("+ buffer.toString() +")", chapterPaths);
		
		while(cursor.moveToNext()){
			map.put(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		
		// replace each chapter id in the path with its name
		Set<Entry<String, String>> entries = map.entrySet();
		for(Entry<String, String> entry:entries){
			chapterPath = chapterPath.replace(entry.getKey(), entry.getValue());
		}
		// Ids with no matching row stay in the text unchanged. For a path "a/b" whose ids name X
		// and Y, the result is "X>Y".
		chapterPath = chapterPath.replaceAll("/", ">");
		return chapterPath;
	}
}
