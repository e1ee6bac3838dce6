/*
 * Defines the schema of the exam app's SQLite database as table and column name constants, builds
 * CREATE TABLE IF NOT EXISTS statements from them, and loads SQL insert scripts into the database.
 * The two initTable overloads run the same ten builders in the same order, one on a platform
 * SQLiteDatabase and one on a FinalDb, and deleteTables drops exactly those ten tables. Each
 * builder only returns a string and touches no database, so the statements can be reused or
 * inspected. The two initExportXml overloads read a script line by line, join lines until the
 * buffer ends with a terminator, and execute each joined statement; only the file-based one wraps
 * the run in a transaction.
 */
package com.ld.android_exam_nj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ld.android_exam_nj.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import net.tsz.afinal.FinalDb;

/**
 * Holds only static members and is abstract, so it is used through the class name and never
 * instantiated.
 */
public abstract class DBHelper {

	/**
	 * Name of the database file the schema is meant for; the methods here take an already opened
	 * database rather than opening this name.
	 */
	public static final String DB_NAME = "kaoshitong.db";

	// 数据字典表
	public static final String TABLE_T_DIC_DATA = "t_dic_data";
	/**
	 * Primary key of t_dic_data, created as varchar(50); every other column of that table is also
	 * varchar(50).
	 */
	public static final String KEY_T_DIC_DATA_ID = "id";
	public static final String KEY_T_DIC_DATA_NAME = "name";
	public static final String KEY_T_DIC_DATA_CODE = "code";
	public static final String KEY_T_DIC_DATA_STATE = "state";
	public static final String KEY_T_DIC_DATA_TYPEKEY = "typekey";
	public static final String KEY_T_DIC_DATA_DESCRIPTION = "description";

	// 题库表
	public static final String TABLE_EXAM_QUESTION = "exam_question";
	/**
	 * Primary key of exam_question, so inserting a second row with the same id fails unless the
	 * statement uses a conflict clause.
	 */
	public static final String KEY_EXAM_QUESTION_QUESTION_ID = "id";
	public static final String KEY_EXAM_QUESTION_QUESTION_TYPE_ID = "questionTypeId";
	public static final String KEY_EXAM_QUESTION_QUESTION_TITLE = "title";
	/**
	 * Stored as INTEGER beside seven fixed option columns, option1 to option7, which are the only
	 * option slots the table has.
	 */
	public static final String KEY_EXAM_QUESTION_OPTION_LENGTH = "optionLength";
	public static final String KEY_EXAM_QUESTION_OPTION_1 = "option1";
	public static final String KEY_EXAM_QUESTION_OPTION_2 = "option2";
	public static final String KEY_EXAM_QUESTION_OPTION_3 = "option3";
	public static final String KEY_EXAM_QUESTION_OPTION_4 = "option4";
	public static final String KEY_EXAM_QUESTION_OPTION_5 = "option5";
	public static final String KEY_EXAM_QUESTION_OPTION_6 = "option6";
	public static final String KEY_EXAM_QUESTION_OPTION_7 = "option7";
	public static final String KEY_EXAM_QUESTION_ANSWER = "answer";
	public static final String KEY_EXAM_QUESTION_ANSWER_ITEMS = "answerItems";
	public static final String KEY_EXAM_QUESTION_QUESTION_YEAR = "questionYear";
	public static final String KEY_EXAM_QUESTION_CHAPTER_ID = "chapterId";
	/**
	 * Score of a question, created as TEXT like most columns of this table, so sorting on it
	 * compares text rather than numbers.
	 */
	public static final String KEY_EXAM_QUESTION_CENT = "cent";
	public static final String KEY_EXAM_QUESTION_TITLE_IMAGE = "titleImage";
	public static final String KEY_EXAM_QUESTION_ANSWER_IMAGE = "answerImage";
	public static final String KEY_EXAM_QUESTION_ANALYSIS = "analysis";
	public static final String KEY_EXAM_QUESTION_ANALYSISIMAGE = "analysisImage";
	public static final String KEY_EXAM_QUESTION_DIFFICULTY = "difficulty";
	public static final String KEY_EXAM_QUESTION_SOURCE = "source";
	public static final String KEY_EXAM_QUESTION_LEVEL = "level";
	public static final String KEY_EXAM_QUESTION_LAYOUT = "layout";
	public static final String KEY_EXAM_QUESTION_CREATOR = "creator";
	public static final String KEY_EXAM_QUESTION_INPUTER = "inputer";
	public static final String KEY_EXAM_QUESTION_INPUT_DATE = "inputDate";
	public static final String KEY_EXAM_QUESTION_ISOVERDATE = "isOverDate";
	public static final String KEY_EXAM_QUESTION_TECHER = "techerID";
	public static final String KEY_EXAM_QUESTION_VIDEO = "video";
	public static final String KEY_EXAM_QUESTION_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_EXAM_QUESTION_UPDATECOUNT = "updateCount";
	/**
	 * The used, right, wrong and give-up counters are TEXT columns; with text affinity "10" sorts
	 * before "9", so numeric order needs a CAST.
	 */
	public static final String KEY_EXAM_QUESTION_USEDCOUNT = "usedCount";
	public static final String KEY_EXAM_QUESTION_RIGHTCOUNT = "rightCount";
	public static final String KEY_EXAM_QUESTION_WRONGCOUNT = "wrongCount";
	public static final String KEY_EXAM_QUESTION_GIVEUPCOUNT = "giveupCount";
	public static final String KEY_EXAM_QUESTION_GRADE = "grade";
	public static final String KEY_EXAM_QUESTION_NOTE = "note";
	public static final String KEY_EXAM_QUESTION_PARENTID = "parentId";
	/**
	 * parent_title and relationship are not among the columns getCreateQuestionsTableSQL creates,
	 * so a query naming them on a table built here fails.
	 */
	public static final String KEY_EXAM_QUESTION_PARENT_TITLE = "parent_title";
	public static final String KEY_EXAM_QUESTION_MYANSWER = "myanswer";
	public static final String KEY_EXAM_QUESTION_FULEIXING = "fuleixingId";
	public static final String KEY_EXAM_QUESTION_POINT_ID = "pointId";
	public static final String KEY_EXAM_QUESTION_NODE_ID = "nodeId";
	public static final String KEY_EXAM_QUESTION_SORTNO = "sortNo";
	public static final String KEY_EXAM_QUESTION_RELATIONSHIP = "relationship";
	/**
	 * synchronizedStatus, currentVersion and chapterPath are likewise outside the exam_question
	 * statement built below; subjectId is inside it.
	 */
	public static final String KEY_EXAM_QUESTION_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_QUESTION_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_QUESTION_CHAPTERPATH = "chapterPath";
	public static final String KEY_EXAM_QUESTION_SUBJECT_ID = "subjectId";

