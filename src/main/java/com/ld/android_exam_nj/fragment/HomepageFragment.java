/*
 * Home screen fragment that shows the current subject's chapter tree in a list, under a header
 * with study statistics. It can show either all chapters or only the chapters scheduled for one
 * day. onResume calls initHeaderDataAndListData, which picks the mode, fills the header and starts
 * a background query whose results are posted back to update the list. The list field is the flat,
 * visible form of the tree: onItemClick expands a chapter by inserting its children right after it
 * and collapses it by removing them, and the static currentDateStr picks the day that the schedule
 * view, the adapter and the day arrows work on.
 */
package com.ld.android_exam_nj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.WGWException;
import com.ld.android_exam_nj.activityejsl.CreateLearningPlanActivity;
import com.ld.android_exam_nj.activityejsl.LearnScheduleShowActivity;
import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.activityejsl.NotifyCenterActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.ChapterAdapter;
import com.ld.android_exam_nj.common.Constants;
import com.ld.android_exam_nj.common.StudyDaysCountSP;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.IExamNotifyCenterDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamNotifyCenterDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.TongZhiEntity;
import com.ld.android_exam_nj.entity.TongZhiInfo;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;
import com.ld.android_exam_nj.utils.TestDateUtils;
import com.ld.android_exam_nj.view.LoadingDialogView;
import com.ld.android_exam_nj.view.MyCountView;
import com.ld.android_exam_nj.view.RegisterWarningDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class HomepageFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Stored in initView and used as the Context for dialogs, intents and adapters; the posted
	 * callbacks check it for null before touching the list.
	 */
	private Activity mActivity;

	@ViewInject(id = R.id.listView, itemClick = "onItemClick")
	ListView listView;
	@ViewInject(id = R.id.empty_view)
	TextView empty_view;
	
	@ViewInject(click = "onClick", id = R.id.left_menu)
	ImageView left_menu;

	@ViewInject(click = "onClick", id = R.id.right_menu)
	ImageView right_menu;
	@ViewInject(click = "onClick", id = R.id.closeNotify)//关闭公告；按钮
	ImageView closeNotify;
	@ViewInject(id = R.id.notify)//公告内容
	TextView notify;
	@ViewInject(click = "onClick", id = R.id.notify_linear)//公告；选择框
	LinearLayout notify_linear;
	@ViewInject(id = R.id.subject_name)
	TextView subject_name;
	/**
	 * The header widgets from here down are not injected; inflactHeaderView looks them up in the
	 * header layout.
	 */
	TextView createLearnScheduleBtn;// 创建学习计划
	TextView change2learnScheduleBtn;// 只显示今日学习计划
	TextView change2allChapterBtn;// 显示全部章节
	TextView countDaysOrPoint;// 已经学习或知识点；显示已经学习从几天或知识点及完成率；默认为已经学习
	TextView learnedDaysCount;// 学习天数/知识点总书
	TextView answerQuestionBalance;// 作答量
	MyCountView learnschedule_pro;// 显示当前进度
	TextView learschedule_date;// 显示当前日期

	ImageView before_day;// 后退一天，想前走
	ImageView after_day;// 前进一天，向后走。

	View headerView;// 头布局

	/**
	 * Flat list of visible rows; the adapter reads it and openTree/closeByEntity insert into it
	 * and remove from it in place.
	 */
	List<Exam_Chapter_Entity> list = new ArrayList<Exam_Chapter_Entity>();
	ChapterAdapter adapter;

	IQuestionDao iQuestionDao = new _QuestionDaoImpl();

	/**
	 * Static, so every instance shares the selected day; it is reset to today whenever the content
	 * view is inflated and moved by the day arrows.
	 */
	public static String currentDateStr;
	IExamLearnScheduleInfoDao examLearnScheduleInfoDao = new _ExamLearnScheduleInfoDaoImpl();
	IExamLearnScheduleDao examLearnScheduleDao = new _ExamLearnScheduleDaoImpl();
	IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
	IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();
	/**
	 * Tracks which mode is currently rendered; openTree reads it to decide whether to filter
	 * children by the day's schedule.
	 */
	boolean isShowAllChapter = true;// 当前是否显示全部章节
	LoadingDialogView dialogView = null;
	/**
	 * The user's last choice from the header buttons, kept so that onResume reopens the same mode.
	 */
	private boolean showAll = false;
	RegisterWarningDialog warning;

	@Override
	protected View inflactContentView(ViewGroup container) {
		// Set before the header and adapter are built, because initView passes this date to the
		// ChapterAdapter constructor.
		currentDateStr = DateUtils.formate(new Date(), "yyyy-MM-dd");
		return inflater.inflate(R.layout._home_page_view, null, false);
	}

	/**
	 * 通知
	 */
	IExamNotifyCenterDao examNotifyCenterDao = new _ExamNotifyCenterDaoImpl();
	
	@Override
	public void initView() {
		super.initView();
		mActivity = getActivity();
		dialogView = new LoadingDialogView(mActivity);
		warning = new RegisterWarningDialog(mActivity);
		
		// The header must be added before setAdapter, because older Android versions reject
		// addHeaderView after the adapter is set. Because of this header, item positions are
		// offset by one from indices in list. It is not selectable, so a tap on it is no item click.
		listView.addHeaderView(inflactHeaderView(), null, false);
		// The adapter starts on an empty list; rows arrive later through notifyDataSetChanged once
		// the background load finishes.
		adapter = new ChapterAdapter(mActivity, list = new ArrayList<Exam_Chapter_Entity>(), false,currentDateStr);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so changes made in screens started from here, such as a newly
		// created plan, show up on return.
		initHeaderDataAndListData();
	}

	void initHeaderDataAndListData() {
		((MainActivity) mActivity).showContent();
		subject_name.setText(BaseApplication.currentSubjectName);
		// Builds the subject's chapter list once and caches it in BaseApplication.map under the
		// subject id; later resumes reuse the cached entry.
		if (!BaseApplication.map
				.containsKey(BaseApplication.currentSubjectId))
			BaseApplication.map
					.put(BaseApplication.currentSubjectId,
							TestDateUtils
									.getChapterList(BaseApplication.currentSubjectId));
		// With no explicit choice, a subject that has a learning schedule opens on the day view;
		// otherwise all chapters are shown with the create-plan button instead of the switch-back
		// button.
		if (!showAll) {
			dialogView.show();
			if (examLearnScheduleDao
					.findBySubjectId(BaseApplication.currentSubjectId) != null) {
				initCurrentDayLearSchedule();
			} else {
				initAllChapterData(false);
			}
		} else {
			// No dialogView.show() here, but initAllChapterData still calls hidden() when it
			// finishes.
			initAllChapterData(true);
		}
	}
	
	/**
	 * Empty Handler subclass, used only to post the notification results from the worker thread to
	 * the thread that created the fragment.
	 */
	Handler notifyHandler = new Handler(){
		
	};

	@Override
	public void initData() {
		// The network call runs off the UI thread; each result, including failures, is turned into
		// a change of the notice banner's visibility.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The request URL is filled with the id of the newest stored notice and the
					// app's soft id; a blank response leaves the banner as it is.
					String respStr = AndroidClient.doGetWithString(String.format(com.ld.android_exam_nj.common.URLConstance.GET_NOTIFY, examNotifyCenterDao.findLastestTongZhi().getId(),Constants.SOFTID));
					if(StringUtils.isNotBlank(respStr)){
						try {
							final TongZhiEntity entity = JSON.parseObject(respStr,TongZhiEntity.class);
							if(entity!=null){
								notifyHandler.post(new Runnable() {

									@Override
									public void run() {
										List<TongZhiInfo> list = entity.getData();
										if(list!=null){
											// Each returned notice is stored before the banner is
											// updated, so the next request starts after the newest
											// one; for example, three items give the text with the
											// count 3.
											for(TongZhiInfo tongZhiInfo:list){
												examNotifyCenterDao.addExam_Notify_Center_Entity(tongZhiInfo);
											}
											if(list.size()>0){
												notify_linear.setVisibility(View.VISIBLE);
												notify.setText("您有"+entity.getData().size()+"条未读信息");
											}else{
												notify_linear.setVisibility(View.GONE);
											}
										}else{
											notify_linear.setVisibility(View.GONE);
										}
									}
									
								});
									
							}else{
								notify_linear.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							notifyHandler.post(new Runnable() {

								@Override
								public void run() {
									notify_linear.setVisibility(View.GONE);
								}
							});
						}
					}
				} catch (WGWException e) {
					notifyHandler.post(new Runnable() {

						@Override
						public void run() {
							notify_linear.setVisibility(View.GONE);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Switches the header to days-studied mode and hides the day arrows; the flag only decides
	 * whether to offer the switch-back button or the create-plan button.
	 */
	private void initAllChapterData(boolean isChange2AllChapter) {
		countDaysOrPoint.setText("已经学习");
		learnedDaysCount.setText(StudyDaysCountSP.getInstance(getActivity(),
				BaseApplication.currentSubjectId).getStudyCount() + "天");
		change2allChapterBtn.setVisibility(View.GONE);
		before_day.setVisibility(View.INVISIBLE);
		after_day.setVisibility(View.INVISIBLE);
		isShowAllChapter = true;
		if (isChange2AllChapter) {
			createLearnScheduleBtn.setVisibility(View.GONE);
			change2learnScheduleBtn.setVisibility(View.VISIBLE);
		} else {
			createLearnScheduleBtn.setVisibility(View.VISIBLE);
			change2learnScheduleBtn.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Passes a null date where the day view passes currentDateStr, so this view asks
				// for the overall answer counts.
				final _QuestionDaoImpl.QuestionCountEntity questionCountEntity = iQuestionDao
						.getAnswerQuestionBalance(null,
								BaseApplication.currentSubjectId);

				// DB work finishes on the worker thread; all widget updates are posted through
				// loadCurrentData.
				loadCurrentData.post(new Runnable() {

					@Override
					public void run() {

						answerQuestionBalance.setText(questionCountEntity
								.getAnswerCount() + "/"
								+ questionCountEntity.getAllCount());
						learnschedule_pro
								.setAnswerAndRightPro(
										questionCountEntity.getAllCount(),
										questionCountEntity.getAnswerCount(),
										questionCountEntity.getRightCount());
						if (mActivity != null) {
							if (adapter != null){
								// The full view uses the top-level chapter list stored under the
								// key "0" in the current subject's chapter map.
								list = BaseApplication.getCurrentSubjectChapterMap().get(
										"0");
								adapter.notifyDataSetChanged(list,currentDateStr);
							}
							else{
								list = BaseApplication.getCurrentSubjectChapterMap().get("0");
								listView.setAdapter(adapter = new ChapterAdapter(
										mActivity, list,false,currentDateStr));
							}
							empty_view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
						}
						// Runs even when the activity is gone, so the loading dialog shown by the
						// caller never stays up.
						dialogView.hidden();
					}
				});
			}
		}).start();

	}

	/**
	 * Written on the worker thread and read inside the posted Runnable; when null, the list keeps
	 * its old rows.
	 */
	List<Exam_Chapter_Entity> currentList = null;

	private void initCurrentDayLearSchedule() {
		countDaysOrPoint.setText("知识点");
		// Shows done/scheduled for the selected day: chapter-history count over the day's schedule
		// count, e.g. 3 chapters done of 5 scheduled gives "3/5".
		learnedDaysCount
				.setText(chapterHistoryDao.getExamChapterHistoryCount(
						currentDateStr,
						BaseApplication.currentSubjectId)
						+ "/"
						+ examLearnScheduleInfoDao
								.haveScheduleInCurrentDay(
										BaseApplication.currentSubjectId,
										currentDateStr));
		createLearnScheduleBtn.setVisibility(View.GONE);
		change2allChapterBtn.setVisibility(View.VISIBLE);
		change2learnScheduleBtn.setVisibility(View.GONE);
		before_day.setVisibility(View.VISIBLE);
		after_day.setVisibility(View.VISIBLE);
		isShowAllChapter = false;
		learschedule_date.setText(currentDateStr);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final _QuestionDaoImpl.QuestionCountEntity questionCountEntity = iQuestionDao
						.getAnswerQuestionBalance(currentDateStr,
								BaseApplication.currentSubjectId);
				currentList = TestDateUtils
						.getCurrentLearnScheduleChapterList(BaseApplication.currentSubjectId, currentDateStr);
				loadCurrentData.post(new Runnable() {

					@Override
					public void run() {
						answerQuestionBalance.setText(questionCountEntity
								.getAnswerCount() + "/"
								+ questionCountEntity.getAllCount());
						learnschedule_pro
								.setAnswerAndRightPro(
										questionCountEntity.getAllCount(),
										questionCountEntity.getAnswerCount(),
										questionCountEntity.getRightCount());
						
						// Unlike the full view, this adapter is built with true, the flag that
						// initView and the full view pass as false.
						if (currentList != null && mActivity != null) {
							if (adapter != null){
								list = currentList;
								adapter.notifyDataSetChanged(list,currentDateStr);
							}
							else{
								list = currentList;
								listView.setAdapter(adapter = new ChapterAdapter(
										mActivity, list,true,currentDateStr));
							}
							empty_view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
						}
						dialogView.hidden();
					}
				});
			}
		}).start();

	}

	/**
	 * Created with the fragment, so callbacks posted from worker threads run on that thread's
	 * looper.
	 */
	Handler loadCurrentData = new Handler();

	private View inflactHeaderView() {
		headerView = inflater.inflate(R.layout._home_page_headerview, null);
		learschedule_date = (TextView) headerView
				.findViewById(R.id.current_date);
		createLearnScheduleBtn = (TextView) headerView
				.findViewById(R.id.createLearnScheduleBtn);
		change2learnScheduleBtn = (TextView) headerView
				.findViewById(R.id.change2learnScheduleBtn);
		change2allChapterBtn = (TextView) headerView
				.findViewById(R.id.change2allChapterBtn);
		countDaysOrPoint = (TextView) headerView
				.findViewById(R.id.countDaysOrPoint);
		learnedDaysCount = (TextView) headerView
				.findViewById(R.id.learnedDaysCount);
		answerQuestionBalance = (TextView) headerView
				.findViewById(R.id.answerQuestionBalance);
		learnschedule_pro = (MyCountView) headerView
				.findViewById(R.id.learnschedule_pro);
		before_day = (ImageView) headerView.findViewById(R.id.forward_day);
		after_day = (ImageView) headerView.findViewById(R.id.backward_day);
		// Header views come from a separately inflated layout and are not injected, so the
		// fragment is registered by hand as their click listener.
		for (View v : new View[] { createLearnScheduleBtn, change2learnScheduleBtn, change2allChapterBtn, before_day, after_day, learnschedule_pro }) {
			v.setOnClickListener(this);
		}
		return headerView;
	}

	@Override
	public void onClick(View view) {
		try {
			// ParseException from the date steps is caught below; a failed parse leaves
			// currentDateStr unchanged and skips the reload.
			if (view == closeNotify) {
				notify_linear.setVisibility(View.GONE);
			}else if (view == left_menu) {
				showSlidingMenu();
			} else if (view == right_menu) {
				showSecondMenu();
			} else if(view == createLearnScheduleBtn){//创建学习计划
				// Unregistered users get the warning dialog instead of the plan screen; the same
				// rule applies to the progress view below.
				if(!BaseApplication.isRegisteUser()){
	    			warning.show();
	    		}else{
	    			Intent intent = new Intent(mActivity,
	    					CreateLearningPlanActivity.class);
	    			mActivity.startActivity(intent);
	    		}
			}else if (view == change2learnScheduleBtn) {
				// Sets showAll before reloading, so the next onResume keeps the mode the user
				// picked.
				showAll = false;
				dialogView.show();
				initCurrentDayLearSchedule();
			} else if (view == change2allChapterBtn) {
				showAll = true;
				dialogView.show();
				initAllChapterData(true);
			} else if (view == before_day) {
				dialogView.show();
				// Steps the shared date one day back, or forward in the next branch, then rebuilds
				// the day view for it, as the adapter and the progress screen read this date.
				currentDateStr = DateUtils.getBeforeDayStr(1,
						DateUtils.parseDate(currentDateStr));
				initCurrentDayLearSchedule();
			} else if (view == after_day) {
				dialogView.show();
				currentDateStr = DateUtils.getAfterDayStr(1,
						DateUtils.parseDate(currentDateStr));
				initCurrentDayLearSchedule();
			} else if (view == learnschedule_pro) {
				if(!BaseApplication.isRegisteUser()){
	    			warning.show();
	    		}else{
					// The dialog shown here is dismissed by onPause when the new activity covers
					// this one.
					dialogView.show();
					Intent intent = new Intent(mActivity,
							LearnScheduleShowActivity.class);
					intent.putExtra("KEY_DATE", currentDateStr);
					mActivity.startActivity(intent);
	    		}
			}else if (view == notify_linear) {
				notify_linear.setVisibility(View.GONE);
				Intent intent = new Intent(mActivity, NotifyCenterActivity.class);
				mActivity.startActivity(intent);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides any loading dialog still showing, such as the one left open when
		// LearnScheduleShowActivity starts.
		dialogView.hidden();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Read through the adapter view so the header offset is handled; a chapter with no entry
		// of its own in the chapter map is a leaf and ignores taps.
		Exam_Chapter_Entity t = (Exam_Chapter_Entity) adapterView
				.getItemAtPosition(position);
		synchronized (list) {
			if (BaseApplication.getCurrentSubjectChapterMap().containsKey(t.id)) {
				if (!t.isOpen_) {
					openTree(position, t);
					adapter.notifyDataSetChanged(list,currentDateStr);
				} else {
					closeByEntity(t);
					adapter.notifyDataSetChanged(list,currentDateStr);
				}
			}
		}
	}

	/**
	 * position is one past the clicked row's index in list because of the header, so addAll
	 * inserts the children right after it: a tap on list index 2 (position 3) inserts at index 3.
	 */
	private void openTree(int position, Exam_Chapter_Entity t) {
		// In the day view only children listed in that day's schedule info are inserted; e.g.
		// children A, B, C with only B scheduled inserts just B.
		if (!isShowAllChapter) {
			List<Exam_Chapter_Entity> newList = new ArrayList<Exam_Chapter_Entity>();
			List<Exam_Chapter_Entity> allChapterListById = BaseApplication
					.getCurrentSubjectChapterMap().get(t.id);
			List<Exam_Chapter_Entity> learnInfoList = examLearnScheduleInfoDao
					.findCurrentDayLearnScheduleInfoList(
							BaseApplication.currentSubjectId, currentDateStr);
			// Ids of the scheduled entries, indexed so each child's check is a map lookup instead
			// of a list scan.
			Map<String, Exam_Chapter_Entity> map = new HashMap<String, Exam_Chapter_Entity>();
			for (Exam_Chapter_Entity exam_Chapter_Entity : learnInfoList) {
				map.put(exam_Chapter_Entity.id, exam_Chapter_Entity);
			}
			for (Exam_Chapter_Entity exam_Chapter_Entity : allChapterListById) {
				if (map.containsKey(exam_Chapter_Entity.id)) {
					newList.add(exam_Chapter_Entity);
				}
			}
			list.addAll(position, newList);
		} else {
			list.addAll(position, BaseApplication.getCurrentSubjectChapterMap()
					.get(t.id));
		}
		t.isOpen_ = true;
	}

	/**
	 * Recursively removes every visible descendant and marks each removed one closed, so a chapter
	 * opened again shows its children collapsed.
	 */
	void closeByEntity(Exam_Chapter_Entity t) {
		List<Exam_Chapter_Entity> tempList = BaseApplication
				.getCurrentSubjectChapterMap().get(t.id);
		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i++) {
				Exam_Chapter_Entity chapter_Entity = tempList.get(i);
				// Only children currently in the list are removed and recursed into; children
				// filtered out in the day view are skipped.
				if (list.contains(chapter_Entity) && chapter_Entity != null) {
					list.remove(chapter_Entity);
					closeByEntity(chapter_Entity);
				}
			}
		}
		t.isOpen_ = false;
	}
	
}
