/*
 * Lists the current subject's exam papers for one paper type and opens the question screen for a
 * tapped paper. paperTypeId must be set through its setter before initData runs, because the query
 * uses it. Unregistered users who tap a paper whose isOpen is "0" see a registration warning
 * instead.
 */
package com.ld.android_exam_nj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.QuestionsActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.PaperListAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IPaperDao;
import com.ld.android_exam_nj.db.impl._PaperDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;
import com.ld.android_exam_nj.view.RegisterWarningDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class PapersListByPaperTypeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.papers, itemClick = "onItemClick")
	ListView mPaperList;
	
	@ViewInject(id = R.id.empty_view)
	TextView empty_view;
	
	PaperListAdapter adapter;
	IPaperDao paperDao = new _PaperDaoImpl();
	RegisterWarningDialog warning;
	/**
	 * Filter passed to the paper query and read only in initData, so changing it later does not
	 * reload the list.
	 */
	String paperTypeId;

	@Override
	protected View inflactContentView(ViewGroup container) {
		return inflater.inflate(R.layout.paper_view_4_fragment, null);
	}

	@Override
	public void initData() {
		warning = new RegisterWarningDialog(getActivity());
		adapter = new PaperListAdapter(mActivity, paperDao.findAllPapersBySubjectId(
				BaseApplication.currentSubjectId, paperTypeId));
		// The empty view replaces the list when the query returns no papers.
		mPaperList.setEmptyView(empty_view);
		mPaperList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Exam_Paper_Entity entity = (Exam_Paper_Entity) parent.getItemAtPosition(position);
		// 判断是否注册用户
		 if(!BaseApplication.isRegisteUser() && "0".equals(entity.isOpen)){
			warning.show();
		 }else{
			// QuestionsActivity receives the paper entity, the paper question type, and the
			// paper's id and name as extras.
			Intent intent = new Intent(getActivity(), QuestionsActivity.class);
			 Bundle bundle = new Bundle();
			 bundle.putSerializable("KEY_PAPER_ENTITY", entity);
			 bundle.putSerializable("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷);
			 bundle.putString("KEY_PAPER_OR_CHAPTER_ID", entity.id);
			 bundle.putString("KEY_PAPER_OR_CHAPTER_NAME",entity.name);
			 intent.putExtras(bundle);
			 getActivity().startActivity(intent);
		 }
	}
	
	public String getPaperTypeId() {
		return paperTypeId;
	}

	public void setPaperTypeId(String paperTypeId) {
		this.paperTypeId = paperTypeId;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