	// 试卷测试信息表
	public static final String TABLE_PAPER_STATIC = "exam_paper_static";
	/**
	 * Row key of exam_paper_static; paperId on the next line is a separate, non-unique column, so
	 * one paper can own many rows.
	 */
	public static final String KEY_EXAM_PAPER_STATIC_PAPER_ID = "id";
	public static final String KEY_EXAM_PAPER_STATIC_PAPER_PAPER_ID = "paperId";
	public static final String KEY_EXAM_PAPER_STATIC_CAPTIONSID = "captionId";
	public static final String KEY_EXAM_PAPER_STATIC_CAPTIONSNAME = "captionName";
	/**
	 * Spelled subjectid here and subjectId in other tables; SQLite column names are
	 * case-insensitive, so both spellings name the same column in queries.
	 */
	public static final String KEY_EXAM_PAPER_STATIC_SUBJECTID = "subjectid";
	public static final String KEY_EXAM_PAPER_STATIC_QUESTIONTYPEID = "questionTypeid";
	public static final String KEY_EXAM_PAPER_STATIC__NOTE = "note";
	public static final String KEY_EXAM_PAPER_STATIC_QUANTITY = "quantity";
	public static final String KEY_EXAM_PAPER_STATIC_MARK = "mark";
	public static final String KEY_EXAM_PAPER_STATIC_QUESTIONIDS = "questionIds";
	public static final String KEY_EXAM_PAPER_STATIC_SEQUENCE = "sequence";
	public static final String KEY_EXAM_PAPER_STATIC_ISSELECT = "isselect";

	// 试卷表
	public static final String TABLE_EXAM_PAPER = "exam_paper";
	public static final String KEY_EXAM_PAPER_ID = "id";
	public static final String KEY_EXAM_PAPER_NAME = "name";
	public static final String KEY_EXAM_PAPER_SUBJECTID = "subjectId";
	public static final String KEY_EXAM_PAPER_PAPERTYPEID = "paperTypeId";
	public static final String KEY_EXAM_PAPER_QUESTIONCOUNT = "questionCount";
	public static final String KEY_EXAM_PAPER_YEAR = "year";
	public static final String KEY_EXAM_PAPER_AREA = "area";
	public static final String KEY_EXAM_PAPER_TOTALCENT = "totalCent";
	public static final String KEY_EXAM_PAPER_PASSCENT = "passCent";
	public static final String KEY_EXAM_PAPER_SOURCE = "source";
	public static final String KEY_EXAM_PAPER_DIFFICULTY = "difficulty";
	public static final String KEY_EXAM_PAPER_LEVEL = "level";
	public static final String KEY_EXAM_PAPER_EXAMTIME = "examTime";
	public static final String KEY_EXAM_PAPER_ASNAME = "asname";
	public static final String KEY_EXAM_PAPER_SORTNO = "sortNo";
	/**
	 * Also used by getCreatePaperTableSQL to add the fuleixingId column to exam_paper_static;
	 * getCreateExamPaperSQL itself does not add it to exam_paper.
	 */
	public static final String KEY_EXAM_PAPER_FULEIXINGID = "fuleixingId";
	public static final String KEY_EXAM_PAPER_XZCOUNT = "xzcount";
	public static final String KEY_EXAM_PAPER_XZREMARK = "xzremark";


	// 题库辅助分类表
	public static final String TABLE_EXAM_DIC_FULEIXING = "exam_dic_fuleixing";
	public static final String KEY_FULEIXING_ID = "id";
	public static final String KEY_FULEIXING_NAME = "name";
	public static final String KEY_FULEIXING_DESCRIPTION = "description";
	public static final String KEY_FULEIXING_SUBJECTID = "subjectId";
	public static final String KEY_FULEIXING_QUESTIONTYPE = "questionType";

	// 试卷数量表
	public static final String TABLE_EXAM_COUNT = "exam_count";
	/**
	 * The four exam_count columns; the table built for them has no primary key, so duplicate qid
	 * rows are accepted.
	 */
	public static final String KEY_QUESTION_ID = "qid";
    public static final String KEY_ALL_COUNT = "allCount";
	public static final String KEY_QUESTION_RIGHT_OR_WRONG = "right_or_wrong";
	public static final String KEY_PAPER_ID = "paperid";

	// 学科表
	public static final String TABLE_EXAM_SUBJECT = "exam_subject";
	public static final String KEY_EXAM_SUBJECT_ID = "id";
	public static final String KEY_EXAM_SUBJECT_CODE = "code";
	public static final String KEY_EXAM_SUBJECT_NAME = "name";
	public static final String KEY_EXAM_SUBJECT_TIMES = "times";
	public static final String KEY_EXAM_SUBJECT_NOTE = "note";
	/**
	 * sortno, isDefault and examDate are not part of the exam_subject statement, which creates
	 * only id, code, name, times and note.
	 */
	public static final String KEY_EXAM_SUBJECT_SORTNO = "sortno";
	public static final String KEY_EXAM_SUBJECT_ISDEFAULT = "isDefault";
	public static final String KEY_EXAM_SUBJECT_EXAMDATE = "examDate";

