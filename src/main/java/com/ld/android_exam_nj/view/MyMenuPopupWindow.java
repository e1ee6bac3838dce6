/*
 * Shows a drop-down menu of six entries under a given view, each opening a study screen for the
 * current subject. The constructor inflates the menu once, and afinal's
 * FinalActivity.initInjectedView fills the annotated fields and routes their clicks to onClick.
 * showUnderWithView wraps that same view in a new PopupWindow and refreshes four count labels from
 * the history DAOs. onClick builds an Intent for the tapped entry, closes the popup and starts the
 * activity.
 */
package com.ld.android_exam_nj.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.ErrorOrCollectionChapterListActivity;
import com.ld.android_exam_nj.activityejsl.PaperHistoryActivity;
import com.ld.android_exam_nj.activityejsl.PapersActivity;
import com.ld.android_exam_nj.activityejsl.QuestionsHistoryActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.activityejsl.ZuJuanXinXi_Activity;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IPaperDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._PaperDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;
import com.ld.android_exam_nj.utils.UIHelper;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyMenuPopupWindow implements View.OnClickListener {
	Activity activity;
	View mView;
	// 模拟考试
	@ViewInject(id = R.id.zhentimokao_btn, click = "onClick")
	LinearLayout zhentimokao_btn;
	@ViewInject(id = R.id.zujuanmokao_btn, click = "onClick")
	LinearLayout zujuanmokao_btn;
	@ViewInject(id = R.id.shijuanlishi_btn, click = "onClick")
	LinearLayout shijuanlishi_btn;
	@ViewInject(id = R.id.lianxilishi_btn, click = "onClick")
	LinearLayout lianxilishi_btn;
	@ViewInject(id = R.id.cuotiben_btn, click = "onClick")
	LinearLayout cuotiben_btn;
	@ViewInject(id = R.id.shoucangtimu_btn, click = "onClick")
	LinearLayout shoucangtimu_btn;

	@ViewInject(id = R.id.lianxilishi_text)
	TextView lianxilishi_text;
	@ViewInject(id = R.id.shijuanlishi_text)
	TextView shijuanlishi_text;
	@ViewInject(id = R.id.cuotiben_text)
	TextView cuotiben_text;
	@ViewInject(id = R.id.shoucangtimu_text)
	TextView shoucangtimu_text;

	private LayoutInflater inflater;
	/**
	 * Set only by showUnderWithView, which has to run before any click reaches onClick, because
	 * onClick dismisses this window.
	 */
	PopupWindow popupWindow;

	/**
	 * Each menu instance creates its own DAO objects, and every query is made with
	 * BaseApplication.currentSubjectId.
	 */
	IPaperDao iPaperDao = new _PaperDaoImpl();
	IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
	IExamHistoryDao examHistoryDao = new _ExamHistoryDaoImpl();
	IErrorQuestionsHistoryDao errorQuestionsHistoryDao = new _ErrorQuestionsHistoryDaoImpl();
	ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();

	public MyMenuPopupWindow(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		mView = inflater.inflate(R.layout.popup_menu, null);
		FinalActivity.initInjectedView(this, mView);
	}

	public void showUnderWithView(View underView) {
		popupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Counts are reloaded on every show, so changes made since the last show appear.
		initDate();
		// A background drawable is set together with outside-touchable and focusable so that
		// touches outside the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(underView);
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// Each count is concatenated with "" so that setText gets a String; a bare int would be
		// taken as a resource id.
		lianxilishi_text.setText(examQuestionHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
		shijuanlishi_text.setText(examHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
		cuotiben_text.setText(errorQuestionsHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
		shoucangtimu_text.setText(collectionHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The two if chains are independent: the first covers the three exam entries and the
		// second the three history entries, and no button matches both, so each tap sets the
		// Intent once.
		if (v == zhentimokao_btn) {
			intent.setClass(activity, PapersActivity.class);
		} else if (v == zujuanmokao_btn) {
			intent.setClass(activity, ZuJuanXinXi_Activity.class);
			Exam_Paper_Entity exam_Paper_Entity = iPaperDao.randomOnePaper(BaseApplication.currentSubjectId);
			// With no paper for the subject the method returns before dismissing, so the menu
			// stays open and only a toast is shown.
			if (exam_Paper_Entity == null) {
				UIHelper.ToastMessage(activity, "暂时没有真题试卷");
				return;
			}
			// The mock exam passes the paper type, the paper entity, and its id and name as extras
			// to the info screen.
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷);
			intent.putExtra("KEY_PAPER_ENTITY", exam_Paper_Entity);
			intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", exam_Paper_Entity.id);
			intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", exam_Paper_Entity.name);
		} else if (v == shijuanlishi_btn) {
			intent.setClass(activity, PaperHistoryActivity.class);
		}
		if (v == lianxilishi_btn) {
			intent.setClass(activity, QuestionsHistoryActivity.class);
		} else if (v == cuotiben_btn) {
			intent.setClass(activity, ErrorOrCollectionChapterListActivity.class);
			// The wrong-question and favourite entries share one list screen and differ only in
			// the KEY_QUESTION_TYPE extra.
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.错题);
		} else if (v == shoucangtimu_btn) {
			intent.setClass(activity, ErrorOrCollectionChapterListActivity.class);
			intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.收藏);
		}
		popupWindow.dismiss();
		activity.startActivity(intent);
	}

}
