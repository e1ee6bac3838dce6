/*
 * Lists practice history by date. Each row shows the date and the entry's practice summary,
 * followed by how many chapter records exist for that date in the current subject.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.entity.LianXiLiShiItemEntity;

import java.util.List;

public class LianXiLiShiAdapter extends BaseAdapter<LianXiLiShiItemEntity> {

	IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();

	public LianXiLiShiAdapter(Context context,
			List<LianXiLiShiItemEntity> list) {
		super(context, list);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.lianxilishi_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new LianXiLiShiHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position,
			LianXiLiShiItemEntity t) {
		LianXiLiShiHolder lianXiLiShiHolder = (LianXiLiShiHolder) holder;
		lianXiLiShiHolder.date.setText(t.date);
		// The count is the size of the list returned for t.date and
		// BaseApplication.currentSubjectId, queried on each bind. Three records give
		// "<lianxi_info>,掌握3知识点". Changing the current subject changes the count without changing
		// the list.
		lianXiLiShiHolder.lianxi_info.setText(t.lianxi_info
				+ ",掌握"
				+ chapterHistoryDao.getExamChapterEntitysByDate(t.date,
						BaseApplication.currentSubjectId).size() + "知识点");
	}

	class LianXiLiShiHolder extends BaseHolder {
		TextView date = (TextView) findViewById(R.id.date);
		TextView lianxi_info = (TextView) findViewById(R.id.lianxi_info);

		public LianXiLiShiHolder(View view) {
			super(view);
		}
	}
}
