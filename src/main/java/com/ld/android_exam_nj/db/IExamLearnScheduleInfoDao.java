/*
 * Declares storage for learning schedule items. For a subject and date, day views come back as a
 * list or a String-keyed map. Items can be added, deleted by schedule and subject, or cleared, and
 * marked done by item id.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Info_Entity;

import java.util.List;
import java.util.Map;

/**
 * Unlike the sibling DAOs, T here is the info entity, not Serializable.
 */
public interface IExamLearnScheduleInfoDao  extends IBaseDao<Exam_Larn_Schedule_Info_Entity>{
    List<Exam_Larn_Schedule_Info_Entity> findAll();

    List<Exam_Chapter_Entity> findCurrentDayLearnScheduleInfoList(String subjectId, String date);

    Map<String,List<Exam_Chapter_Entity>> findCurrentDayLearnScheduleInfoMap(String subjectId, String date);

    void addExamLearnScheduleInfo(Exam_Larn_Schedule_Info_Entity learnScheduleInfo);

    void deleteByScheduleIdAndSubjectId(Exam_Larn_Schedule_Info_Entity schedule_Info);

    void deleteAll();

    void doneByInfoId(String id);

    /**
     * Returns an int, not a boolean, for the subject and date.
     */
    int haveScheduleInCurrentDay(String subjectId, String date);
}
