/*
 * Gathers the enums that turn codes into behavior across the exam screens. QuestionsType chooses,
 * per screen, which DAO query loads the question list, and it creates a fresh DAO on every call.
 * The meaning of its first argument (paper id, chapter id or date) depends on the constant.
 * Difficulty and QuestionsLevels print as their numeric codes. QuestionType converts two-digit
 * type codes to and from constants, and DirectoryStructure maps a tree level code to its icon.
 */
package com.ld.android_exam_nj.common;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_History_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.MyAnswerItem;
import com.ld.android_exam_nj.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NJEnum {
	/**
	 * 用于获取所有试题的类型
	 */
	public enum QuestionsType {
		/**
		 * Loads every question of a paper; the date and condition arguments are ignored.
		 */
		试卷(){
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String paperId, String temp_date,String temp_condition) {
				IQuestionDao iQuestionDao=new _QuestionDaoImpl();
				return iQuestionDao.findAllQuestionsByPaperId(paperId);
			}
		},
		/**
		 * Three cases: an unregistered user gets the try-out set for the chapter; a registered
		 * user with a non-blank condition gets the condition query; otherwise the whole chapter is
		 * loaded. The date is never used.
		 */
		章节() {
			@Override
			public List<Exam_QuestionEntity> getQuestions(String charpterId, String temp_date,String temp_condition) {
				IQuestionDao dao=new _QuestionDaoImpl();
				return !BaseApplication.isRegisteUser()?dao.getTryChapterInSql(charpterId)
						:StringUtils.isNotBlank(temp_condition)?dao.findAllQuestionsLikeCondition(charpterId,temp_condition):dao.findQuestionsByCharpterId(charpterId);
			}
		},
		/**
		 * Reads the error question history by chapter id; only the first argument matters.
		 */
		错题() {
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String chapterId, String temp_date,String temp_condition) {
				IErrorQuestionsHistoryDao errorQuestionsHistoryDao=new _ErrorQuestionsHistoryDaoImpl();
				return errorQuestionsHistoryDao.findAllErrorQuestionByChapterId(chapterId);
			}
		},
		/**
		 * Same shape as 错题, but reads the collection history.
		 */
		收藏() {
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String chapterId, String temp_date,String temp_condition) {
				ICollectionHistoryDao collectionHistoryDao=new _CollectionHistoryDaoImpl();
				return collectionHistoryDao.findAllCollQuestionByChapterId(chapterId);
			}
		},
		/**
		 * Unlike 试卷, this passes temp_date on, so the same paper can give a different history for
		 * each date.
		 */
		试卷历史记录(){
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String paperId, String temp_date,String temp_condition) {
				IQuestionDao iQuestionDao=new _QuestionDaoImpl();
				return iQuestionDao.findAllQuestionsHistoryInPaper(paperId,temp_date);
			}
		},
		/**
		 * Here the first argument is the date. The subject comes from the static
		 * BaseApplication.currentSubjectId, which must be set before this runs.
		 */
		练习历史记录(){
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String date, String temp_date,String temp_condition) {
				IExamQuestionHistoryDao examQuestionHistoryDao=new _ExamQuestionHistoryDaoImpl();
				return examQuestionHistoryDao.findAllQuestionsBySubjectIdAndDate(BaseApplication.currentSubjectId, date);
			}
		},
		/**
		 * Error-only counterpart of 试卷历史记录, taking the same paper id and date.
		 */
		试卷错题历史记录(){
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String paperId, String temp_date,String temp_condition) {
				IQuestionDao iQuestionDao=new _QuestionDaoImpl();
				return iQuestionDao.findAllErrorQuestionsHistoryInPaper(paperId,temp_date);
			}
		},
		/**
		 * Error-only counterpart of 练习历史记录, with the same reliance on
		 * BaseApplication.currentSubjectId.
		 */
		练习错题历史记录(){
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String date,String temp_date,String temp_condition) {
				IExamQuestionHistoryDao examQuestionHistoryDao=new _ExamQuestionHistoryDaoImpl();
				return examQuestionHistoryDao.findAllErrorQuestionsBySubjectIdAndDate(BaseApplication.currentSubjectId, date);
			}
		},
		/**
		 * Builds the answer sheet. It loads the paper's questions, fetches the paper's exam
		 * history, parses the stored myAnswer JSON array into MyAnswerItem objects and indexes
		 * them by qid. Each question then takes the answer whose qid equals its questionId. If two
		 * items share a qid, the later one wins because HashMap.put overwrites. Example: the items
		 * [{qid a, answer B}] set myAnswer to B on question a.
		 */
		试卷答题卡(){
			@Override
			public List<? extends Exam_QuestionEntity> getQuestions(String paperId, String temp_date,String temp_condition) {
				IQuestionDao iQuestionDao=new _QuestionDaoImpl();
				List<Exam_QuestionEntity> exam_QuestionEntities=iQuestionDao.findAllQuestionsByPaperId(paperId);
				IExamHistoryDao examHistoryDao=new _ExamHistoryDaoImpl();
				Exam_History_Entity entity=examHistoryDao.findByPaperId(paperId);
				List<MyAnswerItem> list=JSONArray.parseArray(entity.myAnswer, MyAnswerItem.class);
				Map<String, MyAnswerItem> map=new HashMap<String, MyAnswerItem>();
				for(MyAnswerItem myAnswerItem:list){
					map.put(myAnswerItem.getQid(), myAnswerItem);
				}
				for(Exam_QuestionEntity questionEntity:exam_QuestionEntities){
					questionEntity.myAnswer=map.get(questionEntity.questionId).getMyanswer();
				}
				return exam_QuestionEntities;
			}
		};
		/**
		 * Each constant reads id as its own kind of key, so callers must pass what the chosen
		 * constant expects.
		 */
		public abstract List<? extends Exam_QuestionEntity> getQuestions(String id, String temp_date,String temp_condition);
	}

	public enum Difficulty {
		普通("0"), 容易("0.1"), 较易("0.2"), 一般("0.3"), 较难("0.4"), 困难("0.5");
		private String id;

		private Difficulty(String id) {
			this.id = id;
		}

		/**
		 * Returns the code, not the name, so 一般 concatenated into a string gives 0.3.
		 */
		@Override
		public String toString() {
			return id;
		}
	}

	/**
	 * 用于标识程序中所有的试题类型
	 */
	public enum QuestionType {
		单项选择题("01"), 多项选择题("02"), 判断题("03"), 综合题("04"), 问答题("05"), 一题多问("06");
		private String id;
		/**
		 * Code-to-constant index filled once in the static block. The lookups below find only the
		 * codes listed there.
		 */
		static HashMap<String,QuestionType> map=new HashMap<String, QuestionType>(0);
		static{
			map.put("01", 单项选择题);
			map.put("02", 多项选择题);
			map.put("03", 判断题);
			map.put("04", 综合题);
			map.put("05", 问答题);
			map.put("06", 一题多问);
		}
		private QuestionType(String id) {
			this.id = id;
		}

		/**
		 * Unlike the other enums here, this returns the constant name; use id() to get the code.
		 */
		@Override
		public String toString() {
			return name();
		}
		public String id(){
			return id;
		}
		/**
		 * An unknown or null code gives an empty string; for example 03 gives 判断题 and 07 gives an
		 * empty string.
		 */
		public static String getName(String questionTypeId){
			QuestionType type=map.get(questionTypeId);
			return type==null?"":type.toString();
		}
		
		/**
		 * Returns null for a code not in the map.
		 */
		public static QuestionType getQuestionType(String questionTypeId){
			return map.get(questionTypeId);
		}
	}

	/**
	 * 试题的问题级别 0，免费试题；1，付费试题；2，会员试题
	 * 
	 */
	public enum QuestionsLevels {
		普通免费("0"), 真题收费("1"), 名校会员收费("2");
		private String id;

		private QuestionsLevels(String id) {
			this.id = id;
		}

		/**
		 * As with Difficulty, printing a level yields its code; for example 真题收费 prints 1.
		 */
		@Override
		public String toString() {
			return id;
		}
	}

	/**
	 * 目录树的几种结构及表示，点的id默认为94
	 */
	public enum DirectoryStructure {
		/**
		 * Each level shows an on icon or an off icon depending on whether it is expanded; 点 has a
		 * single icon and ignores isExpanded.
		 */
		书("90") {
			@Override
			public void showIcon(ImageView iconView, boolean isExpanded) {
				if (isExpanded) {
					iconView.setImageResource(R.drawable.header_on);
				} else {
					iconView.setImageResource(R.drawable.header_off);
				}
			}
		},
		部分("91") {
			@Override
			public void showIcon(ImageView iconView, boolean isExpanded) {
				if (isExpanded) {
					iconView.setImageResource(R.drawable.first_on);
				} else {
					iconView.setImageResource(R.drawable.first_off);
				}
			}
		},
		章("92") {
			@Override
			public void showIcon(ImageView iconView, boolean isExpanded) {
				if (isExpanded) {
					iconView.setImageResource(R.drawable.second_on);
				} else {
					iconView.setImageResource(R.drawable.second_off);
				}
			}
		},
		节("93") {
			@Override
			public void showIcon(ImageView iconView, boolean isExpanded) {
				if (isExpanded) {
					iconView.setImageResource(R.drawable.third_on);
				} else {
					iconView.setImageResource(R.drawable.third_off);
				}
			}
		},
		点("94") {
			@Override
			public void showIcon(ImageView iconView, boolean isExpanded) {
				iconView.setImageResource(R.drawable.fourth);
			}
		};
		public abstract void showIcon(ImageView iconView, boolean isExpanded);

		private String id;

		private DirectoryStructure(String id) {
			this.id = id;
		}

		/**
		 * Scans values() in order and returns null when no constant carries id; a null id also
		 * gives null because equals(null) is false.
		 */
		public static DirectoryStructure getDirectoryStructure(String id) {
			DirectoryStructure[] array = DirectoryStructure.values();
			int length = array.length;
			for (int i = 0; i < length; i++) {
				DirectoryStructure structure = array[i];
				if (structure.getId().equals(id)) {
					return structure;
				}
			}
			return null;
		}

		public String getId() {
			return id;
		}

		/**
		 * The id lives on the shared enum constant, so changing it affects every later getId and
		 * getDirectoryStructure lookup in the whole app.
		 */
		public void setId(String id) {
			this.id = id;
		}
	}
}
