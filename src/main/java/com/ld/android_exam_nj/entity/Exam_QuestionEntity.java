/*
 * Carries one question from the question bank, including its text, up to seven options, answer,
 * analysis, statistics and the user's own answer. initData fills it from a cursor by column name,
 * derives the type name from the type id and takes the user id from the application. Equality,
 * hashing and toString all rest on questionId alone. Two entities loaded for the same question
 * therefore count as the same element in sets and maps.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.utils.StringUtils;

/**
 * 题库
 */
public class Exam_QuestionEntity extends BaseEntity {
	private static final long serialVersionUID = 6984170714225808608L;
	/**
	 * Public separator constant, the Chinese enumeration comma.
	 */
	public static final String splitEx = "、";
	
	public boolean needShowCaption;
	public String showLocation;
	public String techerID;//题目的编号
	public String tixingIndex;
	public String relationship = "";
	public String caption_Name="";//章名称caption_name
	public String chapter_Id; //章Id
	public String chapterName="";  //章名称
	public String chapterPath="";  //章节路径
	public String questionId; //主键
	public String title = ""; //问题
	public String questionTypeId; //问题类型Id
	public String questionTypeName=""; //题型名称
	public String paper_id; //试卷Id
	public String paper_name = ""; //试卷名
	public String subjectId; //科目
	public String level; //级别
	public String difficulty; //难度
	public String answer = ""; //答案
	public int optionLength; //几个选项
	public String option1;
	public String option2;
	public String option3;
	public String option4;
	public String option5;
	public String option6;
	public String option7;
	public int answerItems; //正确答案个数
	public String analysis; //解析
	public String cent; //分值
	public String titleImage; //问题图片
	public String answerImage; //答案图片
	public String analysisImage; //解析图片
	public String video;
	public String source = "";
    public String updateCount;
    public String usedCount;
    public String questionYear="";
    
    public String creator = "";
    public String inputer;
    public String inputeDate;
    public String isOverDate;
    public String showAllCount;
    public int rightCount;
	public int wrongCount;
	public int giveupCount;
	public int grade;
	public String lastUpdateTime;
	public String note;
	
	public String parentId;
	public String parentName = "";
	public String parentTitle;
	public String fuleixingDesc;
	public String fuleixingId;
	public String fuleixingName;
	
	
	public String pointId;
	public String nodeId;
	
	//我的答案
	public String myAnswer = "";
	//试卷布局 1竖，2横
	public String layout;
	public int sortNo;  //问题顺序  从0开始 
	public int currentVersion;//当前版本
	public int synchronizedStatus;//同步状态
	
	public Exam_QuestionEntity(){
		
	}
	
	public String getMyAnswer() {
		return myAnswer;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	public int getSynchronizedStatus() {
		return synchronizedStatus;
	}

	public void setSynchronizedStatus(int synchronizedStatus) {
		this.synchronizedStatus = synchronizedStatus;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * userId is inherited from BaseEntity; initData fills it from
	 * BaseApplication.getRegisteCode().
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Reads columns by name, so order does not matter, but some names differ from their fields.
	 * For example, inputDate fills inputeDate, chapterId fills chapter_Id and captionName fills
	 * caption_Name.
	 */
	@Override
	public void initData(Cursor cursor) {
		this.questionId = getString(cursor, "id");
		this.title = getString(cursor, "title");
		this.questionTypeId = getString(cursor, "questionTypeId");
		// Placed right after questionTypeId is read, since the name is looked up from it; moving
		// it earlier would look up a stale or null id.
		this.questionTypeName = NJEnum.QuestionType.getName(this.questionTypeId);
		this.subjectId = getString(cursor, "subjectId");
		this.chapter_Id = getString(cursor, "chapterId");
		this.chapterName = getString(cursor, "chapterName");
		this.answer = getString(cursor, "answer");
		this.optionLength = getInt(cursor, "optionLength");
		this.option1 = getString(cursor, "option1");
		this.option2 = getString(cursor, "option2");
		this.option3 = getString(cursor, "option3");
		this.option4 = getString(cursor, "option4");
		this.option5 = getString(cursor, "option5");
		this.option6 = getString(cursor, "option6");
		this.option7 = getString(cursor, "option7");
		this.answerItems = getInt(cursor, "answerItems");
		this.analysis = getString(cursor, "analysis");
		this.cent = getString(cursor, "cent");
		this.titleImage = getString(cursor, "titleImage");
		this.answerImage = getString(cursor, "answerImage");
		this.analysisImage = getString(cursor, "analysisImage");
		this.difficulty = getString(cursor, "difficulty");
		this.source = getString(cursor, "source");
		this.level = getString(cursor, "level");
		this.questionYear = getString(cursor, "questionYear");
		this.layout = getString(cursor, "layout");
		this.creator = getString(cursor, "creator");
		this.inputer = getString(cursor, "inputer");
		this.inputeDate = getString(cursor, "inputDate");
		this.isOverDate = getString(cursor, "isOverDate");
		this.techerID = getString(cursor, "techerID");
		this.video = getString(cursor, "video");
		this.lastUpdateTime = getString(cursor, "lastUpdateTime");
		this.updateCount = getString(cursor, "updateCount");
		this.usedCount = getString(cursor, "usedCount");
		this.rightCount = getInt(cursor, "rightCount");
		this.wrongCount = getInt(cursor, "wrongCount");
		this.giveupCount = getInt(cursor, "giveupCount");
		this.grade = getInt(cursor, "grade");
		this.note = getString(cursor, "note");
		this.relationship = getString(cursor, "relationship");
		this.parentId = getString(cursor, "parentId");
		// First pass at the user's answer; it can be overwritten below, so the order of these two
		// reads matters.
		this.myAnswer = getString(cursor, "myanswer");
		this.parentTitle = getString(cursor, "parent_title");
		this.fuleixingDesc = getString(cursor, "fuleixingDesc");
		this.fuleixingId = getString(cursor, "fuleixingId");
		this.fuleixingName = getString(cursor, "fuleixingName");
		this.pointId = getString(cursor, "pointId");
		this.nodeId = getString(cursor, "nodeId");
		this.sortNo = getInt(cursor, "sortNo");
		this.caption_Name = getString(cursor, "captionName");
		this.chapterPath= getString(cursor, "chapterPath");
		// A non-blank my_answer wins over myanswer. For example, myanswer "A" and my_answer "B"
		// leave "B"; myanswer "A" and a blank my_answer leave "A".
		if(StringUtils.isNotBlank(getString(cursor, "my_answer")))
		   this.myAnswer= getString(cursor, "my_answer");
		this.currentVersion=getInt(cursor, "currentVersion");
		this.synchronizedStatus= getInt(cursor, "synchronizedStatus");
		// Not read from the row; the user is always the one the application currently holds.
		this.userId= BaseApplication.getRegisteCode();
	}
	
	/**
	 * Only questionId is compared, so two objects with different answers or statistics but the
	 * same id are equal; any other type gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if (o instanceof Exam_QuestionEntity) {
			Exam_QuestionEntity other = (Exam_QuestionEntity) o;
			equals = this.questionId.equals(other.questionId);
		}
		return equals;
	}
	
	/**
	 * Uses the same single field as equals, which keeps hash-based collections consistent with
	 * equality.
	 */
	@Override
	public int hashCode() {
		return questionId.hashCode();
	}

	/**
	 * Returns just the id, so string joins of a question list produce an id list.
	 */
	@Override
	public String toString() {
		return this.questionId;
	}
	
	
}
