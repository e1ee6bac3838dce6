/*
 * Declares question queries and updates. Questions can be filtered within a chapter by a condition
 * string, read by paper and caption, chapter or id, or paged as collected or wrong questions
 * filtered by NJEnum.QuestionType. Other calls save a user's answer or a whole entity, count all
 * and answered questions per subject and chapter, and read paper history for a date. Day totals
 * are returned as _QuestionDaoImpl.QuestionCountEntity.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;

import java.io.Serializable;
import java.util.List;

public interface IQuestionDao extends IBaseDao<Serializable>{
    public List<Exam_QuestionEntity> findAllQuestionsLikeCondition(String chapterId, String condition);

    /**
     * The counting partner of findAllQuestionsLikeCondition, taking the same two arguments.
     */
    int countAllQuestionsLikeCondition(String chapterId, String condition);

    public List<Exam_QuestionEntity> findQuestionsByPaperIdAndCaptionId(String paperId, String captionId);

    /**
     * 根据试卷Id查找所有的题目
     *
     * @param paperId
     * @return
     */
    List<Exam_QuestionEntity> findAllQuestionsByPaperId(String paperId);

    List<Exam_QuestionEntity> findQuestionsByCharpterId(String chapterId);

    /**
     * Matches IPaperStaticDao.findAllCaptionsByPaperId exactly, so one class can implement both.
     */
    public List<Exam_Paper_Static_Entity> findAllCaptionsByPaperId(String paperId);


    List<Exam_QuestionEntity> getTryChapterInSql(String chapterId);

    /**
     * With only a Page argument, types is an empty array.
     */
    List<Exam_QuestionEntity> findCollections(Page page, NJEnum.QuestionType... types);

    List<Exam_QuestionEntity> findErrorQuetions(Page page, NJEnum.QuestionType... types);

    void updateMyQuestionAnswer(String questionId, String myanwser);

    /**
     * Returns an entity, so callers receive a value back from the update.
     */
    Exam_QuestionEntity updateQuestion(Exam_QuestionEntity questionEntity);

    /**
     * Subject id comes before chapter id in both counts, and a swapped call still compiles because
     * both are String.
     */
    int getAllQuestionCountByChapterId(String subjectId, String chapterId);

    int getAllReadyAnswerCountByChapterId(String subjectId, String chapterId);

    Exam_QuestionEntity findQuesionById(String id);

    List<Exam_QuestionEntity> findAllErrorQuestionsHistoryInPaper(String paperId, String date);

    List<Exam_QuestionEntity> findAllQuestionsHistoryInPaper(String paperId, String date);

    /**
     * 获取需要更新的数据
     *
     * @return
     */
    List<Exam_QuestionEntity> getNeedUpdateData();

    String getParentTitle(String relationship);

    /**
     * Returns _QuestionDaoImpl.QuestionCountEntity, scoped to one super chapter and one date.
     */
    _QuestionDaoImpl.QuestionCountEntity countAllCurrentDayQuestions(String date, String superChapterId);

    /**
     * Same result type as countAllCurrentDayQuestions, but scoped by subject id instead of super
     * chapter id.
     */
    _QuestionDaoImpl.QuestionCountEntity getAnswerQuestionBalance(String date, String subjectId);
}
