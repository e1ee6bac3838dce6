/*
 * Bean pairing a question id and type with both the correct answer and the user's answer. A stored
 * list therefore carries everything needed to compare the two answers for each question.
 */
package com.ld.android_exam_nj.entity;

/**
 * 试卷中一道题的作答,以JSON数组存入exam_history.myAnswer
 */
public class MyAnswerItem {

	private String qid;
	private String answer;//正确答案
	private String myanswer;//我的答案
	private String questionTypeId;

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getMyanswer() {
		return myanswer;
	}

	public void setMyanswer(String myanswer) {
		this.myanswer = myanswer;
	}

	public String getQuestionTypeId() {
		return questionTypeId;
	}

	public void setQuestionTypeId(String questionTypeId) {
		this.questionTypeId = questionTypeId;
	}
}
