/*
 * Declares chapter lookups: grouped chapters by subject, one chapter by id, knowledge points by
 * subject, and chapters for a list of strings. It also declares filling question counts into a
 * chapter entity and reading text by chapter path.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IChapterDao extends IBaseDao<Serializable> {

    /**
     * 根据科目Id 查找所有的父类章节
     *
     * @param subjectId
     * @return
     */
    Map<String, List<Exam_Chapter_Entity>> findAllChapter(String subjectId);

    Exam_Chapter_Entity findChapterById(String chapterId);

    List<Exam_Chapter_Entity> findAllKnowledgePoint(String subjectId);


    /**
     * Takes a list of strings and returns chapter entities.
     */
    List<Exam_Chapter_Entity> findAllByColl(List<String> list);

    /**
     * 获取某章下面的所有题目数量以及所有已做题目的数量
     *
     * @param chapter
     */
    void initQuestionCountByChapterId(Exam_Chapter_Entity chapter);

    String getJingjiangContentByChapterPath(String chapterPath);

}
