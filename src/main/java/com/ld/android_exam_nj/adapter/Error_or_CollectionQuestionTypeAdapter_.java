/*
 * Chapter list for the error-question and collection screens. Each row shows the chapter's level
 * icon, its name and a per-chapter count read from the matching history DAO, plus a button that
 * opens QuestionsActivity for that chapter. The QuestionsType given at construction picks both the
 * count source and the type passed to the activity.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import java.util.List;

public class Error_or_CollectionQuestionTypeAdapter_ extends BaseAdapter<Exam_Chapter_Entity> {

	IErrorQuestionsHistoryDao errorQuestionsHistoryDao = new _ErrorQuestionsHistoryDaoImpl();
	ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();
	NJEnum.QuestionsType questionsType;

	public Error_or_CollectionQuestionTypeAdapter_(Context context,
			List<Exam_Chapter_Entity> list,NJEnum.QuestionsType questionsType) {
		super(context, list);
		this.questionsType = questionsType;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.error_or_collection_chapter_item_, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ChapterHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position,final Exam_Chapter_Entity t) {
		ChapterHolder chapterHolder = (ChapterHolder) holder;
		// Chapters present in the current subject's chapter map get the icon for their level and
		// open state; any other id gets the fourth drawable.
		if (BaseApplication.getCurrentSubjectChapterMap()
				.containsKey(t.id)) {
			NJEnum.DirectoryStructure.getDirectoryStructure(t.level).showIcon(
					chapterHolder.open, t.isOpen_);
		} else {
			chapterHolder.open.setImageResource(R.drawable.fourth);
		}
		chapterHolder.chapter_name.setText(t.name);
		// Only 错题 and 收藏 produce a count line; any other type leaves chapter_pro as it was.
		if (NJEnum.QuestionsType.错题.equals(questionsType)) {
			chapterHolder.chapter_pro.setTextColor(Color.RED);
			// The count is queried on every bind, on the thread doing the binding, and is not
			// cached, so it is current each time the row is drawn.
			int count = errorQuestionsHistoryDao
					.findAllErrorByChapterId(t.id);
			chapterHolder.chapter_pro.setText("错题:" + count + "道");
		} else if (NJEnum.QuestionsType.收藏.equals(questionsType)) {
			chapterHolder.chapter_pro.setTextColor(-2003689);
			int count = collectionHistoryDao
					.findAllCollectionByChapter(t.id);
			chapterHolder.chapter_pro.setText("收藏:" + count + "道");
		}
		chapterHolder.look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras carry the chapter's name and id and the adapter's type, and set the
				// starting question position to 0.
				Intent intent = new Intent(mContext,QuestionsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_ERROR_OR_COLLECTION_TYPE_BEAN",
						t.name);
				bundle.putString("KEY_PAPER_OR_CHAPTER_ID",
						t.id);
				bundle.putSerializable("KEY_QUESTION_TYPE",
						questionsType);
				bundle.putInt("KEY_QUESTION_POSITION",
						0);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	class ChapterHolder extends BaseHolder {
		LinearLayout chapter_item = (LinearLayout) findViewById(R.id.chapter_item);
		ImageView open = (ImageView) findViewById(R.id.open_btn);
		TextView chapter_name = (TextView) findViewById(R.id.chapter_name);
		TextView chapter_pro = (TextView) findViewById(R.id.chapter_pro);
		ImageView look = (ImageView) findViewById(R.id.look);

		public ChapterHolder(View view) {
			super(view);
		}
	}
	
	/**
	 * Swaps the list and redraws; counts are fetched again as the rows bind.
	 */
	public void notifyDataSetChanged(List<Exam_Chapter_Entity> list) {
		setList(list);
		notifyDataSetChanged();
	}

}
