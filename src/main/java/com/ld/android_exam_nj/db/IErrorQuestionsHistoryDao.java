/*
 * Declares the wrong-answer record store. One call saves each question's answer result together
 * with its chapter, paper and subject context. The other calls count, list or fetch records by
 * chapter, subject or id, clear them all, or collect data that needs update.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_ErrorQuestionHistoryEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用于错题记录的相关操作
 */
public interface IErrorQuestionsHistoryDao extends IBaseDao<Serializable>{
    /**
     * Returns only a count for a chapter id, while findAllErrorQuestionByChapterId returns the
     * records themselves.
     */
    int findAllErrorByChapterId(String id);

    /**
     * 记录每题的答题结果
     */
    void addOrUpdateErrorHistory(String id, String errorAnswer,
                                 String rightAnswer,
                                 String chapterName,
                                 String chapterId,
                                 String captionContent,
                                 int sortNo,
                                 String pager_id,
                                 String pager_name,
                                 String subjectId);
    List<Exam_ErrorQuestionHistoryEntity> findAllErrorQuestionByChapterId(String id);

    Exam_ErrorQuestionHistoryEntity findErrorHistoryById(String id);

    List<Exam_ErrorQuestionHistoryEntity> findAllErrorQuestions(String subjectId);

    /**
     * The boolean reports the outcome of clearing every record.
     */
    boolean deleteAllErrorHistory();

    /**
     * Subject-scoped count, the counterpart of the chapter-id count above.
     */
    int getCount(String subjectId);

    /**
     * 获取需要更新的数据
     *
     * @return
     */
    List<Exam_ErrorQuestionHistoryEntity> getNeedUpdateData();
}
