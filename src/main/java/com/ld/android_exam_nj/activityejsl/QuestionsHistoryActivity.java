/*
 * Lists the current subject's past practice sessions and opens the report for the one tapped.
 * initData loads one LianXiLiShiItemEntity per session for BaseApplication.currentSubjectId, and
 * the list shows empty_view when there are none. A tap builds a fresh bundle keyed by the
 * session's date, which QuestionHistoryReportActivity reads and later passes on to
 * QuestionsActivity.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.adapter.LianXiLiShiAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.LianXiLiShiItemEntity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuestionsHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.title)
	TextView title;
	
	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView back_btn;
	
	@ViewInject(id = R.id.listView, itemClick = "onItemClick")
	ListView listView;
	
	@ViewInject(id = R.id.empty_view)
	TextView empty_view;
	
	IExamQuestionHistoryDao lianXiLiShiDao = new _ExamQuestionHistoryDaoImpl();
	List<LianXiLiShiItemEntity> list;
	IQuestionDao iQuestionDao = new _QuestionDaoImpl();
	LianXiLiShiAdapter lianXiLiShiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianxilishi_activity);
		initView();
		initData();
	}
	
	@Override
	public void initData() {
		list = lianXiLiShiDao.getLianXiLiShiItemData(BaseApplication.currentSubjectId);
		listView.setAdapter(lianXiLiShiAdapter = new LianXiLiShiAdapter(this, list));
		// When the adapter has no rows, the ListView hides itself and shows empty_view in its
		// place.
		listView.setEmptyView(empty_view);
	}

	@Override
	public void onClick(View v) {
		if(v == back_btn) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		LianXiLiShiItemEntity itemEntity = ((LianXiLiShiItemEntity)adapterView.getItemAtPosition(position));
		// The date serves as the session id: it is stored as both KEY_PAPER_OR_CHAPTER_ID and
		// KEY_DATE, and the name becomes the date followed by "练习". KEY_QUESTION_TYPE travels with
		// these extras to QuestionsActivity, which finishes at once without it.
		String date = itemEntity.date;
		Intent intent = new Intent(this, QuestionHistoryReportActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_PAPER_ENTITY", null);
		bundle.putSerializable("KEY_QUESTION_TYPE", NJEnum.QuestionsType.练习历史记录);
		bundle.putString("KEY_PAPER_OR_CHAPTER_ID", date);
		bundle.putString("KEY_DATE", date);
		bundle.putString("KEY_PAPER_OR_CHAPTER_NAME", date + "练习");
		intent.putExtras(bundle);
		startActivity(intent.putExtras(bundle));
	}
}
