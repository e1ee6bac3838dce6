/*
 * Lets the user pick a start and end date for the current subject's study plan. On submit, it
 * replaces any existing plan with a new one that spreads the subject's knowledge points over those
 * days. initData loads any existing plan into the entity field, and a non-null entity makes submit
 * ask for confirmation first. Saving runs insertLearnSchedule on a worker thread while a loading
 * dialog shows, and the dialog is hidden by posting back through handler. insertLearnSchedule
 * writes the main plan row, then the detail rows inside a transaction on the detail DAO, and
 * finally closes the activity.
 */
package com.ld.android_exam_nj.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleDao;
import com.ld.android_exam_nj.db.IExamLearnScheduleInfoDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamLearnScheduleInfoDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamVersionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Entity;
import com.ld.android_exam_nj.entity.Exam_Larn_Schedule_Info_Entity;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.view.LoadingDialogView;
import com.ld.android_exam_nj.view.MyAlertDialog;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.annotation.view.ViewInject;

public class CreateLearningPlanFragment extends BaseFragment implements View.OnClickListener{
	@ViewInject(id=R.id.start_date,click="onClick")TextView startDate;
	@ViewInject(id=R.id.end_date,click="onClick")TextView endDate;
	@ViewInject(id=R.id.submit,click="onClick")Button submit;
	@ViewInject(id=R.id.quite,click="onClick")Button quite;
	IChapterDao  chapterDao = new _ChapterDaoImpl();
	IExamLearnScheduleDao examLearnScheduleDao = new _ExamLearnScheduleDaoImpl();
	IExamLearnScheduleInfoDao examLearnScheduleInfoDao = new _ExamLearnScheduleInfoDaoImpl();
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	/**
	 * Created in inflactContentView, shown before each save, and hidden after the save and again
	 * in onPause.
	 */
	LoadingDialogView dialogView = null;
	CalendarPickerView calendarPickerView;
	/**
	 * Holds the existing plan for the current subject, or null when none exists; only this null
	 * check decides whether submit shows the overwrite prompt.
	 */
	Exam_Larn_Schedule_Entity entity = null;
	/**
	 * Created without a Looper argument, so it posts to the thread that constructs the fragment.
	 * handleMessage is empty because the handler is only used through post, to run hidden() off
	 * the worker thread.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
		};
	};
	/**
	 * Per-day knowledge point counts for the case with more points than days, indexed by day
	 * offset from the start date.
	 */
	List<Integer> planList = new ArrayList<Integer>();
	@Override
	protected View inflactContentView(ViewGroup viewGroup) {
		dialogView = new LoadingDialogView(getActivity());
		return inflater.inflate(R.layout.create_learningplan_fragment, null);
	}
	@Override
	public void initData() {
		super.initData();
		entity = examLearnScheduleDao.findBySubjectId(BaseApplication.currentSubjectId);
		if(entity!=null) {//如果当前科目已经创建了学习计划,则重新填充
			startDate.setText(entity.getStartDate());
			endDate.setText(entity.getEndDate());
		}
	}
	@Override
	public void onClick(View view) {
		// The compiler requires this catch because inflateDateView is declared to throw
		// ParseException; both save paths catch their own ParseException inside the worker thread.
		try {
		if(view == startDate) {//弹出日期选择窗口,供用户选择学习起始日期
			inflateDateView(startDate);
		}else if(view == endDate){//弹出日期选择窗口,供用户选择学习结束日期
			inflateDateView(endDate);
		}else if(view == submit) {//设置学习计划
			if(entity!=null) {//如果已经存在学习计划，对话框提示是否重新设置并覆盖原有学习计划
				// Confirming dismisses the prompt and starts the same background save as the
				// first-time path below.
				MyAlertDialog alertDialog = new MyAlertDialog(getActivity(),"您已经创建了该科目的学习计划,确定要重新创建计划?" , new MyAlertDialog.OnOkButtonClickListener() {
					@Override
					public void onClick(final Dialog dialog, View view) {
						dialogView.show();
						dialog.dismiss();
						new Thread(new Runnable() {
							@Override
							public void run() {
								// insertLearnSchedule clears both old tables once the dates are
								// accepted, so rejected dates keep the old plan.
								try {
									insertLearnSchedule();
								} catch (ParseException e) {
									e.printStackTrace();
								}finally {//保证dialogView一定会dismiss掉
									handler.post(new Runnable() {
										@Override
										public void run() {
											dialogView.hidden();
										}
									});
								}
								
							}
						}).start();
					}
				});
				alertDialog.show();
			}else {//如果是第一次创建学习计划，直接添加进数据库即可
				dialogView.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							insertLearnSchedule();
						} catch (ParseException e) {
							e.printStackTrace();
						}finally {
							// hidden() is posted through handler rather than called directly,
							// because this code runs on the worker thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									dialogView.hidden();
								}
							});
						}
						
					}
				}).start();;
				
			}
		}else if(view ==quite) {//清空用户填写的内容
			startDate.setText("");
			endDate.setText("");
		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**插入学习计划数据
	 * @throws ParseException 
	 * */
	private void insertLearnSchedule() throws ParseException {
		String startDate_str = getTextViewString(startDate);
		String endDate_str = getTextViewString(endDate);
		// Both strings are parsed with the same dateFormat that addNewInfo uses to write planDate.
		// An empty or malformed field throws ParseException before anything is deleted.
		Date start_Date = dateFormat.parse(startDate_str);
		Date end_Date = dateFormat.parse(endDate_str);
		// Equal or reversed dates fall through: nothing is deleted or written, and the activity
		// stays open.
		if(start_Date.before(end_Date)) {//只有开始学习日期在结束日期之前才可以创建学习计划
			// By their bodies, deleteLearnSchedule removes the detail rows and
			// deleteLearnScheduleInfo removes the main row of the old plan, if any.
			deleteLearnSchedule();//删除部分数据表数据,将在插入数据
			deleteLearnScheduleInfo();
			// The order of this list becomes the plan order and the sort numbers.
			List<Exam_Chapter_Entity> list  = chapterDao.findAllKnowledgePoint(BaseApplication.currentSubjectId);//获取该科目所有知识点
			Exam_Larn_Schedule_Entity entity = new Exam_Larn_Schedule_Entity();
			// A fresh UUID is generated on every save, so the new plan never reuses the id of the
			// deleted one.
			String scheduleId = UUID.randomUUID().toString();//学习计划ID
			entity.setId(scheduleId);//设置学习计划ID
			entity.setStartDate(startDate_str);//学习计划开始日期
			entity.setEndDate(endDate_str);//学习计划结束日期
			entity.setName(startDate_str+"-"+endDate_str);//设置学习计划名称
			entity.setSubjectId(BaseApplication.currentSubjectId);//设置所属科目ID
			entity.setSubjectName(BaseApplication.currentSubjectName);//设置所属科目名称
			entity.setLastUpdateTime(DateUtils.formate(new Date()));
			examLearnScheduleDao.addExamLearnSchedule(entity);//讲学习计划添加进数据库
			int days = DateUtils.getBetweenDays(start_Date, end_Date);//获取学习日期跨度
			int size = list.size();//获取所有知识点数目
			// The transaction covers only the detail rows; the main row was already added above,
			// outside it.
			examLearnScheduleInfoDao.beginTransaction();
			// Example: 5 points over 7 days assigns point i to start+i days with sort i for i =
			// 0..4, and the last two days get no entries.
			if(days>=size) {//学习日期跨度大于等于知识点数,那么一天最多就学习一个知识点
				for (int i = 0; i < days; i++) {
					if(i >= size) {
						break;
					}
					addNewInfo(DateUtils.getAfterDay(i, start_Date), scheduleId, list.get(i), i);//添加学习计划列表
				}
				examLearnScheduleInfoDao.setTransactionSuccessful();
				examLearnScheduleInfoDao.endTransaction();
			}else if (days<size) {//如果所有的知识点数比较多(相当于就是学习日期跨度比较小),那么需要平分知识点进每一天中(尽量所有的知识点都学习到不至于忽略掉)
				// Points are split as evenly as possible, with the remainder going to the first
				// days. Example: 10 points over 3 days gives countPerDay 3 and yushu 1, so planList is
				// [4, 3, 3], which adds up to 10.
				int countPerDay = size/days;//获取每天需要给看的知识点数目
				int yushu = size%days;//如果是不能整除的情况下,还剩一定数量的知识点,把这部分知识点平分给前几天
				for (int i = 0; i < days; i++) {//学习计划集合的大小就为总天数
					if(i<yushu) {
						planList.add(countPerDay+1);
					}else{
						planList.add(countPerDay);
					}
				}
				// This index into list runs on across days, so sort numbers continue through the
				// plan: with planList [4, 3, 3], day 0 gets sorts 0-3, day 1 gets 4-6 and day 2
				// gets 7-9.
				int allReadyZhiShiDianCount = 0;//累计学到第几个知识点了
				examVersionDao.updateExamVersion(TypeCodeEnum.学习计划详情,null);
				for (int i = 0; i < planList.size(); i++) {
					Date tempStartDate = DateUtils.getAfterDay(i, start_Date);
					int count4CurrentDay = planList.get(i);
					for (int j = 0; j < count4CurrentDay; j++) {
						addNewInfo(tempStartDate, scheduleId, list.get(allReadyZhiShiDianCount), allReadyZhiShiDianCount);//添加学习计划列表
						allReadyZhiShiDianCount++;
					}
				}
				examLearnScheduleInfoDao.setTransactionSuccessful();
				examLearnScheduleInfoDao.endTransaction();
			}
			// Reached only after a save with a start date before the end date, so the screen
			// closes only when a new plan was written.
			getActivity().finish();
		}
	}
	/**
	 * Builds one unfinished detail row that links a knowledge point to the plan and to its planned
	 * date. sort is the point's position in the subject's knowledge point list.
	 */
	private void addNewInfo(Date planDate, String scheduleId, Exam_Chapter_Entity chapter_Entity,int sort) {
		Exam_Larn_Schedule_Info_Entity exam_Larn_Schedule_Info_Entity = new Exam_Larn_Schedule_Info_Entity();
		exam_Larn_Schedule_Info_Entity.setId(UUID.randomUUID().toString());//计划详情ID
		exam_Larn_Schedule_Info_Entity.setScheduleId(scheduleId);//设置所属学习计划ID
		exam_Larn_Schedule_Info_Entity.setSubjectId(BaseApplication.currentSubjectId);//所属科目ID
		exam_Larn_Schedule_Info_Entity.setChapterId(chapter_Entity.getId());//知识点ID
		exam_Larn_Schedule_Info_Entity.setChapterName(chapter_Entity.getName());//知识点名称
		exam_Larn_Schedule_Info_Entity.setSuperChapterId(chapter_Entity.getSuperChapter());//知识点父级ID
		exam_Larn_Schedule_Info_Entity.setPlanDate(dateFormat.format(planDate));//完成日期
		exam_Larn_Schedule_Info_Entity.setSort(sort);//顺序号
		exam_Larn_Schedule_Info_Entity.setIsFinish(0);//0代表未完成
		examLearnScheduleInfoDao.addExamLearnScheduleInfo(exam_Larn_Schedule_Info_Entity);//把学习计划详情添加进数据表
	}
	
	/**
	 * 删除当前科目的学习计划主表数据
	 */
	private void deleteLearnScheduleInfo() {
		Exam_Larn_Schedule_Entity entity = new Exam_Larn_Schedule_Entity();
		entity.setSubjectId(BaseApplication.currentSubjectId);
		examLearnScheduleDao.deleteBySubjectId(entity);
	}
	/**
	 * 删除当前科目的学习计划条目表数据
	 */
	private void deleteLearnSchedule() {
		Exam_Larn_Schedule_Info_Entity exam_Larn_Schedule_Info_Entity = new Exam_Larn_Schedule_Info_Entity();
		exam_Larn_Schedule_Info_Entity.setSubjectId(BaseApplication.currentSubjectId);
		examLearnScheduleInfoDao.deleteByScheduleIdAndSubjectId(exam_Larn_Schedule_Info_Entity);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the loading dialog whenever the fragment pauses, so it does not stay on screen
		// after the activity closes or is left.
		dialogView.hidden();
	}
}
