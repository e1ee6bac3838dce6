/*
 * Loads chapter lists for a subject through the chapter and learning-schedule DAOs, creating new
 * DAO objects on every call.
 */
package com.ld.android_exam_nj.utils;

import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestDateUtils {
	public static Map<String,List<Exam_Chapter_Entity>> getChapterList(String subjectId) {
		IChapterDao chapterDao = new _ChapterDaoImpl();
		// Returns the DAO's map from findAllChapter for the subject, as the DAO produced it.
		return chapterDao.findAllChapter(subjectId);
	}

	public static List<Exam_Chapter_Entity> getCurrentLearnScheduleChapterList(String subjectId,
                                                                               String date) {
		IExamLearnScheduleInfoDao examLearnScheduleInfoDao = new _ExamLearnScheduleInfoDaoImpl();
		IChapterDao chapterDao = new _ChapterDaoImpl();
		Map<String, List<Exam_Chapter_Entity>> map_ = examLearnScheduleInfoDao
				.findCurrentDayLearnScheduleInfoMap(subjectId, date);
		// Only the keys of the day's schedule map are used; they are copied into a list and passed
		// to findAllByColl, and the map's values are dropped.
		return chapterDao.findAllByColl(new ArrayList<String>(map_.keySet()));
	}
}
