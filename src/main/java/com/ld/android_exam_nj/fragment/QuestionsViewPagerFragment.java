/*
 * Pages through a set of questions in a ViewPager and keeps the host activity's collect icon and a
 * caption popup in step with the visible page. initData reads the question type, id, exam time,
 * search keyword and start position from the host intent. It loads the list through the type,
 * seeds the shared QuestionsActivity.questionsMap for papers and installs the adapter. Page
 * selection and collection toggles post delayed messages to handler, which shows the caption and
 * re-reads the collection record. In chapter and paper modes, dragging past the last page opens
 * the answer card with the same intent extras. The host must be a QuestionsActivity, since the
 * handler and scroll code cast to it.
 */
package com.ld.android_exam_nj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ld.android_exam_nj.activityejsl.AnswerCardActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.QuestionsViewPagerAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.entity.Exam_CollectionQuestionEntity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.utils.StringUtils;
import com.ld.android_exam_nj.view.MyPopupWindow;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressLint("ValidFragment")
public class QuestionsViewPagerFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	@ViewInject(id = R.id.viewpaper)
	ViewPager pager;
	QuestionsViewPagerAdapter adapter;
	NJEnum.QuestionsType questionsType = null;
	List<? extends Exam_QuestionEntity> list;
	int position;
	private String paperId_or_charpterId_or_date;
	MyPopupWindow myPopupWindow;
	ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();

	@Override
	public View inflactContentView(ViewGroup container) {
		return inflater.inflate(R.layout.questions_view_pager, null);
	}
	
	/*** 显示下一道题目 */
	public void showNext() {
		// Stops on the last page rather than wrapping; with 5 questions, calling this on index 4
		// does nothing.
		int next_item = pager.getCurrentItem() + 1;
		if (next_item < pager.getAdapter().getCount()) {
			pager.setCurrentItem(next_item, true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void showOrHiddenAnalyzeView() {
		QuestionsViewPagerAdapter qadapter = (QuestionsViewPagerAdapter) pager.getAdapter();
		// Depends on the adapter holding a fragment for the current index.
		QuestionFragment fragment = qadapter.getItemAtPosition(pager.getCurrentItem());
		fragment.showOrHiddenCurrentAnalyzeView(); // 隐藏或者显示分析视图
	}

	public void saveOrDelCollectionQuestion() {
		QuestionsViewPagerAdapter qadapter = (QuestionsViewPagerAdapter) pager.getAdapter();
		QuestionFragment fragment = qadapter.getItemAtPosition(pager.getCurrentItem());
		fragment.saveOrDelCurrentQuesionToCollections(); // 收藏或者取消收藏

		// After the toggle, a what=1 message re-reads the collection record 50 ms later and
		// refreshes the icon without the caption popup.
		Exam_QuestionEntity entity = fragment.getEntity();
		Message msg = handler.obtainMessage();
		msg.obj = entity;
		msg.what = 1;
		handler.sendMessageDelayed(msg, DELAYED_TIME);
	}

	@Override
	public void initData() {
		myPopupWindow = new MyPopupWindow(pager, getActivity());

		// The type extra is required, because its name is read right away.
		questionsType = (NJEnum.QuestionsType) getActivity().getIntent().getSerializableExtra("KEY_QUESTION_TYPE");
		Log.e("xxxx", "-----------"+questionsType.name());
		paperId_or_charpterId_or_date = getActivity().getIntent().getStringExtra("KEY_PAPER_OR_CHAPTER_ID");
		String exam_date = getActivity().getIntent().getStringExtra("KEY_PAPER_EXAM_TIME");
		String condition = getActivity().getIntent().getStringExtra("KEY_CONDITION"); // 搜索查询关键字
		list = questionsType.getQuestions(paperId_or_charpterId_or_date,exam_date,condition);

		// For papers, a question already in the static map keeps its stored entry and answer; only
		// new ids are added with an empty answer, so rerunning initData from setNewIntent does not
		// wipe answers. Any other type starts from a fresh empty map.
		if (NJEnum.QuestionsType.试卷.equals(questionsType)) {
			// A failed lookup gives null; the check below then closes the screen.
			if (list != null) for (Exam_QuestionEntity exam_QuestionEntity : list) {
				if (QuestionsActivity.questionsMap.get(exam_QuestionEntity.questionId) == null) {
					exam_QuestionEntity.myAnswer = "";
					QuestionsActivity.questionsMap.put(exam_QuestionEntity.questionId,
							exam_QuestionEntity);
				}
			}
		}else {
			QuestionsActivity.questionsMap = new HashMap<>();
		}
		if (list != null && list.size() > 0) {
			// The offscreen limit is the list size capped at 3: 2 questions give 2, and 10 give 3.
			int pageCount = 3;
			if (list.size() <= 3) {
				pageCount = list.size();
			}
			adapter = new QuestionsViewPagerAdapter(getChildFragmentManager(),list,getActivity().getIntent().getExtras());
			pager.setAdapter(adapter);

			pager.setOffscreenPageLimit(pageCount);
			position = getActivity().getIntent().getIntExtra("KEY_QUESTION_POSITION", 0); // 默认0
			// ViewPager reports no selection when asked for the page it already shows, so for a
			// start at 0 the first message is posted by hand. Its what stays at the default 0, so
			// the caption may show too.
			if (position == 0) {
				Exam_QuestionEntity entity = list.get(0);
				Message msg = handler.obtainMessage();
				msg.obj = entity;
				handler.sendMessageDelayed(msg, DELAYED_TIME);
			}
			// The listener is attached before the jump, so a nonzero start position goes through
			// onPageSelected.
			pager.setOnPageChangeListener(this);
			pager.setCurrentItem(position, true);
		} else {
			// An empty list closes the screen.
			Toast.makeText(getActivity(), "没有题目信息", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}

	}

	public void setNewIntent(Bundle bundle) {
		initData();
		// A missing key reads as 0, the default of getInt.
		if (pager != null)
			pager.setCurrentItem(bundle.getInt("KEY_QUESTION_POSITION"));
	}

	
	/**
	 * Delay in milliseconds for every message sent to handler.
	 */
	static final long DELAYED_TIME = 50l;
	
	Handler handler = new Handler(){
		@Override
		public synchronized void handleMessage(Message msg) {
			// what 0 may show the caption popup, but only for a paper with a non-blank caption.
			// Every message then sets the collect icon, which shows collected only when a record
			// exists with favoriteFlag 1.
			Exam_QuestionEntity entity = (Exam_QuestionEntity) msg.obj;
			if(msg.what==0){
				String captionName = entity.caption_Name;
				if (NJEnum.QuestionsType.试卷.name().equals(questionsType.name()) 
						&& StringUtils.isNotBlank(captionName)){
					myPopupWindow.showMyPop(captionName);
				}
			}
			Exam_CollectionQuestionEntity collectionEntity = collectionHistoryDao.findCollectionHistoryById(entity.questionId);
			if(collectionEntity == null ){
				((QuestionsActivity) getActivity()).showUnCollectQuestion();
			}else {
				if(collectionEntity.favoriteFlag == 1){
					((QuestionsActivity) getActivity()).showCollectQuestion();
				}else {
					((QuestionsActivity) getActivity()).showUnCollectQuestion();
				}
			}
		};
	};
	
	@Override
	public void onPageSelected(int position) {
		// The first page always asks for the caption; later pages ask only when the entity sets
		// needShowCaption, and otherwise just refresh the icon.
		Exam_QuestionEntity entity = list.get(position);
		if(position == 0){
			Message msg = handler.obtainMessage();
			msg.obj = entity;
			msg.what = 0;
			handler.sendMessageDelayed(msg, DELAYED_TIME);
		}else {
			if(entity.needShowCaption){
				Message msg = handler.obtainMessage();
				msg.obj = entity;
				msg.what = 0;
				handler.sendMessageDelayed(msg, DELAYED_TIME);
			}else{
				Message msg = handler.obtainMessage();
				msg.obj = entity;
				msg.what = 1;
				handler.sendMessageDelayed(msg, DELAYED_TIME);
			}
		}
	}

	/**
	 * Set by onPageScrollStateChanged, and true only while a drag is under way.
	 */
	boolean isScrolling = false;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The jump fires when, on the last page, the offset is back at zero during a drag, that
		// is, when the user pulls past the end. The host's counter i is raised on each such
		// callback, and the answer card opens only while it stays at most 1.
		if (NJEnum.QuestionsType.章节.equals(questionsType) || NJEnum.QuestionsType.试卷.equals(questionsType)) {
			// 滚动到最后一页,跳转答题卡页面
			if (position == pager.getAdapter().getCount() - 1
					&& positionOffset == 0 && positionOffsetPixels == 0
					&& isScrolling) {
				((QuestionsActivity) getActivity()).i++;
				if(((QuestionsActivity)getActivity()).i <=1 ){
					// The host's own intent is retargeted, so the answer card gets the same
					// extras; this also changes the component of the host's intent object.
					Intent answercardIntent = getActivity().getIntent();
					answercardIntent.setClass(getActivity(), AnswerCardActivity.class);
					getActivity().startActivity(answercardIntent);
					getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only a user drag can trigger the answer-card jump.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
		} else {
			isScrolling = false;
		}
	}
	
	interface  ICollectionImgChangeListener{
		void onChange();
	}
	
	interface  IAnalyzeImgChangeListener{
		void onChange();
	}
}