	// 章节表
	public static final String TABLE_EXAM_CHAPTER = "exam_chapter";
	public static final String KEY_EXAM_CHAPTER_ID = "id";
	public static final String KEY_EXAM_CHAPTER_NAME = "name";
	public static final String KEY_EXAM_CHAPTER_CONTENT = "content";
	public static final String KEY_EXAM_CHAPTER_SUPERCHAPTER = "superChapter";
	public static final String KEY_EXAM_CHAPTER_SUBJECTID = "subjectId";
	public static final String KEY_EXAM_CHAPTER_SORTNO = "sortno";
	/**
	 * level and path are appended after sortno with a leading comma in getCreateChapterTableSQL
	 * rather than a trailing one.
	 */
	public static final String KEY_EXAM_CHAPTER_LEVEL = "level";
	public static final String KEY_EXAM_CHAPTER_PATH = "path";


	// 章节备述表
	public static final String TABLE_EXAM_CHAPTER_CONTENT = "exam_chapter_content";
	public static final String KEY_EXAM_CHAPTER_CONTENT_ID = "id";
	public static final String KEY_EXAM_CHAPTER_CONTENT_SUBJECTID = "subjectId";
	public static final String KEY_EXAM_CHAPTER_CONTENT_CHAPTERID = "chapterId";
	public static final String KEY_EXAM_CHAPTER_CONTENT_CONTENT= "content";
	public static final String KEY_EXAM_CHAPTER_CONTENT_VIDEO = "video";


	// 做题记录习题表
	public static final String TABLE_EXAM_QUESTION_HISTORY = "exam_question_history";
	public static final String KEY_EXAM_QUESTION_HISTORY_ID = "id";
	public static final String KEY_EXAM_QUESTION_HISTORY_QUESTION_ID = "question_id";
	public static final String KEY_EXAM_QUESTION_HISTORY_CHAPTER_ID = "chapter_id";
	public static final String KEY_EXAM_QUESTION_HISTORY_SUBJECTID = "subjectid";
	public static final String KEY_EXAM_QUESTION_HISTORY_MY_ANSWER = "my_answer";
	public static final String KEY_EXAM_QUESTION_HISTORY_REMARK = "remark";
	public static final String KEY_EXAM_QUESTION_HISTORY_ANSWER_TIME = "answer_time";
	public static final String KEY_EXAM_QUESTION_HISTORY_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_QUESTION_HISTORY_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_QUESTION_HISTORY_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_EXAM_QUESTION_HISTORY_MYANSWERISRIGHT = "myanswerisRight";

	// 错题表
	public static final String TABLE_ERROR_HISTORY = "error_question_history";
	/**
	 * The error table's primary key column is named id, so it holds at most one row per value of
	 * this key.
	 */
	public static final String KEY_ERROR_HISTORY_QUESTION_ID = "id";
	public static final String KEY_ERROR_HISTORY_ERROR_ANSWER = "error_answer";
	public static final String KEY_ERROR_HISTORY_RIGHT_ANSWER = "right_answer";
	public static final String KEY_ERROR_HISTORY_COUNT = "error_count";
	public static final String KEY_ERROR_HISTORY_CHAPTER_NAME = "chapter_name";
	/**
	 * subject_id, synchronizedStatus, version_code, version_time and wrongFlag are not among the
	 * columns getCreateErrorHistorySQL creates.
	 */
	public static final String KEY_ERROR_HISTORY_SUBJECT_ID = "subject_id";
	public static final String KEY_ERROR_HISTORY_CHAPTER_ID = "chapter_id";
	public static final String KEY_ERROR_HISTORY_CAPTION_NAME = "caption_name";
	public static final String KEY_ERROR_HISTORY_ERROR_SORTNO = "sortNo";
	public static final String KEY_ERROR_HISTORY_PAGER_ID = "pager_id";
	public static final String KEY_ERROR_HISTORY_PAGER_NAME = "pager_name";
	public static final String KEY_ERROR_HISTORY_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_ERROR_HISTORY_VERSION_CODE = "version_code";
	public static final String KEY_ERROR_HISTORY_VERSION_TIME = "version_time";
	public static final String KEY_ERROR_HISTORY_WRONGFLAG = "wrongFlag";

	// 收藏表
	public static final String TABLE_COLLECTION_HISTORY = "collection_question_history";
	public static final String KEY_COLLECTION_HISTORY_ID = "id";
	public static final String KEY_COLLECTION_HISTORY_CHAPTER_NAME = "chapter_name";
	/**
	 * subject_id, chapter_id, favoriteFlag and the sync and version columns are not in the
	 * collection table built below, which has six columns.
	 */
	public static final String KEY_COLLECTION_HISTORY_SUBJECT_ID = "subject_id";
	public static final String KEY_COLLECTION_HISTORY_CHAPTER_ID = "chapter_id";
	public static final String KEY_COLLECTION_HISTORY_CAPTION_NAME = "caption_name";
	public static final String KEY_COLLECTION_HISTORY_SORTNO = "sortNo";
	public static final String KEY_COLLECTION_HISTORY_PAGER_ID = "pager_id";
	public static final String KEY_COLLECTION_HISTORY_PAGER_NAME = "pager_name";
	public static final String KEY_COLLECTION_HISTORY_FAVORITEFLAG = "favoriteFlag";
	public static final String KEY_COLLECTION_HISTORY_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_COLLECTION_HISTORY_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_COLLECTION_HISTORY_CURRENTVERSION = "currentVersion";

