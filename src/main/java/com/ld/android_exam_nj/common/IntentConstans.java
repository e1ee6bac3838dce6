/*
 * Names the string keys that screens use to put and read extras when they pass question types,
 * counts, ids, entities, dates and flags to each other. A value is found only when the sender and
 * the receiver use the same key string. Keys match by value, not by field name:
 * KEY_QUESTIONS_TYPE, for example, holds a value spelled without the S.
 */
package com.ld.android_exam_nj.common;

public final class IntentConstans {
	/**
	 * 试题分类的key值,是章节、试卷、练习错题、练习收藏 的类型
	 */
	public final static String KEY_QUESTIONS_TYPE = "KEY_QUESTION_TYPE";
	/**
	 * 该类型所有试题数量的key值
	 */
	public final static String KEY_QUESTIONS_SIZE = "KEY_QUESTIONS_SIZE";
	/**
	 * 试卷类型的ID
	 */
	public final static String KEY_PAPER_TYPE_ID = "KEY_PAPER_TYPE_ID";
	/**
	 *  试卷或Charpter的ID
	 */
	public final static String KEY_PAPER_OR_CHAPTER_ID = "KEY_PAPER_OR_CHAPTER_ID";
	
	/**
	 * Key paired with KEY_PAPER_OR_CHAPTER_ID, carrying the paper or chapter name.
	 */
	public final static String KEY_PAPER_OR_CHAPTER_NAME = "KEY_PAPER_OR_CHAPTER_NAME";
	/**
	 * 章节实体
	 */
	public final static String KEY_CHARPTER_ENTITY = "KEY_CHARPTER_ENTITY";
	/**
	 * 错题与收藏的章节实体
	 */
	public static final String KEY_ERROR_CHARPTER_ENTITY = "KEY_ERROR_CHARPTER_ENTITY";
	/**
	 * Counterpart of KEY_ERROR_CHARPTER_ENTITY for the collection list.
	 */
	public static final String KEY_COLL_CHARPTER_ENTITY = "KEY_COLL_CHARPTER_ENTITY";
	public final static String KEY_IS_FROM_JIEXI = "KEY_IS_FROM_JIEXI";
	/**
	 * 试题试卷实体
	 */
	public static final String KEY_PAPER_ENTITY = "KEY_PAPER_ENTITY";
	
	/**
	 * 错题或收藏的key值
	 */
	public final static String KEY_ERROR_OR_COLLECTION_TYPE_BEAN = "KEY_ERROR_OR_COLLECTION_TYPE_BEAN";
	
	/**
	 * 试卷考试时间的key值
	 */
	public final static String KEY_PAPER_EXAM_TIME = "KEY_PAPER_EXAM_TIME";	
	/**
	 * 系统消息通知的Id
	 */
	public final static String KEY_NOTIFY_ID = "KEY_NOTIFY_ID";
	
	/**
	 * 试题条件：日期、条件（如：正确、错误、全部）的key值
	 */
	public final static String KEY_CONDITION = "KEY_CONDITION";
	/**
	 * Works with KEY_CONDITION: this key carries the date filter and that one carries the
	 * condition filter.
	 */
	public final static String KEY_DATE = "KEY_DATE";
	/**每道题pager的position*/
	public final static String KEY_QUESTION_POSITION="KEY_QUESTION_POSITION";
	/**用于显示试题*/
	public final static String KEY_QUESTION_ENTITY="KEY_QUESTION_ENTITY";
	//上次开始使用app的日期
	public final static String KEY_START_USER_APP_DATE = "KEY_START_USER_APP_DATE";
	/**
	 * Flag key; the screens that read it decide what it controls.
	 */
	public final static String KEY_SHOW_LIANXI_BTN="KEY_SHOW_LIANXI_BTN";

}
