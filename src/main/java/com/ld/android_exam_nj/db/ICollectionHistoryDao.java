/*
 * Declares storage for favourited questions. It covers counting and listing them per chapter or
 * subject, saving or updating one with optional SVNDataBean data, cancelling a favourite, clearing
 * all of them, and collecting data that needs update.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_CollectionQuestionEntity;
import com.ld.android_exam_nj.entity.SVNDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于收藏题目的相关操作
 */
public interface ICollectionHistoryDao extends IBaseDao<Serializable>{
    int findAllCollectionByChapter(String id);

    /**
     * Because data is varargs, a call with only the entity passes an empty array.
     */
    void inserOrUpdate(Exam_CollectionQuestionEntity entity, SVNDataBean... data);

    List<Exam_CollectionQuestionEntity> findAllCollQuestionByChapterId(String id);

    Exam_CollectionQuestionEntity findCollectionHistoryById(String id);

    /**
     * The boolean reports the outcome of removing the favourite.
     */
    boolean cancleFavorite(Exam_CollectionQuestionEntity mCollHisEtt);

    List<Exam_CollectionQuestionEntity> findAllCollectionQuestions(String subjectId);

    boolean deleteAllCollectionHistory();

    int getCount(String subjectId);
    /**
     * 获取需要更新的数据
     *
     * @return
     */
    List<Exam_CollectionQuestionEntity> getNeedUpdateData();
}