	// 考试历史
	public static final String TABLE_EXAM_HISTORY = "exam_history";
	/**
	 * The exam history, version, answer, notification, schedule and chapter history tables below
	 * have name constants only; none of the builders in this class creates them.
	 */
	public static final String KEY_EXAM_HISTORY_ID = "id";
	public static final String KEY_EXAM_HISTORY_PAPERID = "paperid";
	public static final String KEY_EXAM_HISTORY_NAME = "name";
	public static final String KEY_EXAM_HISTORY_USINGTIME = "usingtime";
	public static final String KEY_EXAM_HISTORY_FULLSCORE = "fullscore";
	public static final String KEY_EXAM_HISTORY_SCORE = "score";
	public static final String KEY_EXAM_HISTORY_MYANSWER = "myAnswer";
	public static final String KEY_EXAM_HISTORY_ASNAME = "asname";
	public static final String KEY_EXAM_HISTORY_FULLTIME = "fulltime";
	public static final String KEY_EXAM_HISTORY_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_HISTORY_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_EXAM_HISTORY_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_HISTORY_PAPERTYPEID = "paperTypeId";
    public static final String KEY_EXAM_HISTORY_EXAMJSONRESULT = "examJsonResult";
	public static final String KEY_EXAM_HISTORY_EXAMTIME = "examTime";
	public static final String KEY_EXAM_HISTORY_SUBJECTID = "subjectId";

	// 主版本号表
	public static final String TABLE_EXAM_VERSION = "exam_version";
	public static final String KEY_EXAM_VERSION_ID = "id";
	public static final String KEY_EXAM_VERSION_TYPECODE = "typeCode";
	public static final String KEY_EXAM_VERSION_USERID = "userId";
	public static final String KEY_EXAM_VERSION_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_VERSION_LAST_UPDATE_DATE = "lastUpdateTime";
	public static final String KEY_EXAM_VERSION_SYNCHRONIZEDSTATUS = "synchronizedStatus";

	// 单题答案表
	public static final String TABLE_EXAM_ANSWERQUESTION_HISTORY = "answerQuestionHistory";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_ID = "id";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_PAGERID = "pagerId";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_QUESTIONID = "questionId";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_CHAPTERID = "chapterId";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_ANSWER = "answer";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_MYANSWER = "myAnswer";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_USERID = "userId";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_ANSWERQUESTION_HISTORY_LASTUPDATETIME = "lastUpdateTime";

	// 通知中心content
	public static final String TABLE_EXAM_NOTIFY_CENTER = "exam_notify_center";
	public static final String KEY_EXAM_NOTIFY_CENTER_ID = "id";
	public static final String KEY_EXAM_NOTIFY_CENTER_TITLE = "title";
	public static final String KEY_EXAM_NOTIFY_CENTER_CONTENT = "content";
	public static final String KEY_EXAM_NOTIFY_CENTER_ISREAD = "isRead";

	// 范文题数据库版本号表
	public static final String TABLE_EXAM_DBVERSION = "exam_dbVersion";
	public static final String KEY_EXAM_DBVERSION_ID = "id";
	public static final String KEY_EXAM_DBVERSION_VERSIONCODE = "versionCode";
	public static final String KEY_EXAM_DBVERSION_VERSIONNAME = "versionName";
	public static final String KEY_EXAM_DBVERSION_DESCRIPTION = "description";
	public static final String KEY_EXAM_DBVERSION_UPDATETIME = "updatetime";

	// 学习计划表
	public static final String TABLE_EXAM_LEARN_SCHEDULE = "exam_learn_schedule";
	public static final String KEY_EXAM_LEARN_SCHEDULE_ID = "id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_NAME = "name";
	public static final String KEY_EXAM_LEARN_SCHEDULE_SUBJECT_ID = "subject_id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_SUBJECT_NAME = "subject_name";
	public static final String KEY_EXAM_LEARN_SCHEDULE_START_TIME = "start_time";
	public static final String KEY_EXAM_LEARN_SCHEDULE_END_TIME = "end_time";
	public static final String KEY_EXAM_LEARN_SCHEDULE_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_LEARN_SCHEDULE_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_EXAM_LEARN_SCHEDULE_CURRENTVERSION = "currentVersion";


	// 学习计划习题表
	public static final String TABLE_EXAM_LEARN_SCHEDULE_INFO = "exam_learn_shcedule_info";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_ID = "id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_CHAPTER_ID = "chapter_id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_CHAPTER_NAME = "chapter_name";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_PLAN_TIME = "plan_time";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_PAPER_ID = "paper_id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_SUBJECT_ID = "subject_id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_SCHEDULE_ID = "schedule_id";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_SUPER_NAME = "super_name";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_SUPER_CHAPTER = "super_chapter";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_IS_FINISH = "is_finish";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_LEARN_SCHEDULE_INFO_SORT = "sort";


	// 做题记录章节表
	public static final String TABLE_EXAM_CHAPTER_HISTORY = "exam_chapter_history";
	/**
	 * This table's constants include no id column, unlike the other history tables.
	 */
	public static final String KEY_EXAM_CHAPTER_HISTORY_IS_FINISH = "is_finish";
	public static final String KEY_EXAM_CHAPTER_HISTORY_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_EXAM_CHAPTER_HISTORY_SYNCHRONIZEDSTATUS = "synchronizedStatus";
	public static final String KEY_EXAM_CHAPTER_HISTORY_CHAPTERID = "chapterid";
	public static final String KEY_EXAM_CHAPTER_HISTORY_CURRENTVERSION = "currentVersion";
	public static final String KEY_EXAM_CHAPTER_HISTORY_SUBJECTID = "subjectId";
	public static final String KEY_EXAM_CHAPTER_HISTORY_FINISHTIME = "finishTime";

