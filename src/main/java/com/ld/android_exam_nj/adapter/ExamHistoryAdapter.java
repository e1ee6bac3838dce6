/*
 * Shows past exam results, one row per history entry with the paper name and a summary line of
 * time, full score and score.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.entity.Exam_History_Entity;

import java.util.List;

public class ExamHistoryAdapter extends BaseAdapter<Exam_History_Entity> {

	public ExamHistoryAdapter(Context context, List<Exam_History_Entity> list) {
		super(context, list);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.exam_history_item_view, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ExamHistoryHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position,
			final Exam_History_Entity t) {
		ExamHistoryHolder examHistoryHolder = (ExamHistoryHolder) holder;
		examHistoryHolder.paper_name.setText(t.asname);
		// Values are joined as they are, with no formatting applied to any of them. For example,
		// fullscore 100 and score 85 give "<lastUpdateTime>,总分:100分,得分:85分".
		examHistoryHolder.paper_info.setText(t.lastUpdateTime + ",总分:"
				+ t.fullscore + "分,得分:" + t.score + "分");
	}

	/**
	 * Looks up both text views once, when the holder is built.
	 */
	class ExamHistoryHolder extends BaseHolder {
		TextView paper_name = (TextView) findViewById(R.id.paper_name);
		TextView paper_info = (TextView) findViewById(R.id.paper_info);

		public ExamHistoryHolder(View view) {
			super(view);
		}
	}

}
