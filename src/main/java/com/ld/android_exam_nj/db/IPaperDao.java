package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Paper_Entity;

import java.io.Serializable;
import java.util.List;

public interface IPaperDao extends IBaseDao<Serializable>{
    List<Exam_Paper_Entity> findAllPapersBySubjectId(String subjectId, String paperTypeId);

    Exam_Paper_Entity findByPaperId(String paperId);

    /**
     * With no arguments the varargs array is empty. A call with exactly two strings binds to the
     * two-parameter overload instead, where the second string is paperTypeId.
     */
    List<Exam_Paper_Entity> findAllPapersBySubjectId(String... subjectIds);

    /**
     * 获取随机一套历史真题
     * @param subject
     * @return
     */
    Exam_Paper_Entity randomOnePaper(String subject);

}
