/*
 * Serializable holder for one exam's outcome: caption, question count as text, full and achieved
 * scores as floats, counts of right, wrong and unanswered questions, and the right rate as text.
 * No field is derived from another and nothing checks that the three counts add up to questioncnt,
 * so whoever fills it must set each value. The fields are package-private, so code outside this
 * package reaches them through the accessors.
 */
package com.ld.android_exam_nj.entity;

import java.io.Serializable;

public class ExamJsonResult implements  Serializable {
	private static final long serialVersionUID = 1L;
	String caption;
	
	String questioncnt;
	
	float fullScore;
	
	float score;
	
	int rightCnt;
	
	int wrongCnt;
	
	int unAnsweredCnt;
	
	/**
	 * Kept as a String, so any percent sign or rounding is up to the code that sets it.
	 */
	String rightPercent;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getQuestioncnt() {
		return questioncnt;
	}

	public void setQuestioncnt(String questioncnt) {
		this.questioncnt = questioncnt;
	}

	public float getFullScore() {
		return fullScore;
	}

	public void setFullScore(float fullScore) {
		this.fullScore = fullScore;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getRightCnt() {
		return rightCnt;
	}

	public void setRightCnt(int rightCnt) {
		this.rightCnt = rightCnt;
	}

	public int getWrongCnt() {
		return wrongCnt;
	}

	public void setWrongCnt(int wrongCnt) {
		this.wrongCnt = wrongCnt;
	}

	public int getUnAnsweredCnt() {
		return unAnsweredCnt;
	}

	public void setUnAnsweredCnt(int unAnsweredCnt) {
		this.unAnsweredCnt = unAnsweredCnt;
	}

	public String getRightPercent() {
		return rightPercent;
	}

	public void setRightPercent(String rightPercent) {
		this.rightPercent = rightPercent;
	}

}
