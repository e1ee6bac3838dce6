/*
 * Declares a single query, findAll, that lists every Exam_Subject_Entity.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Subject_Entity;

import java.io.Serializable;
import java.util.List;

public interface ISubjectDao extends IBaseDao<Serializable>{
    List<Exam_Subject_Entity> findAll();
}
