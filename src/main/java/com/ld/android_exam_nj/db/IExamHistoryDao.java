/*
 * Declares exam history storage keyed by paper id: save or update an entry, count or list entries
 * by subject, and collect data to upload.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_History_Entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IExamHistoryDao extends IBaseDao<Serializable>{

    void addOrUpdateHistory(Exam_History_Entity history);

    /**
     * Returns the saved answers for one paper as a String-to-String map.
     */
    Map<String, String> findAllMyAnswerByPaperId(String paperId);

    int getCount(String subjectId);

    List<Exam_History_Entity> findAll(String subjectId);

    Exam_History_Entity findByPaperId(String paperId);

    /**
     * 获取需要上传的数据
     *
     * @return
     */
    List<Exam_History_Entity> getNeedUpdateData();
}
