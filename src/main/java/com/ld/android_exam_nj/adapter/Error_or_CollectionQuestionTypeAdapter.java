/*
 * Lists question groups for the error or collection screens, one row per entry with a name and a
 * count. The count's text color is fixed for the whole list when the adapter is built.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.entity.ErrorOrCollectionType;

import java.util.List;

public class Error_or_CollectionQuestionTypeAdapter extends BaseAdapter<ErrorOrCollectionType> {

	public Error_or_CollectionQuestionTypeAdapter(Context context,
			List<ErrorOrCollectionType> list,int countTextColor) {
		super(context, list);
		this.countTextColor = countTextColor;
	}
	
	int countTextColor;

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.error_or_collection_chapter_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new CollectionCaptionHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position,final ErrorOrCollectionType t) {
		CollectionCaptionHolder questionHolder = (CollectionCaptionHolder) holder;
		// The name goes through Html.fromHtml, so markup in chapterName is rendered rather than
		// shown as plain text.
		questionHolder.question_chapter_name.setText(Html.fromHtml(t.chapterName));
		questionHolder.question_chapter_question_count.setText(t.count);
		// The color is reapplied on every bind, so reused rows always carry the list's color.
		questionHolder.question_chapter_question_count.setTextColor(countTextColor);
	}

	class CollectionCaptionHolder extends BaseHolder {

		TextView question_chapter_name = (TextView) findViewById(R.id.qustion_chapter_name);
		TextView question_chapter_question_count = (TextView) findViewById(R.id.qustion_chapter_question_count);

		public CollectionCaptionHolder(View view) {
			super(view);
		}

	}

}
