/*
 * Declares reading all Exam_FuLeiXing_Entity rows as a String-keyed map, or one row by id.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_FuLeiXing_Entity;

import java.io.Serializable;
import java.util.Map;

public interface IFuleixingDao extends IBaseDao<Serializable>{

    Map<String, Exam_FuLeiXing_Entity> findAllFuLeiXing();

    Exam_FuLeiXing_Entity findById(String id);
}
