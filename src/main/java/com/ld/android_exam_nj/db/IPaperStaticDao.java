/*
 * Declares reading a paper's caption entities by paper id and counting its question types as an
 * int.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;

import java.io.Serializable;
import java.util.List;

public interface IPaperStaticDao extends IBaseDao<Serializable>{
    List<Exam_Paper_Static_Entity> findAllCaptionsByPaperId(String paperId);

    int countQuestionTypeByPaperId(String paperId);
}
