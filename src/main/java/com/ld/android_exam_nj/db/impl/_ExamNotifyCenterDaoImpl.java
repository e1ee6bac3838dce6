/*
 * Keeps notifications in exam_notify_center, listed newest id first, with a read flag that
 * updateById sets to 1. New notices are inserted unread. Any SQLException from that insert is
 * swallowed, so the caller is never told an insert failed.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;
import android.database.SQLException;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamNotifyCenterDao;
import com.ld.android_exam_nj.entity.TongZhiInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _ExamNotifyCenterDaoImpl extends BaseDao<Serializable> implements IExamNotifyCenterDao {

	@Override
	public List<TongZhiInfo> findAllList() {
		List<TongZhiInfo> list = new ArrayList<TongZhiInfo>();
		Cursor cursor = database.rawQuery("select * from exam_notify_center order by id desc", null);
		while (cursor.moveToNext()) {
			TongZhiInfo tongzhi = new TongZhiInfo();
			tongzhi.initData(cursor);
			list.add(tongzhi);
		}
		cursor.close();
		return list;
	}

	@Override
	public void addExam_Notify_Center_Entity(TongZhiInfo exam_Notify_Center_Entity) {
		try {
			// Four positional values: id, title, content, and a literal 0 in the fourth column,
			// which starts the notice as unread.
			database.execSQL(
					"insert into exam_notify_center values (?,?,?,0)",
					new Object[] { exam_Notify_Center_Entity.getId(),
							exam_Notify_Center_Entity.getTitle(),
							exam_Notify_Center_Entity.getContent() });
		} catch (SQLException e) {
			// 这里有一个错误,为unuqe字段时,不做inset处理
		}
	}

	@Override
	public void deleteById(Integer id) {
		// If no row has this id, nothing changes and no error is raised.
		database.execSQL("delete from exam_notify_center where id = ?", new Integer[]{id}) ;
	}

	@Override
	public void updateById(Integer id) {
		// Sets isRead to 1; an id with no row is silently ignored.
		database.execSQL("update exam_notify_center set isRead = ? where id = ?", new Integer[]{1,id}) ;
	}

	@Override
	public TongZhiInfo findById(Integer id) {
		TongZhiInfo info = null ;
		// The id is written into the SQL text. A null id becomes "id = null", which matches no
		// row, so null is returned.
		Cursor cursor = database.rawQuery("select * from exam_notify_center where id = " + id, null);
		if(cursor.moveToNext()){
			info = new TongZhiInfo();
			info.initData(cursor);
		}
		cursor.close();
		return info;
	}

	@Override
	public TongZhiInfo findLastestTongZhi() {
		Cursor cursor = database.rawQuery("select * from exam_notify_center order by id desc", null);
		// Returns an empty TongZhiInfo rather than null when the table is empty; otherwise it
		// returns the row with the highest id.
		TongZhiInfo tongzhi = new TongZhiInfo();
		if (cursor.moveToNext()) {
			tongzhi.initData(cursor);
		}
		cursor.close();
		return tongzhi;
	}


}
