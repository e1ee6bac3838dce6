/*
 * Pushes each category of locally changed study data (error book, favourites, learning plans and
 * their details, last answers, paper history, answer trail, chapter history) to the exam server,
 * then merges the server's reply into the local SQLite tables. Each enum constant carries one
 * category code and its own synchronize body, but all eight follow the same path: collect local
 * rows, read this category's stored version record, build an SVNDataBean, POST it as JSON, parse
 * the reply, write the returned rows inside a DAO transaction, then record the new version through
 * IExamVersionDao. The DAOs are created fresh per call, so no state is shared between constants
 * beyond the version table and the static URL pieces.
 */
package com.ld.android_exam_nj.entity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamVersionDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.DateUtils;

import java.util.List;

/**
 * Each constant's value doubles as the category code sent in the request path and as the key used
 * to look up its version record, so the two must stay identical.
 */
public enum TypeCodeEnum {
	
	/**
	 * Syncs the error book: pending error records go up, and returned records are inserted or
	 * updated by question id.
	 */
	错题本("ErrorQuestionHistory") {
		@Override
		public void synchronize(Exam_Version_Entity exam_Version_Entity) {
			// The bean starts with the registration code so the server can tie the upload to this
			// install.
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			IErrorQuestionsHistoryDao errorQuestionsHistoryDao = new _ErrorQuestionsHistoryDaoImpl();
			// Only records the DAO reports as needing an update are sent, not the whole table.
			List<Exam_ErrorQuestionHistoryEntity> 
					errorQuestionEntities = errorQuestionsHistoryDao.getNeedUpdateData();
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			// The stored version record for this category supplies the version and timestamp; the
			// caller's entity contributes only the diff status.
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			// With no local version record yet, version 0 and a null last-update time are sent.
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setErrorQuestionHistory(errorQuestionEntities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				// The path is the static host and prefix plus this constant's value, for example
				// ending in /userCenter/app/data/ErrorQuestionHistory.
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				// Logs the raw server reply at error level, tagged with the category code.
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				// The reply is expected to wrap an SVNDataBean in its data field, with the same
				// per-category lists the request used.
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				
				List<Exam_ErrorQuestionHistoryEntity> list = svnDataBean.getErrorQuestionHistory();
				
				// The transaction opens only after the network call and parsing, so no database
				// work is held open while waiting on the server.
				errorQuestionsHistoryDao.beginTransaction();
					
				for (Exam_ErrorQuestionHistoryEntity errorQuestion : list) {
					// A local row is looked up by question id to decide between insert and update.
					Exam_ErrorQuestionHistoryEntity errorQuestion_ = errorQuestionsHistoryDao.findErrorHistoryById(errorQuestion.questionId);
					if(errorQuestion_ == null){
						// New rows store the server's version and update time in version_code and
						// version_time and are marked synchronizedStatus 1; text values pass
						// through escapeSql while numeric flags and counts are written unquoted.
						String sql = "insert into error_question_history (id,error_answer , wrongFlag , subject_id , " +
								"error_count , version_code , version_time , synchronizedStatus) values ('"+escapeSql(errorQuestion.questionId)+"','"+escapeSql(errorQuestion.myAnswer)+"',"+errorQuestion.wrongFlag+",'"+escapeSql(errorQuestion.subjectId)+"',"+errorQuestion.errorCount+","+errorQuestion.currentVersion+",'"+escapeSql(errorQuestion.lastUpdateTime)+"',1)";
						errorQuestionsHistoryDao.execSQL(sql);
					}else{
						// Existing rows are overwritten field by field from the server copy and
						// likewise forced to synchronizedStatus 1; the id is rewritten to the same
						// value it is matched on.
						errorQuestionsHistoryDao.execSQL("update error_question_history set "
								+ "id='"+escapeSql(errorQuestion.questionId)+"'," +
								"error_answer='"+escapeSql(errorQuestion.myAnswer)+"' , " +
								"wrongFlag="+errorQuestion.wrongFlag+" , " +
								"error_count="+errorQuestion.errorCount+" , " +
								"version_code="+errorQuestion.currentVersion+" , " +
								"version_time='"+escapeSql(errorQuestion.lastUpdateTime)+"'," +
								"synchronizedStatus=1 " +
								"where id = '"+escapeSql(errorQuestion.questionId)+"'");
					}
				}
				
				// The version record is updated inside the same transaction window, after all rows
				// are written and before the transaction is marked successful.
				examVersionDao.updateExamVersion(错题本, svnDataBean); 

				// Reached only when every statement above ran without throwing; any exception
				// jumps to the catch and skips this call.
				errorQuestionsHistoryDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				// Exceptions from the network, parsing or SQL are printed and swallowed, so the
				// caller gets no signal that the sync failed.
				e.printStackTrace();
			}finally{
				// endTransaction runs whether or not the work succeeded.
				errorQuestionsHistoryDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs favourite questions: pending favourites go up, and returned ones are inserted or
	 * updated by question id.
	 */
	试题收藏("ExamQuestionFavorite") {
		@Override
		public void synchronize(Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();
			List<Exam_CollectionQuestionEntity> collectionQuestionEntities = 
														collectionHistoryDao.getNeedUpdateData();
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setExamQuestionFavorite(collectionQuestionEntities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				
				// The returned favourites list drives the merge; each entry is checked against the
				// local table by question id.
				List<Exam_CollectionQuestionEntity> list = svnDataBean.getExamQuestionFavorite();
				collectionHistoryDao.beginTransaction();
				for (Exam_CollectionQuestionEntity collectionQuestionEntity : list) {
					Exam_CollectionQuestionEntity favoriteEntity 
											= collectionHistoryDao.findCollectionHistoryById(collectionQuestionEntity.questionId);
					if(favoriteEntity == null){
						// Unlike the error book, the inserted synchronizedStatus is taken from the
						// server's entity rather than fixed at 1.
						String sql = "insert into collection_question_history (id,chapter_id , chapter_name , caption_name , " +
								"sortNo , pager_id , pager_name , currentVersion , synchronizedStatus , lastUpdateTime ," +
								" subject_id , favoriteFlag) values ('"+escapeSql(collectionQuestionEntity.questionId)+"','"+escapeSql(collectionQuestionEntity.chapterId)+"','"+escapeSql(collectionQuestionEntity.chapterName)+"','"+escapeSql(collectionQuestionEntity.caption_Name)+"',"+collectionQuestionEntity.sortNo+",'"+escapeSql(collectionQuestionEntity.pagerId)+"','"+escapeSql(collectionQuestionEntity.pagerName)+"',"+collectionQuestionEntity.currentVersion+","+collectionQuestionEntity.synchronizedStatus+",'"+escapeSql(collectionQuestionEntity.lastUpdateTime)+"','"+escapeSql(collectionQuestionEntity.subjectId)+"',"+collectionQuestionEntity.favoriteFlag+")";
						collectionHistoryDao.execSQL(sql);
					}else{
						// The update replaces every stored column, including favoriteFlag, with
						// the server values, again keeping the server's synchronizedStatus.
						collectionHistoryDao.execSQL("update collection_question_history "
								+ "set id = '"+escapeSql(collectionQuestionEntity.questionId)+"' , "
								+ "chapter_id = '"+escapeSql(collectionQuestionEntity.chapterId)+"' , "
								+ "chapter_name = '"+escapeSql(collectionQuestionEntity.chapterName)+"' , "
								+ "caption_name = '"+escapeSql(collectionQuestionEntity.caption_Name)+"' , "
								+ "sortNo = "+collectionQuestionEntity.sortNo+" , "
								+ "pager_id = '"+escapeSql(collectionQuestionEntity.pagerId)+"' , "
								+ "pager_name = '"+escapeSql(collectionQuestionEntity.pagerName)+"', "
								+ "currentVersion = " +collectionQuestionEntity.currentVersion+" , "
								+ "synchronizedStatus = "+collectionQuestionEntity.synchronizedStatus+" , "
								+ "lastUpdateTime = '"+escapeSql(collectionQuestionEntity.lastUpdateTime)+"' , "
								+ "favoriteFlag = "+collectionQuestionEntity.favoriteFlag+" "
								+ "where id = '"+escapeSql(collectionQuestionEntity.questionId)+"'");
					}
				}
				
				// Records the returned version under this category before committing the row
				// changes.
				examVersionDao.updateExamVersion(试题收藏, svnDataBean); 

				collectionHistoryDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				collectionHistoryDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs learning plans by full replacement: all local plans are uploaded and the server's list
	 * replaces the local table.
	 */
	学习计划("ExamLearnSchedule") {
		@Override
		public void synchronize(final Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			final IExamLearnScheduleDao examLearnScheduleDao = new _ExamLearnScheduleDaoImpl();
			// Every plan row is sent, not just changed ones, because the reply replaces the table
			// wholesale.
			List<Exam_Larn_Schedule_Entity> entities = examLearnScheduleDao.findAll();
			
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setExamLearnSchedule(entities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				
				// This transaction opens before the list is read, so the delete and the inserts
				// that follow fall inside one unit of work.
				examLearnScheduleDao.beginTransaction();
				
				List<Exam_Larn_Schedule_Entity> list = svnDataBean.getExamLearnSchedule();
			
				// Local plans are cleared only when the server returns at least one plan; an empty
				// reply leaves the existing rows in place.
				if(list != null && list.size() > 0){
					examLearnScheduleDao.deleteAll();
				}
				for (Exam_Larn_Schedule_Entity exam_Larn_Schedule_Entity : list) {
					// Start and end dates are stored as yyyy-MM-dd text through DateUtils, and the
					// server's version, sync status and update time are kept as sent.
					String exec_sql = "insert into exam_learn_schedule (id,name,start_time,end_time,subject_id,subject_name,currentVersion,synchronizedStatus,lastUpdateTime) "
							+ "values ('"+escapeSql(exam_Larn_Schedule_Entity.getId())
							+"','"+escapeSql(exam_Larn_Schedule_Entity.getName())
							+"','"+escapeSql(DateUtils.parseDate2String(exam_Larn_Schedule_Entity.getStartDate(),"yyyy-MM-dd"))
							+"','"+escapeSql(DateUtils.parseDate2String(exam_Larn_Schedule_Entity.getEndDate(),"yyyy-MM-dd"))
							+"','"+escapeSql(exam_Larn_Schedule_Entity.getSubjectId())
							+"','"+escapeSql(exam_Larn_Schedule_Entity.getSubjectName())
							+"',"+exam_Larn_Schedule_Entity.getCurrentVersion()
							+","+exam_Larn_Schedule_Entity.getSynchronizedStatus()
							+",'"+escapeSql(exam_Larn_Schedule_Entity.getLastUpdateTime())
							+"');";
					examLearnScheduleDao.execSQL(exec_sql);
				}
				
				// The version record advances only after the replacement rows are in place.
				examVersionDao.updateExamVersion(学习计划, svnDataBean); 

				examLearnScheduleDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				examLearnScheduleDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs learning plan details the same way as plans: upload all rows, then replace the local
	 * table with the server's list.
	 */
	学习计划详情("ExamLearnScheduleInfo") {
		@Override
		public void synchronize(final Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			final IExamLearnScheduleInfoDao examLearnScheduleInfoDao = new _ExamLearnScheduleInfoDaoImpl();
			// All detail rows are uploaded because the reply is treated as the complete set.
			List<Exam_Larn_Schedule_Info_Entity> entities = examLearnScheduleInfoDao.findAll();
			
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setExamLearnScheduleInfo(entities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				
				examLearnScheduleInfoDao.beginTransaction();
				
				List<Exam_Larn_Schedule_Info_Entity> list = svnDataBean.getExamLearnScheduleInfo();
				// As with plans, a null or empty reply list keeps the existing detail rows instead
				// of deleting them.
				if(list != null && list.size() > 0){
					examLearnScheduleInfoDao.deleteAll();
				}
				for (Exam_Larn_Schedule_Info_Entity exam_Larn_Schedule_Info_Entity : list) {
					// Each detail row keeps its parent schedule id, chapter and parent chapter,
					// paper id, a yyyy-MM-dd plan date and the finish flag; sort is written as
					// quoted text while the flag and version fields are unquoted.
					String exec_sql = "insert into exam_learn_shcedule_info (id,schedule_id,subject_id,chapter_id,chapter_name,super_chapter,super_name,paper_id,plan_time,sort,is_finish,currentVersion,synchronizedStatus,lastUpdateTime) "
							+ "values ('"+escapeSql(exam_Larn_Schedule_Info_Entity.getId())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getScheduleId())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getSubjectId())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getChapterId())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getChapterName())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getSuperChapterId())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getSuperChapterName())
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getPaperId())
							+"','"+escapeSql(DateUtils.parseDate2String(exam_Larn_Schedule_Info_Entity.getPlanDate(),"yyyy-MM-dd"))
							+"','"+escapeSql(exam_Larn_Schedule_Info_Entity.getSort())
							+"',"+exam_Larn_Schedule_Info_Entity.getIsFinish()
							+","+exam_Larn_Schedule_Info_Entity.getCurrentVersion()
							+","+exam_Larn_Schedule_Info_Entity.getSynchronizedStatus()
							+",'"+escapeSql(exam_Larn_Schedule_Info_Entity.getLastUpdateTime())
							+"');";
					examLearnScheduleInfoDao.execSQL(exec_sql);
				}
				
				// The version record is written after the detail rows, still before the success
				// mark.
				examVersionDao.updateExamVersion(学习计划详情, svnDataBean); 

				examLearnScheduleInfoDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				examLearnScheduleInfoDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs the last answer given to each question: pending answers go up and returned answers are
	 * copied onto existing question rows.
	 */
	最后一次答案学习记录("QuestionHistory") {
		@Override
		public void synchronize(Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			IQuestionDao answerQuestionDao = new _QuestionDaoImpl();
			// Only questions the DAO reports as changed are sent.
			List<Exam_QuestionEntity> exam_QuestionEntities = answerQuestionDao.getNeedUpdateData();
			
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setQuestionHistory(exam_QuestionEntities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				
				SVNDataBean svnDataBean = entity.getData();
				List<Exam_QuestionEntity> list = svnDataBean.getQuestionHistory();
				
				answerQuestionDao.beginTransaction();
					
				// Returned answers update a question only if it already exists locally; entries
				// whose id is not found are skipped, never inserted.
				for (Exam_QuestionEntity svnQuestionEntity : list) {
					Exam_QuestionEntity questionEntity = answerQuestionDao.findQuesionById(svnQuestionEntity.questionId);
					if(questionEntity != null){
						// Copies the server's answer, update time, version and sync status onto
						// the matching exam_question row.
						answerQuestionDao.execSQL("update exam_question set myanswer='"
								+escapeSql(svnQuestionEntity.myAnswer)
								+"' , lastUpdateTime='"+escapeSql(svnQuestionEntity.lastUpdateTime)
								+"' , currentVersion="+svnQuestionEntity.currentVersion
								+" , synchronizedStatus="+svnQuestionEntity.synchronizedStatus
								+" where id = '"+escapeSql(svnQuestionEntity.questionId)+"'");
					}
				}
				examVersionDao.updateExamVersion(最后一次答案学习记录, svnDataBean); 

				answerQuestionDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				answerQuestionDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs exam paper results, matching returned entries to local rows by paper id rather than by
	 * record id.
	 */
	试卷记录("ExamPaperHistory") {
		@Override
		public void synchronize(Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			IExamHistoryDao examHistoryDao = new _ExamHistoryDaoImpl();
			// Only paper records flagged by the DAO as needing an update are uploaded.
			List<Exam_History_Entity> examHistoryEntities = examHistoryDao.getNeedUpdateData();
				
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setExamPaperHistory(examHistoryEntities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				List<Exam_History_Entity> list = svnDataBean.getExamPaperHistory();
				
				examHistoryDao.beginTransaction();
				for (Exam_History_Entity examHistoryEntity : list) {
					// Lookup uses the paper id, so one local row per paper is assumed when
					// deciding between update and insert.
					Exam_History_Entity isExist = examHistoryDao.findByPaperId(examHistoryEntity.paperId);
					if(isExist != null){
						// Existing papers get name, answers, score, result JSON, time used,
						// version and update time from the server and are forced to
						// synchronizedStatus 1.
						examHistoryDao.execSQL("update exam_history set name='"+escapeSql(examHistoryEntity.name)+"',myAnswer='"+escapeSql(examHistoryEntity.myAnswer)+"',score='"+escapeSql(examHistoryEntity.score)+"',examJsonResult='"+escapeSql(examHistoryEntity.examJsonResult)+"',usingtime="+examHistoryEntity.usingtime+",currentVersion="+examHistoryEntity.currentVersion+",synchronizedStatus=1,lastUpdateTime='"+escapeSql(examHistoryEntity.lastUpdateTime)+"'  where paperid = '"+escapeSql(examHistoryEntity.paperId)+"' ");
					}else{
						
						// New papers keep the server's record id, subject, paper type, exam time
						// and full score and time, and take the server's synchronizedStatus as
						// sent.
						String sql = "insert into exam_history (id,paperid,name,subjectId,paperTypeId,examTime,score,myAnswer,examJsonResult,fullscore,fulltime,usingtime,lastUpdateTime,currentVersion,synchronizedStatus) "
								+ "values ('"+escapeSql(examHistoryEntity.id)+"','"+escapeSql(examHistoryEntity.paperId)+"','"+escapeSql(examHistoryEntity.name)+"','"+escapeSql(examHistoryEntity.subjectId)+"','"+escapeSql(examHistoryEntity.paperTypeId)+"','"+escapeSql(examHistoryEntity.examTime)+"','"+escapeSql(examHistoryEntity.score)+"','"+escapeSql(examHistoryEntity.myAnswer)+"','"+escapeSql(examHistoryEntity.examJsonResult)+"',"+examHistoryEntity.fullscore+","+examHistoryEntity.fulltime+","+examHistoryEntity.usingtime+",'"+escapeSql(examHistoryEntity.lastUpdateTime)+"',"+examHistoryEntity.currentVersion+","+examHistoryEntity.synchronizedStatus+")";
								
						examHistoryDao.execSQL(sql);
					}
				}
				// Saves the returned version for paper history before the success mark.
				examVersionDao.updateExamVersion(试卷记录, svnDataBean); 

				examHistoryDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				examHistoryDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs the per-answer trail, where a record is identified by a question id together with its
	 * answer time.
	 */
	轨迹("AnswerQuestionHistory") {
		@Override
		public void synchronize(Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
			List<Exam_QuestionHistory_Entity> questionHistoryEntities 
												= examQuestionHistoryDao.getNeedUpdateData();
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setAnswerQuestionHistory(questionHistoryEntities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				List<Exam_QuestionHistory_Entity> list = svnDataBean.getAnswerQuestionHistory();
				examQuestionHistoryDao.beginTransaction();
				for (Exam_QuestionHistory_Entity questionHistory : list) {
					// Existence is checked with both the question id and the answer time, so the
					// same question answered at different times counts as separate records.
					Exam_QuestionHistory_Entity tempEntity = examQuestionHistoryDao.findById(questionHistory.questionId,questionHistory.answerTime);
					if(tempEntity == null){
						// New trail entries keep the server id, chapter, subject, answer time,
						// answer, correctness flag and sync status.
						examQuestionHistoryDao.execSQL("insert into exam_question_history(id,question_id,chapter_id,subjectid,answer_time,my_answer,currentVersion,synchronizedStatus,lastUpdateTime,myanswerisRight) "
								+ "values ('"+escapeSql(questionHistory.id)+"','"+escapeSql(questionHistory.questionId)+"','"+escapeSql(questionHistory.chapterId)+"','"+escapeSql(questionHistory.subjectId)+"','"+escapeSql(questionHistory.answerTime)+"','"+escapeSql(questionHistory.myAnswer)+"',"+questionHistory.currentVersion+","+questionHistory.synchronizedStatus+",'"+escapeSql(questionHistory.lastUpdateTime)+"',"+questionHistory.myanswerisRight+")");
					}else{
						// The update matches on question id and on the calendar day of
						// answer_time, formatted as yyyy-MM-dd, so every stored answer to that
						// question on that day is overwritten with the server's time, answer and
						// version and set to synchronizedStatus 1.
						examQuestionHistoryDao.execSQL("update exam_question_history "
								+ "set answer_time='"+escapeSql(questionHistory.answerTime)+"',my_answer='"+escapeSql(questionHistory.myAnswer)+"',currentVersion="+questionHistory.currentVersion+",synchronizedStatus=1,lastUpdateTime='"+escapeSql(questionHistory.lastUpdateTime)+"' "
								+ " where question_id = '"+escapeSql(questionHistory.questionId)+"'"
								+ " and date(answer_time) = '"+escapeSql(DateUtils.formate(DateUtils.parseDate(questionHistory.answerTime), "yyyy-MM-dd"))+"'");
					}
				}
				// Saves the trail's returned version before the transaction is marked successful.
				examVersionDao.updateExamVersion(轨迹, svnDataBean); 

				examQuestionHistoryDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				examQuestionHistoryDao.endTransaction();
			}
		}
	},
	
	/**
	 * Syncs chapter study history, keyed by chapter id.
	 */
	精讲历史("ExamChapterHistory") {
		@Override
		public void synchronize(Exam_Version_Entity exam_Version_Entity) {
			SVNDataBean svnBean = new SVNDataBean();
			svnBean.setJhm(BaseApplication.getRegisteCode());
			IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();
			List<Exam_Chapter_History_Entity> exam_Chapter_History_Entities 
										= chapterHistoryDao.getNeedUpdateData();
			IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
			Exam_Version_Entity exam_Version_Entity_local = examVersionDao.findByTypeCode(getValue());
			svnBean.setCurrentVersion(exam_Version_Entity_local != null? exam_Version_Entity_local.getCurrentVersion():0);
			svnBean.setExamChapterHistory(exam_Chapter_History_Entities);
			svnBean.setDiffStatus(exam_Version_Entity.getDiffStatus());
			svnBean.setLastUpdateTime(exam_Version_Entity_local != null? exam_Version_Entity_local.getLastUpdateTime():null);
			
			try {
				String url = EXAM_HOST_URL+VERSION_SYNCHRONOUS_URL+getValue();
				String json = JSON.toJSONString(svnBean);
				String result = AndroidClient.doPostWithString(url, json);
				
				Log.e("------",getValue()+"同步后返回数据"+result);
				
				RespEntity entity = JSON.parseObject(result,RespEntity.class);
				SVNDataBean svnDataBean = entity.getData();
				
				List<Exam_Chapter_History_Entity> list = svnDataBean.getExamChapterHistory();
				chapterHistoryDao.beginTransaction();
				for (Exam_Chapter_History_Entity examChapterHistory : list) {
					// One local row per chapter id decides between insert and update.
					Exam_Chapter_History_Entity chapterHistory = chapterHistoryDao.findByChapterId(examChapterHistory.chapterId);
					if(chapterHistory == null){
						// New chapter rows store the finish flag and finish time with the server's
						// version and sync status.
						chapterHistoryDao.execSQL("insert into exam_chapter_history (chapterid,subjectId , is_finish , finishTime , currentVersion , synchronizedStatus , lastUpdateTime) "
								+ "values ('"+escapeSql(examChapterHistory.chapterId)+"','"+escapeSql(examChapterHistory.subjectId)+"',"+examChapterHistory.isFinish+",'"+escapeSql(examChapterHistory.finishTime)+"',"+examChapterHistory.currentVersion+","+examChapterHistory.synchronizedStatus+",'"+escapeSql(examChapterHistory.lastUpdateTime)+"')");
					}else{
						
						// Existing rows take the server's subject, finish flag, finish time,
						// version, sync status and update time; the chapter id stays as the match
						// key.
						chapterHistoryDao.execSQL("update exam_chapter_history set subjectId='"+escapeSql(examChapterHistory.subjectId)+"' , is_finish="+examChapterHistory.isFinish+" , finishTime='"+escapeSql(examChapterHistory.finishTime)+"' , currentVersion="+examChapterHistory.currentVersion+" , synchronizedStatus="+examChapterHistory.synchronizedStatus+",lastUpdateTime='"+escapeSql(examChapterHistory.lastUpdateTime)+"' where chapterid = '"+escapeSql(examChapterHistory.chapterId)+"'");
					}
				}
				examVersionDao.updateExamVersion(精讲历史, svnDataBean); 

				chapterHistoryDao.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				chapterHistoryDao.endTransaction();
			}
		}
	};

	/**
	 * Category code used in the sync URL, the version lookup and getName.
	 */
	private String value;

	private TypeCodeEnum(String value) {
		this.value = value;
	}


	/**
	 * Returns the category code, for example QuestionHistory for 最后一次答案学习记录.
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Finds the constant whose code equals the given string by scanning values in declaration
	 * order; getName("ExamLearnSchedule") returns 学习计划.
	 */
	public static TypeCodeEnum getName(String value){
		for(TypeCodeEnum c:TypeCodeEnum.values()){
			if(c.getValue().equals(value)){
				return c;
			}
		}
		// Returned when nothing matches, including when the argument is null, since equals(null)
		// is false for every code.
		return null;
	}

	/**
	 * Runs one upload-and-merge round for this category; the argument is read only for its diff
	 * status.
	 */
	public abstract void synchronize(final Exam_Version_Entity exam_Version_Entity);

	// Doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text null, so a null field is stored as that
		// four-letter string; a value such as O'Neil becomes O''Neil.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Host part of every sync URL, built from the configured server IP and port; the request path
	 * below is appended to it and then to the category code.
	 */
	private static final String EXAM_HOST_URL = "http://"+com.ld.android_exam_nj.common.URLConstance.SERVER_IP+":"+com.ld.android_exam_nj.common.URLConstance.SERVER_PORT;
	/**
	 * 各种类型的同步接口
	 */
	private static final String VERSION_SYNCHRONOUS_URL = "/userCenter/app/data/";
}
