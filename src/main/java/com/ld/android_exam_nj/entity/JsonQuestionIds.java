/*
 * Bean for one entry of the questionIds JSON. leaf holds entries of the same type, so items can
 * nest to any depth, and it stays null until set.
 */
package com.ld.android_exam_nj.entity;

import java.util.List;

/**
 * exam_paper_static.questionIds中的一项,如{"qid":"q06","questionTypeId":"06","leaf":[...]}
 */
public class JsonQuestionIds {

	private String qid;
	private String questionTypeId;
	private List<JsonQuestionIds> leaf;//一题多问的子题

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getQuestionTypeId() {
		return questionTypeId;
	}

	public void setQuestionTypeId(String questionTypeId) {
		this.questionTypeId = questionTypeId;
	}

	public List<JsonQuestionIds> getLeaf() {
		return leaf;
	}

	public void setLeaf(List<JsonQuestionIds> leaf) {
		this.leaf = leaf;
	}
}
