/*
 * Declares chapter practice history: inserting a record, finding one by chapter id, and, for a
 * date and subject, listing chapters or counting records.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Chapter_History_Entity;

import java.io.Serializable;
import java.util.List;

public interface IExamChapterHistoryDao extends IBaseDao<Serializable>{
    /**
     * 用于插入练习历史记录
     */
    void insert(Exam_Chapter_History_Entity historyEntity);

    Exam_Chapter_History_Entity findByChapterId(String chapterId);

    /**
     * Returns chapter entities rather than history records.
     */
    List<Exam_Chapter_Entity> getExamChapterEntitysByDate(String date, String subject_id);

    int getExamChapterHistoryCount(String date, String subjectId);

    List<Exam_Chapter_History_Entity> getNeedUpdateData();
}
