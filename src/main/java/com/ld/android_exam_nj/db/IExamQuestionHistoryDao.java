/*
 * Declares per-question practice history. It inserts records and reads the questions stored for a
 * date, either all of them or only wrong ones, and optionally scoped to a subject. It builds
 * LianXiLiShiItemEntity summaries for a subject or a single day, finds a record by question id and
 * date, and deletes all records. It also counts records and collects data that needs update.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionHistory_Entity;
import com.ld.android_exam_nj.entity.LianXiLiShiItemEntity;

import java.io.Serializable;
import java.util.List;

public interface IExamQuestionHistoryDao  extends IBaseDao<Serializable>{
    
    List<Exam_QuestionHistory_Entity> getNeedUpdateData();

    /**
     * 用于插入练习历史记录
     */
    void insertLianXiLiShi(Exam_QuestionHistory_Entity historyEntity);

    /**
     * 用于获取所有错误题目集合
     */
    List<Exam_QuestionEntity> findAllErrorQuestionsByDate(String date);

    /**
     * 用于获取所有题目集合
     */
    List<Exam_QuestionEntity> findAllQuestionsBySubjectIdAndDate(String subjectId, String date);
    /**
     * Subject-scoped form of findAllErrorQuestionsByDate.
     */
    List<Exam_QuestionEntity> findAllErrorQuestionsBySubjectIdAndDate(String subjectId, String date);

    /**
     * 获取所有练习记录
     */
    List<LianXiLiShiItemEntity> getLianXiLiShiItemData(String subjectId);

    /**
     * 获取 某一天 所有练习记录
     */
    LianXiLiShiItemEntity getLianXiLiShiItemDataBySubjectAndDate(String subjectId, String date);

    /**
     * A record is identified by the question id and the date together.
     */
    Exam_QuestionHistory_Entity findById(String questionId, String date);

    public void deleteALl();

    /**
     * Returns a per-subject int, which is separate from getAllReadyLearnCoung below.
     */
    int getCount(String subjectId);

    public int getAllReadyLearnCoung(String subjectId);
}