	/**
	 * 创建题目表
	 *
	 * @return
	 */
	public static String getCreateQuestionsTableSQL() {
		// Joins "name type, " pairs into one statement; every column but the last ends with a
		// comma, and the last, sortNo, ends with a space so the closing parenthesis does not
		// follow a comma.
		StringBuilder sql = new StringBuilder();
		// Produces "CREATE TABLE IF NOT EXISTS exam_question(id varchar(50) PRIMARY KEY, title
		// TEXT, questionTypeId varchar(50), ..." with 45 columns in all; under SQLite type
		// affinity varchar(50) behaves as TEXT and the length is not enforced.
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_EXAM_QUESTION) // exam_question
				.append("(")
				.append(KEY_EXAM_QUESTION_QUESTION_ID).append(" varchar(50) PRIMARY KEY, ") // id
				.append(KEY_EXAM_QUESTION_QUESTION_TITLE).append(" TEXT, ") // title
				.append(KEY_EXAM_QUESTION_QUESTION_TYPE_ID).append(" varchar(50), ") // questionTypeId
				.append(KEY_EXAM_QUESTION_SUBJECT_ID).append(" varchar(50), ") // subjectId
				.append(KEY_EXAM_QUESTION_CHAPTER_ID).append(" varchar(50), ") // chapterId
				.append(KEY_EXAM_QUESTION_ANSWER).append(" TEXT, ") // answer
				.append(KEY_EXAM_QUESTION_OPTION_LENGTH).append(" INTEGER, ") // optionLength
				.append(KEY_EXAM_QUESTION_OPTION_1).append(" TEXT ").append(", ") // option1
				.append(KEY_EXAM_QUESTION_OPTION_2).append(" TEXT ").append(", ") // option2
				.append(KEY_EXAM_QUESTION_OPTION_3).append(" TEXT ").append(", ") // option3
				.append(KEY_EXAM_QUESTION_OPTION_4).append(" TEXT ").append(", ") // option4
				.append(KEY_EXAM_QUESTION_OPTION_5).append(" TEXT ").append(", ") // option5
				.append(KEY_EXAM_QUESTION_OPTION_6).append(" TEXT ").append(", ") // option6
				.append(KEY_EXAM_QUESTION_OPTION_7).append(" TEXT ").append(", ") // option7
				.append(KEY_EXAM_QUESTION_ANSWER_ITEMS).append(" INTEGER, ") // answerItems
				.append(KEY_EXAM_QUESTION_ANALYSIS).append(" TEXT, ") // analysis
				.append(KEY_EXAM_QUESTION_CENT).append(" TEXT ").append(", ") // cent
				.append(KEY_EXAM_QUESTION_TITLE_IMAGE).append(" TEXT ").append(", ") // titleImage
				.append(KEY_EXAM_QUESTION_ANSWER_IMAGE).append(" TEXT ").append(", ") // answerImage
				.append(KEY_EXAM_QUESTION_ANALYSISIMAGE).append(" TEXT ").append(", ") // analysisImage
				.append(KEY_EXAM_QUESTION_DIFFICULTY).append(" TEXT ").append(", ") // difficulty
				.append(KEY_EXAM_QUESTION_SOURCE).append(" TEXT").append(", ") // source
				.append(KEY_EXAM_QUESTION_LEVEL).append(" TEXT ").append(", ") // level
				.append(KEY_EXAM_QUESTION_QUESTION_YEAR).append(" TEXT ").append(", ") // questionyear
				.append(KEY_EXAM_QUESTION_LAYOUT).append(" TEXT ").append(", ") // layout
				.append(KEY_EXAM_QUESTION_CREATOR).append(" TEXT ").append(", ") // creator
				.append(KEY_EXAM_QUESTION_INPUTER).append(" TEXT ").append(", ") // inputer
				.append(KEY_EXAM_QUESTION_INPUT_DATE).append(" TEXT ").append(", ") // inputdate
				.append(KEY_EXAM_QUESTION_ISOVERDATE).append(" TEXT ").append(", ") // isOverDate
				.append(KEY_EXAM_QUESTION_TECHER).append(" TEXT ").append(", ") // techerID
				.append(KEY_EXAM_QUESTION_VIDEO).append(" TEXT ").append(", ") // video
				.append(KEY_EXAM_QUESTION_LASTUPDATETIME).append(" TEXT ").append(", ") // lastupdatetime
				.append(KEY_EXAM_QUESTION_UPDATECOUNT).append(" TEXT ").append(", ") // updatecount
				.append(KEY_EXAM_QUESTION_USEDCOUNT).append(" TEXT ").append(", ") // usedcount
				.append(KEY_EXAM_QUESTION_RIGHTCOUNT).append(" TEXT ").append(", ") // rightcount
				.append(KEY_EXAM_QUESTION_WRONGCOUNT).append(" TEXT ").append(", ") // wrongcount
				.append(KEY_EXAM_QUESTION_GIVEUPCOUNT).append(" TEXT ").append(", ") // giveupcount
				.append(KEY_EXAM_QUESTION_GRADE).append(" TEXT ").append(", ") // grade
				.append(KEY_EXAM_QUESTION_NOTE).append(" varchar(50) ").append(", ") // note
				.append(KEY_EXAM_QUESTION_PARENTID).append(" text ").append(", ") // parentid
				.append(KEY_EXAM_QUESTION_MYANSWER).append(" varchar(50) ").append(", ") // myanswer
				.append(KEY_EXAM_QUESTION_FULEIXING).append(" varchar(50) ").append(", ") // fuleixingId
				.append(KEY_EXAM_QUESTION_POINT_ID).append(" varchar(50) ").append(", ") // pointId
				.append(KEY_EXAM_QUESTION_NODE_ID).append(" varchar(50) ").append(", ") // nodeId
				.append(KEY_EXAM_QUESTION_SORTNO).append(" INTEGER ").append(" ") // sortNo
				.append(");");
		// Returns the text only; callers such as initTable pass it to execSQL.
		return sql.toString();
	}

	/**
	 * 创建正常卷表
	 *
	 * @return
	 */
	public static String getCreatePaperTableSQL() {
		// Builds exam_paper_static with 13 columns: id as primary key, then paperId through
		// isselect.
		StringBuilder sb = new StringBuilder();
		// After sequence the separator moves to the front, ", fuleixingId", so the column list
		// still has no trailing comma before " );"; mark is FLOAT, which SQLite stores with REAL
		// affinity.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_PAPER_STATIC) // exam_paper_static
				.append("( ")
				.append(KEY_EXAM_PAPER_STATIC_PAPER_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_EXAM_PAPER_STATIC_PAPER_PAPER_ID).append(" varchar(50)").append(", ")// paperId
				.append(KEY_EXAM_PAPER_STATIC_CAPTIONSID).append(" varchar(50)").append(", ")// captionId
				.append(KEY_EXAM_PAPER_STATIC_CAPTIONSNAME).append(" varchar(500)").append(", ")// captionName
				.append(KEY_EXAM_PAPER_STATIC_SUBJECTID).append(" varchar(50)").append(", ")// subjectid
				.append(KEY_EXAM_PAPER_STATIC_QUESTIONTYPEID).append(" INTEGER").append(", ")// questionTypeid
				.append(KEY_EXAM_PAPER_STATIC__NOTE).append(" varchar(50)").append(", ")// note
				.append(KEY_EXAM_PAPER_STATIC_QUANTITY).append(" INTEGER").append(", ")// quantity
				.append(KEY_EXAM_PAPER_STATIC_MARK).append(" FLOAT").append(", ")// mark
				.append(KEY_EXAM_PAPER_STATIC_QUESTIONIDS).append(" TEXT").append(", ")// questionIds
				.append(KEY_EXAM_PAPER_STATIC_SEQUENCE).append(" INTEGER").append(" ") // sequence;
				.append(", ").append(KEY_EXAM_PAPER_FULEIXINGID).append(" varchar(50) ") // fuleixingId
				.append(", ").append(KEY_EXAM_PAPER_STATIC_ISSELECT).append(" INTEGER") // isselect;
				.append(" );");

		// Returns the statement for initTable to run.
		return sb.toString();
	}

	/**
	 * 创建考试科目表
	 *
	 * @return
	 */
	public static String getCreateSubjectTableSQL() {
		// Builds exam_subject with five columns: id as primary key, then code, name, times and
		// note.
		StringBuilder sb = new StringBuilder();
		// The last column, note, has no comma, so the statement closes as "note varchar(300));".
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_EXAM_SUBJECT) // exam_subject
				.append("(")
				.append(KEY_EXAM_SUBJECT_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_EXAM_SUBJECT_CODE).append(" varchar(50)").append(", ")// code
				.append(KEY_EXAM_SUBJECT_NAME).append(" varchar(50)").append(", ")// name
				.append(KEY_EXAM_SUBJECT_TIMES).append(" INTEGER").append(", ")// times
				.append(KEY_EXAM_SUBJECT_NOTE).append(" varchar(300)") // note
				.append(");");
		return sb.toString();
	}

	/**
	 * 创建试题分类表（章节）
	 *
	 * @return
	 */
	public static String getCreateChapterTableSQL() {
		// Builds exam_chapter with eight columns; content is Text, the rest varchar or INTEGER.
		StringBuilder sb = new StringBuilder();
		// Type names are case-insensitive in SQLite, so "Text" here and "TEXT" elsewhere give the
		// same affinity.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_EXAM_CHAPTER) // exam_chapter
				.append("( ")
				.append(KEY_EXAM_CHAPTER_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_EXAM_CHAPTER_NAME).append(" varchar(200)").append(", ")// name
				.append(KEY_EXAM_CHAPTER_CONTENT).append(" Text").append(", ")// content
				.append(KEY_EXAM_CHAPTER_SUPERCHAPTER).append(" varchar(50)").append(", ")// superChapter
				.append(KEY_EXAM_CHAPTER_SUBJECTID).append(" varchar(50)").append(", ")// subjectId
				.append(KEY_EXAM_CHAPTER_SORTNO).append(" INTEGER").append(" ") // sortno
				.append(", ").append(KEY_EXAM_CHAPTER_LEVEL).append(" varchar(50) ") // level
				.append(", ").append(KEY_EXAM_CHAPTER_PATH).append(" varchar(500) ") // path
				.append(");");

		return sb.toString();
	}

	/* 创建数据字典表 */
	public static String getCreateDicDataTableSQL() {
		// Builds t_dic_data with six varchar(50) columns, id as primary key and typekey last
		// without a comma.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_T_DIC_DATA) //t_dic_data
		.append("(")
				.append(KEY_T_DIC_DATA_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_T_DIC_DATA_NAME).append(" varchar(50)").append(", ")// name
				.append(KEY_T_DIC_DATA_CODE).append(" varchar(50)").append(", ")// code
				.append(KEY_T_DIC_DATA_DESCRIPTION).append(" varchar(50)").append(", ")// description
				.append(KEY_T_DIC_DATA_STATE).append(" varchar(50)").append(", ")// state
				.append(KEY_T_DIC_DATA_TYPEKEY).append(" varchar(50)")// typekey
                .append(");");
		
		return sql.toString();
	}

	/**
	 * 创建错题表
	 * 
	 * @return
	 */
	public static String getCreateErrorHistorySQL() {
		// Builds error_question_history with 11 columns: id as primary key, the two answers,
		// error_count, then chapter, caption, sortNo and pager columns.
		StringBuilder sb = new StringBuilder();
		// The separator before sortNo is "," without a space; SQLite ignores the difference, so
		// spacing changes here do not alter the schema.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_ERROR_HISTORY) //error_question_history
		.append("(")
				.append(KEY_ERROR_HISTORY_QUESTION_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_ERROR_HISTORY_ERROR_ANSWER).append(" varchar(50)").append(", ")// error_answer
				.append(KEY_ERROR_HISTORY_RIGHT_ANSWER).append(" varchar(50)").append(", ")// right_answer
				.append(KEY_ERROR_HISTORY_COUNT).append(" INTEGER").append(", ")// error_count
				.append(KEY_ERROR_HISTORY_CHAPTER_NAME).append(" varchar(200) ") // chapter_name
				.append(", ").append(KEY_ERROR_HISTORY_CHAPTER_ID).append(" varchar(50) ") // chapter_id
				.append(", ").append(KEY_ERROR_HISTORY_CAPTION_NAME).append(" varchar(200) ") // caption_name
				.append(",").append(KEY_ERROR_HISTORY_ERROR_SORTNO).append(" INTEGER ") // sortNo
				.append(", ").append(KEY_ERROR_HISTORY_PAGER_ID).append(" varchar(200) ") // pager_id
				.append(", ").append(KEY_ERROR_HISTORY_PAGER_NAME).append(" varchar(200) ") // pager_name
				.append(");");
		
		return sb.toString();
	}

	/**
	 * 创建收藏表
	 * 
	 * @return
	 */
	public static String getCreateCollectionHistorySQL() {
		// Builds collection_question_history with six columns: id, chapter_name, caption_name,
		// sortNo, pager_id and pager_name.
		StringBuilder sb = new StringBuilder();
		// pager_name is last and carries no comma, so the table closes as "pager_name varchar(200)
		// );".
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_COLLECTION_HISTORY) //collection_question_history
		.append("( ") 
				.append(KEY_COLLECTION_HISTORY_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_COLLECTION_HISTORY_CHAPTER_NAME).append(" varchar(200) ").append(", ") // chapter_name
				.append(KEY_COLLECTION_HISTORY_CAPTION_NAME).append(" varchar(200) ").append(", ") // caption_name
				.append(KEY_COLLECTION_HISTORY_SORTNO).append(" INTEGER ").append(", ")// sortNo
				.append(KEY_COLLECTION_HISTORY_PAGER_ID).append(" varchar(200) ").append(", ")// pager_id
				.append(KEY_COLLECTION_HISTORY_PAGER_NAME).append(" varchar(200) ")// pager_name
				.append(");"); 
		
		return sb.toString();
	}

	/**
	 * 创建试卷表
	 * 
	 * @return
	 */
	public static String getCreateExamPaperSQL() {
		// Builds exam_paper with 17 columns, id as primary key.
		StringBuilder sb = new StringBuilder();
		// questionCount, totalCent and passCent are varchar(50), so comparing them in SQL is
		// textual: '100' sorts below '60' unless cast to a number.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_EXAM_PAPER)
		.append("(")
				.append(KEY_EXAM_PAPER_ID).append(" varchar(50) PRIMARY KEY ").append(", ")// id
				.append(KEY_EXAM_PAPER_NAME).append(" varchar(500)").append(", ")// name
				.append(KEY_EXAM_PAPER_SUBJECTID).append(" varchar(50)").append(", ")// subjectId
				.append(KEY_EXAM_PAPER_PAPERTYPEID).append(" varchar(50)").append(", ")// paperTypeId
				.append(KEY_EXAM_PAPER_QUESTIONCOUNT).append(" varchar(50)").append(", ")// questionCount
				.append(KEY_EXAM_PAPER_YEAR).append(" varchar(50)").append(", ")// year
				.append(KEY_EXAM_PAPER_AREA).append(" varchar(50)").append(", ")// area
				.append(KEY_EXAM_PAPER_TOTALCENT).append(" varchar(50)").append(", ")// totalCent
				.append(KEY_EXAM_PAPER_PASSCENT).append(" varchar(50)").append(", ")// passCent
				.append(KEY_EXAM_PAPER_SOURCE).append(" varchar(500)").append(", ")// source
				.append(KEY_EXAM_PAPER_DIFFICULTY).append(" varchar(50)").append(", ")// difficulty
				.append(KEY_EXAM_PAPER_LEVEL).append(" varchar(50)").append(", ")// level
				.append(KEY_EXAM_PAPER_EXAMTIME).append(" INTEGER").append(", ")// examTime
				.append(KEY_EXAM_PAPER_ASNAME).append(" varchar(100) ").append(", ") // asname
				.append(KEY_EXAM_PAPER_SORTNO).append(" INTEGER ").append(",") // sortNo
				.append(KEY_EXAM_PAPER_XZCOUNT).append(" INTEGER ").append(",") // xzcount
				.append(KEY_EXAM_PAPER_XZREMARK).append(" varchar(200) ") // xzremark
				.append(");");

		return sb.toString();
	}

	/**
	 * 创建辅助分类表
	 * 
	 * @return
	 */
	public static String getCreateFuLeiXingSQL() {
		// Builds exam_dic_fuleixing with five varchar(50) columns.
		StringBuilder sb = new StringBuilder();
		// The type and PRIMARY KEY are appended separately, giving "id varchar(50)  PRIMARY KEY";
		// the doubled space has no effect.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_EXAM_DIC_FULEIXING) // exam_dic_fuleixing
				.append("(")
				.append(KEY_FULEIXING_ID).append(" varchar(50) ").append(" PRIMARY KEY ").append(", ")// id
				.append(KEY_FULEIXING_NAME).append(" varchar(50)").append(", ")// name
				.append(KEY_FULEIXING_DESCRIPTION).append(" varchar(50)").append(", ")// description
				.append(KEY_FULEIXING_SUBJECTID).append(" varchar(50) ").append(", ") // subjectId
				.append(KEY_FULEIXING_QUESTIONTYPE).append(" varchar(50) ") // questionType
				.append(");");

		return sb.toString();
	}

	/**
	 * 创建答对错表
	 * 
	 * @return
	 */
	public static String getCreateCountSQL() {
		// Builds exam_count with four columns and no key, so the same qid and paperid pair can be
		// inserted more than once.
		StringBuilder sb = new StringBuilder();
		// The doubled spaces before varchar(50) are ignored by SQLite; the statement ends
		// "allCount INTEGER);".
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_EXAM_COUNT) // exam_count
				.append("(")
				.append(KEY_QUESTION_ID).append("  varchar(50)").append(", ")// qid
				.append(KEY_QUESTION_RIGHT_OR_WRONG).append(" INTEGER ").append(", ")// right_or_wrong
				.append(KEY_PAPER_ID).append("  varchar(50) ").append(", ")// paperid
				.append(KEY_ALL_COUNT).append(" INTEGER").append(");"); // allcount
		// Returns the statement for initTable to run.
		return sb.toString();
	}

	/**
	 * Runs the ten builders one by one; IF NOT EXISTS leaves existing tables and their data as
	 * they are, so a new column added to a builder reaches an existing database only after
	 * deleteTables or an ALTER TABLE.
	 */
	public static void initTable(SQLiteDatabase db) {

		// 建题库表
		db.execSQL(getCreateQuestionsTableSQL());

		// 建试卷表
		db.execSQL(getCreatePaperTableSQL());

		// 建科目表
		db.execSQL(getCreateSubjectTableSQL());

		// 建章节表
		db.execSQL(getCreateChapterTableSQL());

		// 建数据字典表
		db.execSQL(getCreateDicDataTableSQL());

		// 建错题表
		db.execSQL(getCreateErrorHistorySQL());
		
		// 建收藏表
		db.execSQL(getCreateCollectionHistorySQL());

		// 建试卷表
		db.execSQL(getCreateExamPaperSQL());

		// 建辅助分类表
		db.execSQL(getCreateFuLeiXingSQL());

		// 建答对错表
		db.execSQL(getCreateCountSQL());
	}

	/**
	 * Drops the same ten tables initTable creates; IF EXISTS skips ones already absent, and no
	 * foreign keys are declared, so the order of drops does not matter.
	 */
	public static void deleteTables(SQLiteDatabase db) {

		// Dropping removes the rows too, so running this then initTable yields the ten tables
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_QUESTION);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAPER_STATIC);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_SUBJECT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_CHAPTER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_T_DIC_DATA);// 数据字典表
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ERROR_HISTORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLLECTION_HISTORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_PAPER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_DIC_FULEIXING);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM_COUNT);
	}

	/**
	 * 初始化数据库
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	public static boolean initExportXml(SQLiteDatabase db, File file,
										Context context) {
		// Kept outside the try so finally can close the reader when it was opened.
		BufferedReader in = null;
		// Start time for the elapsed-seconds log written after the commit point.
		long starttime = System.currentTimeMillis();
		// Collects lines until they form one complete statement.
		StringBuilder sql = new StringBuilder();
		// Begun before the file is opened, so the endTransaction in finally always pairs with it; a
		// missing file rolls back an empty transaction and returns false.
		db.beginTransaction();
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			// Each iteration appends one line; readLine strips the line ending.
			String line = "";
			while ((line = in.readLine()) != null) {
				// 语句可能跨多行，拼接到以 "');" 或 "';" 结尾为止
				sql.append(line);
				// Lines are appended with no separator, so "INSERT INTO t VALUES('a" then "b');"
				// become "INSERT INTO t VALUES('ab');"; text after the last terminator in the file
				// is never run.
				if (sql.toString().endsWith("');") || sql.toString().endsWith("';")) {
					// The whole buffer is handed over as one string, so a single line holding two
					// complete statements is passed to execSQL together.
					String statement = sql.toString();
					if (StringUtils.isNotBlank(statement)) {
						// An SQLException thrown here is not caught by the IOException handler; it
						// leaves the method after finally ends the transaction without the success
						// mark, rolling back all statements.
						db.execSQL(statement);
						// Resets the buffer only after running a statement, so the next statement
						// starts from an empty builder.
						sql = new StringBuilder();
					}

				}
			}
			// Reached only after every line has been read and executed; it marks the transaction
			// so endTransaction in finally commits it.
			db.setTransactionSuccessful();
			long endtime = System.currentTimeMillis();
			// Integer division truncates to whole seconds, so a 2500 ms load logs 2.
			Log.e("xxxxxx","---------"+(endtime - starttime)/1000);
			// finally still runs after this return and commits the transaction.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException while opening or reading leaves the success mark unset, so everything
			// executed before it is rolled back and false is returned.
			return false;
		} finally {
			// Runs on every path. It commits only when
			// setTransactionSuccessful was reached; otherwise it rolls back. The reader is closed
			// afterwards, and a failure to close is only printed.
			db.endTransaction();
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same ten statements in the same order as the SQLiteDatabase overload, issued through the
	 * FinalDb's execSQL.
	 */
	public static void initTable(FinalDb db) {

		// 建题库表
		db.execSQL(getCreateQuestionsTableSQL());

		// 建试卷表
		db.execSQL(getCreatePaperTableSQL());

		// 建科目表
		db.execSQL(getCreateSubjectTableSQL());

		// 建章节表
		db.execSQL(getCreateChapterTableSQL());

		// 建数据字典表
		db.execSQL(getCreateDicDataTableSQL());

		// 建错题表
		db.execSQL(getCreateErrorHistorySQL());
		
		// 建收藏表
		db.execSQL(getCreateCollectionHistorySQL());

		// 建试卷表
		db.execSQL(getCreateExamPaperSQL());

		// 建辅助分类表
		db.execSQL(getCreateFuLeiXingSQL());

		// 建答对错表
		db.execSQL(getCreateCountSQL());
	}


	/**
	 * 初始化数据库
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	public static boolean initExportXml(FinalDb db, Context context) {
		// Kept outside the try so finally can close it; nothing is wrapped in a transaction in
		// this overload.
		BufferedReader in = null;
		StringBuilder sql = new StringBuilder();
		try {
			in = new BufferedReader(new InputStreamReader(context.getAssets().open("insert-exampaper.sql")));
			String line = "";
			while ((line = in.readLine()) != null) {
				// 语句可能跨多行，拼接到以 "');" 结尾为止
				sql.append(line);
				// Only "');" ends a statement here, so a statement ending in "';" keeps joining
				// with the following lines until a later "');" closes the buffer.
				if (sql.toString().endsWith("');")) {
					// Each statement runs as soon as it is complete; this method opens no
					// transaction and undoes nothing already run if a later read or statement
					// fails.
					db.execSQL(sql.toString());
					sql = new StringBuilder();
				}
			}
			// Returned once the stream ends, including when trailing text after the last
			// terminator was never executed.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// Statements executed before the IOException stay in the database, unlike the
			// file-based overload.
			return false;
		} finally {
			// Closes the asset stream on every path; a failure to close is only printed.
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}


}
