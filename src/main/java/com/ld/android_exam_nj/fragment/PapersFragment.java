/*
 * Hosts a ViewPager of paper lists with a tab indicator above it. The pages come from
 * PapersAdapter.
 */
package com.ld.android_exam_nj.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.PapersAdapter;
import com.ld.android_exam_nj.entity.Exam_DicData_Entity;
import com.ld.android_exam_nj.view.TabPageIndicator;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class PapersFragment  extends BaseFragment{
	
	@ViewInject(id = R.id.papgers)
	ViewPager viewPager;
	
	@ViewInject(id = R.id.paper_type_indicator)
	TabPageIndicator paper_type_indicator;
	
	
	PapersAdapter adapter;
	
	List<Exam_DicData_Entity> paperTypeList;
	
	@Override
	protected View inflactContentView(ViewGroup container) {
		return inflater.inflate(R.layout.papers_viewpager, null);
	}
	
	@Override
	public void initData() {
		// The child fragment manager is used because the pages are fragments nested inside this
		// one. The indicator is attached after the pager has its adapter.
		viewPager.setAdapter(adapter = new PapersAdapter(getChildFragmentManager()));
		paper_type_indicator.setViewPager(viewPager);
	}
}
