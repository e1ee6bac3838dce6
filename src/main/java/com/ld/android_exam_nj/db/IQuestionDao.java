package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;

import java.io.Serializable;
import java.util.List;

public interface IQuestionDao extends IBaseDao<Serializable>{
    public List<Exam_QuestionEntity> findAllQuestionsLikeCondition(String chapterPath, String fl_fl_Id);

    /**
     * Count counterpart of findAllQuestionsLikeCondition, with the same two arguments.
     */
    int countAllQuestionsLikeCondition(String chapterPath, String fl_fl_Id);

    public List<Exam_QuestionEntity> findQuestionsByPaperIdAndCaptionId(String paperId, String captionId);

    /**
     * 根据试卷Id查找所有的题目
     *
     * @param paperId
     * @return
     */
    List<Exam_QuestionEntity> findAllQuestionsByPaperId(String paperId);

    List<Exam_QuestionEntity> findQuestionsByCharpterId(String chapterId);

    public List<Exam_Paper_Static_Entity> findAllCaptionsByPaperId(String paperId);


    List<Exam_QuestionEntity> getTryChapterInSql(String subjectId);

    /**
     * QuestionType is varargs, so passing no types gives an empty array.
     */
    List<Exam_QuestionEntity> findCollections(Page page, NJEnum.QuestionType... types);

    /**
     * Same paging and varargs shape as findCollections.
     */
    List<Exam_QuestionEntity> findErrorQuetions(Page page, NJEnum.QuestionType... types);

    void updateMyQuestionAnswer(String questionId, String myanwser);

    /**
     * Returns an entity rather than void.
     */
    Exam_QuestionEntity updateQuestion(Exam_QuestionEntity questionEntity);

    int getAllQuestionCountByChapterId(String path1, String subjectId);

    /**
     * Takes the same argument pair as getAllQuestionCountByChapterId, so the two counts can be
     * compared.
     */
    int getAllReadyAnswerCountByChapterId(String chapterPath, String subjectId);

    /**
     * The parameter is named question_parent_id although the method name says question id.
     */
    Exam_QuestionEntity findQuesionById(String question_parent_id);

    List<Exam_QuestionEntity> findAllErrorQuestionsHistoryInPaper(String paperid, String subject);

    List<Exam_QuestionEntity> findAllQuestionsHistoryInPaper(String id, String subjectId);

    /**
     * 获取需要更新的数据
     *
     * @return
     */
    List<Exam_QuestionEntity> getNeedUpdateData();

    String getParentTitle(String question_parent_id);

    /**
     * Returns _QuestionDaoImpl.QuestionCountEntity, scoped to one subject and one date.
     */
    _QuestionDaoImpl.QuestionCountEntity countAllCurrentDayQuestions(String subject, String date);

    /**
     * Same return type and argument pair as countAllCurrentDayQuestions.
     */
    _QuestionDaoImpl.QuestionCountEntity getAnswerQuestionBalance(String subjectId, String date);
}
