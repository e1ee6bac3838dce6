/*
 * Shows the current subject's study plan for one selected day, with a month calendar as the list
 * header and that day's scheduled chapters below it. The day comes from the "KEY_DATE" argument
 * into the shared currentDate, and each resume reloads the rows for it from the plan DAOs. The
 * header colours every day of the plan by how much of its schedule has been studied. Tapping a day
 * in the visible month selects and reloads it, while tapping a spill-over day from a neighbouring
 * month only pages the calendar. Tapping a chapter row expands or collapses its sub-chapters,
 * using the per-subject chapter tree cached in BaseApplication.learnScheduleMap.
 */
package com.ld.android_exam_nj.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.LearnScheduleShowActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.ChapterAdapter;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Entity;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.TestDateUtils;
import com.ld.android_exam_nj.view.KCalendar;
import com.ld.android_exam_nj.view.LoadingDialogView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class LearnScheduleFragment extends BaseFragment implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Static, so every instance of this fragment shares it. It is set from the arguments and
	 * replaced on each calendar tap, and is expected as "yyyy-MM-dd", since the header splits it
	 * on '-' and parses it with that pattern.
	 */
	private static String currentDate;

	ChapterAdapter adapter;

	/**
	 * These injected views are reassigned from the inflated header in inflactHeaderView, and the
	 * header instances are the ones onClick compares against.
	 */
	@ViewInject(click = "onClick", id = R.id.shanggeyue_btn)
	private ImageView shanggeyue_btn;

	@ViewInject(click = "onClick", id = R.id.xiageyue_btn)
	private ImageView xiageyue_btn;

	@ViewInject(id = R.id.calendar_month)
	private TextView calendar_month;

	@ViewInject(id = R.id.calendar_weight)
	private KCalendar calendar_weight;

	@ViewInject(id = R.id.empty_textView)
	TextView empty_textView;

	@ViewInject(id = R.id.listView,itemClick="onItemClick")
	ListView listView;
	View headerView;

	/**
	 * Rows currently shown: top-level chapters for the day plus any expanded children. The
	 * reference is replaced on each reload and then handed to the adapter.
	 */
	List<Exam_Chapter_Entity> list = new ArrayList<Exam_Chapter_Entity>();

	IExamLearnScheduleDao examLearnScheduleDao = new _ExamLearnScheduleDaoImpl();

	IExamLearnScheduleInfoDao examLearnScheduleInfoDao = new _ExamLearnScheduleInfoDaoImpl();

	LoadingDialogView dialogView = null;

	IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();

	@Override
	protected View inflactContentView(ViewGroup container) {
		currentDate = getArguments().getString("KEY_DATE");
		return inflater.inflate(R.layout.learn_schedule_view, null);
	}

	@Override
	public void initView() {
		super.initView();
		dialogView = new LoadingDialogView(getActivity());
		// Added as a non-selectable header, so taps on the calendar never reach onItemClick. It
		// also shifts list positions by one, which openTree relies on.
		listView.addHeaderView(inflactHeaderView(), null, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		dialogView.show();
		// Runs on every resume, so plan changes made elsewhere show up when returning.
		initCurrentDayLearSchedule(currentDate);
	}

	@Override
	public void initData() {
		// 将该科目的所有章节以及以下章节放到learnScheduleMap中

		if (!BaseApplication.learnScheduleMap
				.containsKey(BaseApplication.currentSubjectId)) {
			// Cached once per subject: a map from chapter id to its child chapters. onItemClick
			// and openTree read this map to decide what is expandable and what to insert.
			BaseApplication.learnScheduleMap.put(
					BaseApplication.currentSubjectId, TestDateUtils
							.getChapterList(BaseApplication.currentSubjectId));
		}

	}

	/**
	 * 根据当前日期展示当天要学习的计划
	 * 
	 * @param date
	 */
	private void initCurrentDayLearSchedule(String date) {
		dialogView.hidden();
		Exam_Larn_Schedule_Entity entity = examLearnScheduleDao
				.findBySubjectId(BaseApplication.currentSubjectId);

		// With no plan for the subject, the activity's button is relabelled to create a plan and
		// the list is reset to an empty adapter.
		if (entity == null) {
			((LearnScheduleShowActivity) getActivity()).getCreatePlan().setText(
					"创建计划");
			listView.setAdapter(adapter = new ChapterAdapter(getActivity(),
					(this.list = new ArrayList<Exam_Chapter_Entity>()), true, currentDate));
			empty_textView.setText("请创建学习计划");
		} else {
			List<Exam_Chapter_Entity> list = TestDateUtils
					.getCurrentLearnScheduleChapterList(BaseApplication.currentSubjectId, date);
			
			// The existing adapter is reused and given both the new list and the date through its
			// own notifyDataSetChanged overload.
			if (adapter != null){
				this.list = list;
				adapter.notifyDataSetChanged(this.list, currentDate);
			}else{
				listView.setAdapter(adapter = new ChapterAdapter(getActivity(), this.list = list, true,
						currentDate));
			}
			
		}
		// The empty text shows below the list, whose header (the calendar) stays shown.
		empty_textView.setVisibility(this.list.isEmpty() ? View.VISIBLE : View.GONE);

	}

	/**
	 * 获取日历到页头部
	 * 
	 * @return
	 */
	private View inflactHeaderView() {
		
		try {
			headerView = inflater.inflate(R.layout.learn_schedule_headerview,null);
			shanggeyue_btn = (ImageView) headerView
					.findViewById(R.id.shanggeyue_btn);
			xiageyue_btn = (ImageView) headerView
					.findViewById(R.id.xiageyue_btn);

			calendar_month = (TextView) headerView
					.findViewById(R.id.calendar_month);
			calendar_weight = (KCalendar) headerView
					.findViewById(R.id.calendar_weight);

			// Year is the text before the first '-', and month is the text between the first and
			// last '-'. For example, a middle part "03" parses to 3.
			int years = Integer.parseInt(currentDate.substring(0,
					currentDate.indexOf("-")));

			int month = Integer.parseInt(currentDate.substring(
					currentDate.indexOf("-") + 1, currentDate.lastIndexOf("-")));

			calendar_month.setText(years + "年" + month + "月");

			// 初始化安排颜色
			initLearningSchedule();
			
			calendar_weight.setCalendarDayBgColor(DateUtils.parseDate(currentDate, "yyyy-MM-dd"), R.drawable.calendar_date_focused);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar_weight
				.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
					public void onCalendarClick(int row, int col,
							String date) {
						int month = Integer.parseInt(date.substring(
								date.indexOf("-") + 1,
								date.lastIndexOf("-")));
						// Months wrap, so displayed month 1 and a clicked day from month 12 give 1
						// - 12 = -11 and page back. Displayed 12 and clicked 1 give 1 - 12 = -11
						// in the second test and page forward.
						if (calendar_weight.getCalendarMonth() - month == 1
								|| calendar_weight.getCalendarMonth() - month == -11) {
							calendar_weight.lastMonth();

						} else if (month - calendar_weight.getCalendarMonth() == 1
								|| month - calendar_weight.getCalendarMonth() == -11) {
							calendar_weight.nextMonth();
						} else {
							// Clears the old focus, repaints progress colours, and then focuses
							// the new day. currentDate is updated before the reload, so the
							// adapter and openTree see the new date.
							calendar_weight.removeAllBgColor();
							initLearningSchedule();
							calendar_weight.setCalendarDayBgColor(date,
									R.drawable.calendar_date_focused);
							currentDate = date;
							initCurrentDayLearSchedule(date);
						}
					}
				});
		calendar_weight
				.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
					public void onCalendarDateChanged(int year, int month) {
						calendar_month.setText(year + "年" + month + "月");
					}
				});
		
		// Wired on the header's own buttons, which is why the fields were reassigned above.
		shanggeyue_btn.setOnClickListener(this);
		xiageyue_btn.setOnClickListener(this);
		return headerView;
	}

	/**
	 * Walks each day from the plan's start date to its end date inclusive, with the offset i
	 * counting from 0 at the start day. It colours each day by studied chapters / scheduled
	 * chapters for that day. For example, 3 of 5 gives 0.6, which gets pro_3.
	 */
	private void initLearningSchedule() {
		try {
			Exam_Larn_Schedule_Entity entity = examLearnScheduleDao
					.findBySubjectId(BaseApplication.currentSubjectId);

			if (entity == null) {
			} else {
				String startDate = entity.getStartDate();
				String endDate = entity.getEndDate();

				int i = 0;
				Date tempStartDate = null;
				Date temEndDate = null;
				// 设置每天进度对应颜色
				while (true) {
					tempStartDate = DateUtils.getAfterDay(i,
							DateUtils.parseDate(startDate));
					temEndDate = DateUtils.parseDate(endDate);

					// The equals check makes the end date itself part of the walk.
					if (tempStartDate.before(temEndDate)
							|| tempStartDate.equals(temEndDate)) {

						String tempD = DateUtils.formate(tempStartDate,
								"yyyy-MM-dd");

						int count = chapterHistoryDao
								.getExamChapterHistoryCount(tempD, BaseApplication.currentSubjectId);

						int allcount = examLearnScheduleInfoDao
								.haveScheduleInCurrentDay(BaseApplication.currentSubjectId, tempD);

						double bili = (double) count / allcount;

						if (bili > 0f && bili <= 0.2) {
							calendar_weight
									.setCalendarDayBgColor(tempD, R.drawable.pro_1);
						} else if (bili > 0.2 && bili <= 0.4) {
							calendar_weight
									.setCalendarDayBgColor(tempD, R.drawable.pro_2);
						} else if (bili > 0.4 && bili <= 0.6) {
							calendar_weight
									.setCalendarDayBgColor(tempD, R.drawable.pro_3);
						} else if (bili > 0.6 && bili <= 0.8) {
							calendar_weight
									.setCalendarDayBgColor(tempD, R.drawable.pro_4);
						} else if (bili > 0.8 && bili< 0.99) {
							calendar_weight
									.setCalendarDayBgColor(tempD, R.drawable.pro_4);
						} else if (bili == 1f) {
							calendar_weight
									.setCalendarDayBgColor(tempD, R.drawable.pro_5);
						}else if(bili <= 0){
							calendar_weight.setCalendarDayBgColor(tempD, R.drawable.calendar_bg_tag);	
						}
						
						i++;
					} else {
						break;
					}
				}

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// The arrows only page the calendar. The date-changed listener then updates the month
		// title.
		if (view == shanggeyue_btn) {
			calendar_weight.lastMonth();
		} else if (view == xiageyue_btn) {
			calendar_weight.nextMonth();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition skips the header, so t is the tapped chapter even though position
		// counts the header.
		Exam_Chapter_Entity t = (Exam_Chapter_Entity) parent
				.getItemAtPosition(position);
		synchronized (list) {
			// 判断当前所点击的项是否是可以被展开的
			if (BaseApplication.learnScheduleMap.get(BaseApplication.currentSubjectId)
					.containsKey(t.id)) {
				if (!t.isOpen_) {
					openTree(position, t);
					adapter.notifyDataSetChanged(list, currentDate);
				} else {
					closeByEntity(t);
					adapter.notifyDataSetChanged(list, currentDate);
				}
			}
		}
	}

	/**
	 * 打开树
	 * 
	 * @param position
	 * @param t
	 */
	private void openTree(int position, Exam_Chapter_Entity t) {
		// Children of t are kept only if they are also in the selected day's schedule, in tree
		// order.
		List<Exam_Chapter_Entity> newList = new ArrayList<Exam_Chapter_Entity>();
		// 得到当前章节下面有几章
		List<Exam_Chapter_Entity> allChapterListById = BaseApplication.learnScheduleMap
				.get(BaseApplication.currentSubjectId).get(t.id);
		
		// 得到当前时间的学习计划中有多少章
		List<Exam_Chapter_Entity> learnInfoList = examLearnScheduleInfoDao
				.findCurrentDayLearnScheduleInfoList(BaseApplication.currentSubjectId,
						currentDate);

		// Indexes the day's scheduled chapters by id for the membership test below.
		Map<String, Exam_Chapter_Entity> map = new HashMap<String, Exam_Chapter_Entity>();
		for (Exam_Chapter_Entity exam_Chapter_Entity : learnInfoList) {
			map.put(exam_Chapter_Entity.id, exam_Chapter_Entity);
		}

		// 计算出当前章节下面也在学习计划中有几个章节
		for (Exam_Chapter_Entity exam_Chapter_Entity : allChapterListById) {
			if (map.containsKey(exam_Chapter_Entity.id)) {
				newList.add(exam_Chapter_Entity);
			}
		}
		// Because the header takes position 0, position equals t's index in list plus one, so the
		// children are inserted directly after t.
		list.addAll(position, newList);
		t.isOpen_ = true;
	}

	/**
	 * 收起树
	 * 
	 * @param t
	 */
	void closeByEntity(final Exam_Chapter_Entity t) {
		// 得到需要删除的对象
		List<Exam_Chapter_Entity> tempList = BaseApplication.learnScheduleMap
				.get(BaseApplication.currentSubjectId).get(t.id);

		// Leaf chapters have no entry in the tree and only get marked closed.
		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i++) {
				Exam_Chapter_Entity chapter_Entity = tempList.get(i);
				if (list.contains(chapter_Entity)) {
					if (chapter_Entity != null) {
						list.remove(chapter_Entity);
						// Recursing removes deeper expanded descendants too and resets their open
						// flag, so reopening starts collapsed.
						closeByEntity(chapter_Entity);
					}
				}
			}
		}
		t.isOpen_ = false;

	}
}
