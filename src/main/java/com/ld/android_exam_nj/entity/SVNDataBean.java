/*
 * Holds one bundle of exam data as a plain serializable object: five scalar fields plus nine lists
 * of exam entity records, each with a matching getter and setter. Nothing is computed or checked.
 * Every setter stores the given reference as is, and every getter returns that same reference, so
 * callers share the list objects rather than copies. Java serialization of an instance works only
 * if every list and its elements are serializable too.
 */
package com.ld.android_exam_nj.entity;

import java.io.Serializable;
import java.util.List;

public class SVNDataBean implements Serializable {

    /**
     * 序列化 版本ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The string fields have no format checks and stay null until set.
     */
    private String jhm;

    private String diffStatus;

    private String message;

    /**
     * Being a primitive int, an unset version reads as 0 rather than null, so a caller cannot tell
     * "never set" apart from a real zero.
     */
    private int currentVersion;

    private String lastUpdateTime;

    /**
     * Each list field stays null until its setter runs, so callers must check for null before
     * iterating.
     */
    private List<Exam_Version_Entity> examVersion;

    private List<Exam_QuestionHistory_Entity> answerQuestionHistory;

    private List<Exam_QuestionEntity> questionHistory;

    private List<Exam_ErrorQuestionHistoryEntity> errorQuestionHistory;

    private List<Exam_Larn_Schedule_Entity> examLearnSchedule;

    private List<Exam_Larn_Schedule_Info_Entity> examLearnScheduleInfo;

    private List<Exam_History_Entity> examPaperHistory;

    private List<Exam_CollectionQuestionEntity> examQuestionFavorite;

    private List<Exam_Chapter_History_Entity> examChapterHistory;

    public String getJhm() {
        return jhm;
    }

    public void setJhm(String jhm) {
        this.jhm = jhm;
    }

    public String getDiffStatus() {
        return diffStatus;
    }

    public void setDiffStatus(String diffStatus) {
        this.diffStatus = diffStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<Exam_Version_Entity> getExamVersion() {
        return examVersion;
    }

    /**
     * Because the caller's list is stored as is, later changes the caller makes to it show up
     * through the getter and in any later serialization.
     */
    public void setExamVersion(List<Exam_Version_Entity> examVersion) {
        this.examVersion = examVersion;
    }

    public List<Exam_QuestionHistory_Entity> getAnswerQuestionHistory() {
        return answerQuestionHistory;
    }

    public void setAnswerQuestionHistory(List<Exam_QuestionHistory_Entity> answerQuestionHistory) {
        this.answerQuestionHistory = answerQuestionHistory;
    }

    /**
     * This list holds Exam_QuestionEntity, while answerQuestionHistory holds
     * Exam_QuestionHistory_Entity; the two are different element types and cannot be swapped.
     */
    public List<Exam_QuestionEntity> getQuestionHistory() {
        return questionHistory;
    }

    public void setQuestionHistory(List<Exam_QuestionEntity> questionHistory) {
        this.questionHistory = questionHistory;
    }

    public List<Exam_ErrorQuestionHistoryEntity> getErrorQuestionHistory() {
        return errorQuestionHistory;
    }

    public void setErrorQuestionHistory(List<Exam_ErrorQuestionHistoryEntity> errorQuestionHistory) {
        this.errorQuestionHistory = errorQuestionHistory;
    }

    public List<Exam_Larn_Schedule_Entity> getExamLearnSchedule() {
        return examLearnSchedule;
    }

    public void setExamLearnSchedule(List<Exam_Larn_Schedule_Entity> examLearnSchedule) {
        this.examLearnSchedule = examLearnSchedule;
    }

    public List<Exam_Larn_Schedule_Info_Entity> getExamLearnScheduleInfo() {
        return examLearnScheduleInfo;
    }

    public void setExamLearnScheduleInfo(List<Exam_Larn_Schedule_Info_Entity> examLearnScheduleInfo) {
        this.examLearnScheduleInfo = examLearnScheduleInfo;
    }

    public List<Exam_History_Entity> getExamPaperHistory() {
        return examPaperHistory;
    }

    public void setExamPaperHistory(List<Exam_History_Entity> examPaperHistory) {
        this.examPaperHistory = examPaperHistory;
    }

    public List<Exam_CollectionQuestionEntity> getExamQuestionFavorite() {
        return examQuestionFavorite;
    }

    public void setExamQuestionFavorite(List<Exam_CollectionQuestionEntity> examQuestionFavorite) {
        this.examQuestionFavorite = examQuestionFavorite;
    }

    public List<Exam_Chapter_History_Entity> getExamChapterHistory() {
        return examChapterHistory;
    }

    /**
     * Like the other setters, this accepts null, which simply clears the field.
     */
    public void setExamChapterHistory(List<Exam_Chapter_History_Entity> examChapterHistory) {
        this.examChapterHistory = examChapterHistory;
    }
}
