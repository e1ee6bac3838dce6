/*
 * Declares one lookup that returns an Exam_Chapter_Content_Entity for a chapter id.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Chapter_Content_Entity;

import java.io.Serializable;

public interface IJingJiangDao  extends IBaseDao<Serializable>{
    Exam_Chapter_Content_Entity findByChapterId(String chapterId);
}
