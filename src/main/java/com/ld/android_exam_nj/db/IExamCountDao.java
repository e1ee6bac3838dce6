/*
 * Declares saving answer counts and reading them back for a paper.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.db.impl._ExamCountDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Count_Entity;

import java.io.Serializable;

public interface IExamCountDao extends IBaseDao<Serializable>{
    /**
     * 保存答题次数
     */
    void saveOrUpdate(Exam_Count_Entity count);

    /**
     * With a qid, returns the stored count entity.
     */
    Exam_Count_Entity findByPaperid(String paperid,String qid);

    /**
     * With the paper id alone, this overload returns a _ExamCountDaoImpl.Paper_count.
     */
    _ExamCountDaoImpl.Paper_count findByPaperid(String paperid);
}
