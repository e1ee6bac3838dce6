/*
 * Keeps one exam_version row per type code, holding a version number, a sync flag and a last
 * update time. Every path starts with findByTypeCode. initExamVersion creates a row with version 0
 * and flag 1, and only when none exists. updateExamVersion rewrites the row either from a server
 * bean (version copied, flag 1) or as a local change (flag 0, current time). insertOrupdate looks
 * the type code up again to choose between insert and update, and update's isFromLocal decides
 * whether currentVersion is written.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.entity.Exam_Version_Entity;
import com.ld.android_exam_nj.entity.SVNDataBean;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class _ExamVersionDaoImpl extends BaseDao<Serializable> implements IExamVersionDao {

	@Override
	public List<Exam_Version_Entity> findAll() {
		List<Exam_Version_Entity> list = new ArrayList<Exam_Version_Entity>();
		
		String sql = "select * from exam_version";
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Exam_Version_Entity entity = new Exam_Version_Entity();
			entity.initData(cursor);
			list.add(entity);
		}
		
		cursor.close();
		
		return list;		
	}

	@Override
	public Exam_Version_Entity findByTypeCode(String typeCode) {
		Exam_Version_Entity entity = null;
		String sql = "select * from exam_version where typeCode = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{typeCode});
		// Only the first matching row is read, so the result is null when the type code has no
		// row.
		if(cursor.moveToNext()){
			entity = new Exam_Version_Entity();
			entity.initData(cursor);
		}
		cursor.close();
		
		return entity;
		
	}

	@Override
	public void updateExamVersion(TypeCodeEnum typeCodeEnum, SVNDataBean svnDataBean) {
		// A row for the type code must already exist, for example one created by initExamVersion,
		// because the looked-up entity is used without a null check.
		Exam_Version_Entity exam_Version_Entity = this.findByTypeCode(typeCodeEnum.getValue());
		if(svnDataBean != null)
		{
			exam_Version_Entity.setCurrentVersion(svnDataBean.getCurrentVersion());
			exam_Version_Entity.setSynchronizedStatus(1);
			exam_Version_Entity.setLastUpdateTime(svnDataBean.getLastUpdateTime());
		}else{
			exam_Version_Entity.setSynchronizedStatus(0);
			exam_Version_Entity.setLastUpdateTime(DateUtils.formate(new Date()));
		}
		
		// isFromLocal is true exactly when no bean was given, so a local change keeps the stored
		// currentVersion and changes only the flag and the time.
		this.insertOrupdate(exam_Version_Entity, svnDataBean != null ? false : true);
		
	}

	@Override
	public void initExamVersion(TypeCodeEnum typeCodeEnum) {
		Exam_Version_Entity exam_Version_Entity = this.findByTypeCode(typeCodeEnum.getValue());
		
		// An existing row is left as it is, so calling this again keeps its version and flag.
		if(exam_Version_Entity == null){
			exam_Version_Entity = new Exam_Version_Entity();
			exam_Version_Entity.setId(UUID.randomUUID().toString());
			exam_Version_Entity.setTypeCode(typeCodeEnum.getValue());
			exam_Version_Entity.setUserId(BaseApplication.getRegisteCode());
			exam_Version_Entity.setCurrentVersion(0);
			exam_Version_Entity.setSynchronizedStatus(1);
			exam_Version_Entity.setLastUpdateTime(DateUtils.formate(new Date()));
			
			this.insertOrupdate(exam_Version_Entity, false);
		}
		
	}
	
	public void insertOrupdate(Exam_Version_Entity exam_Version_Entity, boolean isFromLocal){
		// The choice is keyed on typeCode, not id, and costs a second lookup per call.
		if(this.findByTypeCode(exam_Version_Entity.getTypeCode()) != null){
			this.update(exam_Version_Entity, isFromLocal);
		}else{
			this.insert(exam_Version_Entity);
		}
	}

	public void insert(Exam_Version_Entity exam_Version_Entity) {
		String sql = "insert into exam_version (id,typeCode,userId,currentVersion,synchronizedStatus,lastUpdateTime) values (?,?,?,?,?,?)";
		Object args[] = new Object[]{
			exam_Version_Entity.getId(),
			exam_Version_Entity.getTypeCode(),
			exam_Version_Entity.getUserId(),
			exam_Version_Entity.getCurrentVersion(),
			exam_Version_Entity.getSynchronizedStatus(),
			exam_Version_Entity.getLastUpdateTime()
		};
		database.execSQL(sql, args);
	}

	public void update(Exam_Version_Entity exam_Version_Entity, boolean isFromLocal){
		// Both branches match the row by typeCode, and neither one changes id or userId.
		if(isFromLocal){
			String sql = "update exam_version set synchronizedStatus = ? ,lastUpdateTime = ? where typeCode = ?";
			database.execSQL(sql, new Object[]{exam_Version_Entity.getSynchronizedStatus(), exam_Version_Entity.getLastUpdateTime(), exam_Version_Entity.getTypeCode()});
		}else{
			String sql = "update exam_version set currentVersion = ?,synchronizedStatus = ? ,lastUpdateTime = ? where typeCode = ?";
			database.execSQL(sql, new Object[]{exam_Version_Entity.getCurrentVersion(), exam_Version_Entity.getSynchronizedStatus(), exam_Version_Entity.getLastUpdateTime(), exam_Version_Entity.getTypeCode()});
		}
	}
}
