/*
 * Reads exam_paper_static, the per-paper list of fuleixing sections. The list method joins in the
 * paper name and the fuleixing name, and the count method gives the number of sections.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;

import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IPaperStaticDao;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class _PaperStaticDaoImpl extends BaseDao<Serializable> implements IPaperStaticDao {

	/**
	 * 通过试卷ID获取该试卷的所有大类
	 */
	@Override
	public List<Exam_Paper_Static_Entity> findAllCaptionsByPaperId(
			String paperId) {
		List<Exam_Paper_Static_Entity> list = new ArrayList<Exam_Paper_Static_Entity>();
		// Only static rows whose paper and fuleixing both exist are returned, ordered by sequence.
		String sql = "select a.* , b.name paperName,c.name from exam_paper_static a,exam_paper b,exam_dic_fuleixing c where a.paperId = ? and a.paperId = b.id and a.fuleixingid = c.id order by sequence";
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(paperId)});
		// A failure while reading rows is printed, the cursor is still closed, and the rows read
		// so far are returned.
		try{
			while(cursor.moveToNext()){
				Exam_Paper_Static_Entity item = new Exam_Paper_Static_Entity();
				item.initData(cursor);
				list.add(item);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return list;
	}

	@Override
	public int countQuestionTypeByPaperId(String paperId) {
		int count = 0;
		// Returns 0 when the paper has no static rows.
		String sql = "select count(id) count from exam_paper_static where paperId = ?";
		Cursor cursor = database.rawQuery(sql, new String[]{paperId});
		if(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return count;
	}

}
