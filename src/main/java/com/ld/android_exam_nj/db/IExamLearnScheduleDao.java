/*
 * Declares learning schedule storage: list all, find by subject id, add, delete one, or delete
 * all.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Entity;

import java.io.Serializable;
import java.util.List;

public interface IExamLearnScheduleDao extends IBaseDao<Serializable>{
    List<Exam_Larn_Schedule_Entity> findAll();

    Exam_Larn_Schedule_Entity findBySubjectId(String subjectId);

    void addExamLearnSchedule(Exam_Larn_Schedule_Entity schedule);

    /**
     * Takes the whole entity rather than a bare subject id string.
     */
    void deleteBySubjectId(Exam_Larn_Schedule_Entity schedule);

    void deleteAll();

}
