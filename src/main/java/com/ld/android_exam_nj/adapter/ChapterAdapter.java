package com.ld.android_exam_nj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.JingJiangActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.utils.UIHelper;
import com.ld.android_exam_nj.view.RegisterWarningDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chapter list with progress text plus practice and lecture buttons. Unregistered users can open
 * only chapters whose isOpen is "1".
 */
public class ChapterAdapter extends BaseAdapter<Exam_Chapter_Entity> {

	public ChapterAdapter(Activity context, List<Exam_Chapter_Entity> list,
			boolean isLearnSchedule, String date) {
		super(context, list);
		this.isLearnSchedule = isLearnSchedule;
		this.date = date;
		warning = new RegisterWarningDialog(context);
	}

	private boolean isLearnSchedule;
	RegisterWarningDialog warning;
	IChapterDao chapterDao = new _ChapterDaoImpl();
	IQuestionDao questionDao = new _QuestionDaoImpl();
	IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();
	/**
	 * Progress text cache, keyed by chapter id and row position joined by "_"; id "12" at position
	 * 3 gives "12_3". Written by the ProRunnable threads and read on the UI thread.
	 */
	Map<String, String> proMap = new ConcurrentHashMap<String, String>();
	/**
	 * Created with the no-argument constructor, so it runs on the constructing thread's Looper,
	 * normally the UI thread. The view's tag holds the key of the row it is bound to now, so a
	 * row reused for another chapter is not given this one's text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			TextView proTextView = (TextView) msg.obj;
			String pro = proMap.get(proTextView.getTag());
			if (pro != null) {
				proTextView.setText(pro);
			}
		};
	};
	private String date;

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.chapter_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ChapterHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position,
			final Exam_Chapter_Entity t) {
		ChapterHolder chapterHolder = (ChapterHolder) holder;
		// Chapters in the current subject's chapter map get an icon for their level and open
		// state; all others use R.drawable.fourth.
		if (BaseApplication.getCurrentSubjectChapterMap()
				.containsKey(t.id)) {
			NJEnum.DirectoryStructure.getDirectoryStructure(t.level).showIcon(
					chapterHolder.open, t.isOpen_);
		} else {
			chapterHolder.open.setImageResource(R.drawable.fourth);
		}
		chapterHolder.chapter_name.setText(t.name);
		// Cached text is shown at once. Otherwise a background thread queries the database and
		// posts the text back through the handler.
		String proKey = t.id + "_" + position;
		chapterHolder.chapter_pro.setTag(proKey);
		if (proMap.containsKey(proKey)) {
			chapterHolder.chapter_pro.setText(proMap.get(proKey));
		} else {
			new Thread(new ProRunnable(chapterHolder.chapter_pro, t.id,
					position, isLearnSchedule)).start();
		}
		chapterHolder.answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registered users may open any chapter. Unregistered users reach only chapters
				// with isOpen "1"; others show the registration warning.
				if (!BaseApplication.isRegisteUser()) {
					if ("1".equals(t.isOpen)) {
						startLianxi(t);
					} else {
						warning.show();
					}
				} else {
					startLianxi(t);
				}
			}

			private void startLianxi(Exam_Chapter_Entity t) {
				Intent intent = new Intent(mContext, QuestionsActivity.class);
				intent.putExtra("KEY_QUESTION_TYPE",
						NJEnum.QuestionsType.章节);
				intent.putExtra("KEY_CHARPTER_ENTITY", t);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", t.id);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", t.name);
				mContext.startActivity(intent);
				UIHelper.ToastMessage(mContext,"开始做题");
			}
		});
		// A history record for this chapter switches the lecture button to the jingjiang_ icon.
		if (chapterHistoryDao.findByChapterId(t.id) != null) {
			chapterHolder.jingjiang.setImageResource(R.drawable.jingjiang_);
		} else {
			chapterHolder.jingjiang.setImageResource(R.drawable.jingjiang);
		}
		chapterHolder.jingjiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!BaseApplication.isRegisteUser()) {
					if ("1".equals(t.isOpen)) {
						showJingjiang(t);
					} else {
						warning.show();
					}
				} else {
					showJingjiang(t);
				}
			}

			private void showJingjiang(Exam_Chapter_Entity t) {
				Intent intent = new Intent(mContext, JingJiangActivity.class);
				intent.putExtra("KEY_QUESTION_TYPE",
						NJEnum.QuestionsType.章节);
				intent.putExtra("KEY_CHARPTER_ENTITY", t);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", t.id);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", t.name);
				mContext.startActivity(intent);
			}
		});
	}

	class ChapterHolder extends BaseHolder {
		ImageView open = (ImageView) findViewById(R.id.open_btn);
		TextView chapter_name = (TextView) findViewById(R.id.chapter_name);
		TextView chapter_pro = (TextView) findViewById(R.id.chapter_pro);
		ImageView jingjiang = (ImageView) findViewById(R.id.jingjiang);
		ImageView answer = (ImageView) findViewById(R.id.answer);

		public ChapterHolder(View view) {
			super(view);
		}
	}

	// Computes the progress text off the UI thread, caches it and posts it back via the handler
	class ProRunnable implements Runnable {
		private TextView proTextView;
		private String chapterId;
		private int position;
		private boolean isLearnSchedule;

		public ProRunnable(TextView proTextView, String chapterId,
				int position, boolean isLearnSchedule) {
			this.proTextView = proTextView;
			this.chapterId = chapterId;
			this.position = position;
			this.isLearnSchedule = isLearnSchedule;
		}

		@Override
		public void run() {
			String pro = "";
			// Normal mode shows answered/total for the chapter in the current subject. Learning
			// schedule mode shows the day's counts for date. date is read when the thread runs,
			// not when it starts.
			if (!isLearnSchedule) {
				pro = "当前进度:"
						+ questionDao.getAllReadyAnswerCountByChapterId(
								BaseApplication.currentSubjectId, chapterId)
						+ "/"
						+ questionDao.getAllQuestionCountByChapterId(
								BaseApplication.currentSubjectId, chapterId);
			} else {
				_QuestionDaoImpl.QuestionCountEntity countEntity = questionDao
						.countAllCurrentDayQuestions(date, chapterId);
				pro = "当前进度:" + countEntity.getAnswerCount() + "/"
						+ countEntity.getAllCount();
			}
			// Cached before posting so later binds of the same id and position skip the query, and
			// so the handler finds the text under the view's key.
			proMap.put(chapterId + "_" + position, pro);
			Message message = handler.obtainMessage();
			message.obj = proTextView;
			handler.sendMessage(message);
		}
	}

	/**
	 * Replaces list and date together before redrawing. proMap is cleared, so the progress is
	 * counted again (answers given meanwhile show on return to the list).
	 */
	public void notifyDataSetChanged(List<Exam_Chapter_Entity> list, String date) {
		proMap.clear();
		setList(list);
		this.date = date;
		notifyDataSetChanged();
	}
}
