/*
 * Declares a single query, getNewDBVersion, that returns an Exam_DBVersion.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_DBVersion;

import java.io.Serializable;

public interface IExamDBVersionDao extends IBaseDao<Serializable>{
    Exam_DBVersion getNewDBVersion();
}
