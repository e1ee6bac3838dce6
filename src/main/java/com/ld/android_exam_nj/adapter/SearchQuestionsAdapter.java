/*
 * Lists chapters that match a search condition. Each row shows an icon, the chapter name and a
 * question count loaded in the background, plus buttons that open practice or the explanation
 * screen. Binding a row starts a worker that writes the count into proMap and posts the row's view
 * to the handler. Unregistered users can use either button only on chapters whose isOpen is "1";
 * for other chapters they see the warning dialog.
 */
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

public class SearchQuestionsAdapter extends BaseAdapter<Exam_Chapter_Entity> {
	RegisterWarningDialog warning;
	IChapterDao chapterDao=new _ChapterDaoImpl();
	IQuestionDao questionDao=new _QuestionDaoImpl();
	IExamChapterHistoryDao chapterHistoryDao=new _ExamChapterHistoryDaoImpl();
	/**
	 * A concurrent map, because worker threads write to it while the handler's thread reads it.
	 */
	Map<String,String> proMap=new ConcurrentHashMap<String, String>();
	private String condition;
	/**
	 * Handler() binds to the Looper of the thread that creates the adapter, so the text is written
	 * on that thread, not on the worker. The worker leaves the text in proMap under the key of its
	 * bind, and the message carries the view, whose tag holds the key of its latest bind.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			TextView proTextView = (TextView)msg.obj;
			String pro = proMap.get(proTextView.getTag());
			if (pro != null) {
				proTextView.setText(pro);
			}
		}
	};
	
	/**
	 * The activity serves both as the base context and as the owner of the warning dialog;
	 * condition applies to every row's count and to practice launches.
	 */
	public SearchQuestionsAdapter(Activity context,
			List<Exam_Chapter_Entity> list ,String condition) {
		super(context, list);
		warning=new RegisterWarningDialog(context);
		this.condition=condition;
	}

	@Override
	public View initView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.chapter_item, null);
	}

	@Override
	public BaseHolder getHolder(View convertView) {
		return new ChapterHolder(convertView);
	}
	

	@Override
	public void bindDate2View(BaseHolder holder, int position, final Exam_Chapter_Entity t) {
		ChapterHolder h = (ChapterHolder) holder;
		// Chapters in the current subject's chapter map get an icon chosen by level and open
		// state; all others get the fixed fourth drawable.
		if(BaseApplication.getCurrentSubjectChapterMap().containsKey(t.id)){
			NJEnum.DirectoryStructure.getDirectoryStructure(t.level).showIcon(h.open, t.isOpen_);
		}else{
			h.open.setImageResource(R.drawable.fourth);
		}
		h.chapter_name.setText(t.name);
		// If the view is reused for another row before the worker finishes, the tag changes and
		// the old result no longer matches it, so that result is not shown.
		h.chapter_pro.setTag(t.id+"_"+position+"_"+condition);
		new Thread(new ProRunnable(h.chapter_pro, t.id,position,condition)).start();
		h.answer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Registered users always start practice; unregistered ones start it only when
				// isOpen is exactly "1", so a null isOpen shows the dialog.
				if(!BaseApplication.isRegisteUser()){
					if("1".equals(t.isOpen)){
						startLianxi(t);
					}else{
						warning.show();
					}
				}else{
					startLianxi(t);
				}
			}

			private void startLianxi(final Exam_Chapter_Entity t1) {
				Intent intent=new Intent(mContext,QuestionsActivity.class);
				intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.章节);
				// The listener reads the condition field at click time, so a later setCondition
				// changes what is sent, while the row's count keeps the condition it had at bind
				// time.
				intent.putExtra("KEY_CONDITION", condition);
				intent.putExtra("KEY_CHARPTER_ENTITY", t1);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", t1.id);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", t1.name);
				mContext.startActivity(intent);
				UIHelper.ToastMessage(mContext, "开始做题");
			}
		});
		// This lookup runs during bind, not on the worker; a saved history record switches the
		// icon to the jingjiang_ drawable.
		if(chapterHistoryDao.findByChapterId(t.id)!=null){
			h.jingjiang.setImageResource(R.drawable.jingjiang_);
		}else{
			h.jingjiang.setImageResource(R.drawable.jingjiang);
		}
		h.jingjiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!BaseApplication.isRegisteUser()){
					if("1".equals(t.isOpen)){
						showJingjiang(t);
					}else{
						warning.show();
					}
				}else{
					showJingjiang(t);
				}
			}

			private void showJingjiang(final Exam_Chapter_Entity t) {
				Intent intent=new Intent(mContext,JingJiangActivity.class);
				intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.章节);
				intent.putExtra("KEY_CHARPTER_ENTITY", t);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", t.id);
				intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", t.name);
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * Swaps in the new list and binds again; call setCondition first when the search term changes,
	 * because bind reads condition for each row's tag and count.
	 */
	public void notifyDataSetChanged(List<Exam_Chapter_Entity> list){
		setList(list);
		this.notifyDataSetChanged();
	}

	class ChapterHolder extends BaseHolder {
		ImageView open;
		TextView chapter_name;
		TextView chapter_pro;
		ImageView jingjiang;
		ImageView answer;
		public ChapterHolder(View view) {
			super(view);
			open = (ImageView) findViewById(R.id.open_btn);
			chapter_name=(TextView) findViewById(R.id.chapter_name);
			chapter_pro=(TextView) findViewById(R.id.chapter_pro);
			jingjiang=(ImageView) findViewById(R.id.jingjiang);
			answer=(ImageView) findViewById(R.id.answer);
			
		}

	}
	
	/**
	 * Carries the values from one bind, so the key it writes equals the tag set on the view at
	 * that time; proTextView lets the handler find that view.
	 */
	class ProRunnable implements Runnable{
		private TextView proTextView;
		private String chapterId;
		private int position;
		private String condition;
		
		public ProRunnable(TextView proTextView, String chapterId,int position,String condition) {
			this.proTextView = proTextView;
			this.chapterId = chapterId;
			this.position=position;
			this.condition=condition;
		}

		@Override
		public void run() {
			// The count gets the "道" suffix, e.g. 12 gives "12道". It is stored in proMap under
			// chapterId, position and condition, e.g. "c3" at position 5 for "原则" gives "c3_5_原则".
			String pro=questionDao.countAllQuestionsLikeCondition(chapterId,condition)+"道";
			proMap.put(chapterId+"_"+position+"_"+condition, pro);
			Message message=handler.obtainMessage();
			message.obj=proTextView;
			// The message carries only the view; the handler finds the text by the view's current
			// tag, not by this runnable's key.
			handler.sendMessage(message);
		}
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}


}
